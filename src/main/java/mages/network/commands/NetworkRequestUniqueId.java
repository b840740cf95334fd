/*
 * A parameterless meta command in the request-id domain whose command id is fixed rather than
 * inherited, so every such request carries the same id.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.network.NetworkMetaCommand;

public class NetworkRequestUniqueId extends NetworkMetaCommand
{
	
	public NetworkRequestUniqueId() {
		super(CommandDomain.NETWORK_REQUEST_ID);
	}

	@Override
	public String getCommandId() {
		return "X-X";
	}
	
	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		return paramObj;
	}
}
