/*
 * Finds which of a player's active casts is holding a given object.
 */
package mages.util;

import mages.cast.Cast;
import mages.cast.HoldObjectCast;
import mages.player.GamePlayer;
import mages.world.solid.SolidObject;

public class GamePlayerUtils {
	
	public static HoldObjectCast findHoldCastOnObject(GamePlayer player, SolidObject object)
	{
		for(Cast c : player.getActiveCasts())
		{
			if(c instanceof HoldObjectCast)
			{
				HoldObjectCast holdCast = (HoldObjectCast)c;
				
				// Uses identity comparison; the first matching cast is returned, and null is
				// returned when no cast holds the object.
				if(holdCast.getHeldObject() == object)
				{
					return holdCast;
				}
			}
		}
		return null;
	}
}
