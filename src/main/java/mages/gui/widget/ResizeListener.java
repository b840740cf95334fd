/*
 * Callback interface for reacting to a UI element's resize, given its previous width and height.
 */
package mages.gui.widget;

public interface ResizeListener {
    void onResize(UiElement region, int oldWidth, int oldHeight);
}
