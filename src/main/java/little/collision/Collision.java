package little.collision;

/**
 * Expresses that the two given objects will collide at the given percentage through this frame.
 */
public class Collision {
	public final Collidable object1;
	public final Collidable object2;
	public final float percentage;

	public Collision(Collidable object1, Collidable object2, float percentage) {
		this.object1 = object1;
		this.object2 = object2;
		this.percentage = percentage;
	}
}
