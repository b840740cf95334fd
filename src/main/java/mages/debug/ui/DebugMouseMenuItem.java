/*
 * A mouse-menu entry that fills a shared debug widget with details about whatever was under the
 * cursor. The menu calls availableOnObject first, which stores either the clicked solid object or
 * the mana grid cell under an empty spot. clicked then builds a vertical layout of labels from
 * whichever one was stored, installs it as the widget's centre element and makes the widget
 * visible. The two fields carry state between these calls, so clicked shows something new only
 * after a matching availableOnObject call.
 */
package mages.debug.ui;

import mages.cast.Cast;
import mages.gui.GUIModel;
import mages.gui.mouseMenu.MouseMenuItem;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.ExtractableElement;
import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.elements.UiTextfield;
import mages.gui.widget.elements.UiWidgetDragDropMove;
import mages.gui.widget.layouts.VerticalLayout;
import mages.manaenvironment.ManaEnvironment;
import mages.manaenvironment.ManaLevel;
import mages.player.GamePlayer;
import mages.util.GamePlayerUtils;
import mages.util.Vector;
import mages.world.WorldObject;
import mages.world.solid.Mage;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;

import resources.ResourceManager;

public class DebugMouseMenuItem extends MouseMenuItem {

	/**
	 * At most one of solido and manaCellPos is non-null after availableOnObject, and clicked
	 * clears both when it finishes.
	 */
	private SolidObject solido;
	private int[] manaCellPos;
	private UiWidget widget;
	
	public DebugMouseMenuItem(GUIModel guiModel, UiWidget widget) {
		super(guiModel, ResourceManager.loadGraphicEntity("graphics[]MouseMenu[]debugIconEntity.txt"));
		this.widget = widget;
	}
	
	@Override
	public boolean availableOnObject(WorldObject o, Vector worldPosition) {
		// Both fields are cleared first so an earlier selection cannot carry over; a non-solid
		// object leaves both null, and clicked then only re-shows the widget with its old content.
		solido = null;
		manaCellPos = null;
		if(o != null && o instanceof SolidObject) {
			solido = (SolidObject) o;
			return true;
		} else if(o == null) {
			ManaEnvironment manaEnv = guiModel.getWorld().getManaEnvironment();
			manaCellPos = manaEnv.calculateGridPosition(worldPosition);
			return true;
		}
		return false;
	}
	
	@Override
	public void clicked() {
		super.clicked();
		if(solido != null) {
			VerticalLayout layout = new VerticalLayout();
		
			layout.addElement(new UiLabel("----General----"));
			layout.addElement(new UiLabel("ID:     " + solido.getObjectId()));
			layout.addElement(new UiLabel("Pos:    " + solido.getPosition()));
			layout.addElement(new UiLabel("Veloc:  " + solido.getVelocity()));
			layout.addElement(new UiLabel("Energy: " + solido.getEnergy()));
			layout.addElement(new UiLabel("MinE:   " + solido.getMinEnergy()));
			layout.addElement(new UiLabel("StatPow:" + solido.getStationaryPowerFactor()));
			layout.addElement(new UiLabel("Power:  " + solido.getPower()));
			layout.addElement(new UiLabel("Alive:  " + solido.isAlive()));
			VerticalLayout manipulationAttributes = new VerticalLayout();
			for(ManipulationAttribute manAttr: ManipulationAttribute.values()) {
				// Each attribute is checked against the local player from guiModel, so the listed
				// values can differ between players.
				boolean hasAttr = solido.hasManipulationAttribute(manAttr, guiModel.getMe());
				manipulationAttributes.addElement(new UiLabel(manAttr + "  :  " + hasAttr));
			}
			layout.addElement(new ExtractableElement("ManipulationAttributes", manipulationAttributes));
			
			// Holdability is checked with a null player; for a holdable object, each alive player
			// gets a line saying whether one of their casts holds it.
			if(solido.hasManipulationAttribute(ManipulationAttribute.HOLDABLE, null)) {
				layout.addElement(new UiLabel("----Held-----"));
				for(GamePlayer gp: guiModel.getWorld().getAlivePlayers()) {
					Cast c = GamePlayerUtils.findHoldCastOnObject(gp, solido);
					layout.addElement(new UiLabel(gp.getId() + " : " + (c != null)));
				}
			}
			
			if(solido instanceof Mage) {
				Mage mage = (Mage) solido;
				layout.addElement(new UiLabel("-----Mage------"));
				layout.addElement(new UiLabel("Player: " + mage.getPlayerId()));
				// The player lookup can return null, and then the mage section shows only the
				// player id.
				GamePlayer gp = guiModel.getWorld().getPlayer(mage.getPlayerId());
				if(gp != null) {
					layout.addElement(new UiLabel("Mana:   " + gp.getCurrentMana()));
					layout.addElement(new UiLabel("MaxMana:" + gp.getMaxMana()));
					layout.addElement(new UiLabel("MaxConc:" + gp.getMaxAvailableConcentration()));
					layout.addElement(new UiLabel("-----Casts-----"));
					for(Cast c: gp.getActiveCasts()) {
						layout.addElement(new UiLabel(c.getID() + " : " + c.toString()));
					}
				}
			}
			
			// The new layout replaces whatever the widget showed before.
			widget.setCenterElement(layout);
		}
		if(manaCellPos != null) {
			int x, y;
			x = manaCellPos[0];
			y = manaCellPos[1];
			ManaEnvironment manaEnv = guiModel.getWorld().getManaEnvironment();
			float mana = manaEnv.getManaInCell(x, y);
			ManaLevel manaLevel = manaEnv.getManaLevelInCell(x, y);
			ManaLevel[] availableManaLevels = manaEnv.getManaLevels();
			VerticalLayout layout = new VerticalLayout();
			layout.addElement(new UiTextfield("Default Text"));
			layout.addElement(new UiLabel("----ManaCell---"));
			layout.addElement(new UiLabel("Pos:    " + new Vector(x, y)));
			layout.addElement(new UiLabel("Mana:   " + mana));
			VerticalLayout manaLvl = new VerticalLayout();
			manaLvl.addElement(new UiLabel(manaLevel + ""));
			layout.addElement(new ExtractableElement("Mana Level", manaLvl));
			VerticalLayout manaLevelsLayout = new VerticalLayout();
			for(ManaLevel l: availableManaLevels)
				manaLevelsLayout.addElement(new UiLabel(l + ""));
			layout.addElement(new ExtractableElement("Available Mana Levels", manaLevelsLayout));
			// Only the mana-cell view adds this element, which takes the widget itself.
			layout.addElement(new UiWidgetDragDropMove(widget));
			widget.setCenterElement(layout);
		}
		
		widget.setVisible(true);
		
		// Clearing here means a later click shows fresh data only after another availableOnObject
		// call.
		solido = null;
		manaCellPos = null;
	}

}
