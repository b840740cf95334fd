package mages.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;

/**
 * This class can be used to draw a graphical object in the game. It uses a
 * {@link GraphicEntity} object to represent the graphical entity and provides methods
 * to adjust the graphic (size, rotation) and to draw it.
 *
 */
public class DrawableObject implements Drawable {
	/**
	 * The graphic which will be drawn.
	 */
	private GraphicEntity graphic;
	/**
	 * The position for this entity on the map.
	 */
	private Vector pos;
	/**
	 * The rotation of this entity.
	 */
	private float rotation;
	/**
	 * The size of this entity.
	 */
	private float size;
	
	/**
	 * Creates a new DrawableObject which is moved to the given position.
	 * @param graphic The graphic which will be drawn.
	 * @param pos The position of this drawable.
	 * @param rotation The rotation of the graphic.
	 * @param size The size of the drawable.
	 */
	public DrawableObject(GraphicEntity graphic, Vector pos, float rotation, float size) {
		this.graphic = graphic;
		this.pos = pos;
		this.rotation = rotation;
		this.size = size;
	}

	
	@Override
	public void drawIt(SpriteBatch surface) {
		float scalingFactor = size / graphic.getScalingSize();
		graphic.draw(surface, pos.getX(), pos.getY(), rotation, scalingFactor);
	}
	
	/**
	 * This returns {@value DrawableLayerComparator#LAYER_WORLD_OBJ}.
	 * To use another layer extend this class.
	 */
	@Override
	public int getLayer() {
		return DrawableLayerComparator.LAYER_WORLD_OBJ;
	}
	
	/**
	 * Returns the current x and y coordinates of this drawable ({@link DrawableObject}).
	 * @return The current x and y coordinates of this drawable
	 */
	public Vector getPosition() {
		return this.pos;
	}
	
	/**
	 * Moves this {@link DrawableObject} to a new position on the map.
	 * @param pos The new position of this {@link DrawableObject} on the map
	 */
	public void setPosition(Vector pos) {
		this.pos = pos;
	}
	
	/**
	 * The size of this drawable.
	 * @return The current size.
	 */
	public float getSize() {
		return size;
	}
	
	/**
	 * Sets a new size for this drawable ({@link DrawableObject}).
	 * @param size The new size for this drawable.
	 */
	public void setSize(float size) {
		this.size = size;
	}
}
