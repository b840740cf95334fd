package mages.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Drawable {
	/**
	 * Draws this object.
	 * @param surface The spritebatch onto which to draw this object
	 */
	void drawIt(SpriteBatch surface);
	
	/**
	 * Determines the layer to draw on. Objects on a higher layer will be drawn on top.
	 * For example: 1 will be above 0, 0 will be above -1.
	 * @return The layer of this object
	 */
	int getLayer();
}
