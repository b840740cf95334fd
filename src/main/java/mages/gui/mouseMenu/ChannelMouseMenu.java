/*
 * Offers channeling on a solid object under the cursor. availableOnObject keeps that object,
 * hovering the item starts a ChannelAction on it, and leaving the item or cancelling ends the
 * action. Ending the action also moves the tutorial on when it is at the channel step.
 */
package mages.gui.mouseMenu;

import mages.gui.GUIModel;
import mages.gui.actions.ChannelAction;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.Vector;
import mages.world.WorldObject;
import mages.world.solid.SolidObject;

import resources.ResourceManager;

public class ChannelMouseMenu extends MouseMenuItem {

	/**
	 * Set only by availableOnObject and read by createCast. A later call that returns false leaves
	 * the previous object in place.
	 */
	SolidObject object;
	
	public ChannelMouseMenu(GUIModel guiModel) {
		super(guiModel, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]channelIconEntity.txt"));
	}

	@Override
	public boolean availableOnObject(WorldObject o, Vector pos) {
		if(o != null && o instanceof SolidObject) {
			object = (SolidObject)o;
			return ChannelAction.getInstance(guiModel).availableOnObject(object);
		}
		return false;
	}
	
	@Override
	public void cancel() {
		super.cancel();
		endCast();
	}
	
	@Override
	public boolean hovered(boolean hovered) {
		super.hovered(hovered);
		// The boolean from start or end goes back to MouseMenu, which closes the menu when
		// hovering returns true.
		if(hovered) 
			return createCast();
		else
			return endCast();
	}
	
	private boolean createCast() {
		return ChannelAction.getInstance(guiModel).start(object);
	}
	
	private boolean endCast() {
		// This runs on every end, including unhover and cancel, so the tutorial step completes as
		// soon as a channel ends.
		if(TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState() == TutorialState.CHANNEL ){
			TutorialMode.nextTutorialState();
		}
		return ChannelAction.getInstance(guiModel).end();
	}
}
