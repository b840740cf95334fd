/*
 * A bot that works through a four-step cycle, advancing at most one step per doStuff call. It
 * waits and then picks a random enemy, and it summons a projectile between its mage and that
 * enemy. It holds the projectile for a channel period and releases that cast. It then pushes the
 * held object toward the enemy once it has enough mana. Any missing cast or projectile causes a
 * hard reset, which ends all of the player's casts and goes back to waiting.
 */
package mages.ai;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import logger.Logger;

import mages.cast.Cast;
import mages.cast.ForceCast;
import mages.cast.HoldObjectCast;
import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.commandProcessor.commands.cast.ForceCommand;
import mages.commandProcessor.commands.cast.summon.SummonProjectileCommand;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.Mage;
import mages.world.solid.ObjectType;
import mages.world.solid.SolidObject;

public class TestAI extends AI {
	
	private static final int WAIT_TIME = 320;
	
	/**
	 * 0 waits and then seeks an enemy, 1 summons, 2 channels, 3 pushes; only increaseState and
	 * resetState change it.
	 */
	private int state = 0;
	/**
	 * Counts calls spent in state 2; it is set to 30 before entering that state.
	 */
	private int channelTimer = 30;
	private int waitTimer = WAIT_TIME;
	private String channelCastId = "";
	private SolidObject enemy = null;
	private Vector directionToEnemy;

	public TestAI(GamePlayer me, World world) {
		super(me, world);
	}

	@Override
	protected synchronized void doStuff() {
		
		if (me.getCurrentState() != GamePlayer.PlayerState.PLAYING)
			return;
		
		switch (state) {
		case 0:
			seekEnemy();
			break;
		case 1:
			createProjectile();
			break;
		case 2:
			channelProjectile();
			break;
		case 3:
			forceProjectile();
			break;
		}
	}

	private void seekEnemy() {
		
		// With WAIT_TIME 320, calls 1 to 320 only count down, and call 321 is the first one that
		// looks for an enemy.
		if (waitTimer > 0) {
			waitTimer--;
			return;
		}
		
		// Seeks only when the player has no active casts. If no other player has a mage, the state
		// stays at 0 and the search repeats on the next call, because waitTimer is already 0.
		if (me.getActiveCasts().size() == 0) {
			// Shuffles a copy, so the world's collection is not reordered and the first match is a
			// random candidate.
			List<GamePlayer> players = new LinkedList<>(world.getAlivePlayers());
			Collections.shuffle(players);
			for (GamePlayer p : players) {
				if (!p.equals(me) && p.getMage() != null) {
					enemy = p.getMage();
					Logger.log.i("TestAI", "Enemy found: " + p.getId());
					increaseState();
					return;
				}
			}
		}
		
	}
	
	private void createProjectile() {
		Mage mage = me.getMage();
		
		// pick fire or earth at random
		double random = Math.random();
		ObjectType type = random > 0.5 ? ObjectType.FIRE : ObjectType.EARTH;
		
		// The unit direction is fixed here and reused in state 3, so the push aims where the enemy
		// stood when the projectile was summoned.
		directionToEnemy = Vector.substractN(enemy.getPosition(), mage.getPosition());
		directionToEnemy = Vector.normalVector(directionToEnemy);
		channelCastId = IdGenerator.generateId("cast");
		
		// Spawns the projectile 100 units from the mage toward the enemy. The cast id is kept so
		// that state 2 can end exactly this cast.
		SummonProjectileCommand cmd = new SummonProjectileCommand(me.getId(), 
				Vector.add(mage.getPosition(), directionToEnemy.multiplyN(100f)), type, channelCastId, true);
		
		world.sendCommand(cmd);
		
		channelTimer = 30;
		increaseState();
	}
	
	private void channelProjectile() {
		// Starting from 30, the counter drops on 30 calls, and the 31st call ends the channel.
		if (channelTimer <= 0) {
			
			if (me.hasCast(channelCastId)) {				
				CastEndCommand cmd = new CastEndCommand(me.getId(), channelCastId);
				world.sendCommand(cmd);

				channelTimer = 30;
				increaseState();
			} else {
				//seems like the object has been destroyed...
				Logger.log.e("Test AI", "channelCast does not exist");
				resetState(true);
			}
			
		} else {
			channelTimer--;
		}
	}
	
	private void forceProjectile() {
		SolidObject projectile = null;
		// Takes the first HoldObjectCast among the active casts as the projectile.
		for (Cast c : me.getActiveCasts()) {
			if (c instanceof HoldObjectCast) {
				projectile = ((HoldObjectCast)c).getHeldObject();
				break;
			}
		}
		
		if (projectile == null) {
			resetState(true);
			return;
		}
		
		// The push is 20 units long. At near or medium range (mana factor 1) it costs 400 × 0.5 /
		// 16 = 12.5 mana.
		Vector force = directionToEnemy.multiplyN(20f);
		// wait for the mana: an unpaid push is refused and the projectile would stay held for good
		if (me.getCurrentMana() < ForceCast.calculateRequiredMana(projectile.getPosition(), force, me))
			return;
		
		ForceCommand cmd = new ForceCommand(IdGenerator.generateId("cast"), me.getId(), projectile.getObjectId(), force);
		world.sendCommand(cmd);
		
		// This is a soft reset, so any remaining casts stay active, and seekEnemy will not pick a
		// new enemy until they are gone.
		resetState(false);
	}
	
	
	/**
	 * A hard reset sends an end command for every active cast. Both modes return to state 0 with
	 * the full wait.
	 */
	private void resetState(boolean hard) {

		if (hard) {
			for (Cast c : me.getActiveCasts()) {
				CastEndCommand cmd = new CastEndCommand(me.getId(), c.getID());
				world.sendCommand(cmd);
			}
		}
		
		state = 0;
		waitTimer = WAIT_TIME;
	}

	private void increaseState() {
		state++;
	}
}
