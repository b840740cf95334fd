/*
 * Carries a static environment object's position, graphic id, object id and optional rotation.
 * paramToJson writes these under the keys SyncCommandFactory reads back. createIt adds a new
 * EnviromentObject to the World without a rotation, and updateIt later applies the rotation and,
 * for objects that already existed, the position.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.EnviromentObject;

public class Sync_EnviromentObjectCommand extends SynchronizeCommand {

	final static String POSITION_PARAM = "pos";
	final static String GRAPHIC_ID_PARAM = "graphic";
	final static String ID_PARAM = "id";
	final static String ROTATION_PARAM = "rot";

	private Vector position;
	private String graphicsId;
	private String id;
	private float rotation;

	public Sync_EnviromentObjectCommand(String obj_id, Vector position,
			String graphicsId) {
		this(obj_id, position, graphicsId, 0);
	}

	public Sync_EnviromentObjectCommand(String obj_id, Vector position,
			String graphicsId, float rotation) {
		super(CommandDomain.SYNC_ENVIROMENT_OBJECT);
		this.position = position;
		this.graphicsId = graphicsId;
		id = obj_id;
		this.rotation = rotation;
	}

	@Override
	public void createIt(World w) {
		EnviromentObject envObj = new EnviromentObject(position, graphicsId);
		envObj.setObjectId(id);
		w.addObject(envObj);
	}

	@Override
	public boolean alreadyExists(World w) {
		if (w.getObjectForId(id) != null) {
			return true;
		}
		return false;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(position));
		paramObj.addProperty(GRAPHIC_ID_PARAM, graphicsId);
		paramObj.addProperty(ID_PARAM, id);
		// A rotation of exactly 0 is left out of the message. The factory then uses the
		// three-argument constructor, which sets the rotation back to 0, so both paths give the
		// same value.
		if (rotation != 0){
			paramObj.addProperty(ROTATION_PARAM, rotation);
		}
		return paramObj;
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// Rotation is applied even right after creation because createIt builds the object without
		// it. The position is set only for objects that already existed, since createIt has
		// already placed new ones. A missing id makes the cast yield null and setRotation throw.
		EnviromentObject envObj = (EnviromentObject)w.getObjectForId(id);
		envObj.setRotation(rotation);
		if (wasCreated) return;
		envObj.setPosition(position);
	}
}
