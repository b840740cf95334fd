/*
 * Menu entry offered only on empty ground, with no object under the cursor. Clicking sends a go-to
 * command that moves the current player to the menu's center position. It also advances the
 * tutorial when the tutorial is at the walk step.
 */
package mages.gui.mouseMenu;

import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.GoToCommand;
import mages.gui.GUIModel;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.WorldObject;

import resources.ResourceManager;

public class MageMoveMenuItem extends MouseMenuItem {

	public MageMoveMenuItem(GUIModel guiModel) {
		super(guiModel, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]walkIconEntity.txt"));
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
		// centerPosition comes from the base class; a fresh cast id is generated on each click.
		WorldCommand cmd = new GoToCommand(IdGenerator.generateId("cast"), guiModel.getMe().getId(), centerPosition);
		guiModel.getWorld().sendCommand(cmd);
		if(TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState() == TutorialState.WALK ){
			TutorialMode.nextTutorialState();
		}
	}
	
}
