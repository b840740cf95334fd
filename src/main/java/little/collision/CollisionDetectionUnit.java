package little.collision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import little.collision.elements.PhysicCircle;
import little.collision.elements.PhysicContainer;
import little.collision.elements.PhysicElement;

import logger.Logger;

import mages.util.Vector;

/**
 * This class checks collisions of a set of objects. Returns a list of collisions. Collision with itself and double collision (obj1->obj2,
 * obj2->obj1) will not be tested.
 */
public class CollisionDetectionUnit {
	/**
	 * Overwritten at the start of every detectCollisions call and read by collideCircleCircle, so
	 * every pair test uses the time window of the current call only.
	 */
	private float deltaTime;

	/**
	 * Compares two collisions by its percentage.
	 */
	private class CollisionComparator implements Comparator<Collision> {
		/**
		 * Orders ascending by percentage, so the earliest collision in the frame comes first.
		 * Collections.sort is stable, so equal percentages keep their pair order (by i, then j).
		 */
		@Override
		public int compare(Collision c1, Collision c2) {
			if (c1.percentage > c2.percentage)
				return 1;
			else if (c1.percentage < c2.percentage)
				return -1;
			return 0;
		}
	}

	/**
	 * Detects the collisions of the given list of objects while checking for each object if collisions are deactivated (collisions can be
	 * disabled through the flag in {@link Collidable})
	 * 
	 * @param objects
	 *            List of objects that will be checked against each other
	 * @param deltaTime
	 *            Time window for the velocity
	 * @return Returns a list of collisions for the given list of objects given in time window of deltaTime.
	 */
	public List<Collision> detectCollisions(List<? extends Collidable> objects, float deltaTime) {
		List<Collision> collisions = new ArrayList<Collision>();

		// Must be set before any pair is tested, because the circle tests read the field rather
		// than a parameter.
		this.deltaTime = deltaTime;
		float percentage;
		// Check each combination with each other
		for (int i = 0; i < objects.size(); i++) {
			Collidable object1 = objects.get(i);
			// If collision is disabled for this one, do nothing
			if (!object1.isCollisionActive())
				continue;
			// Starting j at i + 1 tests each unordered pair once and never an object with itself.
			// With 4 active objects that is 6 tests.
			for (int j = i + 1; j < objects.size(); j++) {
				Collidable object2 = objects.get(j);
				// If collision is disabled for this one, do nothing
				if (!object2.isCollisionActive())
					continue;
				// The -1 sentinel is compared exactly, so any other value, including 0 for a
				// collision at the start of the frame, is kept.
				percentage = collide(object1.getPosition(), object1.getVelocity(), object1.getPhysicElement(), object2.getPosition(), object2.getVelocity(),
						object2.getPhysicElement());
				// If return value is not -1 then a collision will take place in this frame, save this
				if (percentage != -1)
					collisions.add(new Collision(object1, objects.get(j), percentage));
			}
		}

		// We sort the collision list to make the collisions with the shortest time come first
		Collections.sort(collisions, new CollisionComparator());
		// Empty when fewer than two objects have collision active or no pair hits.
		return collisions;
	}

	/**
	 * Detects the collision between two {@link Collidable} with the given positions and velocities of the two objects.
	 * 
	 * @param position1
	 *            Position of first object.
	 * @param velocity1
	 *            Velocity of first object.
	 * @param object1
	 *            {@link PhysicElement} of first object.
	 * @param position2
	 *            Position of second object.
	 * @param velocity2
	 *            Velocity of second object.
	 * @param object2
	 *            {@link PhysicElement} of second object.
	 * @return Returns the percentage when the objects will collide in the frame period of deltaTime. Returns -1 if both will not collide
	 *         which takes the velocity into account.
	 */
	private float collide(Vector position1, Vector velocity1, PhysicElement object1, Vector position2, Vector velocity2, PhysicElement object2) {
		// Separate communication between types.
		if (object1 instanceof PhysicCircle && object2 instanceof PhysicCircle)
			return collideCircleCircle(position1, velocity1, (PhysicCircle) object1, position2, velocity2, (PhysicCircle) object2);
		if (object1 instanceof PhysicCircle && object2 instanceof PhysicContainer)
			return collideCircleContainer(position1, velocity1, (PhysicCircle) object1, position2, velocity2, (PhysicContainer) object2);
		// Arguments are swapped so the circle always comes first. The Collision added by the
		// caller still keeps the objects in list order.
		if (object1 instanceof PhysicContainer && object2 instanceof PhysicCircle) {
			return collideCircleContainer(position2, velocity2, (PhysicCircle) object2, position1, velocity1, (PhysicContainer) object1);
		}
		if (object1 instanceof PhysicContainer && object2 instanceof PhysicContainer) {
			return collideContainerContainer(position1, velocity1, (PhysicContainer) object1, position2, velocity2, (PhysicContainer) object2);
		}
		// Any other pairing of element types aborts the whole detection pass, not just this pair.
		throw new RuntimeException("Unsupported collision between types " + object1.getClass() + " and " + object2.getClass() + ".");

	}

	/**
	 * Detects the collision between two {@link Collidable} which are circles with the given positions and velocities of the two objects.
	 * 
	 * @param position1
	 *            Position of first circle.
	 * @param velocity1
	 *            Velocity of first circle.
	 * @param object1
	 *            Circle of first object.
	 * @param position2
	 *            Position of second circle.
	 * @param velocity2
	 *            Velocity of second circle.
	 * @param object2
	 *            Circle of second object.
	 * @return Returns the percentage when the objects will collide in the frame period of deltaTime. Returns -1 if both will not collide
	 *         which takes the velocity into account.
	 */
	private float collideCircleCircle(Vector position1, Vector velocity1, PhysicCircle object1, Vector position2, Vector velocity2,
			PhysicCircle object2) {
		// Check for circle offsets.
		if (object1.getOffset() == null) {
			// A null offset means the circle is centred on the object's position. Otherwise the
			// offset is added to the position, and the velocity stays the object's own.
			if (object2.getOffset() == null) {
				return CollisionDetection.detectCircleMovingCollision(position1, object1.getRadius(), velocity1, position2, object2.getRadius(),
						velocity2, deltaTime);
			} else {
				return CollisionDetection.detectCircleMovingCollision(position1, object1.getRadius(), velocity1, position2.addN(object2.getOffset()),
						object2.getRadius(), velocity2, deltaTime);
			}
		} else {
			if (object2.getOffset() == null) {
				return CollisionDetection.detectCircleMovingCollision(position1.addN(object1.getOffset()), object1.getRadius(), velocity1, position2,
						object2.getRadius(), velocity2, deltaTime);
			} else {
				return CollisionDetection.detectCircleMovingCollision(position1.addN(object1.getOffset()), object1.getRadius(), velocity1,
						position2.addN(object2.getOffset()), object2.getRadius(), velocity2, deltaTime);
			}
		}
	}

	/**
	 * Detects the collision between two {@link Collidable} where one is a circle and the other one is a container. The container contains a
	 * bunch of circles and an collision is detected if there is a collision between those circles and the single circle.
	 * 
	 * @param positionCircle
	 *            Position of circle.
	 * @param velocityCircle
	 *            Velocity of circle.
	 * @param circle
	 *            Circle that will we checked for collision with the container.
	 * @param positionContainer
	 *            Position of the container.
	 * @param velocityContainer
	 *            Velocity of the container.
	 * @param container
	 *            Container of circles for which a collision test should be made with the single circle.
	 * @return Returns the percentage when the container and the circle will collide in the frame period of deltaTime. Returns -1 if both
	 *         will not collide which takes the velocity into account.
	 */
	private float collideCircleContainer(Vector positionCircle, Vector velocityCircle, PhysicCircle circle, Vector positionContainer, Vector velocityContainer,
			PhysicContainer container) {
		// Container test: Only circles are supported, do not give others
		for (PhysicElement element : container.getElements()) {
			// Unsupported elements are logged and skipped on every call rather than failing. A
			// container holding only such elements never collides.
			if (!(element instanceof PhysicCircle)) {
				Logger.log.e("CollisionDetectionUnit", "Container " + container + " contains a non PhysicCircle object. This is not supported");
				continue;
			}
			PhysicCircle element2 = (PhysicCircle) element;
			// Test collision for each circle in container
			float collision = collideCircleCircle(positionCircle, velocityCircle, circle, positionContainer, velocityContainer, element2);
			// Return the first circle that is hit by this circle since this is treated as inseperable.
			if (collision != -1)
				return collision;

		}

		// Also reached for an empty container. A hit from an earlier element wins even if a later
		// element would collide sooner, because elements are tested in array order.
		return -1;
	}

	/**
	 * Detects the collision between two {@link Collidable} which are both containers from circles. An collision is detected if one circle
	 * collides with a circle of the other object.
	 * 
	 * @param position1
	 *            Position of first container.
	 * @param velocity1
	 *            Velocity of first container.
	 * @param container1
	 *            First container.
	 * @param position2
	 *            Position of second container.
	 * @param velocity2
	 *            Velocity of second container.
	 * @param container2
	 *            Second container.
	 * @return Returns the percentage when the containers will collide in the frame period of deltaTime. Returns -1 if both will not collide
	 *         which takes the velocity into account.
	 */
	private float collideContainerContainer(Vector position1, Vector velocity1, PhysicContainer container1, Vector position2, Vector velocity2,
			PhysicContainer container2) {
		// Container test: Only circles are supported, do not give others
		for (PhysicElement element : container1.getElements()) {
			// Same skip rule as in collideCircleContainer, applied to the first container. The
			// second container's elements are filtered inside that call.
			if (!(element instanceof PhysicCircle)) {
				Logger.log.e("CollisionDetectionUnit", "Container " + container1 + " contains a non PhysicCircle object. This is not supported");
				continue;
			}
			PhysicCircle element2 = (PhysicCircle) element;

			// Test collision for each circle in container
			float collision = collideCircleContainer(position1, velocity1, element2, position2, velocity2, container2);
			// Return the first circle that is hit by this circle since this is treated as inseperable.
			if (collision != -1)
				return collision;
		}

		// Also reached for an empty first container. The result is the first hit in element order,
		// not necessarily the smallest percentage.
		return -1;
	}

}
