package mages.physics;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import little.collision.Collision;

import logger.Logger;

import mages.cast.Cast;
import mages.cast.GoToCast;
import mages.player.GamePlayer;
import mages.util.Random;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.CircleProjectile;
import mages.world.solid.CollisionSpecialFeedback;
import mages.world.solid.Mage;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.ObjectType;
import mages.world.solid.SolidObject;

/**
 * Applies one batch of collisions to the world. An object killed earlier in a batch is skipped in
 * every later pair of that batch.
 */
public class CollisionApplicationUnit {

	private Set<SolidObject> deadPeople = new HashSet<>();

	private World world;

	public CollisionApplicationUnit(World world) {
		this.world = world;
	}

	public void applyCollisions(Collection<Collision> collisions) {
		// Dead objects are tracked per batch only.
		deadPeople.clear();
		for (Collision collision : collisions) {

			SolidObject object1 = (SolidObject) collision.object1;
			SolidObject object2 = (SolidObject) collision.object2;

			boolean isGhost1 = object1.hasManipulationAttribute(ManipulationAttribute.GHOST, null);
			boolean isGhost2 = object2.hasManipulationAttribute(ManipulationAttribute.GHOST, null);
			if (isGhost1 && isGhost2) {
				// both are ghosts
				continue;
			}
			// A ghost exchanges no energy. It is only notified with a zero energy change, unless
			// it is groundless and the other object needs ground.
			if (isGhost1) {
				// object1 is a ghost
				if (!checkAndDoGroundless(object1, object2, collision.percentage)) {
					// object 1 is a ghost, so only inform it about the collision
					object1.onCollision(object2, collision.percentage, 0f, true);
				}
				continue;
			}
			if (isGhost2) {
				// object2 is a ghost
				if (!checkAndDoGroundless(object2, object1, collision.percentage)) {
					// object 2 is a ghost, so only inform it about the collision
					object2.onCollision(object1, collision.percentage, 0f, true);
				}
				continue;
			}
			applyCollision(object1, object2, collision.percentage);
		}
	}

	/**
	 * Splits object into n pieces that keep its speed but turn by a random angle plus dir. For the
	 * call below (main 30, sec 30, mp 0.7), about 70% of pieces turn at most 30 degrees and the
	 * rest turn 30 to 60 degrees.
	 */
	private void splinter(SolidObject object, int n, float main, float sec, float mp, float sp, float dir) {
		// We transform the energy of the original object to n new objects, distributed around the original object
		float solidoEnergy = Math.max(object.getEnergy() / n, 15 + 0.1f);

		Vector objectSpeedVector = object.getVelocity();
		for (int i = 0; i < n; i++) {
			// We randomly split the splinters. The probability for the different angles is what has been choosed

			// Choose the angle from which we take the random offset from the direction of the old object.
			float r = Random.randomFloat();
			float angle;

			if(r < mp) {
				angle = Random.randomFloat(-main, main);
			} else if (r < sec + main) {
				angle = Random.randomFloat(-sec, sec);

				if (angle < 0) {
					angle -= main;
				} else {
					angle += main;
				}
			} else {
				float remainingAngle = 180 - sec - main;
				angle = Random.randomFloat(-remainingAngle, remainingAngle);

				if (angle < 0) {
					angle -= sec + main;
				} else {
					angle += sec + main;
				}
			}


			angle += dir;

			Vector movementDirectionVector = new Vector(objectSpeedVector).rotate(angle, Vector.NULL()).normalize();
			Vector splinterVelocity = movementDirectionVector.multiplyN(objectSpeedVector.length());

			// Get the position at the edge of the old object 
			Vector splinterPosition = object.getPosition().addN(new Vector(splinterVelocity).normalize().multiplyN(100));

			// Create a new circle and add it
			CircleProjectile solido = CircleProjectile.create(object.getType(), splinterPosition, splinterVelocity);

			solido.setEnergy(solidoEnergy);

			// A piece not above its minimum energy is never added.
			if (objectBigEnough(solido)) {
				world.addObject(solido);
			}
		}
	}

	private boolean objectBigEnough(SolidObject object) {
		// Return true if the energy is bigger than the min energy needed to survive
		if (object.getEnergy() > object.getMinEnergy()) {
			return true;
		} else {
			return false;
		}
	}

	private void applyCollision(SolidObject solid1, SolidObject solid2, float percentage) {
		if (deadPeople.contains(solid1) || deadPeople.contains(solid2)) {
			// do not handle dead corpses that do still bump into each other
			return;
		}

		// Groundless handling is tried with solid1 as the groundless side first. Either hit ends
		// the pair.
		if (checkAndDoGroundless(solid1, solid2, percentage) || checkAndDoGroundless(solid2, solid1, percentage)) {
			return;
		}

		// is the collision with the mage
		Mage m = null;
		if (solid1 instanceof Mage) {
			m = (Mage) solid1;
		} else if(solid2 instanceof Mage){
			m = (Mage) solid2;
		}

		// Since the movements are not valid anymore we need to stop the mage and possibly update the gp
		if (m != null && !m.getVelocity().equals(Vector.NULL())) {
			stopMage(m);
			return;
		}

		// The mages which are invincible will just stand where they are
		if (solid1.hasManipulationAttribute(ManipulationAttribute.INVINCIBLE, null)) {

			if (solid2.hasManipulationAttribute(ManipulationAttribute.INVINCIBLE, null)) {
				// This is the only interaction in the mage-case:
				// If our both mages are invincible, only send them the message if their speed is != 0
				if (solid1.getVelocity().isNull() && solid2.getVelocity().isNull()) {
					// if both are already not moving, we dont need to do so.
					return;
				}

				solid1.setVelocity(Vector.NULL());
				solid2.setVelocity(Vector.NULL());
				solid1.forceSynchronization();
				solid2.forceSynchronization();
			} else {
				// Send the other mage the collision data
				CollisionSpecialFeedback feedback = solid2.onCollision(solid1, percentage, solid2.getEnergy(), false);

				checkIfKill(solid2, feedback);
			}
			return;
		} else if (solid2.hasManipulationAttribute(ManipulationAttribute.INVINCIBLE, null)) {
			CollisionSpecialFeedback feedback = solid1.onCollision(solid2, percentage, solid1.getEnergy(), false);

			checkIfKill(solid1, feedback);
			return;
		}

		
		float power1 = solid1.getPower();
		float power2 = solid2.getPower();

		// To check whos the winner we need to weight the powers with the resistances of the objects
		// The winner is determined by the difference of the weighted power between them. The object with the bigger weighted power wins
		float powerResult = power1 * solid1.getMultiplicator(solid2) - power2 * solid2.getMultiplicator(solid1);

		SolidObject winningObject, losingObject;

		// A tie goes to solid2 as winner. powerResult is kept non-negative from here on.
		if (powerResult > 0) {
			winningObject = solid1;
			losingObject = solid2;
		} else {
			winningObject = solid2;
			losingObject = solid1;
			powerResult *= -1;
		}

		float insta = losingObject.getInstability();
		float r = Random.randomFloat();
		// An unstable loser with at least 40 energy may burst. It adds part of its power to the
		// winner's result, keeps the insta fraction of its energy, and splits into two pieces. The
		// loser itself stays in the world.
		if ((losingObject.getEnergy()) >= 40 && r < insta) {

			powerResult += r * losingObject.getPower() * losingObject.getMultiplicator(winningObject);
			losingObject.setEnergy(losingObject.getEnergy() * insta);

			splinter(losingObject, 2, 30, 30, 0.7f, 0.3f, 0); // Its almost perfectly split
		}

		// 3) Multiply with resistance of the object which wins!!!
		//	  a) If the object doesn't move then just change the energy according to the resistance
		//	  b) If the object doesn't move anymore cause of the collision with the other object set his velocity to 0
		float winningPower = powerResult;
		// Removes the winner's own multiplicator so the power can be turned back into energy.
		float rawWinningPower = winningPower / winningObject.getMultiplicator(losingObject);

		// if the object is not moving just give the objects energy decremented from the resistance
		if (winningObject.getVelocity().hasLengthZero() || winningObject.getType() == ObjectType.ARCANE) {
			// A standing or ARCANE winner simply takes raw power / stationary factor as its new
			// energy.
			float actualPower = rawWinningPower / winningObject.getStationaryPowerFactor();

			winningObject.onCollision(losingObject, percentage, actualPower - winningObject.getEnergy(), true);
			winningObject.setEnergy(actualPower);

		} else { // if the object is moving calculate its power according to its speed
			// we need to lower the speed, so that its object needs a energy according to the power
			// the following should always work with all objects which have a transformable speed-energy/power function
			// we take the equation
			// velo/energy * (x + y) = 1/power * const
			// now we basically want to get x as close as we can to 0, if this is not possible we diminish the y part
			// so we need our factor for y
			float winningSpeedFactor = winningObject.getVelocity().length() + winningObject.getStationaryPowerFactor();

			float energySpeedRatioWinning = winningObject.getEnergy() / winningSpeedFactor;

			// now it gets tricky as hell to get the x factor
			float speedKonst = winningObject.getStationaryPowerFactor();

			// now we adjust the energy to match the power relation
			float newEnergy = (float) Math.sqrt(energySpeedRatioWinning * rawWinningPower);
			// so the energy is imho what is left now, we got the energy speed ratio and need to get the speed
			float newVelocity = ((newEnergy / energySpeedRatioWinning) - speedKonst); // minus the stationary power factor
			if (newVelocity < 0) {
				// this might happen, so just set it to 0, mini edge case!
				Logger.log.w("CollisionAppliaction", "Got a negative new velocity");
				newVelocity = 0;
			}
			// The velocity length is never zero here, because standing winners take the other
			// branch.
			winningObject.setVelocity(winningObject.getVelocity().multiplyN(newVelocity / winningObject.getVelocity().length()));

			// pass the collision to the object and check if it wants to kill us
			winningObject.onCollision(losingObject, percentage, Math.abs(newEnergy - winningObject.getEnergy()), true);
			winningObject.setEnergy(newEnergy);
		}

		// 4) Check if one object is knee deep and kill in case if needed
		CollisionSpecialFeedback feedback1 = losingObject.onCollision(winningObject, percentage, losingObject.getEnergy(), false);
		checkIfKill(losingObject, feedback1);

		CollisionSpecialFeedback feedback2 = winningObject.onCollision(losingObject, percentage, winningObject.getEnergy(), true);
		checkIfKill(winningObject, feedback2);
	}

	/**
	 * Kills the object when its feedback asks for it or its energy is not above the minimum.
	 * Otherwise its state is synchronized.
	 */
	private void checkIfKill(SolidObject object, CollisionSpecialFeedback feedback) {
		// check if want to kill us and if we want to be killed because we energy is not enough and we want to exists anymore..
		if (feedback.killMe()) {
			kill(object);
		} else {
			if (!objectBigEnough(object)) {
				kill(object);
			} else {
				object.forceSynchronization();
			}
		}
	}

	/**
	 * Records the death so later pairs in this batch ignore this object.
	 */
	private void kill(SolidObject deadMan) {
		deadMan.die();
		deadPeople.add(deadMan);
	}

	/**
	 * Does nothing if no player owns the mage, so such a mage keeps moving. Only the first
	 * GoToCast is finished.
	 */
	private void stopMage(Mage m) {
		GamePlayer gp = world.getGamePlayerForMage(m);
		if (gp != null) {
			m.setVelocity(Vector.NULL());

			//stop the cast
			for (Cast c : gp.getActiveCasts()) {
				if (c instanceof GoToCast) {
					c.finishCast();
					break;
				}
			}

			m.forceSynchronization();
		}
	}

	/**
	 * Returns true when obj1 is groundless and the pair was fully handled here. GROUND_REQUIRED: a
	 * standing obj2 is killed and a moving one stopped. STANDING_GROUND_REQUIRED: only a standing
	 * obj2 is killed, and a moving one falls through to normal handling.
	 */
	private boolean checkAndDoGroundless(SolidObject obj1, SolidObject obj2, float percentage) {
		// this method checks if the objects interact with a groundless parameter.
		// returns true if an intersection happend and was handled.

		if (!obj1.hasManipulationAttribute(ManipulationAttribute.GROUNDLESS, null)) {
			// obviously one passive object does not hurt no one
			return false;
		}

		if (obj2.hasManipulationAttribute(ManipulationAttribute.GROUND_REQUIRED, null)) {
			// a standing object is hurt and killed, a moving one is only stopped
			if (obj2.getVelocity().equals(Vector.NULL())) {
				obj2.onCollision(obj1, percentage, obj2.getEnergy(), false);
				kill(obj2);
			} else {
				if (obj2 instanceof Mage) {
					stopMage((Mage) obj2);
				} else {
					obj2.setVelocity(Vector.NULL());
					obj2.forceSynchronization();
				}
			}

			return true;
		} else if(obj2.hasManipulationAttribute(ManipulationAttribute.STANDING_GROUND_REQUIRED, null)) {
			if (obj2.getVelocity().equals(Vector.NULL())) {
				obj2.onCollision(obj1, percentage, obj2.getEnergy(), false);
				kill(obj2);
				return true;
			}
		}

		return false;
	}

}
