/*
 * Each update gives every alive bot player without an AI a new TestAI, drops the entry of any
 * alive player that is not a bot, then runs every mapped AI once.
 */
package mages.ai;

import java.util.HashMap;
import java.util.Map;

import mages.player.GamePlayer;
import mages.world.World;

public class BotHandler {

	private World world;
	/**
	 * Keyed by player, so an existing AI keeps its state across updates.
	 */
	private Map<GamePlayer, AI> playerAImapping = new HashMap<>();

	public BotHandler(World world) {
		this.world = world;
	}

	public void update() {

		updateAIs();

		for (AI ai : playerAImapping.values()) {
			ai.doStuff();
		}

	}

	private void updateAIs() {
		for (GamePlayer p : world.getAlivePlayers()) {
			if (p.isBot()) {
				if (!playerAImapping.containsKey(p)) {
					playerAImapping.put(p, new TestAI(p, world));
				}
			} else {
				playerAImapping.remove(p);
			}
		}
	}
}
