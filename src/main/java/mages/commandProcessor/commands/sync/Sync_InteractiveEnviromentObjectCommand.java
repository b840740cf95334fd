/*
 * Carries the state of one interactive environment object as a synchronization command:
 * paramToJson writes it as JSON, createIt builds the object from position, graphic and attributes
 * and registers it under the carried id, and updateIt copies rotation, energy and velocity onto
 * the object found by that id. Whether the object exists is decided only by whether the world
 * already holds an object with that id.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import mages.commandProcessor.CommandDomain;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.InteractiveEnviromentObject;
import mages.world.solid.ManipulationAttribute;

public class Sync_InteractiveEnviromentObjectCommand extends SynchronizeCommand{
    private Vector position;
    private Vector velocity;
    private String graphicsId;
    private String id;
    private float rotation;
    private float energy;
    private ManipulationAttribute[] attributes;
    
    static final String POSITION_PARAM = "pos";
    static final String ENERGY_PARAM = "energy";
    static final String GRAPHIC_ID_PARAM = "graphic";
    static final String ID_PARAM = "id";
    static final String ROTATION_PARAM = "rot";
    static final String ATTRIBUTES_PARAM = "attr";
    static final String VELOCITY_PARAM = "velocity";
    
	/**
	 * Delegates with a rotation of 0, which paramToJson then leaves out of the JSON.
	 */
	public Sync_InteractiveEnviromentObjectCommand(String obj_id, Vector position,
								 String graphicsId, float energy, ManipulationAttribute[] attributes, Vector velocity) {
		this(obj_id, position, graphicsId, energy, attributes, velocity, 0);
		
	}
	
	public Sync_InteractiveEnviromentObjectCommand(String obj_id, Vector position,
			 String graphicsId,  float energy, ManipulationAttribute[] attributes, Vector velocity, float rotation) {
		super(CommandDomain.SYNC_INTERACTIVE_ENVIROMENT_OBJECT);
		this.position = position;
		this.graphicsId = graphicsId;
		this.id = obj_id;
		this.rotation = rotation;
		this.energy = energy;
		this.attributes = attributes;
		this.velocity = velocity;
	}

	@Override
	public void createIt(World w) {
		// Only position, graphic and attributes go into the new object here; rotation, energy and
		// velocity reach it through updateIt.
		InteractiveEnviromentObject envObj = new InteractiveEnviromentObject(this.position,this.graphicsId, this.attributes);
		
		envObj.setObjectId(id);
		w.addObject(envObj);
	}

	@Override
	public boolean alreadyExists(World w) {
		if (w.getObjectForId(this.id) != null)
			return true;
		return false;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.add(POSITION_PARAM ,JsonUtility.vectorToJson(this.position));
		paramObj.addProperty(GRAPHIC_ID_PARAM, this.graphicsId);
		paramObj.addProperty(ID_PARAM, this.id);
		
		// A rotation of exactly 0 is not written, so a missing rot key stands for a rotation of 0.
		if (rotation != 0.0)
			paramObj.addProperty(ROTATION_PARAM, this.rotation);
		paramObj.addProperty(ENERGY_PARAM, this.energy);
		paramObj.add(VELOCITY_PARAM, JsonUtility.vectorToJson(this.velocity));
		
		JsonArray attributeJsonArray = new JsonArray();
		// Each attribute is written as its toString text; the attributes array must not be null,
		// or this loop throws a NullPointerException.
		for(ManipulationAttribute a : this.attributes) {
			attributeJsonArray.add(new JsonPrimitive(a.toString()));
		}
		paramObj.add(ATTRIBUTES_PARAM, attributeJsonArray);
		return paramObj;
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// The cast needs an object with this id to exist and be an InteractiveEnviromentObject; a
		// null lookup makes the setter calls below throw.
		InteractiveEnviromentObject envObj = (InteractiveEnviromentObject) w.getObjectForId(this.id);
		
		envObj.setRotation(this.rotation);
		envObj.setEnergy(this.energy);
		envObj.setVelocity(this.velocity);
		
		// When wasCreated is true, the position given to the constructor in createIt is kept, so
		// only an object that existed before gets its position overwritten.
		if(wasCreated) return;
		
		envObj.setPosition(this.position);
		

	}
	
}
