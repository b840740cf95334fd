/*
 * Lets an element report its own computed width and height.
 */
package mages.gui.widget;

public interface UiResponsiveSize {

    int calculateHeight();

    int calculateWidth();
}
