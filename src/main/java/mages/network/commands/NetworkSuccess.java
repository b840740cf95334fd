/*
 * Parameterless command in the NETWORK_SUCCESS domain; unlike the other commands shown, it extends
 * NetworkCommand directly instead of NetworkMetaCommand.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.network.NetworkCommand;

public class NetworkSuccess extends NetworkCommand {

	public NetworkSuccess() {
		super(CommandDomain.NETWORK_SUCCESS);
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		return paramObj;
	}
}
