package mages.world.solid;

import little.collision.elements.PhysicFullCircle;

import mages.cast.Cast;
import mages.cast.SlowObjectCast;
import mages.commandProcessor.commands.cast.SlowObjectCommand;
import mages.commandProcessor.commands.sync.Sync_SlowAreaCommand;
import mages.graphics.loader.GraphicEntity;
import mages.network.NetworkCommand;
import mages.physics.PhysicEntity;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Util;
import mages.util.Vector;

/**
 * This class represents a field that slows down every object that enters the
 * field. This is applied by sending a SlowObjectCommand for the collision
 * partner, unless a SlowObjectCast of the player is already active for it.<br>
 * This field will not slow down objects whose ids are in the ignoreObjectIds
 * list, for example the totem that spawned it.
 */
public class SlowArea extends InteractiveEnviromentObject
{
	/**
	 * The slow factor of this slow area that will be used to slow down objects
	 */
	private float slowFactor;
	/**
	 * The player that has spawned this slow area
	 */
	private GamePlayer player;
	/**
	 * The radius of the slow area
	 */
	private float radius;
	/**
	 * The list of object ids that will be ignored by this area
	 */
	private String[] ignoreObjectIds;
	
	/**
	 * Creates a new instance of a slow area that will slow down every object
	 * that collides with this area by using the given slow factor
	 * @param player the player that has spawned this slow area
	 * @param position the position of this area
	 * @param radius the radius in which this area will slow down colliding 
	 * objects
	 * @param slowFactor the slow factor for this slow area
	 * @param ignoreObjectIds the object id's of the SolidObjects that should be
	 * ignored by this area
	 */
	public SlowArea(GamePlayer player, Vector position, float radius, float slowFactor, String... ignoreObjectIds)
	{
		super(position, ObjectType.DEFAULT, new ManipulationAttribute[]{ManipulationAttribute.GHOST}, 
				new PhysicEntity(2*radius, new PhysicFullCircle(Vector.NULL(), radius)), 
				new GraphicEntity("graphicEntities[]slowArea.ety"), Vector.NULL(), 
				1, 1,
				1, 1, 1,
				1
				);
		
		this.player = player;
		this.radius = radius;
		this.slowFactor = slowFactor;
		this.ignoreObjectIds = ignoreObjectIds;
	}
	
	@Override
	public CollisionSpecialFeedback collision(SolidObject collisionPartner, float percentage, 
			float energyDelta, boolean amIWinner, boolean amIHost, long seed)
	{
		super.collision(collisionPartner, percentage, energyDelta, amIWinner, amIHost, seed);
		
		CollisionSpecialFeedback result = new CollisionSpecialFeedback(false, false);
		
		// directly return the result if the id is on the list of the
		// ignored SolidObjectIds
		if (Util.contains(ignoreObjectIds, collisionPartner.getObjectId()))
		{
			return result;
		}
		
		// check if a SlowObjectCast for this collision partner is already active
		for (Cast cast : player.getActiveCasts())
		{
			if (cast instanceof SlowObjectCast)
			{
				SlowObjectCast slowCast = (SlowObjectCast) cast;
				if (slowCast.getSlowedObject().equals(collisionPartner))
				{
					return result;
				}
			}
		}
		
		SlowObjectCommand slowCommand = new SlowObjectCommand(IdGenerator.generateId("cast"), player.getId(), 
				collisionPartner.getObjectId(), slowFactor);
		player.getWorld().sendCommand(slowCommand);
		player.getWorld().sendCommand(collisionPartner.getSynchronizeCommand());
		
		return result;
	}
	
	/**
	 * Returns a command to sync this slow area with other hosts
	 */
	@Override
	public NetworkCommand getSynchronizeCommand() 
	{
		return new Sync_SlowAreaCommand(getObjectId(), player.getId(), position, radius, slowFactor, ignoreObjectIds);
	}
	
	/**
	 * Returns the slow factor of this slow area
	 * @return the slow factor of this slow area
	 */
	public float getSlowFactor()
	{
		return slowFactor;
	}
	
	/**
	 * Sets the slow factor of this slow area
	 * @param slowFactor the slow factor of this slow area
	 */
	public void setSlowFactor(float slowFactor)
	{
		this.slowFactor = slowFactor;
	}
	
	/**
	 * Returns the radius of this slow area
	 * @return the radius of this slow area
	 */
	public float getRadius()
	{
		return radius;
	}
	
	/**
	 * Sets the radius of this slow area
	 * @param radius the radius of this slow area
	 */
	public void setRadius(float radius)
	{
		this.radius = radius;
		getPhysicEntity().setPhysicSize(radius);
	}
}
