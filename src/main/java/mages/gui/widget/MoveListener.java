package mages.gui.widget;

import mages.util.Vector;

/**
 * Interface to listen on move events from {@link mages.gui.widget.elements.UiGrabbableRegion}
 * */
public interface MoveListener {
    /**
     * This function gets called each time the region gets moved.
     * @param region
     * @param delta
     */
    void onMove(UiElement region, Vector delta);
}
