package mages.world;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;

/**
 * Similar to a normal {@link DrawableObject} this class can be used to draw a graphical
 * representation onto the game world. The difference is that a MortalDrawable can only
 * be used for a limited time ({@link #timeOfDeath}) and removes itself from
 * the {@link World} if that time has passed.
 *
 */
public class MortalDrawable extends DrawableObject {
	private World world;
	
	/**
	 * The time until this object should kill/remove itself.
	 */
	private int timeOfDeath;
	/**
	 * The rounds this object has lived so far.
	 */
	private int currentLivetime;
	/**
	 * Whether this object is still active. An inactive object will not be drawn
	 * and will also drop itself from the {@link World}.
	 */
	private boolean active;
	
	public MortalDrawable(GraphicEntity graphicEntity, Vector position, float rotation, float size, int timeOfDeath, World world) {
	    super(graphicEntity, position, rotation, size);
	    this.timeOfDeath = timeOfDeath;
	    this.world = world;
	    this.currentLivetime = 0;
	    this.active = true;
    }
	
	/**
	 * Will be called once every round. Either increases {@link #currentLivetime} and draws
	 * this object or kills/removes this object if time of death has passed.
	 * @param surface The spritebatch onto which to draw this object
	 */
	@Override
	public void drawIt(SpriteBatch surface) {
		if(!active) {
			return;
		}
		//Kill this object if time for death has passed
		if(this.currentLivetime >= this.timeOfDeath) {
			deactivate();
			return;
		}
		this.currentLivetime++;
		super.drawIt(surface);
	}
	
	/**
	 * Deactivates this object aka removes itself from the {@link World}.
	 */
	private void deactivate() {
		this.active = false;
		removeMe();
	}
	
	/**
	 * Removes this object from the world
	 */
	private void removeMe() {
		this.world.removeObject(this);
	}

	/**
	 * Returns {@link DrawableLayerComparator#LAYER_WORLD_OBJ}
	 */
	@Override
	public int getLayer() {
		return DrawableLayerComparator.LAYER_WORLD_OBJ;
	}
}
