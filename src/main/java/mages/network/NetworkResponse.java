/*
 * Carries a command sent as the reply to an earlier command, identified by that command's id. A
 * sender builds it from a parsed command, while NetworkResponseFactory builds it from raw JSON on
 * receipt. getCommand later parses that JSON through the lobby and caches the result.
 * Serialization writes the reply id and whichever form of the command is held.
 */
package mages.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.util.Command;

/**
 * Syntax: { "responseTo": &lt;id of cmd to respond on&gt;, "cmd": &lt;command as json&gt; }
 * 
 */
public class NetworkResponse extends NetworkCommand
{
	/**
	 * Each constructor sets only one of cmd and rawCmd; getCommand may fill cmd afterwards.
	 */
	private NetworkCommand cmd;
	private JsonObject rawCmd;
	
	private final String responseToId;
	
	public static final String RESPONSE_ID_PARAM = "responseTo";
	public static final String COMMAND_PARAM = "cmd";
	
	public NetworkResponse(NetworkCommand cmd, String responseToId)
	{
		super(CommandDomain.RESPONSE);
		this.cmd = cmd;
		this.responseToId = responseToId;
	}
	
	public NetworkResponse(JsonObject rawCmd, String responseTo)
	{
		super(CommandDomain.RESPONSE);
		this.rawCmd = rawCmd;
		responseToId = responseTo;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj)
	{
		paramObj.addProperty(RESPONSE_ID_PARAM, responseToId);
		// Prefers the parsed command, so an unresolved received response is re-serialized with its
		// raw JSON unchanged.
		paramObj.add(COMMAND_PARAM, cmd != null ? cmd.toJSON() : rawCmd);
		return paramObj;
	}
	
	public NetworkCommand getCommand(Lobby.ExtendedLobby el)
	{
		// Without a lobby an unparsed response yields null; once parsed, the cached command is
		// returned and el is ignored.
		if(cmd == null && el != null)
		{
			NetworkPlayer player = getOriginPlayer();
			cmd = el.parseJsonToCommand(rawCmd, player, true);
		}
		
		return cmd;
	}
	
	public String getOrigId()
	{
		return responseToId;
	}
	
	public static class NetworkResponseFactory extends CommandFactory
	{
		@Override
		public boolean canUnparseCommand(CommandDomain domain) {
			return domain.equals(CommandDomain.RESPONSE);
		}

		@Override
		public Command unparseCommand(CommandDomain domain, JsonObject json)
				throws CommandUnparseException {
			
			if(domain.equals(CommandDomain.RESPONSE))
			{
				return unparseResponse(json);
			}

			return null;
		}
		
		private NetworkCommand unparseResponse(JsonObject json)
		{
			// Both keys are required: a missing one makes get return null and this line throws.
			String responseToId = json.get(RESPONSE_ID_PARAM).getAsString();
			JsonObject rawCmd = json.get(COMMAND_PARAM).getAsJsonObject();
			
			return new NetworkResponse(rawCmd, responseToId);
		}
	}

}
