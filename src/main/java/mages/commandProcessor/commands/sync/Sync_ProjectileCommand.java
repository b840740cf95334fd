package mages.commandProcessor.commands.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import little.sound.SoundType;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.sound.MagesSoundManager;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class Sync_ProjectileCommand extends SynchronizeCommand {
	
	static final String TYPE_PARAM = "PROJECTILE_TYPE";
	private final ObjectType type;
	
	static final String POSITION_X="POS_X";
	static final String POSITION_Y="POS_Y";
	private final Vector position;
	
	static final String VELOCITY_X_PARAM="VELOCITY_X";
	static final String VELOCITY_Y_PARAM="VELOCITY_Y";
	private final Vector velocity;
	
	static final String ENERGY_PARAM = "ENERGY";
	private float energy;
	
	static final String RADIUS_PARAM="RADIUS";
	private float radius;
	
	static final String ID_PARAM = "id";
	private String id;
	
	/**
	 * Creates the command to synchronize a projectile.
	 * In all cases the meaning of the parameters is exactly
	 * the same as in the CircleProjectile class.
	 * 
	 * @param obj_id
	 * @param type
	 * @param position
	 * @param velocity
	 * @param energy
	 * @param radius
	 */
	public Sync_ProjectileCommand(String obj_id, ObjectType type, Vector position, Vector velocity, float energy, float radius) {
		super(CommandDomain.SYNC_PROJECTILE);
		this.position=position;
		this.velocity=velocity;
		this.energy=energy;
		this.radius=radius;
		this.type = type;
		this.id = obj_id;
	}

	/**
	 * Creates a new projectile within the world.
	 */
	@Override
	public void createIt(World w) {
		
		Logger.log.d("CreateProjectileCommand", "create " + type.toString() + " projectile.");
		CircleProjectile newProjectile= CircleProjectile.create(type, this.position, this.velocity);
		newProjectile.setObjectId(id);
		w.addObject(newProjectile);
		
		if (this.type == ObjectType.EARTH)
			MagesSoundManager.getInstance().playSolidObjectSound(ResourceManager.loadMusic("sounds[]effects[]rockSummon.mp3"), SoundType.EFFECT, false, newProjectile);
		else if (this.type == ObjectType.FIRE)
			MagesSoundManager.getInstance().playSolidObjectSound(ResourceManager.loadMusic("sounds[]effects[]fireSummon.mp3"), SoundType.EFFECT, false, newProjectile);
	}

	/**
	* Returns true if a projectile with this id is already
	* known by the world.
	*/
	@Override
	public boolean alreadyExists(World w) {
		if (w.getObjectForId(this.id) != null)
			return true;
		return false;
	}

	/**Converts all parameter specific to the creation of a projectile into
	 * a JSON-Object.
	 * 
	 */
	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(Sync_ProjectileCommand.VELOCITY_X_PARAM,this.velocity.getX());
		paramObj.addProperty(Sync_ProjectileCommand.VELOCITY_Y_PARAM,this.velocity.getY());
		paramObj.addProperty(Sync_ProjectileCommand.POSITION_X,this.position.getX());
		paramObj.addProperty(Sync_ProjectileCommand.POSITION_Y,this.position.getY());
		paramObj.addProperty(Sync_ProjectileCommand.TYPE_PARAM, this.type.toString());
		paramObj.addProperty(Sync_ProjectileCommand.ENERGY_PARAM,this.energy);
		paramObj.addProperty(Sync_ProjectileCommand.RADIUS_PARAM,this.radius);
		paramObj.addProperty(ID_PARAM,  id);
		return paramObj;
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		CircleProjectile projectile = (CircleProjectile)w.getObjectForId(this.id);
		projectile.setEnergy(this.energy);
		projectile.setRadius(this.radius);
		
		if (wasCreated)
			return;
		
		projectile.setPosition(this.position);
		projectile.setVelocity(this.velocity);
	}
	
}
