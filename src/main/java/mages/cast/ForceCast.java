/*
 * Applies a one-call push to a solid object. startCast scales the force down by the object's
 * energy and deducts the mana passed in by the caller. It then adds the force to the velocity and
 * calls finishCast at once, and endCast asks the object to resynchronize. Callers use the static
 * calculateRequiredMana beforehand to price a push from the squared force length and the range
 * band.
 */
package mages.cast;

import little.sound.SoundType;

import mages.commandProcessor.commands.cast.ForceCommand;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.Vector;
import mages.world.solid.Mage;
import mages.world.solid.SolidObject;

import resources.ResourceManager;

public class ForceCast extends Cast {

	/**
	 * Every Mage uses this fixed energy in place of its own getEnergy value.
	 */
	public static final float MAGE_ENERGY = 100f;
	private GamePlayer player;
	private SolidObject object;
	private Vector force;
	/**
	 * Supplied by the caller and subtracted in startCast without any comparison to current mana.
	 */
	private float requiredMana;
	private float concentrationCostMultiplier = 0.3f;
	
	private final float manaCostExponent = 0.9f;
	private final float manaCostMultiplier = 1.5f;
	
	public ForceCast(String id, GamePlayer player, SolidObject object,
			Vector force, float requiredMana) {
		
		super(id, player);
		
		this.player = player;
		this.object = object;
		this.force = force;
		this.requiredMana = requiredMana;
	}

	@Override
	protected void startCast() {

		float objectEnergy;
		if (object instanceof Mage) {
			objectEnergy = MAGE_ENERGY;
		} else {
			objectEnergy = object.getEnergy();
		}
		// For a Mage the divisor is 100^0.9 × 1.5 ≈ 63.1 × 1.5 ≈ 94.6, so a push of length 20 is
		// scaled to about 0.21.
		force.divide((float)Math.pow(objectEnergy, manaCostExponent) * manaCostMultiplier);

		player.setCurrentMana(player.getCurrentMana() - requiredMana);

		//the force is divided by the stationary power factor, therefore the force is directly visible in the velocity
		float spf = object.getStationaryPowerFactor();

		// (v·spf + force)/spf equals v + force/spf. For example, with spf 2, v (10,0) and force
		// (4,0), the result is (12,0).
		Vector newVelocity = object.getVelocity().multiplyN(spf).add(force).divide(spf);
		object.setVelocity(newVelocity);
		
		MagesSoundManager.getInstance().playSolidObjectSound(
				ResourceManager.loadMusic("sounds[]effects[]force.mp3"), 
				SoundType.EFFECT,
				false,
				object);
		// The push is finished within this same call.
		finishCast();
	}

	@Override
	protected void endCast() {
		//apply the sync
		if (object != null)
			object.forceSynchronization();
	}

	@Override
	public float getConcentrationCost() {
		return Cast.getConcentrationCost(player, object, concentrationCostMultiplier);
	}

	@Override
	protected NetworkCommand getCreateCommand() {
		return new ForceCommand(getID(), player.getId(), object, force);
	}

	@Override
	public boolean isValid() {
		return object.isAlive();
	}

	public static float calculateRequiredMana(Vector castPosition, Vector forceVector,
			GamePlayer player) {
		
		if (castPosition == null ||
			forceVector == null ||
			player == null ||
			player.getMage() == null) {
		
			// Any missing input, or a player without a mage, prices the push at 0.
			return 0;
		}
		
		CastRangeModifier modifier = CastRangeModifier.calculateModifiers(
				castPosition, 
				player.getMage().getPosition(), 
				player);
		
		// The cost is |force|² × manaFactor / 32, where the band depends on the distance from
		// castPosition to the player's mage. Example: length 20 at FAR gives 400 × 1.5 / 32 =
		// 18.75.
		float neededMana = forceVector.lengthSquare() * modifier.getManaFactor();
		neededMana *= 0.5 / 16f;
		return neededMana;
	}
}
