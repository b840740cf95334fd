/*
 * Lays out child elements at fixed offsets inside a parent element. Subclasses supply children and
 * offsets through getElementsWithOffsets(), which only resize() reads; resize() caches that list,
 * sizes the layout to the furthest child edge and notifies size listeners. Drawing, click and
 * hover handling all use the cached list, so children appear and get input only after resize() has
 * run. Input points are shifted past border and padding and go to every child containing them.
 */
package mages.gui.widget;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.List;

import mages.util.FinalPair;
import mages.util.Vector;

public abstract class UiLayout extends UiElement implements UiResponsiveSize
{
    /**
     * Each child paired with its offset from the layout's inner top-left; empty until resize()
     * replaces it.
     */
    private List<FinalPair<UiElement, Vector>> elements;

    private int width;

    private int height;

    public UiLayout()
    {
        this.elements = new LinkedList<>();
        this.width = 0;
        this.height = 0;
        this.addClickListener(new LayoutClickListener());
        this.addHoverListener(new LayoutMoveListener());
    }

    protected abstract List<FinalPair<UiElement,Vector>> getElementsWithOffsets();

    /**
     * Returns every child containing the point, each paired with the point made relative to that
     * child's offset; overlapping children all appear.
     */
    protected List<FinalPair<UiElement, Vector>> getElementsAtPosition(Vector position)
    {
        List<FinalPair<UiElement, Vector>> elemOnPos = new LinkedList<>();

        for (FinalPair<UiElement, Vector> tuple : elements)
        {
            Vector relativePosition = position.substractN(tuple.getSecond());
            UiElement uiElem = tuple.getFirst();
            if (tuple.getFirst().containsPoint(relativePosition))
            {
                elemOnPos.add(new FinalPair<UiElement, Vector>(uiElem, relativePosition));
            }
        }

        return elemOnPos;
    }

    @Override
    public int calculateHeight()
    {
        return height;
    }

    @Override
    public int calculateWidth()
    {
       return width;
    }

    public void resize()
    {
        elements = getElementsWithOffsets();

        // Sizes are captured before the reset so listeners can compare them with the new size.
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        width = 0;
        height = 0;

        for (FinalPair<UiElement, Vector> tuple : elements) {
            UiElement elem = tuple.getFirst();
            Vector offset = tuple.getSecond();
            // The layout reaches the furthest child edge: a 40x20 child at offset (10,5) makes it
            // at least 50 wide and 25 high.
            int mostRightPoint = (int) (elem.getWidth() + offset.getX());
            int mostBottomPoint = (int) (elem.getHeight() + offset.getY());
            width = Math.max(width, mostRightPoint);
            height = Math.max(height, mostBottomPoint);
        }
        notifySizeListener(oldWidth, oldHeight);
    }

    @Override
    protected void render(SpriteBatch surface, Vector worldPos)
    {
        for (FinalPair<UiElement, Vector> tuple : elements)
        {
            UiElement elem = tuple.getFirst();
            Vector offset = tuple.getSecond();
            Vector actualOffset = new Vector(worldPos);
            actualOffset.setX(worldPos.getX() + offset.getX());
            // The y offset is subtracted because offsets count downward from the top-left while
            // the draw position's y runs the other way.
            actualOffset.setY(worldPos.getY() - offset.getY());
            elem.draw(surface, actualOffset);
        }
    }

    class LayoutClickListener implements ClickListener
    {

        @Override
        public boolean onClick(UiElement element, Vector position) {
            int borderSize = getBorderSize();
            int paddingSize = getPadding();

            Vector innerPosition = new Vector(position);
            innerPosition.substract(new Vector(borderSize, borderSize));
            innerPosition.substract(new Vector(paddingSize, paddingSize));

            List<FinalPair<UiElement, Vector>> childElements = getElementsAtPosition(innerPosition);
            boolean handled = false;
            for (FinalPair<UiElement, Vector> tuple : childElements)
            {
                // clicked() is evaluated before handled, so every child under the point gets the
                // click even after one has handled it.
                handled = tuple.getFirst().clicked(tuple.getSecond())
                        || handled;
            }
            return handled;
        }
    }

    class LayoutMoveListener implements MoveListener
    {

        @Override
        public void onMove(UiElement element, Vector position) {

            int borderSize = getBorderSize();
            int paddingSize = getPadding();

            Vector innerPosition = new Vector(position);
            innerPosition.substract(new Vector(borderSize, borderSize));
            innerPosition.substract(new Vector(paddingSize, paddingSize));

            List<FinalPair<UiElement, Vector>> childElements = getElementsAtPosition(innerPosition);
            for (FinalPair<UiElement, Vector> tuple : childElements)
            {
                tuple.getFirst().moved(tuple.getSecond());
            }
        }
    }
}
