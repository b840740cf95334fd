package mages.gui.widget;

/**
 * Interface to listen on of value changing UIElements.
 *
 * @param <T>   type of this new value
 */
public interface ChangeListener<T> {
    /**
     * This function gets called when the value behind an ui element changed. For example,
     * a slider changes a volume value.
     *
     * @param widget    widget, that changed their value
     * @param newVal    new selected value (typically the current newly finished value)
     *
     * @return if the listener consumed this event and no further listeners should get the event.
     */
    boolean onChange(UiElement widget, T newVal);
}
