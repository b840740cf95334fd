package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.sync.Sync_EnviromentObjectCommand;
import mages.graphics.loader.GraphicEntity;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.CauseOfDeath;

import resources.ResourceManager;

/**
 * This class represents static objects in the world of the game field.<br>
 * It has its own Graphic- and PhysicEntity, both loaded from the given
 * object file.<br>
 * These objects are invincible and do not accept any death.
 */
public class EnviromentObject extends SolidObject {

	/**
	 * Saves the name of the file that was used to create this environment object.
	 */
	private String objectFileId;
	
	/**
	 * The rotation of the object.
	 **/
	private float rotation;
	
	/**
	 * The energy that every EnviromentObject has.
	 */
	private static final float DEFAULT_ENERGY = Float.MAX_VALUE;
	
	/**
	 * Creates a new instance of a EnviromentObject without rotation.
	 * @param position the vector position of this object 
	 * @param objectFileId the filename of the Enviroment object
	 */
	public EnviromentObject(Vector position, String objectFileId) 
	{
		this (position, objectFileId, 0f);
	}
	
	public EnviromentObject(Vector position, String objectFileId, float rotation) 
	{
		// loads the PhysicEntity and the GraphicEntity by the given filename
		super(position, ObjectType.DEFAULT, ResourceManager.loadPhysicEntity(objectFileId), new GraphicEntity(objectFileId));
		
		this.setEnergy(DEFAULT_ENERGY);
		this.objectFileId = objectFileId;
		this.rotation = rotation;
	}
	
	// --- Draw methode of the EnviromentObject ---
	
	/**
	 * Draws the EnviromentObject's graphicEntity onto the 
	 * the given SpriteBatch Surface.
	 */
	@Override
	protected void draw(SpriteBatch surface)
	{
		// the scaling factor is the PhysicSize of the PhysicEntity divided by
		// the scalingSize of the GraphicEntity, so that the two fit together
		float scalingFactor = this.getPhysicEntity().getPhysicSize() / this.graphicEntity.getScalingSize();
		
		this.graphicEntity.draw(surface, this.getPosition().getX(), this.getPosition().getY(), rotation, scalingFactor);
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
	
	// --- Death of the EnviromentObject ---

	/**
	 * The passive EnviromentObject does not accept or apply any death.
	 */
	@Override
	public boolean applyDeath(CauseOfDeath cause) 
	{
		// do nothing
		return false;
	}
	
	// --- Synchro and data serialization of the EnviromentObject ---
	
	/**
	 * Returns a command to sync this object with other hosts.
	 * @return command to sync the current state of this object
	 */
	@Override
	public WorldCommand getSynchronizeCommand() 
	{
		return new Sync_EnviromentObjectCommand(getObjectId(), this.position, objectFileId, rotation);
	}
	
	/**
	 * Since an EnviromentObject is a passive, static object this
	 * method will return 0.
	 */
	@Override
	public float getMinEnergy()
	{
		return 0;
	}

	/**
	 * Returns whether this object has the given Attribute or not.
	 * @param attribute the attribute to check if this object has it
	 * @param player the player that wants to use an ability or manipulation
	 * attribute at this object 
	 * @return true if the attribute is INVINCIBLE, false otherwise
	 */
	@Override
	public boolean hasManipulationAttribute(ManipulationAttribute attribute, GamePlayer player)
	{
		return (attribute.equals(ManipulationAttribute.INVINCIBLE));
	}
	
	public void setRotation(float rotation){
		this.rotation = rotation;
	}

}
