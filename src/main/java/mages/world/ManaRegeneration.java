package mages.world;

import mages.player.GamePlayer;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

/**
 * This object regenerates the mana of all living players each time it is triggered.
 *
 */
public class ManaRegeneration implements Triggerable {
	public static final float manaUpdateRate = 0.05f;
	private World world;
	
	
	public ManaRegeneration(World world) {
		this.world = world;
	}
	
	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.OFTEN;
	}

	@Override
	public void trigger() {
		for(GamePlayer player : world.getAlivePlayers()) {
			player.setCurrentMana(player.getCurrentMana() + manaUpdateRate);
		}
	}
}
