/*
 * A world command that makes a player hold a solid world object through a cast. applyCommand runs
 * a chain of guards: the object exists, it is a SolidObject, the player exists, the player has no
 * cast with this id yet, and the object is HOLDABLE for that player. Any failing guard returns
 * silently, except a missing player, which is logged. Only after every guard passes does it pick
 * the cast type and begin the cast. paramToJson writes the three ids for transport.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.cast.HoldBubbleCast;
import mages.cast.HoldObjectCast;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.player.GamePlayer;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.Bubble;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;

public class HoldObjectCommand extends WorldCommand implements CastCommand {
	
	public static final String PLAYER_ID_PARAM = "PLAYER_ID";
	public static final String OBJECT_ID_PARAM = "OBJECT_ID";
	public static final String CAST_ID_PARAM = "CAST_ID";

	private String playerId;
	private String objectId;
	private String castId;
	
	public HoldObjectCommand(String playerId, String objectId, String castId) {
		super(CommandDomain.HOLD);
		this.playerId = playerId;
		this.objectId = objectId;
		this.castId = castId;
	}

	@Override
	public void applyCommand(World w) {
		WorldObject obj = w.getObjectForId(objectId);
		if (obj == null) {
			return;
		}
		
		if (!(obj instanceof SolidObject)) {
			return;
		}
		
		SolidObject solid = (SolidObject) obj;
		
		GamePlayer player = w.getPlayer(playerId);
		if (player == null) {
			Logger.log.e("HoldObjectCommand", "There doesn't exist a player to the given playerId (" + playerId + ") does not belong to a player");
			return;
		}
		
		if (player.hasCast(castId)) {
			return;
		}
				
		// The player is passed along with the attribute, so whether the object is holdable can
		// depend on who tries to hold it.
		if (!solid.hasManipulationAttribute(ManipulationAttribute.HOLDABLE, player)) {
			return;
		}
		
		HoldObjectCast cast;
		// Bubbles get the HoldBubbleCast subclass, and every other solid gets the plain
		// HoldObjectCast; both are then begun the same way.
		if (solid instanceof Bubble) {
			cast = new HoldBubbleCast(castId, player, solid);
		} else {
			cast = new HoldObjectCast(castId, player, solid);
		}
		
		cast.beginCast();
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(PLAYER_ID_PARAM, playerId);
		paramObj.addProperty(OBJECT_ID_PARAM, objectId);
		paramObj.addProperty(CAST_ID_PARAM, castId);
		return paramObj;
	}

	@Override
	public String getCastingPlayerID() {
		return playerId;
	}

	@Override
	public boolean alreadyCasted(World w) {
		return w.getPlayer(playerId).hasCast(castId);
	}

}
