/*
 * Text element drawn with a libGDX BitmapFont, whose size comes from the GlyphLayout returned by
 * the latest draw. Changing the text, scale or width sets a flag. On the next render the label
 * measures the drawn text and notifies size listeners with the previous size, so the enclosing
 * layout can adjust.
 */
package mages.gui.widget.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;

import mages.gui.widget.UiElement;
import mages.gui.widget.UiResponsiveSize;
import mages.util.Vector;

public class UiLabel extends UiElement implements UiResponsiveSize
{
	private String text;
	private BitmapFont font = new BitmapFont();
	private GlyphLayout textBounds;
	private boolean sizeUpdateRequired = false;

	public UiLabel()
	{
		this("");
	}

	public UiLabel(String text)
	{
		this.font.setColor(Color.WHITE);
		this.setPadding(2);
		// textBounds is seeded from an initial layout, so calculateWidth and calculateHeight
		// return a real size before the first render.
		this.textBounds = new GlyphLayout(font, text);
		this.setText(text);
	}

	public void setText(String text)
	{
		sizeUpdateRequired = true;
		this.text = text;
	}

	public void setScale(float scale)
	{
		sizeUpdateRequired = true;
		font.getData().setScale(scale);
	}

	@Override protected void render(SpriteBatch surface, Vector worldPos)
	{
		GlyphLayout newBounds;
		// With a fixed width, the text wraps at the inner width and is aligned left. Otherwise it
		// is drawn without wrapping and the width follows the text.
		if(this.isWidthFixxed())
		{
			newBounds = font.draw(surface, text, worldPos.getX(), worldPos.getY(), this.getInnerWidth(), Align.left, true);
		}
		else
		{
			newBounds = font.draw(surface, text, worldPos.getX(), worldPos.getY());
		}

		if(sizeUpdateRequired)
		{
			// The old size must be read before textBounds is replaced, because both calculate
			// methods read textBounds. Listeners then get the old values, for example width 40
			// when the text grows to 60.
			int oldWidth = calculateWidth();
			int oldHeight = calculateHeight();
			textBounds = newBounds;
			notifySizeListener(oldWidth, oldHeight);
			sizeUpdateRequired = false;
		}
		textBounds = newBounds;
	}

	public void setFontColor(Color fontColor)
	{
		this.font.setColor(fontColor);
	}

	@Override public int calculateHeight()
	{
		return (int) textBounds.height;
	}

	@Override public int calculateWidth()
	{
		return (int) textBounds.width;
	}

	public String getText()
	{
		return text;
	}

	/**
	 * A new width changes where wrapped text breaks, and so its height, so the next render must
	 * measure again.
	 */
	@Override public void setWidth(int width)
	{
		super.setWidth(width);
		sizeUpdateRequired = true;
	}
}
