/*
 * Rebuilds player commands from JSON messages. canUnparseCommand checks a domain against a static
 * list of the two player domains, and unparseCommand switches on the domain to a private builder
 * that reads the payload's fields and constructs the command.
 */
package mages.player;

import com.badlogic.gdx.graphics.Color;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.util.Command;
import mages.util.JsonUtility;

public class GamePlayerCommandFactory extends CommandFactory {

	/**
	 * Shared by all instances and filled once by the static block; a domain added to the switch
	 * must also be added here or canUnparseCommand rejects it.
	 */
	private static List<CommandDomain> domains;

	static {
		domains = new LinkedList<CommandDomain>();
		domains.add(CommandDomain.SYNC_GAME_PLAYER);
		domains.add(CommandDomain.ASSIGN_MAGE_TO_PLAYER);
	}

	public GamePlayerCommandFactory() {
		super();
	}

	@Override
	public boolean canUnparseCommand(CommandDomain domain) {
		return domains.contains(domain);
	}

	@Override
	public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
		switch (domain) {

		case ASSIGN_MAGE_TO_PLAYER:
			return unparseAssignMageToPlayerCommand(json);

		case SYNC_GAME_PLAYER:
			return unparseCreateGamePlayerCommand(json);
		// Unlisted domains give null instead of throwing.
		default:
			return null;
		}
	}

	private Command unparseAssignMageToPlayerCommand(JsonObject json) {
		String playerId = json.get(AssignMageToPlayerCommand.PLAYER_ID_PARAM).getAsString();
		String mageId = json.get(AssignMageToPlayerCommand.MAGE_ID_PARAM).getAsString();
		return new AssignMageToPlayerCommand(playerId, mageId);
	}

	private Command unparseCreateGamePlayerCommand(JsonObject json) {
		// An absent key makes get return null, so these reads throw NullPointerException.
		float maxMana = json.get("maxMana").getAsFloat();
		float maxConcentration = json.get("maxConc").getAsFloat();
		float currentMana = json.get("curMana").getAsFloat();
		String playerId = json.get("id").getAsString();
		// valueOf throws IllegalArgumentException unless the string exactly matches a constant
		// name.
		GamePlayer.PlayerState state = GamePlayer.PlayerState.valueOf(json.get("state").getAsString());
		Color color = JsonUtility.jsonToColor(json.get("color"));
		boolean bot = json.get("bot").getAsBoolean();
		boolean fake = json.get("fake").getAsBoolean();

		// Arguments follow the constructor's order, with currentMana before maxConcentration, not
		// the order read above.
		return new GamePlayerSyncCommand(playerId, maxMana, currentMana, maxConcentration, state, color, bot, fake);
	}

}
