package little.collision;

import mages.util.Vector;

/**
 * Detects collisions between a moving circle and a static circle or between two moving circles. The test also return an percentage
 * when the collision will take place.
 */
public class CollisionDetection {

	private static final double FLOAT_MARGIN = 0.00000000001;

	/**
	 * Tests the collision between two moving circles.
	 * 
	 * @param position1
	 *            Center of the first circle.
	 * @param radius1
	 *            Radius of the first circle.
	 * @param velocity1
	 *            Velocity of the first circle.
	 * @param position2
	 *            Center of the second circle.
	 * @param radius2
	 *            Radius of the second circle.
	 * @param velocity2
	 *            Velocity of the second circle.
	 * @param deltaTime
	 *            Time in which the velocity will be applied.
	 * @return Returns the percentage value when the circles will collide. Returns -1 if they will not collide.
	 */
	public static float detectCircleMovingCollision(Vector position1, float radius1, Vector velocity1, Vector position2, float radius2, Vector velocity2,
			float deltaTime) {
		// Make the reference system to first circle by calculating the relative velocity.
		Vector relativeVelocity = Vector.substractN(velocity1, velocity2).multiply(deltaTime);
		return detectCircleOneMovingCollision(position1, radius1, relativeVelocity, position2, radius2);
	}

	/**
	 * Tests the collision of a moving circle and a static circle.
	 * 
	 * @param center1
	 *            Center of the moving circle.
	 * @param radius1
	 *            Radius of the moving circle.
	 * @param velocity1
	 *            Velocity of the moving circle.
	 * @param center2
	 *            Center of the static circle.
	 * @param radius2
	 *            Radius of the static circle.
	 * @return Returns the percentage value when the circles will collide. Returns -1 if they will not collide.
	 */
	public static float detectCircleOneMovingCollision(Vector center1, float radius1, Vector velocity1, Vector center2, float radius2) {
		/**
		 * Distance between centers and sum of radius
		 */
		float mag = velocity1.length();
		float dist = Vector.distance(center1, center2);
		float sumRadius = radius1 + radius2;
		dist -= sumRadius;

		// In start case they already collide, return 0.0f
		if (dist < -FLOAT_MARGIN)
			return 0.0f;

		// If the velocity1 does not have a length able to make up the distance, do nothing and return -1
		if (velocity1.length() < dist + FLOAT_MARGIN)
			return -1;

		/**
		 * Projection of the center distance onto the movement direction
		 */
		Vector N = Vector.normalVector(velocity1);
		Vector C = Vector.substractN(center2, center1);
		float D = Vector.dotProduct(C, N);

		if (D < -FLOAT_MARGIN) {
			return -1;
		}

		float lengthC = C.length();
		float F = (lengthC * lengthC) - (D * D);

		float sumRadiusSquare = sumRadius * sumRadius;
		if ((F - sumRadiusSquare) > FLOAT_MARGIN)
			return -1;

		float T = sumRadiusSquare - F;
		// Sometimes will T be literally -0.0000000001 or similar which is caused by float inaccuracy
		// Handle this case by setting to zero.
		if (T < 0.0f) {
			if (T < -FLOAT_MARGIN) {
				return -1;
			} else
				T = 0.0f;
		}

		// PT = Distance from center1 to the point of collision
		float distance = D - (float) Math.sqrt(T);
		if (distance - mag > -FLOAT_MARGIN)
			return -1;
		return distance / mag;
	}

}
