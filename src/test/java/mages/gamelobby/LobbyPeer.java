package mages.gamelobby;

import static mages.HeadlessGame.field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.graphics.Color;

import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;

import mages.HeadlessGame;
import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MainMenuState;
import mages.maps.MapInformation;
import mages.network.Lobby;
import mages.network.NetworkPlayer;
import mages.player.GamePlayer;
import mages.world.World;

/**
 * Test support: a second copy of the game in its own JVM, headless. Args: "menu" starts at the main menu (as
 * Starter), "lobby" in the client lobby with address 127.0.0.1 (as TestClientStarter). Reads "click X Y" lines on
 * stdin and prints "PEER " + {@link #describe} whenever what it shows changes.
 */
public class LobbyPeer {

	public static void main(String[] args) throws Exception {
		// Reading starts first, so the peer exits whenever the test closes its stdin.
		Queue<String> input = HeadlessGame.standardInput();
		GUI gui = args[0].equals("menu") ? HeadlessGame.open(new MainMenuState(), Handover.create())
				: HeadlessGame.open(new GameLobbyState(), Handover.create().putParameter("host", false)
						.putParameter("host_ip", "127.0.0.1"));
		String shown = "";
		while (true) {
			// Clicks arrive on the reader thread but are applied here, on the thread that renders.
			for (String line; (line = input.poll()) != null;) {
				String[] p = line.split(" ");
				// Lines must read "click X Y"; any other line throws and ends the peer.
				click(Integer.parseInt(p[1]), Integer.parseInt(p[2]));
			}
			gui.render();
			String now = describe(gui);
			// Prints only on change, and the test keeps only the last line.
			if (!now.equals(shown)) System.out.println("PEER " + (shown = now));
			Thread.sleep(10);
		}
	}


	public static void click(int x, int y) {
		// A press and a release at the same point make one click.
		Gdx.input.getInputProcessor().touchDown(x, y, 0, Buttons.LEFT);
		Gdx.input.getInputProcessor().touchUp(x, y, 0, Buttons.LEFT);
	}

	/** the state's name; in a lobby the players (me first) with their colours and the map; in a match each mage */
	public static String describe(GUI gui) throws Exception {
		Object state = gui.getCurrentState();
		String s = state.getClass().getSimpleName();
		if (state instanceof GameLobbyState) {
			Lobby lobby = field(state, "lobby");
			Map<String, Color> colors = field(state, "playerIdToColor");
			// A lobby without a map prints map=null.
			s += " map=" + (((GameLobbyState) state).getMapInfo() == null ? null : ((GameLobbyState) state).getMapInfo().ID);
			s += " " + lobby.getMe().getId() + ":" + colors.get(lobby.getMe().getId());
			for (NetworkPlayer p : lobby.getOtherPlayers()) s += " " + p.getId() + ":" + colors.get(p.getId());
		} else if (state instanceof GameState) {
			World world = field(state, "world");
			s += " map=" + ((MapInformation) ((GameState) state).getHandover().getParameter("mapInfo")).ID + " clock=" + world.getTimer().isRunning();
			Map<String, String> mages = new TreeMap<>();
			// Sorted by id, so both sides print the same string for the same match.
			for (GamePlayer p : world.getAllPlayers()) mages.put(p.getId(), p.getMage() == null ? "none"
					: p.getMage().getPosition() + ":" + p.getMage().getGraphicEntity().getTeamColor());
			s += " " + mages;
		}
		return s;
	}

	// the test's side: the peer as a child process, and waiting while the test's own GUI renders

	static Process peer;
	/**
	 * Written by the reader thread and read by the test thread.
	 */
	static volatile String peerShows = "";

	static void startPeer(String mode) throws Exception {
		peer = HeadlessGame.startJvm(LobbyPeer.class, mode);
		HeadlessGame.onLines(peer.getInputStream(), line -> {
			// Other output, including the peer's merged stderr, is ignored.
			if (line.startsWith("PEER ")) peerShows = line.substring(5);
		}, () -> {
		});
	}

	static void peerClick(int x, int y) throws Exception {
		peer.getOutputStream().write(("click " + x + " " + y + "\n").getBytes());
		// Flushes so the line reaches the child now rather than sitting in a buffer.
		peer.getOutputStream().flush();
	}

	interface Check {
		boolean ok() throws Exception;
	}

	/** renders the test's GUI until the check holds; fails after 40 s */
	static void await(GUI gui, String what, Check check) throws Exception {
		for (long end = System.currentTimeMillis() + 40000; !check.ok(); Thread.sleep(10)) {
			// Also fails at once if the peer process has died, instead of waiting out the 40 s.
			if (System.currentTimeMillis() > end || peer != null && !peer.isAlive()) throw new AssertionError(what + "; test shows " + describe(gui)
					+ "; peer shows " + peerShows);
			gui.render();
		}
	}

}
