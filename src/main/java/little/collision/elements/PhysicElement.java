package little.collision.elements;

import mages.util.Vector;

/**
 * This interface represents a set of methods that any element used as a platform in the game physics has to implement.
 *
 */
public interface PhysicElement {

	/**
	 * Method to check whether a given point is contained within a physical element.
	 * @param point The point to check against the shape of the physical element to test
	 * @return true if the point is inside the element, false otherwise
	 */
	public boolean containsPoint(Vector point);

}
