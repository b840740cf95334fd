/*
 * A summon command that either creates a new circle projectile at a position or reuses one already
 * there, and can then start channeling on it. applyCommand first looks for an object at the
 * position. It derives the mana cost from a range modifier between that position and the player's
 * mage. An empty spot spends mana, adds a projectile, queues a HoldObjectCommand and plays a type
 * sound. An occupied spot must already hold a projectile of the same type. The commands produced
 * are gathered in one container and passed to sendResponse.
 */
package mages.commandProcessor.commands.cast.summon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import little.sound.SoundType;

import logger.Logger;

import mages.balancing.BalanceParameters;
import mages.cast.CastRangeModifier;
import mages.commandProcessor.CommandContainer;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.CastCommand;
import mages.commandProcessor.commands.cast.ChannelCommand;
import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.IdGenerator;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class SummonProjectileCommand extends WorldCommand implements CastCommand, SummonCastCommand
{
	
	public static final String PLAYER_ID_PARAM = "PLAYER_ID";
	public static final String POSITION_PARAM = "POSITION";
	public static final String TYPE_PARAM = "TYPE";
	public static final String CAST_ID_PARAM = "CAST_ID";
	public static final String CHANNEL_PARAM = "CHANNEL";
	
	private String playerId;
	private Vector position;
	private ObjectType objectType;
	/**
	 * castID is used only for the ChannelCommand; the hold cast gets a newly generated id instead.
	 */
	private String castID;
	private boolean channel;
	
	public SummonProjectileCommand(String playerId, Vector position, ObjectType objectType, String castID,
			boolean channel)
	{
		super(CommandDomain.SUMMON_PROJECTILE);
		this.playerId = playerId;
		this.position = position;
		this.objectType = objectType;
		this.castID = castID;
		this.channel = channel;
	}
	
	@Override
	public void applyCommand(World w)
	{
		// The lookup uses the default filter and runs before the player check; whatever it finds
		// decides between creating and reusing.
		WorldObject obj = WorldUtilities.getObjectOnPosition(position, w, WorldUtilities.FILTER_DEFAULT);
		
		GamePlayer player = w.getPlayer(playerId);
		
		if (player == null)
		{
			Logger.log.e("SummonProjectileCommand", "There doesn't exist a player to the given playerId (" + playerId
					+ ") does not belong to a player");
			return;
		}
		
		CommandContainer responseContainer = new CommandContainer();
		CastRangeModifier mod = CastRangeModifier.calculateModifiers(position, player.getMage().getPosition(), player);
		// The cost scales the base start cost by the range factor; for example, a factor of 1.5 on
		// a base of 10 gives 15 mana.
		float mana_costs = BalanceParameters.PROJECTILE_START_MANA_COST * mod.getManaFactor();
		
		CircleProjectile projectile;
		
		if (obj == null)
		{
			// no object found -> create new
			
			// mana check
			if (player.getCurrentMana() < mana_costs) return;
			
			// Summoning inside another player's range is refused before any mana is taken.
			if (WorldUtilities.isInRangeOfOtherPlayer(position, w, player)) return;
			
			player.setCurrentMana(player.getCurrentMana() - mana_costs);
			player.forceSynchronization();
			
			// A new projectile starts with zero velocity, and the hold command that follows makes
			// the player hold it.
			projectile = CircleProjectile.create(objectType, position, new Vector(0, 0));
			w.addObject(projectile);
			
			HoldObjectCommand hold = new HoldObjectCommand(this.playerId, projectile.getObjectId(),
					IdGenerator.generateId("cast"));
			w.sendCommand(hold);
			responseContainer.addCommand(hold);
			
			// Only EARTH and FIRE play a summon sound; other types are created silently.
			if (objectType == ObjectType.EARTH)
			{
				MagesSoundManager.getInstance().playSolidObjectSound(
						ResourceManager.loadMusic("sounds[]effects[]rockSummonShort.mp3"), SoundType.EFFECT, false,
						projectile);
			} else if (objectType == ObjectType.FIRE)
			{
				MagesSoundManager.getInstance().playSolidObjectSound(
						ResourceManager.loadMusic("sounds[]effects[]fireSummon.mp3"), SoundType.EFFECT, false,
						projectile);
			}
			
		} else
		{
			if (!(obj instanceof CircleProjectile)) return;
			
			projectile = (CircleProjectile) obj;
			
			// Reuse requires a matching type, so a FIRE command on an EARTH projectile does
			// nothing. Reusing a projectile costs no mana.
			if (!objectType.equals(projectile.getType())) return;
		}
		
		if (channel)
		{
			// Channeling targets whichever projectile was chosen, new or reused, under the
			// caller-supplied castID.
			ChannelCommand channel = new ChannelCommand(player.getId(), projectile.getObjectId(), castID);
			w.sendCommand(channel);
			responseContainer.addCommand(channel);
		}
		// The response is sent even when the container is empty, for example when a projectile is
		// reused with channel set to false.
		sendResponse(responseContainer);
		
	}
	
	@Override
	public JsonElement paramToJson(JsonObject paramObj)
	{
		paramObj.addProperty(PLAYER_ID_PARAM, playerId);
		paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(position));
		paramObj.addProperty(TYPE_PARAM, objectType.toString());
		paramObj.addProperty(CAST_ID_PARAM, castID);
		paramObj.addProperty(CHANNEL_PARAM, channel);
		
		return paramObj;
	}
	
	@Override
	public String getCastingPlayerID()
	{
		return playerId;
	}
	
	@Override
	public boolean alreadyCasted(World w)
	{
		return false;
	}
}
