/*
 * Bundles several network commands into one container command. On the sending side the commands
 * are serialized into a JSON array; on the receiving side the factory keeps the array's JSON
 * objects raw, and they are parsed only when unparseRawCommands runs, which needs the origin
 * player set first. Applying the container parses any pending raw commands and hands each non-null
 * one to the lobby together with the origin player's state.
 */
package mages.commandProcessor;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import logger.Logger;

import mages.network.Lobby;
import mages.network.NetworkCommand;
import mages.util.Command;

public class CommandContainer extends NetworkCommand {

	public static final String COMMAND_LIST_PARAM = "cmds";
	private List<NetworkCommand> commands = new LinkedList<NetworkCommand>();

	/*
	 * Rather than converting all JsonObjects into Commands directly after
	 * arrival, we store them in a list on which we call method
	 * unparseRawCommands() after the origin player has been established. Here
	 * we have an empty reference except we create this container on the
	 * receiving side.
	 */
	private List<JsonObject> rawCommands = null;


	public CommandContainer(NetworkCommand... commands) {
		super(CommandDomain.CONTAINER);

		for (NetworkCommand cmd : commands)
			this.commands.add(cmd);
	}


	public CommandContainer() {
		super(CommandDomain.CONTAINER);
	}


	private CommandContainer(List<JsonObject> rawCommands) {
		super(CommandDomain.CONTAINER);

		this.rawCommands = rawCommands;
	}


	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		JsonArray cmdsArray = new JsonArray();

		for (NetworkCommand cmd : commands) {
			cmdsArray.add(cmd.toJSON());
		}

		paramObj.add(COMMAND_LIST_PARAM, cmdsArray);
		return paramObj;
	}

	public void applyCommand(Lobby.ExtendedLobby l) {
		unparseRawCommands(l);

		for (NetworkCommand cmd : commands) {
			// Null entries, which parsing may put in the list, are skipped with a warning.
			if (cmd == null) {
				Logger.log
						.w("CommandContainer", "apply command - a command is null");
				continue;
			}

			l.handleCommand(cmd, getOriginPlayer().getState());
		}
	}


	public void unparseRawCommands(Lobby.ExtendedLobby l) {
		unparseRawCommands(l, false);
	}

	
	public void unparseRawCommands(Lobby.ExtendedLobby l, boolean ignoreDoubleCheck) {
		// The size check makes repeated calls harmless: with three raw objects the first call
		// fills commands to three entries, and a second call sees 3 == 3 and returns.
		if (rawCommands == null
				|| rawCommands.size() == commands.size()) return;
		
		for (JsonObject json : rawCommands) {
			commands.add(l.parseJsonToCommand(json, getOriginPlayer(), ignoreDoubleCheck));
		}
	}


	public void addCommand(NetworkCommand cmd) {
		commands.add(cmd);
	}

	
	public List<NetworkCommand> getCommands() {
		return commands;
	}
	

	public static class CommandContainerFactory extends CommandFactory {

		@Override
		public boolean canUnparseCommand(CommandDomain domain) {
			return domain.equals(CommandDomain.CONTAINER);
		}


		@Override
		public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
			List<JsonObject> rawCommands = new LinkedList<JsonObject>();

			JsonElement elem = json.get(COMMAND_LIST_PARAM);

			// A value under the key that is not an array fails the whole container.
			if (!elem.isJsonArray())
				throw new CommandUnparseException("No JsonArray");

			JsonArray array = elem.getAsJsonArray();
			for (JsonElement arrayElem : array) {
				// Elements that are not JSON objects are dropped, so the raw list can be shorter
				// than the array.
				if (arrayElem.isJsonObject())
					rawCommands.add(arrayElem.getAsJsonObject());
			}

			return new CommandContainer(rawCommands);
		}

	}

}
