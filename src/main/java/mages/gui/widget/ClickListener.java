package mages.gui.widget;

import mages.util.Vector;

/**
 * Interface to listen on click events.
 */
public interface ClickListener {
    /**
     * This function gets called when the ui element get clicked.
     *
     * @param widget    widget, that got clicked
     * @param mousePos  current mouse position
     *
     * @return if the listener consumed this event and no further listeners should get the event.
     */
    boolean onClick(UiElement widget, Vector mousePos);
}
