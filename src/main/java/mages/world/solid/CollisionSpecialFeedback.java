package mages.world.solid;

/**
 * This class is used as return value in the collision method of the SolidObjects and
 * is used to specify necessary actions that are triggered by the game field to
 * ensure consistency between hosts. <br><br>
 * 
 * If the syncCollision flag is true, the collision has to be computed the same way
 * on all hosts. <br><br>
 * 
 * If the killMe flag is true, the object should be removed from the physical
 * object list.
 */
public class CollisionSpecialFeedback 
{
	// the killMe flag specifies if the object should be removed from the 
	// physical object list
	private boolean killMe;
	// the syncCollision flag specifies if every host should apply the same algorithm 
	// for the collision
	private boolean syncCollision;

	/**
	 * Creates a new CollisionSpecialFeedback with the specified killMe and
	 * syncCollision flag
	 * @param killMe true if the object should be removed from the physical
	 * object list, false otherwise
	 * @param syncCollision true if the collision has to be synchronized between
	 * all hosts, false if only the host at which the collision took place should
	 * take care of it
	 */
	public CollisionSpecialFeedback(boolean killMe, boolean syncCollision) 
	{
		this.killMe = killMe;
		this.syncCollision = syncCollision;
	}
	
	/**
	 * Returns true if the object should be removed from the physical object list,
	 * false if not
	 * @return true if the object should be removed from the physical object list,
	 * false if not
	 */
	public boolean killMe()
	{
		return killMe;
	}
	
	/**
	 * Returns true if the collision has to be synchronized between all hosts,
	 * false if only the host at which the collision took place should take care 
	 * of the collision
	 * @return true if the collision has to be synchronized between all hosts,
	 * false if only the host at which the collision took place should take care 
	 * of the collision
	 */
	public boolean syncCollision()
	{
		return syncCollision;
	}
	
	/**
	 * Sets if the object should be removed from the physical object list or not
	 * @param killMe true if the object should be removed from the physical object
	 * list, false otherwise
	 */
	public void setKillMe(boolean killMe)
	{
		this.killMe = killMe;
	}
	
	/**
	 * Sets if the collision has to be synchronized between all hosts, or if 
	 * only the host at which the collision took place should take care of the
	 * collision
	 * @param syncCollision true if the collision has to be synchronized between
	 * all hosts, false if only the host at which the collision took place should
	 * take care of the collision
	 */
	public void setSyncCollision(boolean syncCollision)
	{
		this.syncCollision = syncCollision;
	}
}
