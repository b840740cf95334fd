/*
 * Creates a mana island in the world from its id, size, position, mana amount and graphic, and
 * writes those five values as JSON. The island is bound to the world's mana environment when it is
 * constructed and is registered twice, as a triggerable object and as a regular object. Existence
 * is checked by id, and updateIt only logs a warning, so this command never changes an island that
 * already exists.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.manaenvironment.ManaIsland;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;

public class Sync_ManaIslandCommand extends SynchronizeCommand {
	static final String ID_PARAM = "id";
	static final String SIZE_PARAM = "size";
	static final String POSITION_PARAM = "pos";
	static final String MANA_PARAM = "mana";
	static final String GRAPHIC_ID_PARAM = "graphicId";
	
	String objID;
	int size;
	Vector pos;
	float mana;
	String graphicID;

	public Sync_ManaIslandCommand(String objID, int size, Vector pos, float mana, String graphicID) {
		super(CommandDomain.SYNC_MANA_ISLAND);
		this.objID = objID;
		this.size = size;
		this.pos = pos;
		this.mana = mana;
		this.graphicID = graphicID;
	}

	@Override
	public void createIt(World w) {
		ManaIsland island = new ManaIsland(w.getManaEnvironment(), size, pos, mana, graphicID);
		// The id is set before either registration, so both registrations see the island under
		// objID.
		island.setObjectId(objID);
		
		w.addTriggerableObject(island);
		w.addObject(island);
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		Logger.log.w("Sync_ManaIslandCommand", "Changing or updating ManaIslands is not yet implemented");
	}

	@Override
	public boolean alreadyExists(World w) {
		if (w.getObjectForId(this.objID)!=null)
			return true;
		return false;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(ID_PARAM, objID);
		paramObj.addProperty(SIZE_PARAM, size);
		paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(pos));
		paramObj.addProperty(MANA_PARAM, mana);
		paramObj.addProperty(GRAPHIC_ID_PARAM, graphicID);
		return paramObj;
	}

}
