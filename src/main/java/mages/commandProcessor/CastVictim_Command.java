package mages.commandProcessor;

import com.google.gson.JsonObject;

import logger.Logger;

import mages.player.GamePlayer;
import mages.world.World;
import mages.world.WorldObject;

/**
 * a command, that gets two WorldObjects:
 * 
 * The first one is allways a {@link GamePlayer} and the second one the
 * "victim".
 */
public abstract class CastVictim_Command extends WorldCommand {
	public static final String PLAYER_ID_PARAM = "PLAYER_OBJ_ID";
	public static final String VICTIM_ID_PARAM = "VICTIM_OBJ_ID";

	private final String playerObjId;
	private final String victimObjId;

	public CastVictim_Command(CommandDomain d, String playerObjId,
			String victimObjId) {
		super(d);
		this.playerObjId = playerObjId;
		this.victimObjId = victimObjId;
	}

	public String getPlayerObjId() {
		return playerObjId;
	}

	public String getVictimObjId() {
		return victimObjId;
	}

	@Override
	public void applyCommand(World w) {
		GamePlayer player = w.getPlayer(playerObjId);
		WorldObject victim = w.getObjectForId(victimObjId);
		if (player == null || victim == null || w == null) {
			Logger.log.e("Command", getClass().toString()
					+ " tried to perform on not existing victim " + victimObjId
					+ " or with an non existing player " + playerObjId
					+ " or an non existing world.");
		} else {
			applyCommand(w, player, victim);
		}
	}

	@Override
	protected JsonObject paramToJson(JsonObject paramObj) {
		paramObj.addProperty(PLAYER_ID_PARAM, playerObjId);
		paramObj.addProperty(VICTIM_ID_PARAM, victimObjId);
		return paramsToJson(paramObj);
	}

	/**
	 * applies the command to the world and closest objects
	 * 
	 * @param w
	 *            current world
	 * @param player
	 *            object, that cast this command
	 * @param victim
	 *            object, that is effected by this command
	 */
	protected abstract void applyCommand(World w, GamePlayer player,
			WorldObject victim);


	protected abstract JsonObject paramsToJson(JsonObject paramObj);
}
