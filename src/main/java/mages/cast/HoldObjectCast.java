/*
 * Keeps a solid object alive while at least one living player holds it: the cast stays valid as
 * long as the object lives, and when it ends it drops out of the player's casts and kills the
 * object only if no alive player still has a hold cast on it.
 */
package mages.cast;

import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.util.GamePlayerUtils;
import mages.world.solid.SolidObject;

public class HoldObjectCast extends Cast {

	private SolidObject object;

	private float concentrationCostMultiplier = 1f;

	public HoldObjectCast(String id, GamePlayer player, SolidObject object) {
		super(id, player);
		this.object = object;
	}

	public SolidObject getHeldObject() {
		return object;
	}

	@Override
	public float getConcentrationCost() {
		return getConcentrationCost(getPlayer(), object,
				concentrationCostMultiplier);
	}

	@Override
	protected void startCast() {

	}

	@Override
	protected void endCast() {
		// Removing this cast first keeps it out of the player's active casts before the search for
		// remaining holds.
		getPlayer().removeCast(this);

		boolean otherHoldExists = false;
		for (GamePlayer p : getPlayer().getWorld().getAlivePlayers()) {
			HoldObjectCast otherHold = GamePlayerUtils
					.findHoldCastOnObject(p, getHeldObject());
			if (otherHold != null) {
				otherHoldExists = true;
				break;
			}
		}
		if (!otherHoldExists && getHeldObject().isAlive())
			getHeldObject().die();
	}

	@Override
	public boolean isValid() {
		return object.isAlive();
	}

	@Override
	protected NetworkCommand getCreateCommand() {
		return new HoldObjectCommand(getPlayer().getId(), object.getObjectId(),
				getID());
	}

	public SolidObject getObject() {
		return object;
	}
}
