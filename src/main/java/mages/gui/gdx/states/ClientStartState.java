package mages.gui.gdx.states;

import mages.gui.gdx.GUI;

/**
 * First state of the client started quick'n' dirty: joins the next host's running game directly, without a lobby.
 * <p>
 * The move to the {@link GameState} happens in the first {@link #render()}, not in {@link #create(WindowProperties,
 * Handover) create}: only while rendering is the GL thread known (see GdxUtils), and the client applies the commands
 * of its barrier only on that thread.
 */
public class ClientStartState implements State {

	/**
	 * this is implemented empty
	 */
	@Override
	public void create(WindowProperties windowProperties, Handover handover) {

	}

	/**
	 * moves to the game as a client; without a lobby the game connects to the next host itself
	 */
	@Override
	public void render() {
		GUI.getGUI().moveToState(new GameState(), Handover.create().putParameter(GameState.HOST_PARAM, false));
	}

	/**
	 * this is implemented empty
	 */
	@Override
	public void resize(int width, int height) {

	}

	/**
	 * this is implemented empty
	 */
	@Override
	public void dispose() {

	}

}
