package little.collision.elements;

import mages.util.Vector;

/**
 * This class conveniently ignores any specified shape and simply assumes every element be a rectangle.
 *
 */
public class PhysicRect extends PhysicContainer{
	
	private float width;
	private float height;
	private float rotation;
	private Vector offset;
	
	/**
	 * @param elementList The elements that shall be included for that rectangle
	 * @param width the width of the rectangle
	 * @param height the height of the rectangle
	 * @param rotation the rotation of this rectangle, in degrees
	 * @param offset the offset of the center of the rectangle
	 */
	public PhysicRect(PhysicElement[] elementList, float width, float height, float rotation, Vector offset) {
		super(elementList);
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.offset = offset;
	}

	@Override
	public boolean containsPoint(Vector point) {
		// Moves the point so the rectangle's center is the origin, then turns it back by the
		// rectangle's angle, so the test below can treat the rectangle as unrotated.
		Vector pointRelativeToRotation = point.substractN(offset).rotate(360f - rotation, new Vector(0f, 0f));
		// Uses half the size because the origin is the center. The comparison is strict, so a
		// point exactly on an edge counts as outside.
		if(Math.abs(pointRelativeToRotation.getX()) < width/2. && Math.abs(pointRelativeToRotation.getY()) < height/2.){
			return true;
		}else{
			return false;
		}
	}


}
