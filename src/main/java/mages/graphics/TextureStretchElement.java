package mages.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;

/**
 * Draws one texture stretched to a given width and height, centred on the origin
 * and rotated around it (used e.g. as the preview of a wall while it is being cast).
 */
public class TextureStretchElement extends DrawableElement {
	private Texture t;
	private float width;
	private float height;

	/**
	 * constructor
	 * @param t the texture to be stretched
	 * @param width the width the texture is stretched to (before scaling)
	 * @param height the height the texture is stretched to (before scaling)
	 */
	public TextureStretchElement(Texture t, float width, float height) {
		this.t = t;
		this.width = width;
		this.height = height;
	}

	/**
	 * @param width the new width the texture is stretched to (before scaling)
	 */
	public void setWidth(float width) {
		this.width = width;
	}

	@Override
	public void render(SpriteBatch surface, float originX, float originY, float rotation, float scaling, List<Animation> states) {
		float actualWidth = width * scaling;
		float actualHeight = height * scaling;

		AdditionalParameterProvider provider = getAdditionalParameterProvider();
		if (provider != null) {
			surface.setColor(provider.getColor(false));
		}

		surface.draw(t, originX - 0.5f * actualWidth, originY - 0.5f * actualHeight, 0.5f * actualWidth, 0.5f * actualHeight, actualWidth, actualHeight, 1f, 1f, rotation, 0, 0, t.getWidth(), t.getHeight(), false, false);
	}

	@Override
	public DrawableElement createSister() throws UnsupportedOperationException {
		return new TextureStretchElement(t, width, height);
	}

}
