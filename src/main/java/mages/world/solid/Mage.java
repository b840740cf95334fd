package mages.world.solid;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import little.sound.SoundType;

import mages.commandProcessor.commands.sync.Sync_MageCommand;
import mages.graphics.loader.GraphicEntity;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.Util;
import mages.util.Vector;
import mages.world.CauseOfDeath;

import resources.ResourceManager;

/**
 * This class represents a Mage object in the game and the physical game world.<br>
 * A Mage is the representation of a player in the game. It has a graphical
 * and a physical representation. When the mage loses a collision on the host,
 * its player is set to dead.
 */
public class Mage extends Circle 
{
	/** The radius of the physic entity of a mage */
	private static final float MAGE_RADIUS = 40;
	/** The start energy of a mage */
	private static final float MAGE_ENERGY = 1;
	
	/**
	 * Saves the player id of the owner of this mage 
	 */
	private String playerId;
	
	/**
	 * The save zone of the mage.
	 */
	private float saveZone = 200f;
	
	
	/**
	 * The manipulation attributes of the mage
	 */
	private ManipulationAttribute[] attributes;

	/**
	 * Creates a new instance of a Mage to be used for the game.<br>
	 * The energy of the new object will be set to the MAGE_ENERGY.
	 * @param position the position where to place the mage in the game field
	 * @param playerId the id of the player that owns this mage
	 */
	public Mage(Vector position, String playerId) {
		super(position, ObjectType.DEFAULT, new GraphicEntity("graphicEntities[]mage.txt"), Vector.NULL(), MAGE_ENERGY, MAGE_RADIUS);
		
		this.playerId = playerId;
		setManipulationAttributes(false);
	}
	
	protected Mage(Vector position, ObjectType type, GraphicEntity graphicEntity,
			Vector velocity, float energy, float radius)
	{
		super(position, type, graphicEntity, velocity, energy, radius);
		
		this.playerId = null;
		setManipulationAttributes(false);
	}
	
	// --- Draw command of the mage ---
	
	/**
	 * Draws the Mage's graphicEntity onto the the given SpriteBatch Surface.
	 */
	@Override
	protected void draw(SpriteBatch surface)
	{
		// the scaling factor is the diameter of the mage divided by the
		// scalingSize of the GraphicEntity, so that the two fit together
		float scalingFactor = (2*this.getRadius()) / this.graphicEntity.getScalingSize();
		
		this.graphicEntity.draw(surface, this.getPosition().getX(), this.getPosition().getY(), 0, scalingFactor);
	}
	
	/**
	 * The Mage does not apply any death.
	 * @return always false
	 */
	@Override
	public boolean applyDeath(CauseOfDeath cause) 
	{
		// do nothing
		return false;
	}
		
	/**
	 * Returns the layer number of this object, which is always 0.
	 */
	@Override
	public int getLayer() 
	{
		return 0;
	}
	
	/**
	 * Returns a command to sync this object with other hosts.
	 * @return command to sync the object with the current state
	 */
	@Override
	public NetworkCommand getSynchronizeCommand() 
	{
		return new Sync_MageCommand(getObjectId(), playerId, this.getPosition(),
				this.getVelocity(), this.getEnergy(), this.getSaveZone());
	}
	
	/**
	 * Returns the minimum energy of the Mage, which is 1.
	 */
	@Override
	public float getMinEnergy()
	{
		return 1;
	}
	
	// --- behavoir and for physic used methods ---
	
	
	/**
	 * Returns the playerId of this mage.
	 * @return the playerId of this mage
	 */
	public String getPlayerId()
	{
		return playerId;
	}
	
	/**
	 * Set the playerId to the given id.
	 * @param id the id to set
	 */
	public void setPlayerId(String id)
	{
		playerId = id;
	}
	
	/**
	 * Returns the save zone of the mage
	 * @return save zone of the mage
	 */
	public float getSaveZone(){
		return saveZone;
	}
	
	/**
	 * Sets the save zone of the mage
	 * @param saveZone the new save zone of the mage
	 */
	public void setSaveZone(float saveZone){
		this.saveZone = saveZone;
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
		return (Util.contains(attributes, attribute));
	}
	
	/**
	 * Sets the attributes of this mage. The mage always requires ground; if
	 * invincible is true, it is also invincible.
	 * @param invincible a boolean that indicates if the mage should be set to invincible or not
	 */
	public void setManipulationAttributes(boolean invincible)
	{
		if (invincible)
		{
			attributes = new ManipulationAttribute[]{ManipulationAttribute.INVINCIBLE, ManipulationAttribute.GROUND_REQUIRED};
		}
		else
		{
			attributes = new ManipulationAttribute[]{ManipulationAttribute.GROUND_REQUIRED};
		}
	}
	
	@Override
	public CollisionSpecialFeedback collision(SolidObject collisionPartner,
			float percentage, float energyDelta, boolean amIWinner, boolean amIHost, long seed) 
	{
		if (amIHost && !amIWinner)
		{
			// kills the player of this mage
			GamePlayer gp = this.getWorld().getGamePlayerForMage(this);
			gp.setCurrentState(GamePlayer.PlayerState.DEAD);
			MagesSoundManager.getInstance().playLocalSound(
					ResourceManager.loadMusic("sounds[]effects[]death.mp3"), SoundType.EFFECT,
					false, getPosition());
		}
		
		return new CollisionSpecialFeedback(true, false);
	}
}
