package mages.gui.ug;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.List;

/** This class is responsible for handling one layer within in a set of layers
 * which describes the appearance in the cycle of the current urban grime
 * (only graphical) stuff like spell visuals, etc.
 */
public class UGLayer {

    private List<UGElement> elements;

    public UGLayer() {
        elements = new LinkedList<>();
    }

    /** Draws all elements with this {@link UGLayer}
     *
     * @param surface the sprite batch to draw these elements on.
     */
    public void draw(SpriteBatch surface) {
        for(UGElement element : elements) {
            element.draw(surface);
        }
    }

    /** Adds a new element to this layer, keeping the elements ordered by sub layer.
     *
     * @param newElement the new {@link UGElement} to add
     */
    public void addElement(UGElement newElement) {
        if(elements.size() == 0) {
            elements.add(newElement);
            return;
        }

        int i = 0;
        for(UGElement element : elements) {
            if(element.getSubLayer() > newElement.getSubLayer()) {
                break;
            }
            i++;
        }
        elements.add(i, newElement);
    }

    public void removeElement(UGElement element) {
        this.elements.remove(element);
    }

    /** Updates all elements in this layer
     */
    public void update() {
        for(UGElement e : elements) {
            e.update();
        }
    }

    /** Clears all elements of this layer
     */
    public void clear() {
        elements.clear();
    }
}
