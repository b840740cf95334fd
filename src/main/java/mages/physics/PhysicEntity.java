/*
 * Pairs a physical size with a collision element; point containment is passed on to that element.
 */
package mages.physics;

import little.collision.elements.PhysicElement;

import mages.util.Vector;

public class PhysicEntity {

    /**
     * Package-visible, so other classes in mages.physics can read and write these fields without
     * the accessors.
     */
    float physicSize;
    PhysicElement element;

    public PhysicEntity(float physicSize, PhysicElement element) {
        super();
        this.physicSize = physicSize;
        this.element = element;
    }

    public float getPhysicSize() {
        return physicSize;
    }

    public void setPhysicSize(float physicSize) {
        this.physicSize = physicSize;
    }

    public PhysicElement getElement() {
        return element;
    }

    public void setElement(PhysicElement element) {
        this.element = element;
    }

    /**
     * Throws NullPointerException if no element was set, since the call goes straight to the
     * element.
     */
    public boolean containsPoint(Vector point) {
        return element.containsPoint(point);
    }

}
