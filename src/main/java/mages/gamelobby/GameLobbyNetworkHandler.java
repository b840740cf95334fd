/*
 * Network rules for the game lobby, all of which act on a shared GameLobbyState.
 * sendOutgoingCommand lets player-colour commands go out from anyone, but map-info and start-game
 * commands only from the host; every other command gets I_DONT_CARE. handleIncomingCommand applies
 * those same three domains to the lobby state. userEntersState records each joining user, and on
 * the host it also sends the current map information to that user.
 */
package mages.gamelobby;

import mages.commandProcessor.CommandDomain;
import mages.maps.MapInformation;
import mages.network.Network;
import mages.network.NetworkCommand;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.network.SendOutgoingResult;

public class GameLobbyNetworkHandler implements NetworkHandler {

	private GameLobbyState lobbyState;
	
	public GameLobbyNetworkHandler(GameLobbyState gameLobbyState) {
		this.lobbyState = gameLobbyState;
	}
	
	@Override
	public SendOutgoingResult sendOutgoingCommand(NetworkCommand command,
			boolean amIHost) {
		// Colour commands travel both ways: a client sends a request, and the host sends back the
		// result.
		if(command.getDomain().equals(CommandDomain.SET_PLAYER_COLOR)) {
			return SendOutgoingResult.SEND;
		}
		// A client's map-info or start-game command is not sent from here.
		if(amIHost) {
			if(command.getDomain().equals(CommandDomain.MAP_INFO)) {
				return SendOutgoingResult.SEND;
			}
			if(command.getDomain().equals(CommandDomain.START_GAME)) {
				return SendOutgoingResult.SEND;
			}
		}
		return SendOutgoingResult.I_DONT_CARE;
	}

	@Override
	public boolean handleIncomingCommand(NetworkCommand command,
			boolean amIHost, boolean handled) {
		if(command.getDomain().equals(CommandDomain.SET_PLAYER_COLOR)) {
			SetPlayerColorCommand cmd = (SetPlayerColorCommand) command;
			if(!amIHost) {		// command is sent from server so just set the player color
				lobbyState.setPlayerColor(cmd.getPlayerId(), cmd.getColor());
			} else {			// command is sent from client to host so host must validate
				lobbyState.checkPlayerColor(cmd.getPlayerId(), cmd.getColor());
			}
			// A colour command is consumed in either role.
			return true;
		} else if(!amIHost && command.getDomain().equals(CommandDomain.MAP_INFO)) {
			MapInformation mapInfo = (MapInformation) command;
			lobbyState.setMapInfo(mapInfo);
			return true;
		} else if(!amIHost && command.getDomain().equals(CommandDomain.START_GAME)) {
			lobbyState.startGame();
			return true;
		}
		return false;
	}

	@Override
	public void userEntersState(Network n, NetworkPlayer user, byte state,
			boolean amIHost) {
		lobbyState.playerJoined(user);
		// Both roles record the join, but only the host replies, and only to the new user.
		if(!amIHost) return;
		n.sendCommand(lobbyState.getMapInfo(), user);
	}

}
