/*
 * Mouse-menu entry that either starts holding a solid object or releases a hold, depending on a
 * flag fixed by one of two factory methods. availableOnObject decides whether the entry shows and
 * also caches the target object and any hold cast found on it. clicked then uses those cached
 * fields, so it relies on an earlier availableOnObject call for the same object. Starting sends a
 * hold command to the world with a fresh cast id. Ending finishes the cached cast and may advance
 * the tutorial.
 */
package mages.gui.mouseMenu;

import mages.cast.HoldObjectCast;
import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.graphics.loader.GraphicEntity;
import mages.gui.GUIModel;
import mages.player.GamePlayer;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.GamePlayerUtils;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.WorldObject;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;

import resources.ResourceManager;

public class HoldMouseMenu extends MouseMenuItem {

	/**
	 * True for the lock entry that starts a hold, false for the unlock entry that releases it.
	 */
	private final boolean holdStart;
	/**
	 * Overwritten by every availableOnObject call on a solid object, and null when the current
	 * player holds nothing on it.
	 */
	private HoldObjectCast holdCast;
	private SolidObject solido;
	
	public static HoldMouseMenu generateHoldEndItem(GUIModel guiModel) {
		return new HoldMouseMenu(guiModel, false, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]unlockIconEntity.txt"));
	}
	
	public static HoldMouseMenu generateHoldStartItem(GUIModel guiModel) {
		return new HoldMouseMenu(guiModel, true, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]lockIconEntity.txt"));
	}
	
	private HoldMouseMenu(GUIModel guiModel, boolean holdStart, GraphicEntity graphic) {
		super(guiModel, graphic);
		this.holdStart = holdStart;
	}

	@Override
	public boolean availableOnObject(WorldObject o, Vector pos) {
		if(o != null && o instanceof SolidObject) {
			solido = (SolidObject)o;
			// Only holdable solids qualify; the start entry shows when no hold cast exists and the
			// end entry only when one does, so just one of the pair is offered per object.
			boolean holdable = solido.hasManipulationAttribute(ManipulationAttribute.HOLDABLE, guiModel.getMe());
			if(holdable) {
				GamePlayer me = guiModel.getMe();
				holdCast = GamePlayerUtils.findHoldCastOnObject(me, solido);
				if(holdCast == null && holdStart)
					return true;
				else if(holdCast != null && !holdStart)
					return true;
			}
		}
		return false;
	}
	
	@Override
	public void clicked() {
		super.clicked();
		if(holdStart) {
			String id = IdGenerator.generateId("cast");
			WorldCommand holdCommand = new HoldObjectCommand(guiModel.getMe().getId(), solido.getObjectId(), id);
			guiModel.getWorld().sendCommand(holdCommand);
		} else {
			if(TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState() == TutorialState.RELEASE ){
				TutorialMode.nextTutorialState();
			}
			// The end entry is offered only when a cast was found, so this cached cast is non-null
			// after a matching availableOnObject call.
			holdCast.finishCast();
		}
	}
}
