package mages.world.end;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;

import java.util.Arrays;

import org.junit.Test;

import mages.HeadlessGame;
import mages.network.Lobby;
import mages.player.GamePlayer;
import mages.world.World;

/** The end rule of a free-for-all match. */
public class FFAConditionTest {

	@Test
	public void theMatchEndsWhenOnlyOnePlayerLivesWithHimAsWinner() {
		HeadlessGame.start();
		World world = new World(Lobby.createLobby("host", true));
		// The fake totem player is added first, so it is the first entry in the world's player
		// list.
		GamePlayer totem = player(world, "totem"), a = player(world, "a"), b = player(world, "b"); // the fake (totem) player listed first
		totem.setFake(true);
		FFACondition rule = new FFACondition(world);
		assertFalse(rule.matchIsOver());

		// Only a and the fake totem are left alive.
		b.setCurrentState(GamePlayer.PlayerState.DEAD); // as a mage that loses a collision
		// With b dead the match must end, since a fake player does not count as a living rival.
		assertTrue(rule.matchIsOver()); // the fake (totem) player does not keep the match going
		// The totem must not be among the winners either.
		assertEquals(Arrays.asList(a), rule.winningPlayers());
	}

	private static GamePlayer player(World world, String id) {
		GamePlayer p = new GamePlayer(null, Color.GRAY);
		p.setId(id);
		world.addPlayer(p);
		return p;
	}
}
