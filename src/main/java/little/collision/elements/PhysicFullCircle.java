/*
 * A circular physic element given by a center offset and a radius, both changeable after
 * construction.
 */
package little.collision.elements;

import mages.util.Vector;

/**
 * This class represents the full circle form of a physical element
 *
 */
public class PhysicFullCircle implements PhysicCircle {

	private Vector offset;
	private float radius;

	public PhysicFullCircle(Vector offset, float radius) {
		super();
		this.offset = offset;
		this.radius = radius;
	}

	@Override
	public Vector getOffset() {
		return offset;
	}

	public void setOffset(Vector offset) {
		this.offset = offset;
	}
	@Override
	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	@Override
	public boolean containsPoint(Vector point) {
		// The boundary counts as inside: with radius 2, a point at distance exactly 2 returns
		// true.
		if(Vector.distance(offset, point) <= radius){
			return true;
		}
		return false;
	}

}
