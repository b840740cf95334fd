package mages.quick;

import static mages.quick.QuickPeer.describe;
import static mages.HeadlessGame.field;
import static mages.quick.QuickPeer.peerShows;
import static org.junit.Assert.assertTrue;

import com.esotericsoftware.kryonet.Server;

import org.junit.After;
import org.junit.Test;

import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.player.GamePlayer;
import mages.world.World;

/** ESC (dead, on the end screen, alive) to the main menu; then a new match in the same program. */
public class LeaveTest {

	@Test
	public void escLeavesTheMatchAndANewOneCanBeHosted() throws Exception {
		GameState state = QuickPeer.hostAndJoin();
		// The kryonet server is reached through the private fields network and server, to count
		// its open connections.
		Server server = field(field(state.getHandover().getParameter("lobby"), "network"), "server");
		// dead: the host kills the client's player, waits without rendering until the client shows it
		((World) field(state, "world")).getPlayer("1").setCurrentState(GamePlayer.PlayerState.DEAD);
		for (long end = System.currentTimeMillis() + 30000; !peerShows.contains("1=false")
				&& System.currentTimeMillis() < end;) Thread.sleep(10);
		QuickPeer.tell("esc");
		// The leave is complete when the peer shows the main menu and the server has no
		// connections left.
		QuickPeer.renderUntil("the client's leave", 30, () -> peerShows.startsWith("MainMenuState")
				&& server.getConnections().length == 0);
		// on the end screen
		QuickPeer.renderUntil("the end", 30, () -> describe().contains("end=won won={0=1, 1=0}"));
		// ESC on the end screen returns the host to the main menu.
		QuickPeer.act("esc");
		assertTrue(describe().startsWith("MainMenuState"));
		// The first peer must be gone before the same program hosts again.
		QuickPeer.stopPeer();

		// the same program hosts again; the new client leaves alive; the host wins the new match
		GUI.getGUI().moveToState(new GameState(), QuickHostTest.quickHost());
		World world = field(GUI.getGUI().getCurrentState(), "world");
		QuickPeer.join();
		QuickPeer.tell("esc");
		QuickPeer.renderUntil("the client's leave", 30, () -> peerShows.startsWith("MainMenuState"));
		world.getPlayer("3").setCurrentState(GamePlayer.PlayerState.DEAD);
		QuickPeer.renderUntil("the end", 30, () -> describe().contains("end=won won={2=1, 3=0}"));
		QuickPeer.act("esc");
	}

	@After
	public void close() throws Exception {
		QuickPeer.stopPeer();
	}
}
