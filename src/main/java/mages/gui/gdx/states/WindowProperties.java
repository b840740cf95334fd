package mages.gui.gdx.states;

import mages.util.Vector;

/**
 * The properties for the states.
 */
public class WindowProperties {

	/**
	 * The width of the visible camera, or viewport.
	 */
	private int worldViewWidth;
	/**
	 * The height of the visible camera, or viewport.
	 */
	private int worldViewHeight;

	/**
	 * The x value of the camera, or viewport (its position in the game).
	 */
	private float worldViewX;
	/**
	 * The y value of the camera, or viewport (its position in the game).
	 */
	private float worldViewY;

	/**
	 * The width of the display respectively the window where the game is in.
	 */
	private float displayWidth;
	/**
	 * The height of the display respectively the window where the game is in.
	 */
	private float displayHeight;

	/**
	 * The factor between the worldViewWidth and the displayWidth.
	 */
	private float worldViewDisplayFactorWidth;
	/**
	 * The factor between the worldViewHeight and the displayHeight.
	 */
	private float worldViewDisplayFactorHeight;

	/**
	 * Creates the WindowProperties for a state to provide them with
	 * information about two different coordinate systems.
	 * 
	 * @param worldViewWidth
	 *            the width of the visible camera, or viewport.
	 * @param worldViewHeight
	 *            the height of the visible camera, or viewport.
	 * @param worldViewX
	 *            the x value of the camera, or viewport (its position in the
	 *            actual game world in the game).
	 * @param worldViewY
	 *            the y value of the camera, or viewport (its position in the
	 *            actual game world)
	 * @param displayWidth
	 *            the width of the display respectively the window where the
	 *            game is in
	 * @param displayHeight
	 *            the height of the display respectively the window where the
	 *            game is in
	 */
	public WindowProperties(int worldViewWidth, int worldViewHeight,
			int worldViewX, int worldViewY, float displayWidth,
			float displayHeight) {
		this.worldViewWidth = worldViewWidth;
		this.worldViewHeight = worldViewHeight;
		this.worldViewX = worldViewX;
		this.worldViewY = worldViewY;

		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		updateWorldDisplayFactorHeight();
		updateWorldDisplayFactorWidth();
	}

	/**
	 * @return the worldViewWidth
	 */
	public int getWorldViewWidth() {
		return worldViewWidth;
	}

	/**
	 * @param worldViewWidth
	 *            the worldViewWidth to set
	 */
	public void setWorldViewWidth(int worldViewWidth) {
		this.worldViewWidth = worldViewWidth;
		updateWorldDisplayFactorWidth();
	}

	/**
	 * @return the worldViewHeight
	 */
	public int getWorldViewHeight() {
		return worldViewHeight;
	}

	/**
	 * @param worldViewHeight
	 *            the worldViewHeight to set
	 */
	public void setWorldViewHeight(int worldViewHeight) {
		this.worldViewHeight = worldViewHeight;
		updateWorldDisplayFactorHeight();
	}

	/**
	 * @return the displayWidth
	 */
	public float getDisplayWidth() {
		return displayWidth;
	}

	/**
	 * @param displayWidth
	 *            the displayWidth to set
	 */
	public void setDisplayWidth(float displayWidth) {
		this.displayWidth = displayWidth;
		updateWorldDisplayFactorWidth();
	}

	/**
	 * @return the displayHeight
	 */
	public float getDisplayHeight() {
		return displayHeight;
	}

	/**
	 * @param displayHeight
	 *            the displayHeight to set
	 */
	public void setDisplayHeight(float displayHeight) {
		this.displayHeight = displayHeight;
		updateWorldDisplayFactorHeight();
	}

	/**
	 * Updates the worldDisplayFactorWidth.
	 */
	private void updateWorldDisplayFactorWidth() {
		worldViewDisplayFactorWidth = getWorldViewWidth() / getDisplayWidth();
	}

	/**
	 * Updates the worldDisplayFactorHeight.
	 */
	private void updateWorldDisplayFactorHeight() {
		worldViewDisplayFactorHeight = getWorldViewHeight()
				/ getDisplayHeight();
	}

	/**
	 * @return the worldViewDisplayFactorWidth
	 */
	public float getWorldViewDisplayFactorWidth() {
		return worldViewDisplayFactorWidth;
	}

	/**
	 * @return the worldViewDisplayFactorHeight
	 */
	public float getWorldViewDisplayFactorHeight() {
		return worldViewDisplayFactorHeight;
	}

	/**
	 * @return the worldViewX
	 */
	public float getWorldViewX() {
		return worldViewX;
	}

	/**
	 * @param worldViewX
	 *            the worldViewX to set
	 */
	public void setWorldViewX(float worldViewX) {
		this.worldViewX = worldViewX;
	}

	/**
	 * @return the worldViewY
	 */
	public float getWorldViewY() {
		return worldViewY;
	}

	/**
	 * @param worldViewY
	 *            the worldViewY to set
	 */
	public void setWorldViewY(float worldViewY) {
		this.worldViewY = worldViewY;
	}

	/**
	 * Converts the specified position, which should be defined in the
	 * coordinate world of the on-screen coordinate world to the game's
	 * coordinate world.
	 * 
	 * @param x
	 *            the x value
	 * @param y
	 *            the y value
	 * @return the position defined in the game's coordinate world
	 */
	public Vector convertToGameCoordinates(int x, int y) {
		float newX = x * getWorldViewDisplayFactorWidth()
				- getWorldViewWidth() * 0.5f + getWorldViewX();
		float newY = getWorldViewHeight() * 0.5f
				- y * getWorldViewDisplayFactorHeight() + getWorldViewY();
		return new Vector(newX, newY);
	}

	/**
	 * Converts the specified position, which should be defined in the
	 * coordinate world of the on-screen coordinate world to the game's
	 * coordinate world.
	 * 
	 * @param screenPos
	 *            the position, which should be converted to the game's
	 *            coordinate world
	 * @return the position defined in the game's coordinate world
	 */
	public Vector convertToGameCoordinates(Vector screenPos) {
		return convertToGameCoordinates((int) screenPos.getX(),
				(int) screenPos.getY());
	}

}
