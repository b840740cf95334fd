package little.collision.elements;

import mages.util.Vector;

/**
 * This represents a neutral element that contains no point, has no offset and a negative infinite radius.
 *
 */
public class PhysicNothing implements PhysicCircle, PhysicElement{

	@Override
	public boolean containsPoint(Vector point) {
		return false;
	}

	@Override
	public Vector getOffset() {
		return null;
	}

	@Override
	public float getRadius() {
		return Float.NEGATIVE_INFINITY;
	}

}
