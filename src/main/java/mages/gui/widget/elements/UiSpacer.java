/*
 * Invisible element that only reserves a fixed width and height in a layout, as ExtractableElement
 * does to indent its body.
 */
package mages.gui.widget.elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.gui.widget.UiElement;
import mages.util.Vector;

public class UiSpacer extends UiElement
{
	public UiSpacer(int width, int height)
	{
		setWidth(width);
		setHeight(height);
	}

	@Override protected void render(SpriteBatch surface, Vector worldPos)
	{
		// Empty box so nothing to render.
	}
}
