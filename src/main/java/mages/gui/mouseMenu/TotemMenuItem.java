/*
 * Menu entry that summons a totem at the menu's center position. It is offered only on empty
 * ground while the selected object type is FIRE.
 */
package mages.gui.mouseMenu;

import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.summon.SummonTotemCommand;
import mages.gui.GUIModel;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.WorldObject;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class TotemMenuItem extends MouseMenuItem {

	public TotemMenuItem(GUIModel guiModel) {
		super(guiModel, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]totemIconEntity.txt"));
		defaultCast = false;
	}

	@Override
	public boolean availableOnObject(WorldObject o, Vector pos) {
		// equals is called on the current type, so getCurrentObjectType must not return null here.
		if(o == null && guiModel.getCurrentObjectType().equals(ObjectType.FIRE))
			return true;
		return false;
	}
	
	@Override
	public void clicked() {
		super.clicked();
		createTotem();
		
	}
	
	private void createTotem() {
		String castID = IdGenerator.generateId("cast");
		ObjectType type = guiModel.getCurrentObjectType();
		// The type is read again at click time, and Vector.NULL() fills the second vector argument
		// of the summon command.
		WorldCommand cmd = new SummonTotemCommand(guiModel.getMe().getId(), centerPosition, Vector.NULL(), type, castID);
		guiModel.getWorld().sendCommand(cmd);
	}
}
