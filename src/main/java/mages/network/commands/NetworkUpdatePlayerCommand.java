/*
 * Sends a player's nickname and id, plus whether the sender is that player. applyCommand finds or
 * creates the matching lobby entry, updates it and marks it JOINED.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;

import mages.commandProcessor.CommandDomain;
import mages.network.Lobby;
import mages.network.NetworkMetaCommand;
import mages.network.NetworkPlayer;

public class NetworkUpdatePlayerCommand extends NetworkMetaCommand {
	
	static final String NICKNAME_PARAM = "nick";
	static final String ID_PARAM = "id";
	static final String TARGET_PARAM = "target";

	private String nickname;
	private String id;
	private boolean targetMe;
	
	public NetworkUpdatePlayerCommand(NetworkPlayer player) {
		super(CommandDomain.NETWORK_UPDATE_PLAYER);
		this.nickname = player.getNickname();
		this.id = player.getId();
		// True when describing the local player, so the receiver resolves the player from the
		// message origin instead of by id.
		this.targetMe = player.isMe();
	}
	
	public NetworkUpdatePlayerCommand(String nickname, String id, boolean targetMe)
	{
		super(CommandDomain.NETWORK_UPDATE_PLAYER);
		this.nickname = nickname;
		this.id = id;
		this.targetMe = targetMe;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(NICKNAME_PARAM, nickname);
		paramObj.addProperty(ID_PARAM, id);
		paramObj.addProperty(TARGET_PARAM, targetMe);
		return paramObj;
	}
	
	public void applyCommand(Lobby lobby)
	{
		NetworkPlayer player = null;
		boolean isNewPlayer = false;
		if(targetMe)
		{
			player = getOriginPlayer();  
		}
		else
			player = lobby.getPlayerForId(id);
			
		// No known player matches, so a fresh record without a connection is built and added
		// below.
		if(player == null)
		{
			player = new NetworkPlayer(null, lobby);
			isNewPlayer = true;
		}
		
		// An existing remote player whose id differs, for example an origin player still "X"
		// announcing "a1", is removed under its old id and re-added under the new one after setId.
		if(!isNewPlayer && !Objects.equals(player.getId(), id) && !player.isMe())
		{
			lobby.removePlayer(player.getId());
			
			isNewPlayer = true;
		}

		
		player.setId(id);
		player.setNickname(nickname);
		// changeState notifies the lobby before addPlayer runs, so for a new player the lobby
		// hears of the state change first.
		player.changeState(NetworkPlayer.PlayerState.JOINED);
		
		if(isNewPlayer)
		{
			lobby.addPlayer(player);
		}
	}
}
