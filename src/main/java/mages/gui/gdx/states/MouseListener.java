package mages.gui.gdx.states;

/**
 * Interface for receiving mouse events from the {@link MagesInputProcessor},
 * the mouse counterpart of {@link KeyboardListener}. Positions are screen
 * coordinates, buttons are the gdx button codes.
 * 
 */
public interface MouseListener {
	public boolean touchDown(int screenX, int screenY, int button);

	public boolean touchUp(int screenX, int screenY, int button);

	public boolean touchDragged(int screenX, int screenY);

	public boolean mouseMoved(int screenX, int screenY);

	public boolean scrolled(int amount);

	/**
	 * Receives the current mouse position in the game's coordinate world.
	 */
	public void setWorldCoordinates(float worldX, float worldY);
}
