/*
 * Runs a second JVM as a quick-match client that connects to a lobby at the loopback address and
 * opens a non-host GameState. It then loops forever: it applies any orders read from standard
 * input, renders a frame, and prints "PEER " plus describe() whenever that summary changes. The
 * test side starts that JVM with join and stores the text after "PEER " in peerShows. renderUntil
 * then renders the host's GUI until a check holds, tell sends orders to the child's standard
 * input, and stopPeer closes that input and waits for the child to exit. describe serves both
 * sides, so host and peer summaries can be matched with the same patterns.
 */
package mages.quick;

import static mages.HeadlessGame.field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import mages.HeadlessGame;
import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.State;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiLabel;
import mages.network.Lobby;
import mages.player.GamePlayer;
import mages.world.World;
import mages.world.end.GameStatsHandler;

import resources.ResourceManager;

/**
 * Test support: the quick client as a second JVM, joining the running match as ClientStartState does but by address
 * (no LAN discovery); obeys "click"/"esc" on stdin, prints "PEER " + {@link #describe} on each change.
 */
public class QuickPeer {

	public static void main(String[] args) throws Exception {
		Queue<String> orders = HeadlessGame.standardInput();
		HeadlessGame.start();
		Lobby lobby = Lobby.createLobby("peer", false);
		lobby.connectToAddress("127.0.0.1");
		GUI gui = HeadlessGame.open(new GameState(), Handover.create().putParameter(GameState.HOST_PARAM, false)
				.putParameter(GameState.LOBBY_PARAM, lobby));
		for (String shown = "";; Thread.sleep(10)) {
			// All queued orders are applied before the frame is rendered, so their input is
			// handled in that frame.
			for (String order; (order = orders.poll()) != null;) act(order);
			gui.render();
			// A line is printed only when the summary differs from the last printed one, so the
			// reader sees each distinct state once.
			if (!describe().equals(shown)) System.out.println("PEER " + (shown = describe()));
		}
	}


	/**
	 * Each order is a full press and release, so the input processor gets a complete key stroke or
	 * click. Any order other than "esc" becomes a left click at screen point 600,300.
	 */
	public static void act(String order) {
		InputProcessor in = Gdx.input.getInputProcessor();
		if (order.equals("esc")) {
			in.keyDown(Keys.ESCAPE);
			in.keyUp(Keys.ESCAPE);
		} else {
			in.touchDown(600, 300, 0, Buttons.LEFT);
			in.touchUp(600, 300, 0, Buttons.LEFT);
		}
	}

	/** the state; in a match: who lives, the mana field, the clock, the end text, the games won */
	public static String describe() throws Exception {
		State state = GUI.getGUI().getCurrentState();
		// The identity hash makes a fresh state object of the same class count as a change.
		String s = state.getClass().getSimpleName() + "@" + System.identityHashCode(state);
		World world = state instanceof GameState ? field(state, "world") : null;
		if (world == null) return s;
		TreeMap<String, Boolean> players = new TreeMap<>();
		for (GamePlayer p : world.getAllPlayers())
			players.put(p.getId(), p.getMage() != null && world.getAlivePlayers().contains(p));
		// The clock is shown in whole seconds; 2500 ms shows as clock=2.
		return s + " alive=" + players + " mana=" + world.getManaEnvironment().isInitialized() + " clock="
				+ world.getTimer().getTime() / 1000 + " end=" + endText(state) + " won="
				+ new TreeMap<>(GameStatsHandler.getInstance().getWinStatistics());
	}

	/** won or lost as the end screen says, - before */
	static String endText(State state) throws Exception {
		List<String> texts = new ArrayList<>();
		for (UiWidget w : HeadlessGame.<List<UiWidget>>field(state, "widgets"))
			if (field(w, "centerElement") instanceof UiLabel) texts.add(((UiLabel) field(w, "centerElement")).getText());
		// The end screen's center labels are compared with the loaded won and lost strings; with
		// neither shown, the result is "-".
		return texts.contains(ResourceManager.loadString("strings[-de].xml[gameWon]")) ? "won"
				: texts.contains(ResourceManager.loadString("strings[-de].xml[gameLost]")) ? "lost" : "-";
	}


	// the test's side
	public static Process peer;
	/**
	 * Volatile so that a write from the onLines callback is seen by the rendering loop, even if
	 * the callback runs on another thread.
	 */
	public static volatile String peerShows = "";

	/** the test's quick host and a client that joined it */
	public static GameState hostAndJoin() throws Exception {
		GameState host = (GameState) HeadlessGame.open(new GameState(), QuickHostTest.quickHost()).getCurrentState();
		join();
		return host;
	}

	public static void join() throws Exception {
		peer = HeadlessGame.startJvm(QuickPeer.class);
		HeadlessGame.onLines(peer.getInputStream(), line -> {
			if (line.startsWith("PEER ")) peerShows = line.substring(5);
		}, () -> {
		});
		// Waits up to 90 s until both sides list two players alive. The pattern needs single-digit
		// ids, as in "alive={1=true, 2=true}".
		renderUntil("the join", 90, () -> describe().matches(".*alive=\\{\\d=true, \\d=true}.*")
				&& peerShows.matches(".*alive=\\{\\d=true, \\d=true}.*"));
	}

	public static void tell(String order) {
		// Autoflush sends the line to the child at once; peer must already have been set by join.
		new PrintWriter(peer.getOutputStream(), true).println(order);
	}

	public static void renderUntil(String what, int seconds, Callable<Boolean> check) throws Exception {
		// The check runs before each frame, so a condition that already holds renders nothing.
		// Otherwise a frame follows every 10 ms until the deadline.
		for (long end = System.currentTimeMillis() + seconds * 1000L; !check.call(); Thread.sleep(10)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + what + "; host: " + describe() + "; peer: " + peerShows);
			GUI.getGUI().render();
		}
	}

	public static void stopPeer() throws Exception {
		// Does nothing when no peer was started or it has already ended.
		if (peer != null && peer.isAlive()) {
			peer.getOutputStream().close();
			peer.waitFor();
		}
	}
}
