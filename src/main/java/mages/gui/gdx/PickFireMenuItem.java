/*
 * Menu item that, when triggered, makes fire the GUI model's current object type and marks its
 * icon picked. Unpicking clears all icon states.
 */
package mages.gui.gdx;

import mages.graphics.Animation;
import mages.gui.GUIModel;
import mages.gui.widget.elements.MenuItem;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class PickFireMenuItem extends MenuItem{

    public PickFireMenuItem(final GUIModel guimodel){
	super(guimodel);
	setIcon(ResourceManager.loadGraphicEntity("graphicsUI[]fireElementEntity.ety"));
	// Marks this item picked on construction, so its icon shows as selected before any trigger.
	pick();
    }

    @Override
    public void trigger(){
	guiModel.setCurrentObjectType(ObjectType.FIRE);
	pick();
    }

    @Override
    public void pick(){
	icon.addState(Animation.PICKED);
    }

    @Override
    public void unpick(){
	icon.clearStates();
    }
}
