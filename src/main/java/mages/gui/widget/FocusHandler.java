/*
 * Keeps one global focus state for UI elements in static fields: a focused UiFocusable plus
 * optional keyboard and mouse targets. Elements call requestFocus to queue a change, and
 * updateFocus applies it; the listener from getUpdateFocusListener calls updateFocus on each
 * touch-down. Only the currently focused element may then claim keyboard or mouse focus. The
 * listeners from getKeyboardFocusListener and getMouseFocusListener forward input to those
 * targets. Losing focus, through updateFocus or requestFocusOut, clears both targets, so input
 * stops reaching an element once it is unfocused.
 */
package mages.gui.widget;

import logger.Logger;

import mages.gui.gdx.states.KeyboardListener;
import mages.gui.gdx.states.MouseListener;

/**
 * All the focus handling
 */
public class FocusHandler {

    /** The {@link UiFocusable}, which currently has the focus. */
    private static UiFocusable currentFocused = null;
    /** The {@link UiFocusable} which has requested to be the new focused element.
     * {@link FocusHandler#updateFocus()} resolves this request after Input events finished
     */
    private static UiFocusable requestedFocus = null;

    /**
     * Targets of forwarded input, each either null or a listener equal to currentFocused when it
     * was accepted; both are reset whenever that element loses focus.
     */
    private static KeyboardListener keyboardFocus = null;
    private static MouseListener mouseFocus = null;

    /**
     * Created lazily by their getters and cached, so every call to a getter returns the same
     * instance.
     */
    private static MouseListener stateUpdateFocusListener;
    private static MouseListener stateMouseFocusListener;
    private static KeyboardListener keyboardFocusListener;

    /**
     * requests the focus to an UIFocusable oblect
     * @param newFocus
     */
    public static void requestFocus(UiFocusable newFocus) {
        // Only records the request; onFocus and onFocusOut run later, in updateFocus. A second
        // call before then replaces the first, and passing null makes updateFocus clear the
        // current focus.
        FocusHandler.requestedFocus = newFocus;
    }


    /**
     * requests the focus to be removed from an UiFocusable oblect
     * @param removeFocus
     */
    public static void requestFocusOut(UiFocusable removeFocus) {
        // Acts at once instead of going through updateFocus, and only when the given element is
        // the focused one; any other element or null is ignored, and a pending request is left
        // untouched.
        if(removeFocus != null && removeFocus.equals(FocusHandler.currentFocused)) {
            currentFocused.onFocusOut();
            currentFocused = null;
            keyboardFocus = null;
            mouseFocus = null;
        }
    }

    /**
     * Requests the focus for the current keyboard.
     * Returns true if the focus is accepted.
     * @param listener
     * @return
     */
    public static boolean requestKeyboardFocus(KeyboardListener listener) {
        // Keyboard input may only go to the focused element, compared by equals against
        // currentFocused, so the element must first gain focus through updateFocus; listener must
        // not be null.
        if(listener.equals(FocusHandler.currentFocused)) {
            FocusHandler.keyboardFocus = listener;
            return true;
        } else {
            Logger.log.error("FocusHandler", "An element which currently doesn't have the focus requested KeyboardFocus!  ABORTED");
            return false;
        }
    }

    /**
     * Requests the focus for the current mouse.
     * Returns true if the focus is accepted.
     * @param mouseListener
     * @return
     */
    public static boolean requestMouseFocus(MouseListener mouseListener) {
        // Same rule as for the keyboard: the mouse target must equal the focused element,
        // otherwise the request is logged and refused.
        if(mouseListener.equals(FocusHandler.currentFocused)) {
            FocusHandler.mouseFocus = mouseListener;
            return true;
        } else {
            Logger.log.error("FocusHandler", "An element which currently doesn't have the focus requested MouseFocus!  ABORTED");
            return false;
        }
    }

    /**
     * Resolves the pending request. If it equals the current focus, it is dropped and nothing is
     * notified. Otherwise the old element gets onFocusOut and loses its keyboard and mouse
     * targets, then the requested element, if any, becomes focused and gets onFocus. With no
     * request pending, a call therefore only removes the current focus, so a touch-down where
     * nothing requests focus unfocuses the element.
     */
    public static void updateFocus() {
        //Check if the focus hasn't appreantly change
        if(FocusHandler.requestedFocus != null && FocusHandler.currentFocused != null &&
          FocusHandler.requestedFocus.equals(FocusHandler.currentFocused)) {
            FocusHandler.requestedFocus = null;
            return;
        }
        //If there currently is an old focus remove it!
        if (FocusHandler.currentFocused != null) {
            // onFocusOut runs before the fields are cleared, so during that call hasFocus still
            // reports the element as focused.
            FocusHandler.currentFocused.onFocusOut();
            FocusHandler.currentFocused = null;
            FocusHandler.keyboardFocus = null;
            FocusHandler.mouseFocus = null;
        }
        //If there is a new focus add it!
        if (FocusHandler.requestedFocus != null) {
            FocusHandler.currentFocused = FocusHandler.requestedFocus;
            // The request is cleared before onFocus runs, so a requestFocus issued from inside
            // onFocus stays pending until the next update.
            FocusHandler.requestedFocus = null;
            FocusHandler.currentFocused.onFocus();
        }
    }

    /**
     * Yields false when nothing is focused, because equals against null is false; element must not
     * be null.
     */
    public static boolean hasFocus(UiFocusable element) {
        return element.equals(currentFocused);
    }


    /**
     *
     * @return the Listener, which will update the focus!
     */
    public static MouseListener getUpdateFocusListener() {
        if(stateUpdateFocusListener == null) {
            stateUpdateFocusListener = new MouseListener() {
                @Override
                public boolean touchDown(int screenX, int screenY, int button) {
                    FocusHandler.updateFocus();
                    // Returns false so the touch-down is reported as not handled and the focus
                    // update does not consume it.
                    return false;
                }

                @Override
                public boolean touchDragged(int screenX, int screenY) {
                    return false;
                }

                @Override
                public boolean touchUp(int screenX, int screenY, int button) {
                    return false;
                }

                @Override
                public void setWorldCoordinates(float worldX, float worldY) {

                }

                @Override
                public boolean scrolled(int amount) {
                    return false;
                }

                @Override
                public boolean mouseMoved(int screenX, int screenY) {
                    return false;
                }
            };
        }
        return stateUpdateFocusListener;
    }


    /**
     *
     * @return A listener, which will redirect every KeyboardInputEvent to the current keyboard focus!
     */
    public static KeyboardListener getKeyboardFocusListener() {
        if(keyboardFocusListener == null) {
            keyboardFocusListener = new KeyboardListener() {
                @Override
                public boolean keyUp(int keycode) {
                    // Each key event is forwarded only when a keyboard target exists. The result
                    // is true whenever the event was forwarded, whatever the target itself
                    // returns, and false otherwise.
                    if(FocusHandler.keyboardFocus != null) {
                        FocusHandler.keyboardFocus.keyUp(keycode);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean keyTyped(char character) {
                    if(FocusHandler.keyboardFocus != null) {
                        FocusHandler.keyboardFocus.keyTyped(character);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean keyDown(int keycode) {
                    if(FocusHandler.keyboardFocus != null) {
                        FocusHandler.keyboardFocus.keyDown(keycode);
                        return true;
                    } else {
                        return false;
                    }
                }
            };
        }
        return keyboardFocusListener;
    }

    /**
     *
     * @return A listener, which will redirect every MouseInputEvent to the currently focused mouse element!
     */
    public static MouseListener getMouseFocusListener() {
        if(stateMouseFocusListener == null) {
            stateMouseFocusListener = new MouseListener() {
                @Override
                public boolean touchUp(int screenX, int screenY, int button) {
                    // Mouse events follow the keyboard pattern: they are forwarded to mouseFocus
                    // when it is set, and the result is true regardless of what the target
                    // returns.
                    if(FocusHandler.mouseFocus != null) {
                        FocusHandler.mouseFocus.touchUp(screenX, screenY, button);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean touchDragged(int screenX, int screenY) {
                    if(FocusHandler.mouseFocus != null) {
                        FocusHandler.mouseFocus.touchDragged(screenX, screenY);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean touchDown(int screenX, int screenY, int button) {
                    if(FocusHandler.mouseFocus != null) {
                        FocusHandler.mouseFocus.touchDown(screenX, screenY, button);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void setWorldCoordinates(float worldX, float worldY) {
                    // This call has no return value, so the coordinates are simply passed on, or
                    // dropped when there is no mouse target.
                    if(FocusHandler.mouseFocus != null) {
                        FocusHandler.mouseFocus.setWorldCoordinates(worldX, worldY);
                    }
                }

                @Override
                public boolean scrolled(int amount) {
                    if(FocusHandler.mouseFocus != null) {
                        FocusHandler.mouseFocus.scrolled(amount);
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean mouseMoved(int screenX, int screenY) {
                    if(FocusHandler.mouseFocus != null) {
                        FocusHandler.mouseFocus.mouseMoved(screenX, screenY);
                        return true;
                    } else {
                        return false;
                    }
                }
            };
        }
        return stateMouseFocusListener;
    }

}
