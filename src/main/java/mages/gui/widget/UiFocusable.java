/*
 * Callbacks for an element gaining and losing input focus.
 */
package mages.gui.widget;

public interface UiFocusable {

    void onFocus();

    void onFocusOut();

}
