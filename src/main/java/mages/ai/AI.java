package mages.ai;

import mages.player.GamePlayer;
import mages.world.World;

public abstract class AI {
	protected GamePlayer me;
	protected World world;
	
	public AI(GamePlayer me, World world) {
		this.me = me;
		this.world = world;
	}
	
	/**
	 * tells the AI to do stuff.
	 */
	protected abstract void doStuff();
}
