package mages.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;

/**
 * This class is simply a wrapper for {@link GraphicEntity}s.
 * It will draw a graphic on a given position on the map and 
 * can do nothing else than that.
 *
 */
public class SimpleDrawable implements Drawable {
	/**
	 * The graphic which will be drawn.
	 */
	private final GraphicEntity ge;
	/**
	 * The position of the drawable on the map
	 */
	private final Vector position;
	/**
	 * The ID of the graphic used to draw this object
	 */
	private final String graphicId;
	/**
	 * The size of the drawable.
	 */
	private final float size;
	
	/**
	 * Creates a new drawable which can now be drawn via this class.
	 * @param graphicId The ID of the graphic to use
	 * @param position The position of the graphic
	 * @param size The size of the graphic.
	 */
	public SimpleDrawable(String graphicId, Vector position, float size) {
		this.ge = new GraphicEntity(graphicId);
		this.position = position;
		this.graphicId = graphicId;
		this.size = size;
	}

	/**
	 * Draws this drawable on the supplied {@link SpriteBatch}.
	 */
	@Override
	public void drawIt(SpriteBatch surface) {
		float scaling = size / ge.getScalingSize();
		ge.draw(surface, position.getX(), position.getY(), 0f, scaling);
	}
	
	/**
	 * Returns {@link DrawableLayerComparator#LAYER_WORLD_OBJ}.
	 */
	@Override
	public int getLayer() {
		return DrawableLayerComparator.LAYER_WORLD_OBJ;
	}
	
	/**
	 * Returns the position at which this object should be drawn
	 * on the map
	 * @return The position at which this object should be drawn on the map
	 */
	public Vector getPosition() {
		return this.position;
	}
	
	/**
	 * Returns the ID of the graphic which will be used to draw this object.
	 * @return The ID of the graphic which will be used to draw this object
	 */
	public String getGraphicId() {
		return this.graphicId;
	}
	
	/**
	 * Returns the size of this object.
	 * @return The size of this object.
	 */
	public float getSize() {
		return this.size;
	}
}
