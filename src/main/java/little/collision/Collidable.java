package little.collision;

import little.collision.elements.PhysicElement;

import mages.util.Vector;

/**
 * Object that can be checked for collisions by the collision detection.
 */
public interface Collidable {
	public PhysicElement getPhysicElement();

	public boolean isCollisionActive();

	public Vector getPosition();

	public Vector getVelocity();
}
