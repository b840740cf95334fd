package mages.gui.ug;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;

/** Base class for "Urban Grime" elements.
 * Examples for such elements, are (spell)effects, spellcasts, force indicator,
 * amongst all other things, those "eye candy" elements for the battlefield aesthetic.
 */
public class UGElement {
	/** The used {@link GraphicEntity} */
	protected GraphicEntity graphic;
	/** The matching position of the element in space */
	protected Vector pos;
	/** The rotation of the element */
	protected float rotation;
	/** scaling factor for the element */
	protected float scalingFactor;

    private final int subLayer;

	/** Constructs a new UrbanGriemElement with given attributes.
	 * 
	 * @param graphic the {@link GraphicEntity} which displays the element
	 * @param pos the matching {@link Vector}, to identify the position
	 * @param rotation the rotation of the element
	 * @param scalingFactor the scaling of the element
	 */
	public UGElement(GraphicEntity graphic, Vector pos, float rotation, float scalingFactor) {
        this(graphic, pos, rotation, scalingFactor, 0);
	}

	/** Constructs a new UrbanGriemElement with given attributes.
	 *
	 * @param graphic the {@link GraphicEntity} which displays the element
	 * @param pos the matching {@link Vector}, to identify the position
	 * @param rotation the rotation of the element
	 * @param scalingFactor the scaling of the element
     * @param subLayer the order-number, to determine drawing order ( lower number = draw first ).
     *                 Elements with same number will be drawn and updated potentially in an arbitray order.
	 */
	public UGElement(GraphicEntity graphic, Vector pos, float rotation, float scalingFactor, int subLayer) {
		this.graphic = graphic;
		this.pos = pos;
		this.rotation = rotation;
		this.scalingFactor = scalingFactor;

        this.subLayer = subLayer;
	}

    protected UGElement(int subLayer) {
        this.subLayer = subLayer;
    }


    /** Updates the graphic entity
     */
    public void update() {}

	/** Draws this element using the given {@link SpriteBatch}
	 * 
	 * @param surface the sprite batch to draw on
	 */
	public void draw( SpriteBatch surface) {
		graphic.draw(surface, pos.getX(), pos.getY(), rotation, scalingFactor);
	}

	/** @return the position of the element, in world coordinates*/
	public Vector getPosition() {
		return pos;
	}

	/** sets the position of the element, in world coordinates
	 * 
	 * @param pos
	 */
	public void setPosition( Vector pos ) {
		this.pos = pos;
	}

	/** @return the Graphic */
	public GraphicEntity getGraphic() {
		return graphic;
	}

	/** @return the Scalingfactor */
	public float getScalingFactor() {
		return scalingFactor;
	}
	/** Sets the Scalingfactor
	 * 
	 * @param scalingFactor
	 */
	public void setScalingFactor(float scalingFactor) {
		this.scalingFactor = scalingFactor;
	}

	/** Sets the Graphic
	 * 
	 * @param graphic
	 */
	public void setGraphic(GraphicEntity graphic) {
		this.graphic = graphic;
	}

	/** @return the rotation of this element */
	public float getRotation() {
		return rotation;
	}

	/** sets the rotation of this element
	 * 
	 * @param rotation
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

    public int getSubLayer() {
        return subLayer;
    }

}
