/*
 * A mouse-menu entry that lets the local player summon a wall of the currently selected fire or
 * earth type on empty ground. While it is hovered, the wall listener is activated at the menu
 * centre. When hover ends, the listener is deactivated and a SummonWallCommand for a wall running
 * from the centre toward the mouse is sent to the world.
 */
package mages.gui.mouseMenu;

import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.summon.SummonWallCommand;
import mages.gui.GUIModel;
import mages.gui.WallListener;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.WorldObject;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class WallMenuItem extends MouseMenuItem{
	
	private WallListener wallListener;
	
	public WallMenuItem(GUIModel guiModel, WallListener wallListener) {
		super(guiModel, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]wallIconEntity.txt"));
		this.wallListener = wallListener;
	}

	@Override
	public boolean availableOnObject(WorldObject o, Vector worldPosition) {
		// The entry is offered only where no object lies under the cursor and only while the
		// current type is fire or earth.
		if (o == null && (guiModel.getCurrentObjectType().equals(ObjectType.FIRE) || guiModel.getCurrentObjectType().equals(ObjectType.EARTH))) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean hovered(boolean hovered) {
		super.hovered(hovered);
		if (hovered) {
			wallListener.activate(centerPosition);
		}
		if (!hovered) {
			wallListener.deactivate();
			String playerId = guiModel.getMe().getId();
			String castID = IdGenerator.generateId("cast");
			// The drag vector from the menu centre to the mouse is adjusted by makeLengthVector,
			// and only then are its length and angle read.
			Vector direction = currentMousePosition.substractN(centerPosition);
			direction = SummonWallCommand.makeLengthVector(direction);
			float length = direction.length();
			float rotation = direction.getRotationDegree();
			// The wall is centred halfway along the drag: a centre of (0,0) and an adjusted
			// direction of (4,0) give position (2,0), length 4 and the angle of (4,0).
			Vector position = new Vector(centerPosition);
			position.add(direction.multiplyN(0.5f));
			ObjectType objectType = guiModel.getCurrentObjectType();
			WorldCommand cmd = new SummonWallCommand(playerId, position, length, rotation, objectType, castID);
			guiModel.getWorld().sendCommand(cmd);
			// The tutorial only moves on from WALL2, and only when the wall just cast is an earth
			// wall.
			if (TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState() == TutorialState.WALL2 && objectType == ObjectType.EARTH) {
				TutorialMode.nextTutorialState();
			}
		}
		return true;
	}

}
