package little.collision;

import little.collision.elements.PhysicCircle;
import little.collision.elements.PhysicContainer;
import little.collision.elements.PhysicElement;
import little.collision.elements.PhysicFullCircle;
import little.collision.elements.PhysicRect;

import mages.util.Vector;

/**
 * Util-class to merge or create {@link PhysicContainer}
 */
public class CollisionUtility {
	/**
	 * Merges the two given physic-containers to one container.
	 * 
	 * @param c1
	 *            First container that will be merged.
	 * @param c2
	 *            Second container that will be merged.
	 * @return Returns an {@link PhysicContainer} with the {@link PhysicElement}s of c1 and c2.
	 */
	public static PhysicContainer mergePhysicContainers(PhysicContainer c1, PhysicContainer c2) {
		// The result holds c1's elements followed by c2's. Only the element references are placed
		// in the new array, so both containers share the element objects. The order matters
		// because container tests return the first hit.
		PhysicElement[] c1Elems = c1.getElements();
		PhysicElement[] c2Elems = c2.getElements();
		PhysicElement[] newElements = new PhysicElement[c1Elems.length + c2Elems.length];
		for (int i = 0; i < c1Elems.length; i++)
			newElements[i] = c1Elems[i];
		for (int i = 0; i < c2Elems.length; i++)
			newElements[c1Elems.length + i] = c2Elems[i];
		return new PhysicContainer(newElements);
	}

	/**
	 * Creates an {@link PhysicContainer} which only has one circle with the given radius and offset.
	 * 
	 * @param offset
	 *            Offset of the circle.
	 * @param radius
	 *            Radius of the circle.
	 * @return {@link PhysicContainer} which only contains one circle.
	 */
	public static PhysicContainer createCirclePhysic(Vector offset, float radius) {
		PhysicElement[] elems = new PhysicElement[1];
		elems[0] = new PhysicFullCircle(offset, radius);
		return new PhysicContainer(elems);
	}

	/**
	 * Calculates circles that approximate the given rect with the given recursion depth.
	 * 
	 * @param width
	 *            Width of rectangle.
	 * @param height
	 *            Height of rectangle.
	 * @param rotation
	 *            Rotation of the rectangle.
	 * @param offset
	 *            Offset of the center of the rect.
	 * @param recursiondepth
	 *            Depth of the recursion.
	 * @return Returns {@link PhysicCircle}s which together approximate the rect with the given width, height at the given rotation and
	 *         center.
	 */
	public static PhysicElement[] approxRect(float width, float height, float rotation, Vector offset, int recursiondepth) {

		// A square (width == height) is laid out along y.
		boolean longOnX = width > height;
		float smallSide = width < height ? width : height;
		float longSide = width > height ? width : height;

		// The short side is split into recursiondepth rows of circles, each row one circle
		// diameter wide.
		smallSide = smallSide / recursiondepth;
		float radius = 0.5f * smallSide;
		// For example, width 9, height 4 and depth 2 give diameter 2, radius 1 and ceil(4.5) = 5
		// circles per row.
		int numCircles = (int) Math.ceil(longSide / smallSide);

		boolean handleOverlap = true;
		// The tolerance absorbs float error when the long side is an exact multiple of the
		// diameter, as with width 10 and diameter 2.
		if (Math.abs(numCircles * smallSide - longSide) < 0.00001)
			handleOverlap = false;

		PhysicCircle[] physicCircles = new PhysicCircle[numCircles * recursiondepth];
		Vector[] firstCenter = new Vector[recursiondepth];
		/**
		 * Calculate starting points of the circles
		 */
		for (int i = 0; i < recursiondepth; i++) {
			if (longOnX) {
				// Rows are centred on zero. With depth 2 the row offsets are -r and +r. Each first
				// circle touches the start edge of the long side.
				firstCenter[i] = new Vector(-0.5f * longSide + radius, (2 * i + 1 - recursiondepth) * radius);
				// Rotation is about the origin, before the offset is added at 346, so the offset
				// itself is not rotated.
				firstCenter[i].rotate(rotation, new Vector(0f, 0f));
			} else {
				firstCenter[i] = new Vector((2 * i + 1 - recursiondepth) * radius, -0.5f * longSide + radius);
				firstCenter[i].rotate(rotation, new Vector(0f, 0f));
			}
		}
		/**
		 * Calculate the distance between the circles.
		 */
		Vector centerVector;
		float centerDistance = smallSide;

		if (handleOverlap) {
			// The surplus is spread over the gaps so the last circle ends at the far edge. In the
			// 9x4 example the spacing is 2 - 1/4 = 1.75, and the centres run from -3.5 to 3.5.
			centerDistance -= (numCircles * smallSide - longSide) / (numCircles - 1);
		}

		if (longOnX) {
			centerVector = new Vector(centerDistance, 0f).rotate(rotation, new Vector(0f, 0f));
		} else {
			centerVector = new Vector(0f, centerDistance).rotate(rotation, new Vector(0f, 0f));
		}

		/**
		 * Add circles to list.
		 */
		for (int j = 0; j < recursiondepth; j++) {
			Vector pos = firstCenter[j];
			for (int i = 0; i < numCircles; i++) {
				// Circle i of row j is stored at index i + j * numCircles. This fills all
				// numCircles * recursiondepth slots.
				physicCircles[i + j * numCircles] = new PhysicFullCircle(pos.addN(offset), radius);
				pos = pos.addN(centerVector);
			}
		}

		return physicCircles;
	}

	/**
	 * Creates an {@link PhysicContainer} with an {@link PhysicRect}. The physical representation of the {@link PhysicRect} is done by an
	 * intern call to {@link #approxRect(float, float, float, Vector, int)} with a recursion depth of two.
	 * 
	 * @param width
	 *            Width of rectangle.
	 * @param height
	 *            Height of rectangle.
	 * @param rotation
	 *            Rotation of the rectangle.
	 * @param offset
	 *            Offset of the center of the rect.
	 * @return {@link PhysicRect} created with the given width, height, rotation and center offset.
	 */
	public static PhysicRect createRectPhysic(float width, float height, float rotation, Vector offset) {
		// A depth of 2 gives two rows of circles across the short side.
		return new PhysicRect(approxRect(width, height, rotation, offset, 2), width, height, rotation, offset);
	}
}
