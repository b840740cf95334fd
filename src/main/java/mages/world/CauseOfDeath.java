package mages.world;

import mages.graphics.Animation;

/**
 * Causes of death can be used to show different death animations.
 *
 */
public enum CauseOfDeath {
	/**
	 * Default death animation (player slumps to the ground).
	 */
	DEFAULT(Animation.DIE),
	/**
	 * Player on fire, death animation.
	 */
	FIRE(Animation.BURN),
	/**
	 * Death by earth, player gets crushed.
	 */
	EARTH(Animation.CRUSHED),
	/**
	 * Water-Death, player falls underground
	 */
	NO_GROUND(Animation.DROWN),
	/**
	 * Player silently disappears, no death animation.
	 */
	SILENT(null);
	
	public final Animation deathAnimation;
	
	private CauseOfDeath(Animation deathAnimation) {
		this.deathAnimation = deathAnimation;
	}
	
	
}
