/*
 * Checks Vector's rule that plain verbs change the vector and return it, while N forms leave it
 * and return a new one. It also checks rotation, normalization and distances, and the bounds of
 * Random.
 */
package mages.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VectorRulesTest {

	@Test
	public void plainVerbsChangeTheVectorAndNFormsMakeANewOne() {
		Vector v = new Vector(3, 4);
		Vector sum = v.addN(new Vector(1, 1));
		assertEquals(new Vector(3, 4), v);
		assertEquals(new Vector(4, 5), sum);
		// The chain works on v itself: (3,4)+(1,1)=(4,5), times 2 is (8,10), minus (4,4) is (4,6),
		// halved is (2,3).
		assertSame(v, v.add(new Vector(1, 1)).multiply(2).substract(new Vector(4, 4)).divide(2));
		assertEquals(new Vector(2, 3), v);
		Vector unit = v.normalizeN();
		assertNotSame(v, unit);
		assertEquals(1f, unit.length(), 1e-5f);
		assertEquals(new Vector(2, 3), v);
		assertTrue(Vector.NULL().isNull());
		// Each NULL() call gives a new object, so changing one cannot change another.
		assertNotSame(Vector.NULL(), Vector.NULL());
	}

	@Test
	public void rotationDegreeIsTheInverseOfRotate() {
		for (float degree : new float[] { 30, 135, -100 }) {
			Vector v = new Vector(5, 0).rotate(degree, Vector.NULL());
			assertEquals(degree, v.getRotationDegree(), 1e-3f);
			assertEquals(5f, v.length(), 1e-4f);
		}
		// Rotating (2,1) by 180 degrees around (1,1) mirrors it to (0,1).
		Vector aroundCenter = new Vector(2, 1).rotate(180, new Vector(1, 1));
		assertEquals(0f, aroundCenter.getX(), 1e-5f);
		assertEquals(1f, aroundCenter.getY(), 1e-5f);
	}

	@Test
	public void normalVectorIsTheUnitVectorInTheSameDirection() {
		Vector n = Vector.normalVector(new Vector(0, -7));
		assertEquals(new Vector(0, -1), n);
		// Points (1,1) and (4,5) differ by 3 and 4, so the distance is 5 and its square is 25.
		assertEquals(5f, Vector.distance(new Vector(1, 1), new Vector(4, 5)), 1e-5f);
		assertEquals(25f, Vector.distanceSquare(new Vector(1, 1), new Vector(4, 5)), 1e-5f);
	}

	@Test
	public void randomStaysInItsBounds() {
		for (int i = 0; i < 1000; i++) {
			int n = Random.randomInt(3);
			assertTrue(n >= 0 && n < 3);
			float f = Random.randomFloat(-2, 2);
			assertTrue(f >= -2 && f <= 2);
			float r = Random.randomFloat();
			assertTrue(r >= 0 && r < 1);
		}
		// A bound of zero or below yields 0 instead of failing.
		assertEquals(0, Random.randomInt(0));
		assertEquals(0, Random.randomInt(-1));
	}
}
