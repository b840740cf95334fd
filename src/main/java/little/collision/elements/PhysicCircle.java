package little.collision.elements;

import mages.util.Vector;

public interface PhysicCircle extends PhysicElement {

	/**
	 * Get the offset of the PhysicCircle
	 * @return The offset of the circle as Vector
	 */
	public Vector getOffset();
	/**
	 * Get the radius of the physical circle
	 * @return radius of the circle as float
	 */
	public float getRadius();
}
