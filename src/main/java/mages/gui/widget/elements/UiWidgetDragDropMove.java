/*
 * 20x20 handle that moves the given widget by dragging. Gaining focus takes mouse focus and turns
 * it opaque white. Each drag event shifts the widget's screen offset by the mouse movement. Touch
 * up gives up focus, which clears the last position and restores the translucent color.
 */
package mages.gui.widget.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.gui.gdx.states.MouseListener;
import mages.gui.widget.FocusHandler;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiFocusable;
import mages.gui.widget.UiWidget;
import mages.util.Vector;

public class UiWidgetDragDropMove extends UiElement implements UiFocusable, MouseListener
{
	private UiWidget widget;
	/**
	 * Null means no drag event has been seen since focus, so the first drag only records the
	 * position.
	 */
	private Vector lastMousePos = null;

	public UiWidgetDragDropMove(UiWidget widget)
	{
		this.widget = widget;
		this.setWidth(20);
		this.setHeight(20);
		this.setBackgroundColor(new Color(1,1,1,0.6f));
	}

	@Override public void onFocus()
	{
		FocusHandler.requestMouseFocus(this);
		this.setBackgroundColor(Color.WHITE);
	}

	@Override public void onFocusOut()
	{
		// Clearing the position makes the next drag start fresh instead of jumping by the distance
		// moved between drags.
		lastMousePos = null;
		this.setBackgroundColor(new Color(1,1,1,0.6f));
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int button) {
		FocusHandler.requestFocusOut(this);
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY) {
		Vector currentPos = new Vector(screenX,screenY);
		if(lastMousePos != null) {
			// Last minus current is the negative of the movement, so subtracting it adds the
			// movement to the offset. For example, moving from (10,10) to (15,12) gives (-5,-2),
			// and the offset grows by (5,2).
			Vector negDifference = lastMousePos.substract(currentPos);
			ScreenPosition pos = widget.getPosition();

			pos.setOffset(pos.getOffset().substract(negDifference));
		}
		lastMousePos = currentPos;
		return true;
	}

	@Override protected void render(SpriteBatch surface, Vector worldPos)
	{

	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Returning false leaves touch down to other listeners. Moving starts only through focus and
	 * drag events.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int button) {
		return false;
	}

	@Override public void setWorldCoordinates(float worldX, float worldY)
	{

	}
}
