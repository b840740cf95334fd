/*
 * Carries a wall's full state (id, element type, position, velocity, energy, size, rotation and
 * per-segment energies) as a sync command that can be written out as JSON parameters and applied
 * to a World. All three world operations key on the id: alreadyExists looks it up, createIt builds
 * and registers a new Wall under it, and updateIt finds that Wall again to copy state onto it.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import little.sound.SoundType;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.sound.MagesSoundManager;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.ObjectType;
import mages.world.solid.Wall;

import resources.ResourceManager;

public class Sync_WallCommand extends SynchronizeCommand {

	static final String TYPE_PARAM = "WALL_TYPE";
	private final ObjectType type;

	static final String POSITION_X = "POS_X";
	static final String POSITION_Y = "POS_Y";
	private final Vector position;

	static final String VELOCITY_X_PARAM = "VELOCITY_X";
	static final String VELOCITY_Y_PARAM = "VELOCITY_Y";
	private final Vector velocity;

	static final String ENERGY_PARAM = "ENERGY";
	private float energy;

	static final String WIDTH_PARAM = "WIDTH";
	private float width;

	static final String HEIGHT_PARAM = "HEIGHT";
	private float height;

	static final String ROTATION_PARAM = "ROTATION";
	private float rotation;

	static final String ID_PARAM = "ID";
	private String id;

	/**
	 * Energy per wall segment, written as a JSON array under a short key; it reaches the wall only
	 * through updateIt, not through the Wall constructor.
	 */
	static final String SEGMENT_ENERGY_PARAM = "segEn";
	private float[] segmentEnergy;

	public Sync_WallCommand(String id, ObjectType type, Vector position, Vector velocity, float energy, float width, float height, float rotation, float[] segmentEnergy) {
		super(CommandDomain.SYNC_WALL);
		this.id = id;
		this.type = type;
		this.position = position;
		this.velocity = velocity;
		this.energy = energy;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.segmentEnergy = segmentEnergy;
	}

	@Override
	public void createIt(World w) {
		Logger.log.d("CreateWallCommand", "create " + type.toString() + " wall.");
		Wall wall = new Wall(type, position, width, height, rotation, velocity, energy);
		// Tagging the wall with the command's id is what lets alreadyExists and updateIt find it
		// again through getObjectForId.
		wall.setObjectId(id);
		w.addObject(wall);
		// Only EARTH and FIRE walls play a summon sound, tied to the new wall object; walls of any
		// other type are created silently.
		if (type == ObjectType.EARTH) {
			MagesSoundManager.getInstance().playSolidObjectSound(ResourceManager.loadMusic("sounds[]effects[]rockSummon.mp3"), SoundType.EFFECT, false, wall);
		} else if (type == ObjectType.FIRE) {
			MagesSoundManager.getInstance().playSolidObjectSound(ResourceManager.loadMusic("sounds[]effects[]fireSummon.mp3"), SoundType.EFFECT, false, wall);
		}
	}

	@Override
	public boolean alreadyExists(World w) {
		if (w.getObjectForId(this.id) != null) {
			return true;
		}
		return false;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(VELOCITY_X_PARAM, this.velocity.getX());
		paramObj.addProperty(VELOCITY_Y_PARAM, this.velocity.getY());
		paramObj.addProperty(POSITION_X, this.position.getX());
		paramObj.addProperty(POSITION_Y, this.position.getY());
		paramObj.addProperty(TYPE_PARAM, this.type.toString());
		paramObj.addProperty(ENERGY_PARAM, this.energy);
		paramObj.addProperty(WIDTH_PARAM, this.width);
		paramObj.addProperty(HEIGHT_PARAM, this.height);
		paramObj.addProperty(ROTATION_PARAM, this.rotation);
		paramObj.addProperty(ID_PARAM, this.id);

		// Each float becomes its own JSON number in array order; a null segmentEnergy array would
		// throw a NullPointerException in this loop.
		JsonArray segmentEnergy = new JsonArray();
		for (float value : this.segmentEnergy) {
			segmentEnergy.add(new JsonPrimitive(value));
		}
		paramObj.add(SEGMENT_ENERGY_PARAM, segmentEnergy);
		return paramObj;
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// Precondition: an object with this id must exist and be a Wall; otherwise the cast throws
		// ClassCastException or the next call fails on null.
		Wall wall = (Wall) w.getObjectForId(id);
		wall.setEnergies(segmentEnergy);
		// Segment energies are applied in both cases; when wasCreated is true the method returns
		// here and leaves energy, position, velocity, width and height untouched.
		if(wasCreated){
			return;
		}
		wall.setEnergy(energy);
		wall.setPosition(position);
		wall.setVelocity(velocity);
		wall.setWidth(width);
                wall.setHeight(height);
	}

}
