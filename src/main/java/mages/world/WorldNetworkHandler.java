/*
 * Decides, for host and client, which network commands are applied to the local World and which
 * are sent on. sendOutgoingCommand checks outgoing commands in a fixed order. The host sends
 * object, sync, restart and mage-assignment commands, and applies casts locally only for its own,
 * bot or fake players. A client applies its casts immediately, except summon casts, which wait for
 * the host's response. handleIncomingCommand applies incoming casts and world commands, and the
 * host drops commands whose origin is unknown or not playing. userEntersState, on the host only,
 * adds the joining player and sends them the whole world state. Restart readiness is collected by
 * player id; once every lobby member is ready, the host broadcasts a restart and restarts its own
 * game state.
 */
package mages.world;

import com.badlogic.gdx.Gdx;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logger.Logger;

import mages.commandProcessor.CommandContainer;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.Obj_Command;
import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.CastCommand;
import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.commandProcessor.commands.cast.EndAllCastsCommand;
import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.commandProcessor.commands.cast.summon.SummonCastCommand;
import mages.commandProcessor.commands.initialize.InitializeDrawable;
import mages.commandProcessor.commands.sync.Sync_ManaEnvironmentCells;
import mages.commandProcessor.commands.sync.SynchronizeCommand;
import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.State;
import mages.gui.network.ReadyForRestartCommand;
import mages.gui.network.RestartGameCommand;
import mages.network.Lobby;
import mages.network.Network;
import mages.network.NetworkCommand;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.network.NetworkResponseHandlerAdapter;
import mages.network.SendOutgoingResult;
import mages.player.AssignMageToPlayerCommand;
import mages.player.GamePlayer;

public class WorldNetworkHandler implements NetworkHandler {
	private World world;
	private Lobby lobby;
	/**
	 * Ids of players ready for restart. A set, so a repeated announcement does not raise the
	 * count. Cleared when a restart fires.
	 */
	private Set<String> playersReadyForRestart;
	
	public WorldNetworkHandler(World world, Lobby lobby){
		this.world = world;
		this.lobby = lobby;
		this.playersReadyForRestart = new HashSet<String>();
	}

	/**
	 * The first matching check decides the result, so order matters. For example,
	 * HoldObjectCommand is a CastCommand and must be tested before the general cast branch.
	 */
	@Override
	public SendOutgoingResult sendOutgoingCommand(NetworkCommand command,
			boolean amIHost) {
        // A client sends its readiness to the host. The host records its own id directly and never
        // sends the command.
        if(command instanceof ReadyForRestartCommand) {
            if(!amIHost)
                return SendOutgoingResult.SEND;
            if(amIHost)
                this.playerIsReadyForRestart(lobby.getMe().getId());
                return SendOutgoingResult.SKIP_INSTANTLY;
        }
        if(amIHost && command instanceof RestartGameCommand)
            return SendOutgoingResult.SEND;

        if(amIHost && command instanceof Obj_Command)
	    	return SendOutgoingResult.SEND;

        // On the host, ending all casts is applied locally and not returned as SEND.
        if(amIHost && command.getDomain().equals(CommandDomain.END_ALL_CASTS)) {
            EndAllCastsCommand endAllCasts = (EndAllCastsCommand) command;
            endAllCasts.applyCommand(world);
            return SendOutgoingResult.I_DONT_CARE;
        }

	    if(amIHost && command instanceof SynchronizeCommand) {
	    	return SendOutgoingResult.SEND;
	    }

        if(amIHost && command instanceof HoldObjectCommand) {
            CastCommand castCmd = (CastCommand) command;
            // alreadyCasted keeps the host from applying the same hold twice.
            if(castCmd.alreadyCasted(world))
                return SendOutgoingResult.I_DONT_CARE;
            castCmd.applyCommand(world);
            return SendOutgoingResult.SEND;
        }
	    
	    if (amIHost && command instanceof CastCommand) {
	    	CastCommand castCmd = (CastCommand) command;
            String castId = castCmd.getCastingPlayerID();
            GamePlayer caster = world.getPlayer(castId);

	    	// Casts by other human players are only forwarded here. Those players' casts are
	    	// applied when they arrive in handleIncomingCommand.
	    	if(caster.isMe() || caster.isBot() || caster.isFake()) {
                if(castCmd.alreadyCasted(world))
                    return SendOutgoingResult.I_DONT_CARE;
	    		castCmd.applyCommand(world);
            }
	    	// Summon casts are applied but not returned as SEND, unlike other host casts.
	    	return command instanceof SummonCastCommand ? SendOutgoingResult.I_DONT_CARE : SendOutgoingResult.SEND;
	    }
	    
	    if (!amIHost && command instanceof CastCommand) {
            if(command instanceof SummonCastCommand) {
                // summon casts are applied once the host answers
                this.lobby.registerResponseHandler(command.getCommandId(), new NetworkResponseHandlerAdapter() {
                    @Override
                    public void onResponse(String origId, NetworkCommand response) {
                        if(response instanceof CommandContainer) {
                            // The host may answer with a container holding several commands or
                            // with a single command. Entries that are not CastCommands are logged
                            // and skipped.
                            for(NetworkCommand cmd : ((CommandContainer) response).getCommands()) {
                                applyCastCommand(cmd);
                            }
                        } else {
                            applyCastCommand(response);
                        }
                    }
                    private void applyCastCommand(NetworkCommand cmd) {
                        if(cmd == null) {
                            Logger.log.e("WorldNetworkHandler - applyCastCommand", "cmd is null -.-");
                            return;
                        }
                        Logger.log.i("WorldNetworkHandler - applyCastCommand", "check command: "+cmd.getDomain());
                        if(cmd instanceof CastCommand) {
                            ((CastCommand) cmd).applyCommand(world);
                            Logger.log.i("WorldNetworkHandler - applyCastCommand", "applied command: "+cmd.getDomain());
                        }
                    }
                });
                return SendOutgoingResult.SEND;
            }

            ((CastCommand) command).applyCommand(world);
	    	return SendOutgoingResult.SEND;
	    }


	    if(amIHost && command instanceof AssignMageToPlayerCommand)
	    	return SendOutgoingResult.SEND;
		// Every command not matched above is left to other handlers.
		return SendOutgoingResult.I_DONT_CARE;
	}

	@Override
	public void userEntersState(Network n, NetworkPlayer player, byte state, boolean amIHost) {
		// Only the host prepares newcomers; on clients this is a no-op.
		if(!amIHost)
			return;
		
		this.lobby.barrierSingle("WorldPrepared",player);
		
		GamePlayer gp = new GamePlayer(player, null);
		
		// Adds the player and its Mage. The Mage is still queued in the World, so the worldObjects
		// loop below does not include it yet.
		this.world.joinPlayer(gp);
		
		// Other players' synchronize commands are sent to the newcomer only.
		for (GamePlayer otherPlayer : world.getAllPlayers())
			if(gp.getId() != otherPlayer.getId())
				n.sendCommand(otherPlayer.getSynchronizeCommand(), player);

		for (Drawable d : world.getDrawables()) {
			if(d instanceof SimpleDrawable)
                n.sendCommand(new InitializeDrawable((SimpleDrawable) d));
        }

		for (Synchronizable o : world.getWorldObjects()) {
			NetworkCommand createCommand = o.getSynchronizeCommand();
            // Objects that return no synchronize command are skipped with a warning instead of
            // sending null.
            if(createCommand == null) {
                Logger.log.w("WorldNetworkHandler - handleNewPlayer", "the world object "+o.getClass()+" ["+o+"] returned no createCommand");
                continue;
            }
            n.sendCommand(createCommand, player);
		}

        // The mana environment is sent first, then its cells in the batches returned by
        // getSyncAllCommand.
        n.sendCommand(this.world.getManaEnvironment().getSynchronizeCommand());
        List<Sync_ManaEnvironmentCells> syncList = this.world.getManaEnvironment().getSyncAllCommand();
        for(Sync_ManaEnvironmentCells syncCommand : syncList) {
            n.sendCommand(syncCommand);
        }

		// Mage assignments follow the object sync above, so each referenced mage id has already
		// been sent.
		for (GamePlayer otherPlayer : world.getAlivePlayers())
			if(gp.getId() != otherPlayer.getId())
				n.sendCommand(new AssignMageToPlayerCommand(otherPlayer.getId(), otherPlayer.getMage().getObjectId()),player);
		
		// Safe to call on every join; the World registers end conditions only once.
		this.world.startGameEndConditions();
	}

	@Override
	public boolean handleIncomingCommand(NetworkCommand command,
			boolean amIHost, boolean handled) {
		
		// Returns false for commands already handled elsewhere, and true when this handler takes
		// the command.
		if (handled)
			return false;
		
		// Checked before the origin checks below, so players who are dead can still announce
		// readiness.
		if (amIHost && command instanceof ReadyForRestartCommand) {
			this.playerIsReadyForRestart(command.getOriginPlayer().getId());
			return true;
		}

        if (!amIHost && command instanceof RestartGameCommand) {
            restartGame();
            return true;
        }

        String originPlayerId = command.getOriginPlayer().getId();
		// The host ignores commands from origins that are not in the world or not PLAYING, for
		// example casts from a killed player.
		if (amIHost && world.getPlayer(originPlayerId) == null)
			return true;

		if (amIHost && world.getPlayer(originPlayerId).getCurrentState() != GamePlayer.PlayerState.PLAYING)
			return true;
		
		if(amIHost && command instanceof CastCommand) {
			CastCommand castCmd = (CastCommand) command;
			GamePlayer caster = world.getPlayer(castCmd.getCastingPlayerID());
			if(caster == null) {
				Logger.log.e("WorldNetworkHandler - handleIncomingCommand", "caster is null "+command.toString());
				return true;
			}
			// Casts naming the host or a bot as caster were already applied when sent, so remote
			// copies are dropped.
			if(caster.isMe() || caster.isBot())
				return true;
			
			NetworkPlayer casterNetPlayer = caster.getAssociatedNetworkPlayer();
			// A cast is applied only if it came from the network player that owns the caster, so
			// one client cannot cast for another.
			if (casterNetPlayer != null && casterNetPlayer.equals(command.getOriginPlayer())) {
				castCmd.applyCommand(world);
			}
			
			return true;
		}
		
		if(!amIHost && command instanceof CastCommand) {
			CastCommand castCmd = (CastCommand) command;
			GamePlayer caster = world.getPlayer(castCmd.getCastingPlayerID());
			if(caster == null) {
				Logger.log.e("WorldNetworkHandler - handleIncomingCommand", "caster is null "+command.toString());
				return true;
			}
			// A client's own casts were applied when sent; only the end of a cast coming back is
			// applied again.
			if(caster.isMe()){
                if(command instanceof CastEndCommand)
                    castCmd.applyCommand(world);
				return true;
            }
			
			castCmd.applyCommand(world);
			return true;
		}
		
		if(command instanceof CastCommand) {
			CastCommand castCmd = (CastCommand) command;
			GamePlayer caster = world.getPlayer(castCmd.getCastingPlayerID());
			if(caster.isMe() || caster.isBot())
				return true;

			NetworkPlayer casterNetPlayer = caster.getAssociatedNetworkPlayer();
			if (casterNetPlayer != null && casterNetPlayer.equals(command.getOriginPlayer())) {
				castCmd.applyCommand(world);
			}
			
			return true;
		}

        // On clients every remaining world command from the host is applied to the local world.
        if(!amIHost && command instanceof WorldCommand) {
            //pass it to my world
            ((WorldCommand) command).applyCommand(this.world);
            return true;
        }
	
		return false;
	}

	private void playerIsReadyForRestart(String playerID) {
        if(this.playersReadyForRestart.contains(playerID)) {
            Logger.log.w("WorldNetworkHandler::PlayerIsReadyForRestart", "the player with the id ("+playerID+") said twice that he is ready.");
        }
		this.playersReadyForRestart.add(playerID);
        // Example: with 3 other players in the lobby the host needs 4 distinct ids before the
        // restart fires.
        int totalPlayerCount = this.lobby.getOtherPlayers().size()+1; //+1 cause I'm not in that list with others :D
		if(this.playersReadyForRestart.size() >= totalPlayerCount) {
			lobby.sendCommand(new RestartGameCommand());
            this.playersReadyForRestart.clear();
			// The host handles RestartGameCommand only as a client would (handleIncomingCommand
			// reacts only when not host), so it must restart itself here.
			restartGame(); // call restartGame directly and not via
							// interpretation
		}
	}

    private void restartGame() {
        State currentState = GUI.getGUI().getCurrentState();
        // A restart outside the game screen is treated as fatal: it is logged and the application
        // exits.
        if (!(currentState instanceof GameState)) {
            Logger.log.e("RestartGame" ,"GameEndCommand not in GameState ...");
            Gdx.app.exit();
            return;
        }

        GameState currentGameState = (GameState) currentState;
        Handover handover = currentGameState.getHandover();

        // The handover is reused for the new GameState; when it marks the first tutorial part, it
        // is switched to the second part.
        if(handover.hasParameter("tutorialPart1") && handover.getAsBool("tutorialPart1")) {
            handover.putParameter("tutorialPart1", false);
            handover.putParameter("tutorialPart2", true);
        }

        GUI.getGUI().moveToState(new GameState(), handover);
    }


}
