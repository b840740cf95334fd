/*
 * Stands for a ring item at the menu center. It is never offered through availableOnObject, and it
 * forwards highlighting and clicks to the wrapped item.
 */
package mages.gui.mouseMenu;

import mages.util.Vector;
import mages.world.WorldObject;

public class DefaultMouseMenuItem extends MouseMenuItem {

	private MouseMenuItem actualItem = null;
	
	public DefaultMouseMenuItem(MouseMenuItem actualItem) {
		// The wrapper is in neither ring list, so MouseMenu never draws it. It passes no model and
		// no icon.
		super(null, null);
		this.actualItem = actualItem;
	}
	
	@Override
	public boolean availableOnObject(WorldObject o, Vector pos) {
		return false;
	}
	
	@Override
	void highlight(boolean highlighted) {
		actualItem.highlight(highlighted);
	}
	
	@Override
	public void clicked() {
		super.clicked();
		actualItem.clicked();
	}
}
