package mages.world;

import java.util.Comparator;

/**
 * A comparator to sort {@link Drawable}s by their layer.
 * {@link Drawable}s in the air are rendered on top of everything. {@link Drawable}s which
 * are particles are rendered above objects on the floor but below world objects and
 * objects which are in the air.
 *
 */
public class DrawableLayerComparator implements Comparator<Drawable> {
	/**
	 * The standard layer for objects on the floor.
	 */
	public static final int LAYER_FLOOR = -2;
	/**
	 * The standard layer for particles.
	 */
	public static final int LAYER_PARTICLES = -1;
	/**
	 * The standard layer for world objects.
	 */
	public static final int LAYER_WORLD_OBJ = 0;
	/**
	 * The standard layer for objects which are in the air.
	 */
	public static final int LAYER_AIR = 1;

	@Override
	public int compare(Drawable draw1, Drawable draw2) {
		return Integer.compare(draw1.getLayer(), draw2.getLayer());
	}
}
