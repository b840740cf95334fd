package mages.commandProcessor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.world.World;
import mages.world.WorldObject;

public abstract class Obj_Command extends WorldCommand {
	public static final String OBJ_ID_PARAM = "OBJ_ID";

	private final String obj_id;

	/**
	 * Command with an objID param
	 * 
	 * @param d
	 * @param obj_id
	 */
	public Obj_Command(CommandDomain d, String obj_id) {
		super(d);
		this.obj_id = obj_id;
	}

	/** @return the object id, to find the object */
	protected String getObjId() {
		return obj_id;
	}

	@Override
	public void applyCommand(World w) {
		WorldObject o = w.getObjectForId(obj_id);

		if (o == null) {
			Logger.log
					.e("Command", getClass().toString()
							+ " tried to perform on not existing object "
							+ obj_id);
		} else {
			applyCommand(o);
		}
	}

	@Override
	protected final JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(OBJ_ID_PARAM, obj_id);
		return paramsToJson(paramObj);
	}

	/**
	 * applies the command to the given object
	 * 
	 * @param o
	 *            the object on which the command is going to be performed
	 */
	protected abstract void applyCommand(WorldObject o);

	protected abstract JsonObject paramsToJson(JsonObject paramObj);
}
