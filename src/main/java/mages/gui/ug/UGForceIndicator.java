package mages.gui.ug;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;

import resources.ResourceManager;

/** An UI element for showing a force-indication.
 * A force indicator shows a direction and a strength,
 * based on which it draws an arrow of a given length
 */
public class UGForceIndicator
extends UGElement {

	/**
	 * The graphic entity which represents the head of the arrow
	 */
	protected GraphicEntity head;

	/**
	 * The graphic entity which represents the body of the arrow<br>
	 * <b>Note:</b> the length of the arrow is realized by this part of the indicator
	 */
	protected GraphicEntity area;

	/** Factor representing the length, of the indicator arrow */
	protected float length;

	/** The head position, which is derived directly from length */
	protected Vector headPosition;
	
	/** Size (offset) in pixel length units, which the head is correct, 
	 * to level up with the last peak */
	private static final float HEAD_CORRECTION = 15f;


	/** Constructs a new {@link UGForceIndicator} with given attributes.
	 * 
	 * @param pos The position of the starting point in the game's coordinate system
	 * @param rotation The rotation of the indicator arrow
	 * @param scalingFactor The factor the complete force indicator is scaled with
	 * @param length Factor representing the length of the indicator arrow
	 * @param subLayer the order-number, to determine drawing order
	 */ 
	public UGForceIndicator(Vector pos, float rotation, float scalingFactor, float length, int subLayer) {
		super(subLayer);
        head = ResourceManager.loadGraphicEntity("graphicEntities[]forceIndicatorHeadEntity.ety");
		area = ResourceManager.loadGraphicEntity("graphicEntities[]forceIndicatorAreaEntity.ety");
		set( pos, rotation, scalingFactor, length );
	}

	/**
	 * Changes the attributes of the mage's indicator arrow
	 * 
	 * @param pos The position of the starting point in the game's coordinate system
	 * @param rotation The rotation of the indicator arrow
	 * @param scalingFactor The factor the complete force indicator is scaled with
	 * @param length Factor representing the length of the indicator arrow
	 */
	public void set( Vector pos, float rotation, float scalingFactor, float length ) {
		super.setPosition(pos);
		super.setRotation(rotation);
		super.setScalingFactor(scalingFactor);
		this.length = length;
		recalculate();
	}
	/** Special version of the set-Method which only changes the position vector of the element. */
	@Override
	public void setPosition( Vector pos ) {
		super.setPosition(pos);
		recalculate();
	}
	/** Special version of the set-Method which only changes the rotation of the element. */
	@Override
	public void setRotation( float rotation ) {
		super.setRotation(rotation);
		recalculate();
	}
	/** Special version of the set-Method which only changes the scaling of the element. */
	@Override
	public void setScalingFactor( float scalingFactor ) {
		super.setScalingFactor(scalingFactor);
		recalculate();
	}

	/**
	 * Changes the lengthFactor of the complete indicator, which
	 * indicates the length of the indicator, to be drawn.
	 * The default width-scaling of the used sprite is derived for a length Factor of 1
	 *
	 * @param length Factor representing the length of the indicator arrow ,
	 * which is again used for the dimension of the indicator
	 */
	public void setLength( float length ) {
		this.length = length;
		recalculate();
    }

	/** @return the length of AND corresponded with the length of the indicator body.
	 * This means, That a length of 1 leads to a drawn indicator, where the width
	 * of the last part of the indicator is scaled to 1, So the indicator, as a whole
	 * has length of 1.
	 */
	public float getLength() {
		return length;
	}

	/**
	 *  Recalculates all inner values, with respect to the current length, rotation
     *  and scaling factor of the indicator.
	 */
	protected void recalculate() {
		area.putAdditionalProperty("objWidth", length);
		area.putAdditionalProperty("objHeight", 30f);
		headPosition = new Vector(getLength()*getScalingFactor()*0.5f+HEAD_CORRECTION, 0f).rotate(getRotation(), Vector.NULL()).addN(getPosition());
	}

	@Override
	public void draw( SpriteBatch surface) {
		area.draw(surface, getPosition().getX(), getPosition().getY(), getRotation(), getScalingFactor());
		head.draw( surface, headPosition.getX(), headPosition.getY(), getRotation(), getScalingFactor() );
	}
}
