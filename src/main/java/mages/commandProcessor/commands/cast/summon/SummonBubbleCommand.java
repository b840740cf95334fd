/*
 * A summon command that spends a fixed 10 mana to create a Bubble at the player's mage and then
 * has the player hold it. applyCommand returns with no effect if the player or mage is missing or
 * mana is short. Otherwise it strips the mage's collision, adds the bubble, deducts and syncs
 * mana, and issues a HoldObjectCommand both to the world and as a response. alreadyCasted always
 * reports false, so the cast is never treated as a repeat.
 */
package mages.commandProcessor.commands.cast.summon;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import little.collision.elements.PhysicNothing;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.CastCommand;
import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.physics.PhysicEntity;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.Bubble;
import mages.world.solid.Mage;

/**
 * This command summons a new Bubble on the position of the mage and makes that mage holding that object.
 * The mana costs have to be fully paid.
 */
public class SummonBubbleCommand extends WorldCommand implements CastCommand, SummonCastCommand
{
	public static final String PLAYER_ID_PARAM = "playerId";
	
	private final String playerId;
	
	public SummonBubbleCommand(String playerId)
	{
		super(CommandDomain.SUMMON_BUBBLE);
		this.playerId = playerId;
	}
	
	@Override
	public String getCastingPlayerID()
	{
		return playerId;
	}
	
	@Override
	public void applyCommand(World w)
	{
		GamePlayer player = w.getPlayer(playerId);
		if (player == null) return;
		// mana check
		float manaCosts = 10.0f;
		// Mana is compared before any world change, so a player with 9.5 mana leaves the world
		// untouched.
		if (player.getCurrentMana() < manaCosts) return;
		
		Mage mage = player.getMage();
		if (mage == null) return;
		
		// the mage gets a physics entity without collision
		mage.setPhysicEntity(new PhysicEntity(.0f, new PhysicNothing()));
		
		Vector position = mage.getPosition();
		// The bubble shares the mage's position and has 1.7 times its radius; for example, a mage
		// of radius 20 gets a bubble of radius 34, which encloses the mage.
		Bubble bubble = new Bubble(position, 50, mage.getRadius() * 1.7f);
		w.addObject(bubble);
		
		player.setCurrentMana(player.getCurrentMana() - manaCosts);
		player.forceSynchronization();
		
		// A fresh cast id is generated for the hold. The command is applied locally through
		// sendCommand and also passed to sendResponse.
		HoldObjectCommand hold = new HoldObjectCommand(playerId, bubble.getObjectId(), IdGenerator.generateId("cast"));
		w.sendCommand(hold);
		sendResponse(hold);
		
	}
	
	@Override
	protected JsonElement paramToJson(JsonObject paramObj)
	{
		paramObj.addProperty(PLAYER_ID_PARAM, playerId);
		return paramObj;
	}
	
	@Override
	public boolean alreadyCasted(World w)
	{
		return false;
	}
}
