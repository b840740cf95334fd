/*
 * Couples a game timer to the network. The host applies start and stop timer commands to its own
 * timer as it sends them, and clients apply every timer command they receive. When a player enters
 * a state, the host sends that player the current time. Outgoing commands on a client, incoming
 * commands on the host, and any non-timer command are left to other handlers.
 */
package mages.world.gametimer;

import mages.commandProcessor.CommandContainer;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.TimerCommand;
import mages.commandProcessor.timer.StartGameTimerCommand;
import mages.commandProcessor.timer.SyncGameTimerCommand;
import mages.network.Network;
import mages.network.NetworkCommand;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.network.SendOutgoingResult;

public class GameTimerNetworkHandler implements NetworkHandler{
	
	private final GameTimer timer;
	
	public GameTimerNetworkHandler(GameTimer timer){
		this.timer = timer;
	}

	@Override
	public SendOutgoingResult sendOutgoingCommand(NetworkCommand command,
			boolean amIHost) {
		if(!amIHost) return SendOutgoingResult.I_DONT_CARE;
		if(!(command instanceof TimerCommand)) return SendOutgoingResult.I_DONT_CARE;
		final TimerCommand timerCommand = (TimerCommand) command;
		final CommandDomain domain = timerCommand.getDomain();
		// Only start and stop change the host's timer here; any other timer command is sent
		// without being applied locally.
		if(domain.equals(CommandDomain.GAME_TIMER_START) || domain.equals(CommandDomain.GAME_TIMER_STOP)){
			timerCommand.applyCommand(this.timer);
		}
		return SendOutgoingResult.SEND;
	}

	@Override
	public boolean handleIncomingCommand(NetworkCommand command,
			boolean amIHost, boolean handled) {
		// Returning false leaves the command unhandled by this handler, so only clients apply
		// timer commands that arrive over the network.
		if(amIHost) return false;
		if(!(command instanceof TimerCommand)) return false;
		final TimerCommand timerCommand = (TimerCommand) command;
		timerCommand.applyCommand(this.timer);
		return true;
	}

	@Override
	public void userEntersState(Network n, NetworkPlayer player, byte state,
			boolean amIHost) {
		if(!amIHost) return;
		
		NetworkCommand syncCmd = new SyncGameTimerCommand(this.timer.getTime(), true);
		NetworkCommand cmd;
		
		// A running timer needs a start command after the sync so that the player both sets the
		// time and begins counting; a stopped timer only needs the sync.
		if(this.timer.isRunning()){
			CommandContainer container = new CommandContainer();
			container.addCommand(syncCmd);
			container.addCommand(new StartGameTimerCommand());
			cmd = container;
		}else{
			cmd = syncCmd;
		}
		
		n.sendCommand(cmd, player);
	}

}
