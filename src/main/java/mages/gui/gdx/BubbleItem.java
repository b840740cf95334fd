/*
 * Toggles the local player's bubble from a menu button: trigger scans the player's active casts
 * for a hold cast whose held object is a Bubble, and if it finds one it sends a cast-end command
 * for that cast to the world; otherwise it sends a summon-bubble command. The player and world
 * given to the constructor are used for both commands, while pick and unpick do nothing.
 */
package mages.gui.gdx;

import mages.cast.Cast;
import mages.cast.HoldObjectCast;
import mages.commandProcessor.commands.cast.CastEndCommand;
import mages.commandProcessor.commands.cast.summon.SummonBubbleCommand;
import mages.gui.GUIModel;
import mages.gui.widget.elements.MenuItem;
import mages.player.GamePlayer;
import mages.world.World;
import mages.world.solid.Bubble;

import resources.ResourceManager;

/**
 * MenuItem for creation and destruction of player {@link Bubble}s 
 *
 */
public class BubbleItem extends MenuItem {

	private World world;
	private GamePlayer me;

	/**
	 * @param guimodel GUI model for this client
	 */
	public BubbleItem(GUIModel guimodel, GamePlayer me, World world) {
		super(guimodel);
		this.world = world;
		this.me = me;
		setIcon(ResourceManager.loadGraphicEntity("graphicsUI[]bubbleButtonEntity.ety"));
	}

	
	@Override
	public void pick() {
	}

	
	@Override
	public void trigger() {	
		//check if a bubble is currently held by this player 
		for(Cast cast : me.getActiveCasts()) {
			if(cast instanceof HoldObjectCast) {
				HoldObjectCast holdCast = (HoldObjectCast) cast;
				if(holdCast.getHeldObject() instanceof Bubble) {
					endBubble(holdCast);
					// Returning here means an end command and a summon command are never sent by
					// the same trigger.
					return;
				}
			}
		}
		startBubble();
	}
		
	
	private void startBubble(){
		SummonBubbleCommand cmd = new SummonBubbleCommand(me.getId());
		world.sendCommand(cmd);
	}
	
	private void endBubble(HoldObjectCast holdCast) {
		CastEndCommand cmd = new CastEndCommand(me.getId(), holdCast.getID());
		world.sendCommand(cmd);
	}


	@Override
	public void unpick() {
	}


}
