/*
 * Rebuilds game-state UI commands from JSON received over the network, covering just the game-end
 * and kill-player domains. canUnparseCommand reports those two domains, and unparseCommand sends
 * each one to its own private parser, which reads the parameter keys the command classes publish.
 */
package mages.gui.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.util.Command;

public class GameStateUIFactory extends CommandFactory {

	private static List<CommandDomain> domains = new LinkedList<CommandDomain>();
	
	static {
		domains.add(CommandDomain.GAME_END);
		domains.add(CommandDomain.KILL_GAME_PLAYER);
	}
	
	@Override
	public boolean canUnparseCommand(CommandDomain domain) {
		return domains.contains(domain);
	}

	@Override
	public Command unparseCommand(CommandDomain domain, JsonObject json)
			throws CommandUnparseException {	
		
		switch (domain) {
		case KILL_GAME_PLAYER:
			return unparseKillPlayer(json);
		case GAME_END:
			return unparseGameEndCommand(json);
		default:
			// This branch is reached only for a domain that canUnparseCommand rejects, and it
			// fails with an unchecked exception rather than CommandUnparseException.
			throw new RuntimeException("Can not parse command");
		}
	}
	
	private Command unparseGameEndCommand(JsonObject json) {
		List<String> winningPlayerIds = new ArrayList<String>();
		// The winners arrive as a JSON array of id strings, kept in order; an empty array gives an
		// empty winner list.
		JsonArray array = json.get(GameEndCommand.WINNING_PLAYERS_PARAM).getAsJsonArray();
		for (int i = 0; i < array.size(); i++) {
			winningPlayerIds.add(array.get(i).getAsString());
		}
		return new GameEndCommand(winningPlayerIds);
	}
	
	private Command unparseKillPlayer(JsonObject json) {
		String playerId = json.get(KillPlayerCommand.PLAYER_ID_PARAM).getAsString();
		return new KillPlayerCommand(playerId);
	}

}
