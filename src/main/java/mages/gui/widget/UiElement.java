/*
 * Base for widgets that own their size, border, padding, colours and input listeners. A negative
 * stored width or height means no fixed size, so the inner size comes from a size calculator or is
 * zero. The outer size adds border and padding on both sides. draw paints the background and
 * border from a shared one-pixel graphic, then calls render at a position moved inward. Size
 * changes made through setVisible, setWidth or setHeight notify resize listeners with the previous
 * size.
 */
package mages.gui.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.List;

import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;

import resources.ResourceManager;

public abstract class UiElement
{
    /**
     * Shared by every element and loaded on first draw; its colour and scale are reset before each
     * piece is drawn.
     */
    private static GraphicEntity pixel;

    private List<ResizeListener> sizeListeners;

    private List<ClickListener> clickListeners;

    private List<MoveListener> moveListeners;

    private UiResponsiveSize sizeCalculator;

    private boolean visible;

    private int width;

    private int height;

    private int borderSize;

    private int padding;

    private boolean blockAllClicks;

    private boolean focusable;

    private UiFocusable focusMe;

    private Color backgroundColor;

    private Color borderColor;

    public UiElement()
    {
        this.sizeListeners = new LinkedList<>();
        this.clickListeners = new LinkedList<>();
        this.moveListeners = new LinkedList<>();
        this.visible = true;
        this.width = -1;
        this.height = -1;
        this.borderSize = 0;
        this.padding = 0;
        this.blockAllClicks = false;
        this.focusable = false;
        this.focusMe = null;
        this.backgroundColor = Color.CLEAR;
        this.borderColor = Color.WHITE;

        // A subclass that implements UiResponsiveSize becomes its own size calculator, used
        // whenever no fixed width or height is set.
        if (this instanceof UiResponsiveSize)
        {
            setSizeCalculator((UiResponsiveSize) this);
        }

        if (this instanceof UiFocusable)
        {
            this.focusable = true;
            this.focusMe = (UiFocusable) this;
        }
    }

    /**
     * Y decreases downward, so the content origin moves right by border plus padding and down by
     * subtracting the same amount; with border 2 and padding 3 the content starts 5 units right
     * and 5 below. The box is drawn even when the element is invisible, but then at zero size.
     */
    public void draw(SpriteBatch surface, Vector worldPos)
    {
        drawBoundingBox(surface, worldPos);
        Vector pos = new Vector(worldPos);

        pos.add(new Vector(borderSize, -borderSize));

        pos.add(new Vector(padding, -padding));

        if (visible)
        {
            render(surface, pos);
        }
    }

    protected abstract void render(SpriteBatch surface, Vector worldPos);

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        // Both sizes are read before the flag changes so listeners get the old outer size; hiding
        // the element makes every size getter return 0.
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        this.visible = visible;
        notifySizeListener(oldWidth, oldHeight);
    }

    public void addResizeListener(ResizeListener listener)
    {
        sizeListeners.add(listener);
    }

    public void removeResizeListener(ResizeListener listener)
    {
        sizeListeners.remove(listener);
    }

    public void addClickListener(ClickListener listener)
    {
        clickListeners.add(listener);
    }

    public void removeClickListener(ClickListener listener)
    {
        clickListeners.remove(listener);
    }

    public void addHoverListener(MoveListener listener)
    {
        moveListeners.add(listener);
    }

    public void removeHoverListener(MoveListener listener)
    {
        moveListeners.remove(listener);
    }

    private void setSizeCalculator(UiResponsiveSize sizeCalculator)
    {
        this.sizeCalculator = sizeCalculator;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public int getInnerWidth()
    {
        if (!visible)
        {
            return 0;
        }
        if (width >= 0)
        {
            return width;
        }
        if (sizeCalculator != null) {
            return sizeCalculator.calculateWidth();
        }
        return 0;
    }

    public int getWidth()
    {
        if (!visible)
        {
            return 0;
        }
        int actualWidth = getInnerWidth();

        // Border and padding count on both sides: an inner width of 50 with border 2 and padding 3
        // gives 50 + 4 + 6 = 60.
        actualWidth += 2 * borderSize;

        actualWidth += 2 * padding;

        return actualWidth;
    }

    public int getInnerHeight()
    {
        if (!visible)
        {
            return 0;
        }
        if (height >= 0) {
            return height;
        }
        if (sizeCalculator != null) {
            return sizeCalculator.calculateHeight();
        }
        return 0;
    }

    public int getHeight()
    {
        if (!visible)
        {
            return 0;
        }

        int actualHeight = getInnerHeight();

        actualHeight += 2 * borderSize;

        actualHeight += 2 * padding;

        return actualHeight;
    }

    public void setWidth(int width)
    {
        // Passing -1 drops the fixed width, so the calculator applies again; listeners get the old
        // width but the current height.
        int oldWidth = getWidth();
        this.width = width;

        notifySizeListener(oldWidth, getHeight());
    }

    public void setHeight(int height)
    {
        // Listeners get the current width but the old height.
        int oldHeight = getHeight();
        this.height = height;

        notifySizeListener(getWidth(), oldHeight);

    }

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    protected void notifySizeListener(int oldWidth, int oldHeight)
    {
        for (ResizeListener l : sizeListeners)
        {
            l.onResize(this, oldWidth, oldHeight);
        }
    }

    /**
     * worldPos is the top-left corner and each draw call takes a centre point, hence the half-size
     * offsets. The background fills the whole outer box, and four border-coloured strips
     * borderSize thick cover the top, bottom, left and right edges.
     */
    protected void drawBoundingBox(SpriteBatch surface, Vector worldPos)
    {
        if (pixel == null)
        {
            pixel = ResourceManager.loadGraphicEntity("graphicsUI[]Widget[]pixelEntity.txt");
        }
        int width = getWidth();
        int height = getHeight();
        pixel.setColor(backgroundColor);
        setScaling(pixel, width, height);
        pixel.draw(surface, worldPos.getX() + width / 2,
                worldPos.getY() - height / 2, 0, 1f);
        pixel.setColor(borderColor);
        setScaling(pixel, width, borderSize);
        // borderSize / 2 is integer division, so an odd thickness of 3 gives an offset of 1.
        pixel.draw(surface, worldPos.getX() + width / 2,
                worldPos.getY() - borderSize / 2, 0, 1f);
        setScaling(pixel, width, borderSize);
        pixel.draw(surface, worldPos.getX() + width / 2,
                worldPos.getY() - height + borderSize / 2, 0, 1f);
        setScaling(pixel, borderSize, height);
        pixel.draw(surface, worldPos.getX() + borderSize / 2,
                worldPos.getY() - height / 2, 0, 1f);
        setScaling(pixel, borderSize, height);
        pixel.draw(surface, worldPos.getX() + width - borderSize / 2,
                worldPos.getY() - height / 2, 0, 1f);
    }

    /**
     * Stretches the one-pixel graphic to the given size through its scaleX and scaleY properties.
     */
    private void setScaling(GraphicEntity image, float scaleX, float scaleY)
    {
        image.putAdditionalProperty("scaleX", new Float(scaleX));
        image.putAdditionalProperty("scaleY", new Float(scaleY));
    }

    public boolean clicked(Vector position)
    {
        boolean handled = false;
        for (ClickListener l : clickListeners)
        {
            // Short-circuit: once a listener returns true, the remaining listeners are not called.
            handled = handled || l.onClick(this, position);
        }

        // A focusable element always takes focus and reports the click as consumed, whatever its
        // listeners returned.
        if (focusable)
        {
            FocusHandler.requestFocus(focusMe);
            return true;
        }

        // Otherwise the click counts as consumed only if a listener handled it or blockAllClicks
        // is set.
        if (! handled && ! blockAllClicks)
        {
            return false;
        }
        return true;
    }

    public void moved(Vector position)
    {
        for (MoveListener h : moveListeners)
        {
            h.onMove(this, position);
        }
    }

    protected boolean isWidthFixxed()
    {
        if (width >= 0)
        {
            return true;
        }
        return false;
    }

    protected boolean isHeightFixxed()
    {
        if (height >= 0)
        {
            return true;
        }
        return false;
    }

    public void setBlockAllClicks(boolean blockAllClicks)
    {
        this.blockAllClicks = blockAllClicks;
    }

    /**
     * The test is 0 <= x < width and 0 <= y < height against the outer size, so at width 60, x =
     * 59 is inside and x = 60 is not. An invisible element has size 0 and contains no point.
     */
    public boolean containsPoint(Vector point)
    {
        if (point.getX() < 0 || point.getY() < 0)
        {
            return false;
        }

        int width = getWidth();
        int height = getHeight();

        if (point.getX() < width && point.getY() < height)
        {
            return true;
        }
        return false;
    }

    public void removeAllClickListeners()
    {
        clickListeners.clear();
    }

    public void removeAllHoverListeners()
    {
        moveListeners.clear();
    }

}
