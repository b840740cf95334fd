package mages.quick;

import static mages.quick.QuickPeer.describe;
import static mages.HeadlessGame.field;
import static mages.quick.QuickPeer.peerShows;

import org.junit.After;
import org.junit.Test;

import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.player.GamePlayer;
import mages.world.World;

/** A mage dies: victory, defeat, one table; both click: a new match; its end counts both. */
public class GameEndTest {

	@Test
	public void endRestartAndSecondEnd() throws Exception {
		GameState first = QuickPeer.hostAndJoin();
		// the client's mage loses a collision: the host marks its player dead as Mage.collision does
		((World) field(first, "world")).getPlayer("1").setCurrentState(GamePlayer.PlayerState.DEAD);
		// The won map counts wins per player id. The host (0) has won once, and the client (1) has
		// not won.
		QuickPeer.renderUntil("the first end", 30, () -> describe().contains("end=won won={0=1, 1=0}")
				&& peerShows.contains("end=lost won={0=1, 1=0}"));

		// The peer's first word marks its current match, and the new match must start with a
		// different one.
		String peerMatch = peerShows.split(" ")[0], both = "alive={0=true, 1=true}";
		// Both sides click: the peer first, then the host.
		QuickPeer.tell("click");
		QuickPeer.act("click");
		QuickPeer.renderUntil("the restart", 60, () -> GUI.getGUI().getCurrentState() != first && describe()
				.contains(both) && !peerShows.startsWith(peerMatch) && peerShows.contains(both));

		// this time the host's own mage dies
		((GamePlayer) field(GUI.getGUI().getCurrentState(), "me")).setCurrentState(GamePlayer.PlayerState.DEAD);
		// The win counts carry over into the new match, so each side has one win.
		QuickPeer.renderUntil("the second end", 30, () -> describe().contains("end=lost won={0=1, 1=1}")
				&& peerShows.contains("end=won won={0=1, 1=1}"));

	}

	@After
	public void close() throws Exception {
		// The peer is stopped even when the test fails.
		QuickPeer.stopPeer();
	}
}
