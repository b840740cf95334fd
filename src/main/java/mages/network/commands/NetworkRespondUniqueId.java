/*
 * Carries an id assigned to this peer. applyCommand stores it on the local player of the origin
 * player's lobby and makes it the IdGenerator user prefix.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.network.NetworkMetaCommand;
import mages.network.NetworkPlayer;
import mages.util.IdGenerator;

public class NetworkRespondUniqueId extends NetworkMetaCommand
{
	static final String ID_PARAM = "id";
	private String id;
	
	public NetworkRespondUniqueId(String id) {
		super(CommandDomain.NETWORK_RESPOND_ID);
		this.id = id;
	}

	/**
	 * Every instance reports the same fixed command id.
	 */
	@Override
	public String getCommandId() {
		return "X-X";
	}
	
	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(ID_PARAM, id);
		return paramObj;
	}
	
	public void applyCommand()
	{
		// Needs an origin player whose lobby is set; the id goes to the local player, not the
		// sender.
		NetworkPlayer player = getOriginPlayer().getLobby().getMe();
		player.setId(id);
		IdGenerator.setUserPrefix(id);
	}
}
