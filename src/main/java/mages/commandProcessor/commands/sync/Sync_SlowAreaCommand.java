/*
 * Creates a slow area for a player at a position, with a radius, a slow factor and a list of
 * object ids it ignores, and serializes those values as JSON. Because alreadyExists always returns
 * false and updateIt does nothing, each applied command builds and adds a new area instead of
 * updating one. When the owning player's mage is an EarthTotem, the new area is also handed to
 * that totem.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.player.GamePlayer;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.EarthTotem;
import mages.world.solid.Mage;
import mages.world.solid.SlowArea;

public class Sync_SlowAreaCommand extends SynchronizeCommand {
	public static final String ID_PARAM = "id";
	public static final String PLAYER_PARAM = "player";
	public static final String POSITION_PARAM = "position";
	public static final String RADIUS_PARAM = "radius";
	public static final String SLOWFACTOR_PARAM = "slowFactor";
	public static final String IGNOREOBJECTIDS_PARAM = "ignoreObjectIds";
	
	private String objId;
	private String playerId;
	private Vector position;
	private float radius;
	private float slowFactor;
	private String[] ignoreObjectIds;
	
	public Sync_SlowAreaCommand(String objId, String playerId, Vector position, float radius, float slowFactor, String[] ignoreObjectIds) {
		super(CommandDomain.SYNC_SLOW_AREA);
		this.objId = objId;
		this.playerId = playerId;
		this.position = position;
		this.radius = radius;
		this.slowFactor = slowFactor;
		this.ignoreObjectIds = ignoreObjectIds;
	}

	@Override
	public void createIt(World w) {
		// getPlayer may give null here; the area is still built with that null player and added to
		// the world before the check below.
		GamePlayer player = w.getPlayer(playerId);
		SlowArea slow = new SlowArea(player, position, radius, slowFactor, ignoreObjectIds);
		slow.setObjectId(objId);
		
		w.addObject(slow);
		// A missing player is only logged: the area stays in the world, but no totem link is made.
		if (player == null){
			Logger.log.e("Sync_SlowAreaCommand", "associated playerId doesn't correspond to a player!");
			return;
		}
		
		Mage m = player.getMage();
		// Only an EarthTotem mage gets a reference to the slow area; any other kind of mage is
		// left unchanged.
		if (m instanceof EarthTotem){
			EarthTotem totem = (EarthTotem) m;
			totem.setSlowArea(slow);
		}
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
	}

	@Override
	public boolean alreadyExists(World w) {
		return false;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(ID_PARAM, objId);
		paramObj.addProperty(PLAYER_PARAM, playerId);
		paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(position));
		paramObj.addProperty(RADIUS_PARAM, radius);
		paramObj.addProperty(SLOWFACTOR_PARAM, slowFactor);
		JsonArray ignoreArray = new JsonArray();
		// ignoreObjectIds must not be null; an empty array yields an empty JSON array.
		for (String ignoreId : ignoreObjectIds) {
			ignoreArray.add(new JsonPrimitive(ignoreId));
		}
		paramObj.add(IGNOREOBJECTIDS_PARAM, ignoreArray);
		return paramObj;
	}

}
