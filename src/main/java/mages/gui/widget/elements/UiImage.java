/*
 * Element that draws a GraphicEntity and sizes its box to the entity's scaling size times a scale
 * factor.
 */
package mages.gui.widget.elements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.loader.GraphicEntity;
import mages.gui.widget.UiElement;
import mages.util.Vector;

public class UiImage extends UiElement
{
	private GraphicEntity image;
	private float scaling = 1f;
	
	public UiImage(GraphicEntity image)
	{
		
		this.image = image;

		this.setWidth((int) image.getScalingSize());
		this.setHeight((int) image.getScalingSize());
	}

	public void setImage(GraphicEntity image)
	{
		// setImage sets the size without the current scaling. Scaling is applied again only by
		// setScaling, or by render while the entity reports that it is not initialized.
		this.image = image;

		this.setWidth((int) image.getScalingSize());
		this.setHeight((int) image.getScalingSize());
	}

	@Override
	protected void render(SpriteBatch surface, Vector worldPos)
	{
		// While the entity reports that it is not initialized, the scaled size is recomputed on
		// every frame.
		if (!image.isInitialized()) {
			this.setWidth((int) (image.getScalingSize() * scaling));
			this.setHeight((int) (image.getScalingSize() * scaling));
		}

		if (image != null) {
			// Adding half the inner width and subtracting half the inner height passes the box
			// centre to draw. For example, a 32x32 box at (100,200) draws at (116,184).
			Vector pos = worldPos.addN(new Vector(getInnerWidth()/2,-1*getInnerHeight()/2));
			image.draw(surface, pos.getX(), pos.getY(), 0, scaling);
		}
	}
	
	public void setScaling(float scaling){
		this.scaling  = scaling;
		this.setWidth((int) (image.getScalingSize() * scaling));
		this.setHeight((int) (image.getScalingSize() * scaling));
	}
}
