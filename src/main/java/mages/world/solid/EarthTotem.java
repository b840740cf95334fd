package mages.world.solid;

import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.CauseOfDeath;

import resources.ResourceManager;

/**
 * This class represents an EarthTotem that slows down objects in a certain
 * range around it by using a SlowArea.
 * Its trigger does nothing.
 */
public class EarthTotem extends Totem {

	/**
	 * The radius that every EarthTotem's slow area has when it is created
	 */
	private static final float START_RADIUS = 250f;
	/**
	 * The default slow factor used by the Totems slow area
	 */
	private static final float DEFAULT_SLOW = 15;
	/**
	 * The SlowArea of this totem
	 */
	private SlowArea slowArea;
	
	
	/**
	 * Creates a new instance of EarthTotem.
	 * @param owningPlayer the player that builds this totem
	 * @param position the vector position of this object
	 * @param velocity the velocity of this object
	 */
	protected EarthTotem(GamePlayer owningPlayer, Vector position, Vector velocity)
	{
		super(owningPlayer, position, ObjectType.EARTH, ResourceManager.loadGraphicEntity("graphicEntities[]earthTotem.ety"), velocity);
	}
	
	/**
	 * Creates a new instance of EarthTotem with a totem player and adds it to
	 * the world of the owning player.
	 * @param objId the id that will be used for this object
	 * @param owningPlayer the player that builds this totem
	 * @param position the vector position of this object
	 * @param velocity the velocity of this object 
	 * @return an instance of the created earth totem is returned
	 */
	public static EarthTotem createEarthTotem(String objId, GamePlayer owningPlayer, Vector position, Vector velocity)
	{
		return createEarthTotem(objId, owningPlayer, position, velocity, true);
	}
	
	/**
	 * Creates a new instance of EarthTotem and adds it to the world of the 
	 * owning player.
	 * @param objId the id that will be used for this object
	 * @param owningPlayer the player that builds this totem
	 * @param position the vector position of this object
	 * @param velocity the velocity of this object 
	 * @param createGamePlayer indicates if a GamePlayer and the slow area have
	 * to be created for this totem
	 * @return an instance of the created earth totem is returned
	 */
	public static EarthTotem createEarthTotem(String objId, GamePlayer owningPlayer, Vector position, Vector velocity, boolean createGamePlayer)
	{
		EarthTotem result = new EarthTotem(owningPlayer, position, velocity);
		result.setObjectId(objId);
		owningPlayer.getWorld().addObject(result);
		
		if (createGamePlayer)
		{
			// instantiates the totem player for this object
			result.initializeTotemPlayer(objId);
			
			// instantiates the slow area field, ignoring the totem itself
			result.slowArea = new SlowArea(result.totemPlayer, result.position, START_RADIUS, DEFAULT_SLOW, result.getObjectId());
			result.totemPlayer.getWorld().addObject(result.slowArea);
		}
		
		return result;
	}
	
	/**
	 * Sets the slow area for this totem
	 * @param slowArea the new slow area for this totem
	 */
	public void setSlowArea(SlowArea slowArea) 
	{
		this.slowArea = slowArea;
	}
	
	/**
	 * Does nothing.
	 */
	@Override
	public void trigger()
	{
	}
	
	/**
	 * Kills the slow area and the totem player of this totem
	 * @param cause the cause of the death of the object to kill
	 * @return always true
	 */
	@Override
	public boolean applyDeath(CauseOfDeath cause) 
	{
		slowArea.die(cause);
		totemPlayer.getWorld().killPlayer(totemPlayer);
		return true;
	}
}
