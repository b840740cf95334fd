/*
 * Parameterless meta command for the NETWORK_ACCEPT_JOIN domain; paramToJson leaves the parameter
 * object empty, and the factory rebuilds it without reading any JSON.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.network.NetworkMetaCommand;

public class NetworkAcceptJoin extends NetworkMetaCommand {

	public NetworkAcceptJoin() {
		super(CommandDomain.NETWORK_ACCEPT_JOIN);
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		return paramObj;
	}
}
