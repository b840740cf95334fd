/*
 * A screen-anchored layout holding one centre element at offset zero, turning raw mouse input into
 * clicks and moves on it. Screen points are converted to game coordinates, made relative to the
 * widget's top-left and y-flipped; only points inside the current size are forwarded. A size
 * change in the centre element re-runs resize() through the resize-listener link, so the widget
 * follows its content.
 */
package mages.gui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.List;

import mages.gui.gdx.states.MouseListener;
import mages.gui.gdx.states.WindowProperties;
import mages.util.FinalPair;
import mages.util.Vector;

public class UiWidget extends UiLayout implements MouseListener, ResizeListener, UiResponsiveSize {

    private ScreenPosition position;

    private UiElement centerElement;

    private WindowProperties windowProperties;

    public UiWidget(ScreenPosition position, WindowProperties windowProperties)
    {
        super();
        this.windowProperties = windowProperties;
        this.position = position;
        // Default look is a half-transparent black fill with a half-transparent white border;
        // subclasses may override it.
        setBackgroundColor(new Color(0f, 0f, 0f, 0.5f));
        setBorderColor(new Color(1f, 1f, 1f, 0.5f));
    }

    @Override
    public void setWorldCoordinates(float worldX, float worldY) {

    }

    @Override
    public boolean touchDown(int screenX, int screenY, int button)
    {
        boolean handled = false;
        Vector clickPos = new Vector(screenX, screenY);
        if (pointInWidget(clickPos))
        {
            handled = clicked(convertToLocalCoords(clickPos));
        }
        // Focus is refreshed only when a child reported the click as handled.
        if (handled)
        {
            FocusHandler.updateFocus();
        }
        return handled;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        Vector clickPos = new Vector(screenX, screenY);
        if (pointInWidget(clickPos))
        {
            moved(convertToLocalCoords(clickPos));
        }
        // Moves are never reported as consumed, even inside the widget.
        return false;
    }

    private boolean pointInWidget(Vector point)
    {
        int width = getWidth();
        int height = getHeight();

        // A widget with no width or height never counts as hit.
        if (width <= 0 || height <= 0)
        {
            return false;
        }

        Vector clickPos = convertToLocalCoords(point);

        if (clickPos.getX() < width && clickPos.getY() < height &&
            clickPos.getX() >= 0 && clickPos.getY() >= 0)
        {
            return true;
        }
        return false;
    }

    private Vector convertToLocalCoords(Vector point)
    {
        Vector localPos = new Vector(point);

        localPos = windowProperties.convertToGameCoordinates(localPos);

        // The top-left point is in screen terms too, so both go through the same conversion before
        // subtracting.
        localPos.substract(windowProperties.convertToGameCoordinates(getTopLeftPoint()));

        // Flipping y makes local y grow downward from the top edge, matching the layout's child
        // offsets.
        localPos.setY(localPos.getY() * -1);

        return localPos;
    }

    public ScreenPosition getPosition() {
        return position;
    }

    public void setPosition(ScreenPosition position) {
        this.position = position;
    }

    private Vector getTopLeftPoint()
    {
        // The anchor is resolved using the window and current size, so a resize can move the
        // top-left.
        return getPosition().getTopLeftPoint(windowProperties, getWidth(), getHeight());
    }

    public void draw(SpriteBatch surface)
    {
        Vector worldPos = windowProperties.convertToGameCoordinates(getTopLeftPoint());
        super.draw(surface, worldPos);
    }

    @Override
    protected List<FinalPair<UiElement, Vector>> getElementsWithOffsets() {

        List<FinalPair<UiElement, Vector>> elemWithOffset = new LinkedList<>();
        if (centerElement != null)
        {
            elemWithOffset.add(new FinalPair<UiElement, Vector>(centerElement, Vector.NULL()));
        }
        return  elemWithOffset;
    }

    public void setCenterElement(UiElement element)
    {
        // The old element stops notifying this widget, so only the current centre element triggers
        // a resize; element must be non-null.
        if (centerElement != null)
        {
            centerElement.removeResizeListener(this);
        }
        centerElement = element;
        element.addResizeListener(this);
        resize();

    }

    @Override
    public void onResize(UiElement element, int oldWidth, int oldHeight) {
        resize();
    }
}
