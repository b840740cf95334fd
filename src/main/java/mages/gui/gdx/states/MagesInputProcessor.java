package mages.gui.gdx.states;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import mages.util.Vector;

/**
 * Receives the input events of gdx and hands them on to the keyboard and mouse
 * listeners, in the order they were added. The first listener which returns
 * true consumes the event. Every mouse listener is kept informed about the
 * mouse position in the game's coordinate world.
 * 
 */
public class MagesInputProcessor implements InputProcessor {
	public static final int LEFT_MOUSE = Input.Buttons.LEFT;
	public static final int RIGHT_MOUSE = Input.Buttons.RIGHT;

	private final WindowProperties windowProperties;
	private final List<KeyboardListener> keyboardListeners = new ArrayList<>();
	private final List<MouseListener> mouseListeners = new ArrayList<>();
	private final Set<Integer> pressedButtons = new HashSet<>();
	/** last mouse position in screen coordinates */
	private int screenX, screenY;
	private Vector worldCoordinates = Vector.NULL();

	public MagesInputProcessor(WindowProperties windowProperties) {
		this.windowProperties = windowProperties;
	}

	public void addKeyboardListener(KeyboardListener listener) {
		keyboardListeners.add(listener);
	}

	public void addMouseListener(MouseListener listener) {
		mouseListeners.add(listener);
	}

	public void removeMouseListener(MouseListener listener) {
		mouseListeners.remove(listener);
	}

	public void clearAllListeners() {
		keyboardListeners.clear();
		mouseListeners.clear();
	}

	public boolean isMouseDown(int button) {
		return pressedButtons.contains(button);
	}

	/**
	 * @return the last mouse position in the game's coordinate world
	 */
	public Vector getWorldCoordinates() {
		return worldCoordinates;
	}

	/**
	 * Updates the world coordinates of the mouse, as the view may have moved.
	 * Called once a frame.
	 */
	public void update() {
		updateWorldCoordinates(screenX, screenY);
	}

	private void updateWorldCoordinates(int x, int y) {
		screenX = x;
		screenY = y;
		worldCoordinates = windowProperties.convertToGameCoordinates(x, y);
		for (MouseListener listener : new ArrayList<>(mouseListeners)) {
			listener.setWorldCoordinates(worldCoordinates.getX(),
					worldCoordinates.getY());
		}
	}

	/**
	 * Hands the event to the listeners in the order they were added, until one consumes it.
	 * 
	 * @return true if a listener consumed the event
	 */
	private static <L> boolean dispatch(List<L> listeners, Predicate<L> event) {
		for (L listener : new ArrayList<>(listeners)) {
			if (event.test(listener)) {
				return true;
			}
		}
		return false;
	}

	private boolean dispatch(Predicate<MouseListener> event) {
		return dispatch(mouseListeners, event);
	}

	@Override
	public boolean keyDown(int keycode) {
		return dispatch(keyboardListeners, l -> l.keyDown(keycode));
	}

	@Override
	public boolean keyUp(int keycode) {
		return dispatch(keyboardListeners, l -> l.keyUp(keycode));
	}

	@Override
	public boolean keyTyped(char character) {
		return dispatch(keyboardListeners, l -> l.keyTyped(character));
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		pressedButtons.add(button);
		updateWorldCoordinates(x, y);
		return dispatch(l -> l.touchDown(x, y, button));
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		pressedButtons.remove(button);
		updateWorldCoordinates(x, y);
		return dispatch(l -> l.touchUp(x, y, button));
	}

	@Override
	public boolean touchCancelled(int x, int y, int pointer, int button) {
		pressedButtons.remove(button);
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		updateWorldCoordinates(x, y);
		return dispatch(l -> l.touchDragged(x, y));
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		updateWorldCoordinates(x, y);
		return dispatch(l -> l.mouseMoved(x, y));
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return dispatch(l -> l.scrolled((int) Math.signum(amountY)));
	}
}
