package mages.commandProcessor.commands.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.Mage;

public class Sync_MageCommand extends SynchronizeCommand {
	private Vector position;
	private Vector velocity;
	private float energy;
	private String mageId;
	private String playerId;
	private float saveZone;
	
	/** Defines the meaning of the parameter "POSITION"
	 * within the create message.
	 */
	static final String POSITION_PARAM="POSITION";
	
	/** Defines the meaning of the parameter "VELOCITY"
	 * within the create message.
	 */
	static final String VELOCITY_PARAM="VELOCITY";
	
	/** Defines the meaning of the parameter "ENERGY"
	 * within the create message.
	 */
	static final String ENERGY_PARAM="ENERGY";
	
	/** Defines the meaning of the parameter "MAGEID"
	 * within the create message.
	 */
	static final String MAGE_ID_PARAM="MAGEID";
	
	/** Defines the meaning of the parameter "PLAYERID"
	 * within the create message.
	 */
	static final String PLAYER_ID_PARAM="PLAYERID";
	
	/** Defines the meaning of the parameter "SAVE_ZONE"
	 * within the create message.
	 */
	static final String SAVE_ZONE_PARAM="SAVE_ZONE";

	/**
	 * Creates the command to synchronize a mage.
	 * In all cases the meaning of the parameters is exactly
	 * the same as in the Mage class.
	 * 
	 * @param mageId
	 * @param playerId
	 * @param position
	 * @param velocity
	 * @param energy
	 * @param saveZone
	 */
	public Sync_MageCommand(String mageId, String playerId,Vector position,Vector velocity,float energy, float saveZone) {
		super(CommandDomain.SYNC_MAGE);
		this.mageId=mageId;
		this.playerId=playerId;
		this.position=position;
		this.energy=energy;
		this.velocity=velocity;
		this.saveZone=saveZone;
	}

	/** 
	 * Creates a new mage within the world.
	 */
	@Override
	public void createIt(World w) {
		Logger.log.d("CreateMageCommand", "create mage.");
		Mage newMage=new Mage(position,playerId);
		newMage.setObjectId(mageId);
		w.addObject(newMage);
	}

	/** 
	* Returns true if the MageID is known by the world. 
	* @param w messages world
	*/
	@Override
	public boolean alreadyExists(World w) {
        if (w.getObjectForId(this.mageId)!=null)
        	return true;
        return false;
	}

	/**Converts all parameter specific to the creation of a mage into
	 * a JSON-Object.
	 * 
	 */
	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.add(Sync_MageCommand.POSITION_PARAM,JsonUtility.vectorToJson(position));
		paramObj.add(Sync_MageCommand.VELOCITY_PARAM,JsonUtility.vectorToJson(velocity));
		paramObj.addProperty(Sync_MageCommand.ENERGY_PARAM, energy);
		paramObj.addProperty(Sync_MageCommand.MAGE_ID_PARAM, mageId);
		paramObj.addProperty(Sync_MageCommand.PLAYER_ID_PARAM, playerId);
		paramObj.addProperty(Sync_MageCommand.SAVE_ZONE_PARAM, saveZone);
		return paramObj;
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		Mage m=(Mage)w.getObjectForId(mageId);
		m.setVelocity(velocity);
		m.setEnergy(energy);
		m.setSaveZone(saveZone);
		
		if (wasCreated)
			return;
		
		m.setPosition(position);
	}
	
}
