/*
 * Validates a player's request to slow a solid object by slowFactor, and starts a SlowObjectCast
 * when every check passes. applyCommand gives no feedback and simply returns in these cases: the
 * object is missing or not solid, the player is missing, the cast id was already used, or the
 * object carries NOT_SLOWABLE for this player. It also returns if the player already has an active
 * slow cast on the same object. paramToJson writes the two ids, the object id and the factor under
 * the four parameter keys.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.cast.Cast;
import mages.cast.SlowObjectCast;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.player.GamePlayer;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;

public class SlowObjectCommand extends WorldCommand implements CastCommand {

	public static final String CAST_ID_PARAM = "CAST_ID";
	public static final String PLAYER_ID_PARAM = "PLAYER_ID";
	public static final String OBJECT_ID_PARAM = "OBJECT_ID";
	public static final String SLOW_PARAM = "SLOW";

	private String castId;
	private String playerId;
	private String objectId;
	private float slowFactor;


	public SlowObjectCommand(String castId, String playerId, String objectId, float slowFactor) {
		super(CommandDomain.SLOW);
		this.castId = castId;
		this.playerId = playerId;
		this.slowFactor = slowFactor;
		this.objectId = objectId;

	}

	@Override
	public void applyCommand(World w) {
		WorldObject obj = w.getObjectForId(objectId);
		if (obj == null) {
			return;
		}

		if (!(obj instanceof SolidObject)) {
			Logger.log.e("ChannelCommand", "Given object " + obj + " is not a SolidObject.");
			return;
		}

		SolidObject solid = (SolidObject) obj;
		GamePlayer player = w.getPlayer(playerId);
		if (player == null) {
			return;
		}

		if (player.hasCast(castId)) {
			return;
		}

		// TODO: punish if can not slow
		if (solid.hasManipulationAttribute(ManipulationAttribute.NOT_SLOWABLE, player)) {
			return;
		}
		
		// The duplicate check scans only this player's active casts and compares slowed objects
		// with equals. A second slow by the same player on the same object is dropped even under a
		// new cast id, while slows by other players are not looked at.
		for (Cast cast : player.getActiveCasts()) {
			if (cast instanceof SlowObjectCast) {
				SlowObjectCast slowCast = (SlowObjectCast)cast;
				if (slowCast.getSlowedObject().equals(solid)) {
					return;
				}
			}
		}

		SlowObjectCast cast = new SlowObjectCast(castId, player, solid, slowFactor);
		cast.beginCast();
	}


	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(CAST_ID_PARAM, castId);
		paramObj.addProperty(PLAYER_ID_PARAM, playerId);
		paramObj.addProperty(OBJECT_ID_PARAM, objectId);
		paramObj.addProperty(SLOW_PARAM, slowFactor);
		return paramObj;
	}

	@Override
	public String getCastingPlayerID() {
		return playerId;
	}

	@Override
	public boolean alreadyCasted(World w) {
		return w.getPlayer(playerId) != null && w.getPlayer(playerId).hasCast(castId);
	}

}
