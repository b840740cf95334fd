/*
 * Moves the casting player's mage toward a fixed target point as a repeatedly triggered cast.
 * Starting it finishes another active go-to cast of the same player and registers this cast with
 * the world, whose frequent trigger calls steer the mage at constant speed until the squared
 * distance to the target drops under the reached radius. Ending it unregisters the cast, stops the
 * mage, forces a state sync and clears the walking flag.
 */
package mages.cast;

import mages.commandProcessor.commands.cast.GoToCommand;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.solid.Mage;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

public class GoToCast extends Cast implements Triggerable {

	/**
	 * Mage will stop walking,
	 * if its squared distance to target is less than this
	 */
	private static final float TARGET_REACHED_RADIUS = 100f;

	/**
	 * Speed of our movement
	 */
	private static final float SPEED = 0.33f;

	private static final float CONCENTRATION_COST_MULTIPLIER = 1f;

	private GamePlayer player;
	private Vector targetPosition;

	public GoToCast(String id, GamePlayer castingPlayer, Vector targetPosition) {
		super(id, castingPlayer);
		player = castingPlayer;
		this.targetPosition = targetPosition;
	}

	@Override
	public float getConcentrationCost() {
		// Cost depends on the distance from the mage's current position to the target; without a
		// mage it is zero.
		if (player.getMage() != null)
		return getConcentrationCost(player.getMage().getPosition(), targetPosition,
				CONCENTRATION_COST_MULTIPLIER);
		return 0;
	}

	@Override
	public boolean isValid() {
		if (player.getMage() == null || !player.getMage().isAlive())
			return false;
		return true;
	}

	@Override
	protected void startCast() {
		// cancel old goTo-cast of the player
		for (Cast c : player.getActiveCasts()) {
			// Only the first other go-to cast found is finished; this cast is excluded in case it
			// is already listed among the active casts.
			if (c instanceof GoToCast && c != this) {
				GoToCast oldGoToCast = (GoToCast) c;
				oldGoToCast.finishCast();
				break;
			}
		}
		player.getWorld().addTriggerableObject(this);
	}

	@Override
	protected void endCast() {
		player.getWorld().removeTriggerableObject(this);

		if (player.getMage() != null) {
			player.getMage().setVelocity(new Vector(0, 0));
			// mage must synchronize its state immediately
			player.getMage().forceSynchronization();
		}

		player.setWalking(false);
	}

	@Override
	protected NetworkCommand getCreateCommand() {
		return new GoToCommand(getID(), player.getId(), targetPosition);
	}

	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.OFTEN;
	}

	@Override
	public void trigger() {

		player.setWalking(true);

		Mage mage = player.getMage();

		// end the cast if there is no mage
		if (mage == null) {
			endCast();
			return;
		}

		Vector targetDirection = targetPosition.substractN(mage
				.getPosition());

		// Compared against the squared length, so the value 100 means 10 units: at 8 units away 64
		// < 100 finishes the cast, while at 12 units 144 keeps it walking.
		if (targetDirection.lengthSquare() < TARGET_REACHED_RADIUS) {
			finishCast();
			return;
		}

		// Normalizing first gives a fixed speed of 0.33 however far away the target is.
		mage.setVelocity(targetDirection.normalize().multiply(SPEED));
	}
}
