/*
 * Handles a player's request to summon a fire or earth totem at a position. It charges mana, then
 * issues a HoldObjectCommand so the caster holds the new object. The cost is TOTEM_START_MANA_COST
 * scaled by a range modifier computed from the target position and the mage's position. A totem is
 * created only when no object occupies the position, the player can pay, and no other player is in
 * range; DEFAULT and ARCANE types are logged and refused.
 */
package mages.commandProcessor.commands.cast.summon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.balancing.BalanceParameters;
import mages.cast.CastRangeModifier;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.CastCommand;
import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.EarthTotem;
import mages.world.solid.FireTotem;
import mages.world.solid.ObjectType;

public class SummonTotemCommand extends WorldCommand implements CastCommand, SummonCastCommand
{
	public static final String PLAYERID_PARAM = "playerID";
	public static final String POSITION_PARAM = "position";
	public static final String VELOCITY_PARAM = "velocity";
	public static final String OBJTYPE_PARAM = "objType";
	public static final String CASTID_PARAM = "castID";
	
	private String playerId;
	private Vector position;
	private Vector velocity;
	private ObjectType objType;
	private String castID;
	
	public SummonTotemCommand(String playerID, Vector position, Vector velocity, ObjectType objType, String castID)
	{
		super(CommandDomain.SUMMON_TOTEM_COMMAND);
		this.playerId = playerID;
		this.position = position;
		this.velocity = velocity;
		this.objType = objType;
		this.castID = castID;
	}
	
	@Override
	protected JsonElement paramToJson(JsonObject paramObj)
	{
		paramObj.addProperty(PLAYERID_PARAM, playerId);
		paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(position));
		paramObj.add(VELOCITY_PARAM, JsonUtility.vectorToJson(velocity));
		paramObj.addProperty(OBJTYPE_PARAM, objType.toString());
		paramObj.addProperty(CASTID_PARAM, castID);
		
		return paramObj;
	}
	
	@Override
	public void applyCommand(World w)
	{
		GamePlayer player = w.getPlayer(playerId);
		
		if (player == null)
		{
			Logger.log.e("SummonTotemCommand", "There doesn't exist a player to the given playerId (" + playerId
					+ ") does not belong to a player");
			return;
		}
		
		CastRangeModifier mod = CastRangeModifier.calculateModifiers(position, player.getMage().getPosition(), player);
		// Example: with a mana factor of 1.5 the cost is 1.5 times TOTEM_START_MANA_COST.
		float mana_costs = BalanceParameters.TOTEM_START_MANA_COST * mod.getManaFactor();
		
		WorldObject obj = WorldUtilities.getObjectOnPosition(position, w, WorldUtilities.FILTER_DEFAULT);
		// An occupied position ends the command with no log and no mana spent.
		if (obj == null)
		{
			// mana check
			if (player.getCurrentMana() < mana_costs) return;
			
			if (WorldUtilities.isInRangeOfOtherPlayer(position, w, player)) return;
			
			// The id is generated before the type switch, so for the refused types it is
			// discarded; no mana is charged because that return comes before the deduction.
			String objId = IdGenerator.generateId("obj");
			
			switch (objType)
			{
				case DEFAULT:
				case ARCANE:
					Logger.log.w("SummonTotemCommand", "This object type is not supported.");
					return;
				case FIRE:
					FireTotem.createFireTotem(objId, w.getPlayer(playerId), position, velocity);
					break;
				case EARTH:
					EarthTotem.createEarthTotem(objId, w.getPlayer(playerId), position, velocity);
					break;
			}
			
			// Mana is deducted only after a totem was created, and the player is then made to
			// synchronize.
			player.setCurrentMana(player.getCurrentMana() - mana_costs);
			player.forceSynchronization();
			
			// The hold uses the new object id and a freshly generated cast id, is sent into the
			// world and is also passed to sendResponse.
			HoldObjectCommand hold = new HoldObjectCommand(playerId, objId, IdGenerator.generateId("cast"));
			
			w.sendCommand(hold);
			sendResponse(hold);
		}
	}
	
	@Override
	public String getCastingPlayerID()
	{
		return playerId;
	}
	
	@Override
	public boolean alreadyCasted(World w)
	{
		// Always false, so the cast id never causes this command to be skipped as a repeat.
		return false;
	}
}
