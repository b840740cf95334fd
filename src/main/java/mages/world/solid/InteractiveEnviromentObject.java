package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import little.sound.SoundType;

import mages.commandProcessor.commands.sync.Sync_InteractiveEnviromentObjectCommand;
import mages.graphics.loader.GraphicEntity;
import mages.network.NetworkCommand;
import mages.physics.PhysicEntity;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.Util;
import mages.util.Vector;
import mages.world.CauseOfDeath;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

import resources.ResourceManager;

/**
 * This class represents objects in the world of the game field that can
 * interact with other objects.<br>
 * It has its own Graphic- and PhysicEntity and a set of manipulation
 * attributes. Objects with the FRICTION attribute are slowed down every
 * trigger.
 */
public class InteractiveEnviromentObject extends SolidObject implements Triggerable{

	/**
	 * Saves the name of the file that was used to create this environment object.
	 */
	private String objectFileId;
	
	/**
	 * The rotation of the object.
	 **/
	private float rotation;
	
	/**
	 * Factor with which the velocity of the solid object will be multiplied to 
	 * find the velocity for the next time frame 
	 */
	private float slowingFactor;
	
	/**
	 * The default energy of an interactive environment object.
	 */
	private static final float DEFAULT_ENERGY = 50; 
	
	/**
	 * The manipulation attributes that an environment object has
	 */
	private final ManipulationAttribute[] attributes;
	
	/**
	 * Creates a new instance of a InteractiveEnviromentObject with the given
	 * entities and attributes.
	 * @param position the vector position of this object 
	 * @param type the ObjectType of the new object
	 * @param attributes the manipulation attributes for this object
	 * @param physicEntity PhysicEntity Object to be used to create the physical 
	 * representation of the object in the physical game world
	 * @param graphicEntity GraphicEntity Object used to create the visual 
	 * representation of the object in the game
	 * @param velocity the velocity of the object
	 * @param energy energy of the object
	 * @param solidityCollision solidity of the object
	 * @param instability instability of the object
	 * @param stationaryPowerFactor the stationaryPowerFactor of the object
	 * @param fireMultiplicator the fire multiplication factor of the object
	 * @param earthMultiplicator the earth multiplication factor of the object
	 */
	protected InteractiveEnviromentObject(Vector position, ObjectType type,
			ManipulationAttribute[] attributes, PhysicEntity physicEntity,
			GraphicEntity graphicEntity, Vector velocity,
			float energy, float solidityCollision, float instability,
			float stationaryPowerFactor, float fireMultiplicator,
			float earthMultiplicator) {
		// This constructor leaves objectFileId null and rotation 0. The file-name checks in
		// applyDeath then never match, and the sync command carries a null file id.
		super(position, type, physicEntity, graphicEntity);
		this.attributes = attributes;
		this.setVelocity(velocity);
		this.setEnergy(energy);
		this.setInstability(instability);
		this.setStationaryPowerFactor(stationaryPowerFactor);
		this.setFireMultiplicator(fireMultiplicator);
		this.setEarthMultiplicator(earthMultiplicator);
		// Under friction, speed is multiplied by 0.98 on every trigger, so after 35 triggers about
		// 49% of it is left.
		this.slowingFactor = 0.98f;
	}
	
	
	/**
	 * Creates a new instance of a InteractiveEnviromentObject without rotation.
	 * @param position the vector position of this object 
	 * @param objectFileId the filename of the Enviroment object
	 * @param attributes the manipulation attributes for this object 
	 */
	public InteractiveEnviromentObject(Vector position, String objectFileId, ManipulationAttribute[] attributes)
	{
		this(position, objectFileId, attributes, 0f);
	}
	
	
	// --- Constructor ---
	
	/**
	 * Creates a new instance of a InteractiveEnviromentObject.<br>
	 * The energy of the new object will be set to the DEFAULT_ENERGY.
	 * @param position the vector position of this object 
	 * @param objectFileId the filename of the object
	 * @param attributes the manipulation attributes for this object 
	 * @param rotation the rotation of the object
	 */
	public InteractiveEnviromentObject(Vector position, String objectFileId, ManipulationAttribute[] attributes, float rotation) {
		// loads the PhysicEntity and the GraphicEntity by the given filename
		super(position, ObjectType.DEFAULT, ResourceManager.loadPhysicEntity(objectFileId), new GraphicEntity(objectFileId));
		
		// With this constructor, energy always starts at DEFAULT_ENERGY (50).
		this.setEnergy(DEFAULT_ENERGY);
		this.objectFileId = objectFileId;
		this.rotation = rotation;
		this.attributes = attributes;
		this.slowingFactor = 0.98f;
	}
	
	// --- setter und getter---
	
	public void setRotation(float rotation){
		this.rotation = rotation;
	}
	
	// --- Layer value of the EnviromentObject ---
	
	/**
	 * Returns the layer number of this object, which is always -2.
	 */
	@Override
	public int getLayer() 
	{
		return -2;
	}
	
	/**
	 * Checks whether a given manipulation attribute applies to this solid object
	 * or not.
	 * @param attribute the manipulation attribute that should be tested
	 * @param player the player who wants to manipulate this object (might be 
	 * null if no player is involved)
	 * @return true if the object has the attribute, false if not
	 */
	@Override
	public boolean hasManipulationAttribute(ManipulationAttribute attribute, GamePlayer player) 
	{
		// The player argument is ignored, so callers may pass null, as trigger does.
		return (Util.contains(attributes, attribute));
	}
	
	/**
	 * This method will return 0.
	 */
	@Override
	public float getMinEnergy()
	{
		return 0;
	}
	
	// --- Death of the EnviromentObject ---

	/**
	 * Advances the tutorial if a crystal is destroyed, plays a breaking sound
	 * for kegs, palisades and boxes and removes this object from the
	 * triggerable objects of the world.
	 * @return always false
	 */
	@Override
	public boolean applyDeath(CauseOfDeath cause) 
	{
		// Putting the constant first in equals keeps a null objectFileId from throwing.
		if(TutorialMode.isTutorialActive() && "graphicEntities[]cristal.txt".equals(objectFileId)){
			// Destroying a crystal in either crystal state ends at the state after
			// DESTROY_CRYSTAL2. From CRYSTAL1 this takes two advances.
			if(TutorialMode.getCurrentTutorialState() == TutorialState.DESTROY_CRYSTAL2){
				TutorialMode.nextTutorialState();
			}
			if(TutorialMode.getCurrentTutorialState() == TutorialState.DESTROY_CRYSTAL1){
				// skips the DESTROY_CRYSTAL2 state
				TutorialMode.nextTutorialState();
				TutorialMode.nextTutorialState();
			}
		}
		
		if("graphicEntities[]hantschi[]keg.txt".equals(objectFileId) 
				|| "graphicEntities[]palisade.txt".equals(objectFileId)
				|| "graphicEntities[]hantschi[]box.txt".equals(objectFileId)){
			 
			
			MagesSoundManager.getInstance().playLocalSound(
					ResourceManager.loadMusic("sounds[]effects[]barrelBreak.mp3"), SoundType.EFFECT,
					false, getPosition());
		}
		
		
		// The object leaves the trigger loop, so friction is no longer applied to it.
		this.getWorld().removeTriggerableObject(this);
		return false;
	}
	
	// --- Synchro and data serialization of the EnviromentObject ---
	
	/**
	 * Returns a command to sync this object with other hosts.
	 * @return command to sync the current state of this object
	 */
	@Override
	public NetworkCommand getSynchronizeCommand() 
	{
		// Velocity and rotation are sent along, so other hosts can continue the motion and draw
		// the object the same way.
		return new Sync_InteractiveEnviromentObjectCommand(getObjectId(), this.position, objectFileId, this.getEnergy(), attributes, getVelocity(), rotation);
	}
	// --- Draw methode of the EnviromentObject ---
		
	/**
	 * Draws the InteractiveEnviromentObject's graphicEntity onto the 
	 * the given SpriteBatch Surface.
	 */
	@Override
	protected void draw(SpriteBatch surface)
	{
		// the scaling factor is the PhysicSize of the PhysicEntity divided by
		// the scalingSize of the GraphicEntity, so that the two fit together
		float scalingFactor = this.getPhysicEntity().getPhysicSize() / this.graphicEntity.getScalingSize();
		
		// For example, a physic size of 2 and a scaling size of 64 give a factor of 0.03125.
		this.graphicEntity.draw(surface, this.getPosition().getX(), this.getPosition().getY(), rotation, scalingFactor);
	}


	public void setSlowingFactor(float f) {
		// the slowing factor is not changed from outside
	}
	
	public float getSlowingFactor() {
		return this.slowingFactor;
	}
	
	
	@Override
	public TriggerPriority getTriggerPriority() 
	{
		return TriggerPriority.OFTEN;
	}


	@Override
	public void trigger() 
	{
		if (this.hasManipulationAttribute(ManipulationAttribute.FRICTION, null))
		{
			this.applyFriction();
		}
	}
	
	/**
	 * Applies the friction of the object by calculating the updated velocity
	 * vector 
	 */
	private void applyFriction() 
	{
		// A zero velocity needs no friction work and is left as it is.
		if (this.getVelocity().isNull()) return;
		
		// Any speed below about 0.141 (the square root of 0.02) snaps to zero, so friction brings
		// the object to rest instead of shrinking the velocity forever.
		if (this.getVelocity().lengthSquare() < 0.02)
			{
				this.setVelocity(Vector.NULL());
			}
		else 
		{
			this.setVelocity(this.getVelocity().multiplyN(slowingFactor));
		}
	}

}
