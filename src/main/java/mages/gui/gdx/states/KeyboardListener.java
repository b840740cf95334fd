package mages.gui.gdx.states;

/**
 * Interfaces for detecting special keyboard events which are not covered by gdx
 * standard libraries.
 * 
 */
public interface KeyboardListener {
	public boolean keyDown(int keycode);

	public boolean keyUp(int keycode);

	public boolean keyTyped(char character);
}
