/*
 * Holds a bubble object at the cost of the player's whole available concentration. On ending,
 * unless the player still holds another bubble, it restores the mage's default physic entity and
 * then sends a bubble block command.
 */
package mages.cast;

import mages.commandProcessor.commands.cast.BubbleBlockCommand;
import mages.physics.PhysicEntity;
import mages.physics.collision.PhysicMetaCircle;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.world.solid.Bubble;
import mages.world.solid.Mage;
import mages.world.solid.SolidObject;

public class HoldBubbleCast extends HoldObjectCast {
	
	public HoldBubbleCast(String id, GamePlayer player, SolidObject object) {
		super(id, player, object);
	}
	
	@Override
	public float getConcentrationCost() {
		return getPlayer().getMaxAvailableConcentration();
	}

	@Override
	public void endCast() {
		super.endCast();
		if (getPlayer().getMage() != null) {
			for (Cast c : getPlayer().getActiveCasts()) {

				// Returning here also skips the bubble block command below.
				if (c instanceof HoldObjectCast && ((HoldObjectCast)c).getHeldObject() instanceof Bubble)
					return;

			}
			// Replaces the mage's physic entity with a fresh one whose collision shape is a meta
			// circle around the mage.
			Mage m = getPlayer().getMage();
			// reset the mage's physic entity
			m.setPhysicEntity(
					new PhysicEntity(0, new PhysicMetaCircle(m)));
		}
		// send bubble block command
		BubbleBlockCommand BBC = 
				new BubbleBlockCommand(
				getPlayer().getId(), IdGenerator.generateId("cast"));
		getPlayer().getWorld().sendCommand(BBC);

	}
}
