package mages.gui.gdx.states;

/**
 * The representation of a state for Mages.
 */
public interface State {

	/**
	 * Called on GDX's create method.
	 * 
	 * @param windowProperties
	 *            the WindowProperties which represent how the state must be
	 *            positioned
	 * @param handover
	 *            the handover to provide optional information to the state for
	 *            the own creation routine
	 */
	void create(WindowProperties windowProperties, Handover handover);

	/**
	 * Called on GDX's render method.
	 */
	void render();

	/**
	 * Called if GDX's resize method is actually called.
	 * 
	 * @param width
	 *            the new width of the window
	 * @param height
	 *            the new height of the window
	 */
	void resize(int width, int height);

	/**
	 * Disposes the state and all rendered data.
	 */
	void dispose();

}
