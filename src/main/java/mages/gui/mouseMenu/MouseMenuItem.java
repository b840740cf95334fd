/*
 * Base for menu entries. Each entry holds a circle graphic, an optional icon, the layout angle and
 * center set by the menu, and disabled and default-cast flags. Subclasses decide availability and
 * override hovered, stopped, clicked and cancel. draw plays an open animation: resetStatus sets a
 * counter to 8 and each draw lowers it by one, so items move inward, turn into place and fade in
 * over eight frames.
 */
package mages.gui.mouseMenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.loader.GraphicEntity;
import mages.gui.GUIModel;
import mages.util.Vector;
import mages.world.WorldObject;

import resources.ResourceManager;

/**
 * Item, welches in einem MouseMenu auswählbar ist
 * 
 *
 */
public abstract class MouseMenuItem {
	
	private final GraphicEntity circleGraphic;
	
	private GraphicEntity icon;
	
	protected final GUIModel guiModel;
	
	private boolean disabled = false;

	protected boolean defaultCast = false;

	protected Vector currentMousePosition = Vector.NULL();
	
	protected Vector centerPosition = Vector.NULL();
	
	private float rotation = 0;
	
	/**
	 * These Color objects are shared by all items. draw and setDisabled change DEFAULT_COLOR's
	 * alpha in place.
	 */
	protected static final Color DISABLED_COLOR = new Color(0.3f, 0.3f, 0.3f, 0.75f);
	
	protected static final Color DEFAULT_COLOR = new Color(0.5f, 0.5f, 0.5f, 0.75f);
	
	protected static final Color SELECTED_COLOR = new Color(0.8f, 0.1f, 0.1f, 0.75f);
	
	private int animationCounter = 0;
	
	private boolean isInnerCircle = true;
	
	public MouseMenuItem(GUIModel guiModel, GraphicEntity icon) {
		circleGraphic = ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]base[]" + "smallCircle.txt");
		this.icon = icon;
		this.guiModel = guiModel;
		resetStatus();
	}
	
	public abstract boolean availableOnObject(WorldObject o, Vector pos);
	
	/**
	 * Returning false keeps the menu open. Subclasses return true to close it.
	 */
	public boolean hovered(boolean b) {
		highlight(b);
		return false;
	}
	
	void highlight(boolean b) {
		if(disabled)
			return; //bereits ausgegraut
		if(b)
			circleGraphic.setColor(SELECTED_COLOR);
		else
			circleGraphic.setColor(DEFAULT_COLOR);
	}

	public boolean stopped() {
		return false;
	}
	
	public void clicked() {}
	
	public void setDrawPosition(float rotation, Vector centerPosition, int componentCount) {
		if(!disabled) {
			circleGraphic.setColor(DEFAULT_COLOR);
		}
		this.centerPosition = new Vector(centerPosition);
		this.rotation = rotation;
	}

	public void setInnerCircle(boolean inner) {
		this.isInnerCircle = inner;
	}
	
	public void draw(SpriteBatch batch, int componentCount) {
		circleGraphic.putAdditionalProperty("compCount", (float) componentCount);
		// Alpha rises as the counter falls: 1/12 at 8 and 0.75 at 0.
		DEFAULT_COLOR.a = (9.0f - animationCounter) / 12.0f;
		float compRot = rotation + animationCounter *4;
		Vector compRotVector = new Vector((float) Math.cos(Math.toRadians(compRot ) ), (float) Math.sin(Math.toRadians(compRot ) ));
		
		if(isInnerCircle) {
			circleGraphic.putAdditionalProperty("isInnerCircle", 1.f);
		} else {
			circleGraphic.putAdditionalProperty("isInnerCircle", 0.f);
		}
		
		// With several items, the circle sits 15 units further out per remaining frame and is
		// turned 4 degrees per frame. A single item is drawn at the center, scaled by 1 plus 0.2
		// per frame, which gives 2.6 at 8.
		if(componentCount > 1)
			circleGraphic.draw(batch, centerPosition.getX() + compRotVector.getX()*animationCounter *15, centerPosition.getY() + compRotVector.getY() * animationCounter*15, compRot, 1);
		else
			circleGraphic.draw(batch, centerPosition.getX(), centerPosition.getY(), rotation, 1 + animationCounter*0.2f);
		
		if(icon != null) {
			// Example: an inner-ring icon at counter 0 sits 18 + 68 = 86 units from the center. At
			// counter 8 it is 120 units further out.
			float renderRadius = 18 + animationCounter * 15;
			if(isInnerCircle)
				renderRadius += MouseMenu.INNER_RING_INNER_RADIUS;
			else
				renderRadius += MouseMenu.OUTER_RING_INNER_RADIUS;
			icon.setColor(new Color(1.f, 1.f, 1.f, (9.0f - animationCounter) / 9.0f));
			if(componentCount > 1)
				icon.draw(batch, centerPosition.getX() + compRotVector.getX() * renderRadius, centerPosition.getY() + compRotVector.getY() * renderRadius, 0, icon.getScalingSize());
			else {
				// A single item shows its icon twice, above and below the center.
				icon.draw(batch, centerPosition.getX(), centerPosition.getY() + renderRadius, 0, icon.getScalingSize());
				icon.draw(batch, centerPosition.getX(), centerPosition.getY() - renderRadius, 0, icon.getScalingSize());
			} 
		}
		if(animationCounter > 0)
			animationCounter -- ;
	}
	
	
	public boolean isDisabled() {
		return disabled;
	}

	public void resetStatus() {
		// Called by the constructor and by MouseMenu on close, so each opening replays the eight
		// frames.
		animationCounter = 8;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
		// The shared default alpha is zeroed before a color is applied. draw then sets it again.
		DEFAULT_COLOR.a = 0.f;

		circleGraphic.setColor(disabled ? DISABLED_COLOR : DEFAULT_COLOR);
	}
	
	public void disable() {
		setDisabled(true);
	}
	
	public void enable() {
		setDisabled(false);
	}

	public void updatePosition(Vector position) {
		currentMousePosition = position;
	}

	public boolean isDefaultCast() {
		return defaultCast;
	}

	public void cancel() {
		highlight(false);
	}
}
