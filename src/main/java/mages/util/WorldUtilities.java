package mages.util;

import java.util.ArrayList;
import java.util.Collection;

import logger.Logger;

import mages.player.GamePlayer;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;
import mages.world.solid.Totem;
import mages.world.solid.WallSegment;

public class WorldUtilities {
	
	public static final Filter<WorldObject> FILTER_DEFAULT = new Filter<WorldObject>()
	{
		@Override
		public boolean isValid(WorldObject item) {
			if(item instanceof WallSegment)
			{
				return false;
			}
			if(item instanceof SolidObject)
			{
				SolidObject solid = (SolidObject)item;
				return !solid.hasManipulationAttribute(ManipulationAttribute.GHOST, null);
			}
			// always return true if no solid
			return true;
		}
		
	};
	
	// Used for highlighting
	public static final Filter<WorldObject> FILTER_HIGHLIGHT = new Filter<WorldObject>()
	{
		@Override
		public boolean isValid(WorldObject item) {
			if(!FILTER_DEFAULT.isValid(item))
			{
				return false;
			}
			if(item instanceof SolidObject)
			{
				SolidObject solid = (SolidObject)item;
				if(solid.hasManipulationAttribute(ManipulationAttribute.HOLDABLE, null))
				{
					return true;
				}
				if(solid.hasManipulationAttribute(ManipulationAttribute.MOVABLE, null))
				{
					return true;
				}
				if(solid instanceof Totem && ((Totem) solid).getOwningPlayer().isMe())
				{
					return true;
				}
				return false;
			} else
			{
				return false;
			}
		}
		
	};
	
	public static final Filter<WorldObject> FILTER_GROUND_BLOCKING = new Filter<WorldObject>()
	{
		@Override
		public boolean isValid(WorldObject item) {
			if(item instanceof SolidObject)
			{
				SolidObject solid = (SolidObject)item;
				return (!solid.hasManipulationAttribute(ManipulationAttribute.GHOST, null));
			} else{
				return false;
			}
			
		}
		
	};
	
	public static final float IN_RANGE = 200;
	
	/**
	 * Returns the world object that is on the given position.
	 * If several world objects are on the position the one with the highest layer is returned.
	 * 
	 * @param position
	 * 		the position where to look for the world object
	 * @param w
	 * 		the world
	 * @param filter
	 * 		a filter to filter the world objects;
	 * 		if null is passed all world objects are allowed except ghost world objects and wall segments;
	 * 		by using the filter the possible collection can be restricted to specific objects and the highest world object from this collection is returned
	 * @return
	 * 		the world object in the specified position with the highest layer
	 * 		null if there is no world object existing on the position
	 * 
	 * TODO: test me
	 */
	public static WorldObject getObjectOnPosition(Vector position, World w, Filter<WorldObject> filter)
	{
		Collection<WorldObject> objects = getObjectsOnPosition(position, w, filter);
		WorldObject highestObject = null;
		for (WorldObject o : objects)
		{
			if (highestObject == null || highestObject.getLayer() < o.getLayer())
			{
				highestObject = o;
			}
		}
		return highestObject;
	}
	
	/**
	 * Returns a collection of world objects that are on the given position.
	 * 
	 * @param position
	 * 		the position where to look for world objects
	 * @param w
	 * 		the world
	 * @param filter
	 * 		a filter to filter the world objects;
	 * 		if null is passed all world objects are allowed except ghost world objects and wall segments;
	 * @return
	 * 		a collection of world objects matching the filter at the specified position, empty if there are none
	 * 
	 * TODO: test me
	 */
	public static Collection<WorldObject> getObjectsOnPosition(Vector position, World w, Filter<WorldObject> filter)
	{
		Collection<WorldObject> worldObjects = w.getWorldObjects();
		Collection<WorldObject> objAtPosition = new ArrayList<WorldObject>();
		
		if(filter == null)
		{
			filter = WorldUtilities.FILTER_DEFAULT;
		}
		
		for (WorldObject o : worldObjects)
		{
			if(filter.isValid(o))
			{
				if (o.containsPoint(position))
				{
					objAtPosition.add(o);
				}
			}
		}
		
		return objAtPosition;
	}
	
	public static boolean isInRangeOfOtherPlayer(Vector point, World world, GamePlayer ownPlayer)//TODO: Test
	{
		for(GamePlayer player : world.getAlivePlayers())
		{
			if(player.getId().equals(ownPlayer.getId())){ 
				continue;
			}//only check for others
			if(player.getMage() == null)
			{
				Logger.log.w("WorldUtilities", "InRangeOfOtherPlayer can not be tested. Player " + player + " has no mage.");
				continue;
			}
			
			Vector pos = player.getMage().getPosition();
			Vector diff = point.substractN(pos);
			if(diff.length() < player.getMage().getSaveZone())
			{
				return true;
			}
			
		}
		return false;
	}
	
	public static GamePlayer findMe(World world)
	{
		for (GamePlayer gp : world.getAllPlayers())
		{
			if (gp.isMe())
			{
				return gp;
			}
		}
		return null;
	}
}
