/*
 * Carries a bubble's position, energy, radius and object id between peers. paramToJson writes
 * these under the same keys SyncCommandFactory reads back into this command. On the receiving
 * World, createIt adds a new Bubble with that id, while updateIt changes only the energy of a
 * bubble that already exists.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.Bubble;

public class Sync_BubbleCommand extends SynchronizeCommand {

	static final String POSITION_PARAM = "pos";
	static final String ENERGY_PARAM = "energy";
	static final String RADIUS_PARAM = "radius";
	static final String OBJ_ID_PARAM = "objId";

	private Vector position;
	private float energy;
	private float radius;
	private String objId;

	public Sync_BubbleCommand(Vector position, float energy, float radius,
			String objId) {
		super(CommandDomain.SYNC_BUBBLE);
		this.position = position;
		this.energy = energy;
		this.radius = radius;
		this.objId = objId;
	}

	
	@Override
	public void createIt(World w) {
		Bubble b = new Bubble(position, energy, radius);
		b.setObjectId(objId);
		w.addObject(b);
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// create it has added the object already
		if (wasCreated) {
			return; 
		}
		Bubble b = (Bubble) w.getObjectForId(objId);
		b.setEnergy(energy);
	}

	@Override
	public boolean alreadyExists(World w) {
		if (w.getObjectForId(objId) != null) {
			return true;
		}
		return false;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(position));
		paramObj.addProperty(ENERGY_PARAM, energy);
		paramObj.addProperty(OBJ_ID_PARAM, objId);
		paramObj.addProperty(RADIUS_PARAM, radius);
		return paramObj;
	}
}
