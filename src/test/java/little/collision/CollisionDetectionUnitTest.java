/*
 * Runs CollisionDetectionUnit on minimal anonymous bodies and checks the circles that make up a
 * rectangle placed away from the origin.
 */
package little.collision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import little.collision.elements.PhysicCircle;
import little.collision.elements.PhysicElement;
import little.collision.elements.PhysicFullCircle;
import little.collision.elements.PhysicRect;
import mages.util.Vector;

/** Collisions of circles and containers of circles, and the circles that make up a rectangle. */
public class CollisionDetectionUnitTest {

	@Test
	public void aCircleMeetsAContainersCircleWhicheverOfThemIsListedFirst() {
		// a container at the origin whose circle lies 100 to the right, and a circle coming from the right
		Collidable container = body(Vector.NULL(), Vector.NULL(), CollisionUtility.createCirclePhysic(new Vector(100, 0), 10));
		// Worked number: centres 50 apart, radii 10 and 10, so the gap is 30. At speed 1 over a
		// step of 40 the circles meet at 30/40 = 0.75 of the step.
		Collidable circle = body(new Vector(150, 0), new Vector(-1, 0), new PhysicFullCircle(Vector.NULL(), 10));
		CollisionDetectionUnit unit = new CollisionDetectionUnit();
		// Both orders of the list must give the same single collision, so the result can't depend
		// on which body is checked first.
		for (List<Collidable> objects : Arrays.asList(Arrays.asList(circle, container), Arrays.asList(container, circle))) {
			List<Collision> collisions = unit.detectCollisions(objects, 40);
			assertEquals(1, collisions.size());
			assertEquals(0.75f, collisions.get(0).percentage, 1e-4f);
		}
	}

	@Test
	public void aRectWithAnOffsetAndItsCirclesLieAroundTheOffset() {
		// A rectangle 200 along x, centred on (300, 0), spans 200 to 400, so 390 is inside and the
		// origin is not.
		PhysicRect rect = CollisionUtility.createRectPhysic(200, 40, 0, new Vector(300, 0));
		assertTrue(rect.containsPoint(new Vector(390, 0)));
		assertFalse(rect.containsPoint(Vector.NULL()));
		// Each circle's offset must fall inside the rectangle, so the circles are placed around
		// the offset and not around the origin.
		for (PhysicElement circle : rect.getElements())
			assertTrue(rect.containsPoint(((PhysicCircle) circle).getOffset()));
	}

	/**
	 * A body whose position, velocity and element never change, with collision always on.
	 */
	private static Collidable body(Vector position, Vector velocity, PhysicElement element) {
		return new Collidable() {
			public PhysicElement getPhysicElement() {
				return element;
			}

			public boolean isCollisionActive() {
				return true;
			}

			public Vector getPosition() {
				return position;
			}

			public Vector getVelocity() {
				return velocity;
			}
		};
	}
}
