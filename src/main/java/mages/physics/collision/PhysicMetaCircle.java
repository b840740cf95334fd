package mages.physics.collision;

import little.collision.elements.PhysicCircle;

import mages.util.Vector;
import mages.world.solid.Circle;

/**
 * a circle meta object, which refers to a {@link Circle}, so that no axis aligned
 * bounding box is built around meta objects. All Objects which are built of other objects,
 * now have the option to provide a more accurate collision detection since not all the
 * space between the child objects is mistakenly registered as object too.
 */
public class PhysicMetaCircle implements PhysicCircle {

    private Circle mother;

    public PhysicMetaCircle(Circle circle) {
        super();
        mother = circle;
    }

    /**
     * Always at origin
     */
    @Override
    public Vector getOffset() {
        return null;
    }

    @Override
    public float getRadius() {
        return mother.getRadius();
    }

    @Override
    public boolean containsPoint(Vector point) {
        if (Vector.distance(new Vector(0.0f, 0.0f), point) <= getRadius()) {
            return true;
        } else {
            return false;
        }
    }

}
