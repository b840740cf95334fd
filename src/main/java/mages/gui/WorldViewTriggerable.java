package mages.gui;

import logger.Logger;

import mages.util.Vector;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

/**
 * A Triggerable that defines what happens when pressing keys to change the {@link GUIModel}'s worldview.
 * <p>
 * This class follows the Singleton pattern. The instance is created by {@link #initWorldViewTriggerable}
 * and retrieved with {@link #getInstance}.
 */
public class WorldViewTriggerable implements Triggerable {

	private final int WORLD_VIEW_DELTA_UNIT = 5;
	
	private static WorldViewTriggerable instance;
	
	private static GUIModel guiModel;
	
	private WorldViewTriggerable(GUIModel guiModel) {
		WorldViewTriggerable.guiModel = guiModel;
	}
	
	
	/**
	 * Initializes the Triggerable and keeps internal reference to the GUI Model of the player.
	 */
	public static void initWorldViewTriggerable(GUIModel guiModel) {
		instance = new WorldViewTriggerable(guiModel);
	}
	
	/**
	 * Retrieves the instance of the triggerable for the world view change keys.
	 * @return WorldViewTriggerable triggerable for switching world view
	 */
	public static WorldViewTriggerable getInstance() {
		if (instance == null) {
			Logger.log.w("WorldViewTriggerable", "Used before initialized");
			return null;
		}
		return instance;
	}
	
	private boolean[] pressedDirections = new boolean[4];
	
	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.ALWAYS;
	}

	@Override
	public void trigger() {
		if (guiModel == null) {
			return;
		}
		
		if (pressedDirections[0]) {
			guiModel.setWorldViewY(guiModel.getWorldViewY() + WORLD_VIEW_DELTA_UNIT);
		}
		if (pressedDirections[1]) {
			guiModel.setWorldViewX(guiModel.getWorldViewX() + WORLD_VIEW_DELTA_UNIT);
		}
		if (pressedDirections[2]) {
			guiModel.setWorldViewY(guiModel.getWorldViewY() - WORLD_VIEW_DELTA_UNIT);
		}
		if (pressedDirections[3]) {
			guiModel.setWorldViewX(guiModel.getWorldViewX() - WORLD_VIEW_DELTA_UNIT);
		}
	}

	/**
	 * Starts a change in world view on this side for the specified direction.
	 * @param direction The direction for the camera to change.
	 * Y increases (0), X increases (1), Y decreases (2), X decreases (3)
	 */
	public void setDirection(int direction) {
		pressedDirections[direction] = true;
	}
	
	/**
	 * Stops a change in world view on this side for the specified direction.
	 * @param direction The direction for the camera to stop changing.
	 * Y increases (0), X increases (1), Y decreases (2), X decreases (3)
	 */
	public void unsetDirection(int direction) {
		pressedDirections[direction] = false;
	}
	
	/**
	 * This method moves the camera to the desired position
	 * @param pos Position to Move Camera To
	 */
	public void setCameraToPosition(Vector pos){
		guiModel.setWorldViewX(pos.getX());
		guiModel.setWorldViewY(pos.getY());
	}

}
