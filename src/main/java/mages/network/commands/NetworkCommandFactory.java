/*
 * Rebuilds network commands from a domain and its JSON parameters. canUnparseCommand checks a
 * static list of nine domains filled once at class load. unparseCommand switches on the domain and
 * passes the JSON to a per-command helper that reads back the keys that command's paramToJson
 * wrote. Domains outside the switch are logged as a warning and yield null, so callers should
 * check canUnparseCommand first.
 */
package mages.network.commands;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.util.Command;

public class NetworkCommandFactory extends CommandFactory
{

	/**
	 * Static and shared by all instances; contains scans the nine entries in order.
	 */
	private static List<CommandDomain> domains = new LinkedList<>();
	
	static
	{
		domains.add(CommandDomain.NETWORK_JOIN_REQUEST);
		domains.add(CommandDomain.NETWORK_ACCEPT_JOIN);
		domains.add(CommandDomain.NETWORK_STRANGER_INFORMATION);
		
		domains.add(CommandDomain.NETWORK_REQUEST_ID);
		domains.add(CommandDomain.NETWORK_RESPOND_ID);
		
		domains.add(CommandDomain.NETWORK_SUCCESS);
		
		domains.add(CommandDomain.NETWORK_BARRIER_CONTINUE);
		domains.add(CommandDomain.NETWORK_BARRIER_NOTIFY);
		
		domains.add(CommandDomain.NETWORK_UPDATE_PLAYER);
	}
	
	@Override
	public boolean canUnparseCommand(CommandDomain domain) {
		return domains.contains(domain);
	}

	@Override
	public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
		// Each domain added in the static block has a case here, so the default branch is reached
		// only when a caller skipped canUnparseCommand; a null domain throws NullPointerException
		// on the switch.
		switch (domain) {
		case NETWORK_ACCEPT_JOIN:
			return createNetworkAcceptJoinCommand(json);
		case NETWORK_JOIN_REQUEST:
			return createNetworkRequestJoinCommand(json);
		case NETWORK_STRANGER_INFORMATION:
			return createNetworkStrangerInformationCommand(json);
			
		case NETWORK_UPDATE_PLAYER:
			return createUpdatePlayer(json);
			
		case NETWORK_REQUEST_ID:
			return createNetworkRequestId(json);
		case NETWORK_RESPOND_ID:
			return createNetworkRespondId(json);

		case NETWORK_SUCCESS:
			return new NetworkSuccess();
	
		case NETWORK_BARRIER_NOTIFY:
			return createBarrierNotify(json);
		case NETWORK_BARRIER_CONTINUE:
			return createBarrierContinue(json);
			
		default:
			Logger.log.w("NetworkCommandFactory", "The following command can not be factored with this factory: " + domain.toString());
		}
		return null;
	}

	private Command createBarrierNotify(JsonObject json) {
		// Gson's get returns null for a missing key, so a message without "barrier-id" throws
		// NullPointerException here instead of returning a command.
		String id = json.get(BarrierNotifyCommand.ID_PARAM).getAsString();
		
		return new BarrierNotifyCommand(id);
	}
	private Command createBarrierContinue(JsonObject json) {
		String id = json.get(BarrierContinueCommand.ID_PARAM).getAsString();
		
		return new BarrierContinueCommand(id);
	}

	private Command createNetworkRespondId(JsonObject json) {
		String id = json.get(NetworkRespondUniqueId.ID_PARAM).getAsString();
		
		return new NetworkRespondUniqueId(id);
	}
	/**
	 * The JSON is ignored because the request carries no parameters.
	 */
	private Command createNetworkRequestId(JsonObject json) {
		return new NetworkRequestUniqueId();
	}

	private Command createNetworkStrangerInformationCommand(JsonObject json) {
		String nickname = json.get(NetworkStrangerInformation.NICKNAME_PARAM).getAsString();
		return new NetworkStrangerInformation(nickname);
	}

	private Command createNetworkAcceptJoinCommand(JsonObject json) {
		return new NetworkAcceptJoin();
	}

	private Command createNetworkRequestJoinCommand(JsonObject json) {
		return new NetworkRequestJoin();
	}
	
	private Command createUpdatePlayer(JsonObject json)
	{
		// All three keys must be present, and target must hold a boolean, for example
		// {"nick":"ann","id":"a1","target":true}.
		String nickname = json.get(NetworkUpdatePlayerCommand.NICKNAME_PARAM).getAsString();
		String id = json.get(NetworkUpdatePlayerCommand.ID_PARAM).getAsString();
		boolean target = json.get(NetworkUpdatePlayerCommand.TARGET_PARAM).getAsBoolean(); 
		return new NetworkUpdatePlayerCommand(nickname,id,target);
	}
}
