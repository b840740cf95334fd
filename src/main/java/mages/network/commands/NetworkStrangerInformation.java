/*
 * Carries a nickname under the key "nick". It is built from a local player when sending, or from a
 * plain string by the factory when receiving, and applyCommand copies the nickname onto whichever
 * player the caller passes.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.network.NetworkMetaCommand;
import mages.network.NetworkPlayer;

/**
 * A peer to peer stranger sends this to reply its nickname.
 *
 */
public class NetworkStrangerInformation extends NetworkMetaCommand
{

	static final String NICKNAME_PARAM = "nick";
	private String nickname;
	
	public NetworkStrangerInformation(NetworkPlayer player)
	{
		super(CommandDomain.NETWORK_STRANGER_INFORMATION);
		// The nickname is read once here, so later renames of the player do not change this
		// command.
		this.nickname = player.getNickname();
	}
	
	public NetworkStrangerInformation(String nickname)
	{
		super(CommandDomain.NETWORK_STRANGER_INFORMATION);
		this.nickname = nickname;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(NICKNAME_PARAM, nickname);
		return paramObj;
	}
	
	public void applyCommand(NetworkPlayer player)
	{
		player.setNickname(nickname);
	}
}
