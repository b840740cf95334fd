/*
 * Each trigger refills the mana of every alive, non-walking, non-fake player who has a mage. It
 * does this by draining the environment at the mage's position, asking for no more than the
 * player's remaining headroom.
 */
package mages.manaenvironment;

import mages.player.GamePlayer;
import mages.world.World;
import mages.world.solid.Mage;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

public class ManaDrain implements Triggerable {

	private static final float FLOAT_ZERO_INCORRECTION = 0.01f;

	private World world;
	private ManaEnvironment environment;

	public ManaDrain(World world, ManaEnvironment environment) {
		this.world = world;
		this.environment = environment;
	}

	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.ALWAYS;
	}

	@Override
	public void trigger() {
		for (GamePlayer player : world.getAlivePlayers()) {
			if (player.getMage() != null && !player.isWalking() && !player.isFake()) {
				// TODO some drain ammount
				float possibleNewMana = player.getMaxMana() - player.getCurrentMana();
				if(possibleNewMana <= FLOAT_ZERO_INCORRECTION) {
					continue;
				}
				
				// Asking for slightly less than the gap keeps float rounding from pushing current
				// mana past max; for example, max 10 and current 9.5 request 0.495.
				possibleNewMana -= FLOAT_ZERO_INCORRECTION/2; //this value must be the same or smaller than FLOAT_ZERO_INCORRECTION

				Mage mage = player.getMage();
				float drainedMana = environment.drain(mage.getPosition(), possibleNewMana);
				// TODO sync
				
				player.setCurrentMana(player.getCurrentMana() + drainedMana);
			}
		}
	}

}
