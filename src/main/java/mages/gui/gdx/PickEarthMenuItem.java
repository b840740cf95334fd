/*
 * Menu item that, when triggered, makes earth the GUI model's current object type and marks its
 * icon picked. Unpicking clears all of the icon's animation states, not only the picked one.
 */
package mages.gui.gdx;

import mages.graphics.Animation;
import mages.gui.GUIModel;
import mages.gui.widget.elements.MenuItem;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class PickEarthMenuItem extends MenuItem{

    public PickEarthMenuItem(final GUIModel guimodel){
	super(guimodel);
	setIcon(ResourceManager.loadGraphicEntity("graphicsUI[]earthElementEntity.ety"));
    }

    @Override
    public void trigger(){
	guiModel.setCurrentObjectType(ObjectType.EARTH);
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
