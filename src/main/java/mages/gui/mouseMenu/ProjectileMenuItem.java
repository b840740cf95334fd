/*
 * Default-cast item offered only when no world object is under the cursor. A click summons a
 * projectile and ends that cast at once. Resting on the item summons one in channel mode and
 * closes the menu. The cast ends when the item loses hover, which includes release, or is
 * cancelled. castID marks the open cast, so at most one runs at a time.
 */
package mages.gui.mouseMenu;

import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.commandProcessor.commands.cast.summon.SummonProjectileCommand;
import mages.gui.GUIModel;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.WorldObject;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class ProjectileMenuItem extends MouseMenuItem {

	private String castID = null;

	public ProjectileMenuItem(GUIModel guiModel) {
		super(guiModel, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]projectileIconEntity.txt"));
		defaultCast = true;
	}

	@Override
	public boolean availableOnObject(WorldObject o, Vector pos) {
		if(o == null)
			return true;
		return false;
	}

	@Override
	public void clicked() {
		super.clicked();
		createProjectile();
		endProjectile();
		
	}
	
	@Override
	public boolean stopped() {
		super.stopped();
		createProjectile(true);
		// True makes MouseMenu close the menu. The following release sends hovered(false), which
		// ends the channel.
		return true;
	}


	@Override
	public void cancel() {
		super.cancel();
		endProjectile();
	}
	
	@Override
	public boolean hovered(boolean hovered) {
		super.hovered(hovered);
		if(!hovered)
			endProjectile();
		return false;
	}
	
	private void createProjectile(boolean channelMode) {
		// While a cast is open, further stopped or clicked calls send nothing new.
		if(castID != null)
			return;
		
		castID = IdGenerator.generateId("cast");
		ObjectType type = guiModel.getCurrentObjectType();
		// centerPosition is the press position that MouseMenu passed to setDrawPosition.
		WorldCommand cmd = new SummonProjectileCommand(guiModel.getMe().getId(), centerPosition, type, castID, channelMode);
		guiModel.getWorld().sendCommand(cmd);
		if(TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState() == TutorialState.SUMMON_PROJECTILE ){
			TutorialMode.nextTutorialState();
		}
	}

	private void createProjectile() {
		createProjectile(false);
	}
	
	private void endProjectile() {
		// With no open cast nothing is sent. Clearing castID lets the next create start a fresh
		// ID.
		if(castID != null) {
			guiModel.getWorld().sendCommand(new CastEndCommand(guiModel.getMe().getId(), castID));
			castID = null;
		}
	}
}
