/*
 * Synchronizes a fire or earth totem: createIt turns the type name into an ObjectType and calls
 * the matching factory, updateIt refreshes energy and radius on the totem found by id, and
 * paramToJson writes all seven values as JSON. For a totem created in the same pass, only energy
 * and radius are set; otherwise position and velocity are overwritten too. Existence is decided by
 * whether an object with the id is in the world.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.EarthTotem;
import mages.world.solid.FireTotem;
import mages.world.solid.ObjectType;
import mages.world.solid.Totem;

public class Sync_TotemCommand extends SynchronizeCommand {
	public static final String OBJID_PARAM = "objID";
	public static final String PLAYERID_PARAM = "playerID";
	public static final String OBJTYPE_PARAM = "objType";
	public static final String POS_PARAM = "pos";
	public static final String VELOCITY_PARAM = "velocity";
	public static final String ENERGY_PARAM = "energy";
	public static final String RADIUS_PARAM = "radius";
	
	private String objId;
	private String playerId;
	private String objTypeString;
	private Vector pos;
	private Vector velocity;
	private float energy;
	private float radius;
	
	public Sync_TotemCommand(String objId,
							 String playerId,
							 String objTypeString,
							 Vector pos,
							 Vector velocity,
							 float energy,
							 float radius) {
		super(CommandDomain.SYNC_TOTEM);
		this.objId = objId;
		this.playerId = playerId;
		this.objTypeString = objTypeString;
		this.pos = pos;
		this.velocity = velocity;
		this.energy = energy;
		this.radius = radius;
	}

	@Override
	public void createIt(World w) {
		// valueOf needs the exact constant name: "FIRE" matches, while "fire" throws
		// IllegalArgumentException, and a null string throws NullPointerException.
		ObjectType type = ObjectType.valueOf(this.objTypeString);
		
		// Only FIRE and EARTH lead to a factory call; ARCANE and DEFAULT log an error, and any
		// other constant is passed over silently.
		switch (type) {
		case FIRE:
			FireTotem.createFireTotem(objId, w.getPlayer(playerId), pos, velocity, false);
			break;
		case EARTH:
			EarthTotem.createEarthTotem(objId, w.getPlayer(playerId), pos, velocity, false);
			break;
		case ARCANE:
			Logger.log.e("TotemSync", "Can not create arcane totem");
			break;
		case DEFAULT:
			Logger.log.e("TotemSync", "Can not create default totem");
			break;
		default:
			break;
		}
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// The cast needs the object with objId to exist and be a Totem; energy and radius are set
		// whether or not it was just created.
		Totem totem = (Totem) w.getObjectForId(objId);
		
		totem.setEnergy(energy);
		totem.setRadius(radius);
		
		// A totem that was just created already got pos and velocity through its factory call, so
		// they are applied again only to a totem that existed before.
		if (wasCreated)
			return;
		
		totem.setPosition(pos);
		totem.setVelocity(velocity);
	}

	@Override
	public boolean alreadyExists(World w) {
		if (w.getObjectForId(objId) != null)
			return true;
		return false;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(OBJID_PARAM, this.objId);
		paramObj.addProperty(PLAYERID_PARAM, this.playerId);
		paramObj.addProperty(OBJTYPE_PARAM, this.objTypeString);
		paramObj.add(POS_PARAM, JsonUtility.vectorToJson(this.pos));
		paramObj.add(VELOCITY_PARAM, JsonUtility.vectorToJson(this.velocity));
		paramObj.addProperty(ENERGY_PARAM, this.energy);
		paramObj.addProperty(RADIUS_PARAM, this.radius);
		return paramObj;
	}

}
