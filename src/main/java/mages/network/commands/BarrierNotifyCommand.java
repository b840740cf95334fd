/*
 * Meta command in the NETWORK_BARRIER_NOTIFY domain that carries one barrier id; paramToJson
 * writes it under "barrier-id", the same key NetworkCommandFactory reads to rebuild the command.
 */
package mages.network.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.network.NetworkMetaCommand;

public class BarrierNotifyCommand extends NetworkMetaCommand
{
	/**
	 * Public so the factory can read the same key it was written with.
	 */
	public static final String ID_PARAM = "barrier-id"; 
	
	private String id;
	
	public BarrierNotifyCommand(String id)
	{
		super(CommandDomain.NETWORK_BARRIER_NOTIFY);
		this.id =id;
	}

	public String getId()
	{
		return id;
	}
	
	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(ID_PARAM, id);
		return paramObj;
	}
}
