/*
 * Turns incoming JSON for the three game-timer domains back into TimerCommand objects.
 * canUnparseCommand answers from a fixed list filled once at class load, and unparseCommand
 * dispatches on the domain to a builder that reads the keys the matching command class wrote.
 */
package mages.commandProcessor.timer;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.TimerCommand;
import mages.util.Command;

public class CastCommandFactory extends CommandFactory {

	private static List<CommandDomain> domains;

	static {
		domains = new LinkedList<CommandDomain>();
		domains.add(CommandDomain.GAME_TIMER_SYNC);
		domains.add(CommandDomain.GAME_TIMER_START);
		domains.add(CommandDomain.GAME_TIMER_STOP);
	}

	@Override
	public boolean canUnparseCommand(CommandDomain domain) {
		return domains.contains(domain);
	}

	@Override
	public Command unparseCommand(CommandDomain domain, JsonObject json) {
		switch (domain) {
			case GAME_TIMER_SYNC :
				return createTimerSyncCmd(json);
			case GAME_TIMER_STOP :
				return createTimerStopCmd(json);
			case GAME_TIMER_START :
				return createTimerStartCmd(json);
			default :
				// Any other domain is only logged and yields null, so canUnparseCommand is the
				// check that keeps callers off this path.
				Logger.log.w("SummonCommandFactory", "The following command can not be factored with this factory: " + domain.toString());
		}
		return null;
	}

	private TimerCommand createTimerSyncCmd(JsonObject json) {
		long time = json.get(SyncGameTimerCommand.TIME_PARAM).getAsLong();
		// "set" is optional because SyncGameTimerCommand writes it only when true; if it is
		// absent, the sync is soft.
		boolean hard = (json.has(SyncGameTimerCommand.HARD_PARAM)) ? json.get(SyncGameTimerCommand.HARD_PARAM).getAsBoolean() : false;
		return new SyncGameTimerCommand(time, hard);
	}

	private TimerCommand createTimerStartCmd(JsonObject json) {
		return new StartGameTimerCommand();
	}

	private TimerCommand createTimerStopCmd(JsonObject json) {
		long time = json.get(StopGameTimerCommand.STOP_TIME_PARAM).getAsLong();
		return new StopGameTimerCommand(time);
	}

}
