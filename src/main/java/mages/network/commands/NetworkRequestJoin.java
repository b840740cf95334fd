/*
 * Parameterless meta command for the NETWORK_JOIN_REQUEST domain; paramToJson adds nothing, and
 * the factory rebuilds it without reading any JSON.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.network.NetworkMetaCommand;

public class NetworkRequestJoin extends NetworkMetaCommand {

	public NetworkRequestJoin() {
		super(CommandDomain.NETWORK_JOIN_REQUEST);
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		return paramObj;
	}

}
