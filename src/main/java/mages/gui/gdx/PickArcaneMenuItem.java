/*
 * Menu item that, when triggered, makes arcane the GUI model's current object type and adds the
 * picked animation state to its icon. Unpicking clears every icon state.
 */
package mages.gui.gdx;

import mages.graphics.Animation;
import mages.gui.GUIModel;
import mages.gui.widget.elements.MenuItem;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class PickArcaneMenuItem extends MenuItem{

	public PickArcaneMenuItem(GUIModel guimodel){
		super(guimodel);
		setIcon(ResourceManager.loadGraphicEntity("graphicsUI[]arcaneElementEntity.ety~"));
	}
	
	@Override
	public void trigger(){
		guiModel.setCurrentObjectType(ObjectType.ARCANE);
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
