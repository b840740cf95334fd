/*
 * Draws one texture centred on a given origin, with per-axis scaling that additional properties
 * can override, optional position and rotation offsets evaluated against the parameter provider on
 * every render, and a tint from that provider. createSister builds a copy that shares the texture
 * but gets sister copies of each offset.
 */
package mages.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.graphics.loader.GraphicEntity;
import mages.json.AdvancedNumeric;
import mages.util.Vector;

public class TextureElement extends DrawableElement {
	protected Texture t = null;
	private AdvancedNumeric rotationOffset = null;
	private AdvancedNumeric xOffset = null;
	private AdvancedNumeric yOffset = null;
	
	//Flag for using the color provided by AdditionalParameterProvider
	private boolean teamColorable;
	
	protected TextureElement(){}
	
	protected void init(Texture t) {
		this.t=t;
		
		if (t != null) {
			t.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
			t.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		}
	}
	
	/**
	 *	constructor
	 */
	public TextureElement(Texture t) {
		this.init(t);
	}
	
	/**
	 * 	constructor
	 */
	public TextureElement(Texture t, AdvancedNumeric xOffset, AdvancedNumeric yOffset, AdvancedNumeric rotation) {
		this(t);
		this.rotationOffset=rotation;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
	}
	
	@Override
	public void render(SpriteBatch surface, float originX, float originY, float rotation, float scaling, List<Animation> states) {
		// An override replaces the passed scaling instead of multiplying it: scaling 2 with scaleX
		// 0.5 gives scalingX 0.5.
		float scalingX = scaling;
		float scalingY = scaling;
		
		//Override scale values with additional properties if present
		Float overrideScaleX = getAdditionalParameterProvider().getAdditionalProperty(GraphicEntity.OVERRIDE_SCALE_X);
		if (overrideScaleX != null) scalingX = overrideScaleX;
		
		Float overrideScaleY = getAdditionalParameterProvider().getAdditionalProperty(GraphicEntity.OVERRIDE_SCALE_Y);
		if (overrideScaleY != null) scalingY = overrideScaleY;
		
		//Set sprite coordinates
		float actualPosX = originX - (0.5f*t.getWidth()*scalingX);
		float actualPosY = originY - (0.5f*t.getHeight()*scalingY);
		float actualRotation = rotation;
		
		AdditionalParameterProvider provider =  getAdditionalParameterProvider();
		
		//Set color
		surface.setColor(provider.getColor(teamColorable));
		
		// Offsets are given in unscaled texture units, rotated with the element about (0,0) so
		// they follow its orientation, then scaled per axis; a missing offset counts as 0.
		if(xOffset != null || yOffset != null){
			Vector positionOffset = new Vector(xOffset!=null?xOffset.getValue(provider).floatValue():0f, yOffset!=null?yOffset.getValue(provider).floatValue():0f);
			positionOffset.rotate(rotation, new Vector(0, 0));
			actualPosX += positionOffset.getX()*scalingX;
			actualPosY += positionOffset.getY()*scalingY;
		}
		
		// The evaluated rotation offset is added in the same units as the passed rotation.
		if(rotationOffset != null){
			actualRotation += rotationOffset.getValue(provider);
		}
		
		//Render
		surface.draw(t, actualPosX, actualPosY, 0.5f*t.getWidth()*scalingX, 0.5f*t.getHeight()*scalingY,  t.getWidth()*scalingX, t.getHeight()*scalingY, 1f, 1f, actualRotation, 0, 0, t.getWidth(), t.getHeight(), false, false);
	}

	@Override
	public DrawableElement createSister() throws UnsupportedOperationException{
		// The offsets get sisters of their own, while the texture object is shared.
		AdvancedNumeric xOffsetSister = xOffset==null?null:xOffset.createSister();
		AdvancedNumeric yOffsetSister = yOffset==null?null:yOffset.createSister();
		AdvancedNumeric rotationOffsetSister = rotationOffset==null?null:rotationOffset.createSister();
		TextureElement textureSister = new TextureElement(t, xOffsetSister, yOffsetSister, rotationOffsetSister);
		textureSister.setTeamColorable(teamColorable);
		return textureSister;
	}
	
	/**
	 * When true, the provider's team color is multiplied into the tint used by render.
	 */
	public void setTeamColorable(boolean colorable){
		this.teamColorable = colorable;
	}

}
