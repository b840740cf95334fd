/*
 * Models a spell a player keeps up over time, with subclasses supplying the create command, start
 * and end hooks, validity and concentration cost. beginCast registers the cast with its player,
 * broadcasts the create command through the world, then runs startCast; finishCast undoes this in
 * reverse by unregistering, running endCast, stopping the cast's sounds and broadcasting an end
 * command. Static helpers price concentration by distance.
 */
package mages.cast;

import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.Vector;
import mages.world.solid.SolidObject;

public abstract class Cast {

	public static enum ConcentrationType {
		BLOCKER, NORMAL;
	}
	
	private final String id;
	private GamePlayer castingPlayer;
	
	private static final float concentrationCostDistanceFactor = 0.1f;
	private static final float concentrationCostBaseValue = 10f;

	private boolean endable = true;
	private ConcentrationType concentrationType = ConcentrationType.NORMAL;

	public Cast(String id, GamePlayer castingPlayer) {
		this.id = id;
		this.castingPlayer = castingPlayer;
	}

	public abstract float getConcentrationCost();
	
	public static float getConcentrationCost(GamePlayer player, SolidObject object,
			float concentrationCostMultiplier) {

		// Without a mage the cost is zero and the object's position is never read.
		if (player.getMage() != null) {
			return getConcentrationCost(player.getMage().getPosition(),
					object.getPosition(), concentrationCostMultiplier);
		}
		return 0;
	}

	public static float getConcentrationCost(Vector position1, Vector position2,
			float concentrationCostMultiplier) {

		float distance = Vector.substractN(position1, position2).length();

		// Base 10 plus 0.1 per distance unit, scaled; e.g. distance 50 with multiplier 0.2 gives
		// (5 + 10) * 0.2 = 3.
		return (distance * concentrationCostDistanceFactor + concentrationCostBaseValue)
				* concentrationCostMultiplier;
	}
	
	public String getID() {
		return id;
	}

	public abstract boolean isValid();

	public void finishCast() {
		castingPlayer.removeCast(this);
		endCast();
		MagesSoundManager.getInstance().stopSounds(this);
        NetworkCommand cmd = new CastEndCommand(castingPlayer.getId(), getID()); 
        castingPlayer.getWorld().sendCommand(cmd);
	}

	public void beginCast() {
		// If the player refuses the cast, nothing is broadcast and startCast never runs.
		if (!castingPlayer.addCast(this))
			return;
		NetworkCommand createCommand = getCreateCommand();
		castingPlayer.getWorld().sendCommand(createCommand);

		startCast();
	}

	protected abstract void startCast();

	protected abstract void endCast();

	protected abstract NetworkCommand getCreateCommand();

	public boolean isEndable() {
		return endable;
	}

	public void setEndable(boolean endable) {
		this.endable = endable;
	}
	

	public ConcentrationType getConcentrationType() {
		return concentrationType;
	}

	public void setConcentrationType(ConcentrationType concentrationType) {
		this.concentrationType = concentrationType;
	}

	public GamePlayer getPlayer() {
		return castingPlayer;
	}
}
