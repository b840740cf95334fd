/*
 * Slows a solid object by pushing against its current motion. When the cast starts, it sends a
 * ForceCommand through the player's world, built from the object's velocity and the negated slow
 * factor. The cast stays valid only while the object is alive, and ending it removes it from the
 * player.
 */
package mages.cast;

import mages.commandProcessor.commands.cast.ForceCommand;
import mages.commandProcessor.commands.cast.SlowObjectCommand;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.solid.SolidObject;

public class SlowObjectCast extends Cast {

	private GamePlayer player;
	private SolidObject object;

	private float concentrationCostMultiplier = 1f;
	private float slowFactor;

	public SlowObjectCast(String id, GamePlayer player, SolidObject object,
			float slowFactor) {
		super(id, player);
		this.player = player;
		this.object = object;
		// Stored negated so that the force built in startCast points against the velocity.
		this.slowFactor = -1f * slowFactor;
	}

	public SolidObject getSlowedObject() {
		return object;
	}

	@Override
	public float getConcentrationCost() {
		return getConcentrationCost(player, object,
				concentrationCostMultiplier);
	}

	@Override
	protected void startCast() {
		Vector force = object.getVelocity().multiplyN(slowFactor);
		ForceCommand forceCast =
				new ForceCommand(
				IdGenerator.generateId("cast"), player.getId(),
				object.getObjectId(), force);
		player.getWorld().sendCommand(forceCast);
	}

	@Override
	protected void endCast() {
		player.removeCast(this);
	}

	@Override
	public boolean isValid() {
		return object.isAlive();
	}

	@Override
	protected NetworkCommand getCreateCommand() {
		// Negated again so the command carries the factor exactly as it was passed to the
		// constructor.
		return new SlowObjectCommand(getID(), player.getId(),
				object.getObjectId(), -1f * slowFactor);
	}
}
