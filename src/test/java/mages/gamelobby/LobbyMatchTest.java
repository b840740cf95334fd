/*
 * The test plays the host with a lobby set up as MapSelectState would hand it over. A second JVM,
 * driven through LobbyPeer, joins by address from its main menu. The ordered steps then settle the
 * colours and start the match. Static fields carry the GUI and both player ids from step to step.
 * Every wait renders the host's GUI, so the host keeps processing network traffic while the peer
 * acts.
 */
package mages.gamelobby;

import static mages.HeadlessGame.field;
import static mages.HeadlessGame.open;
import static mages.gamelobby.LobbyPeer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import mages.HeadlessGame;
import mages.gui.gdx.GUI;
import mages.gui.gdx.states.Handover;
import resources.MapInfoLoader;
import mages.network.Lobby;
import mages.network.LobbySettings;

/**
 * The test is the host (as MapSelectState hands over), a second copy of the game
 * joins from its main menu by address, both pick colours, the host starts the match
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LobbyMatchTest {

	/**
	 * Filled in by a_ and read by the later steps.
	 */
	static GUI gui;
	static String host, client;

	@AfterClass
	public static void stop() {
		if (peer != null) peer.destroyForcibly();
	}

	@Test
	public void a_joinByAddressFromTheJoinScreen() throws Exception {
		// Sets the resource path before the argument below loads the river map, which is evaluated
		// before open calls start.
		HeadlessGame.start(); // the resources, before the map is loaded
		gui = open(new GameLobbyState(), Handover.create().putParameter("host", true).putParameter("settings",
				new LobbySettings(new MapInfoLoader().loadId("maps[]a_river.map"), 1, false, null)));
		startPeer("menu");
		await(gui, "main menu", () -> peerShows.equals("MainMenuState"));
		peerClick(600, 261);
		await(gui, "join screen", () -> peerShows.equals("ClientConnectState"));
		peerClick(490, 335); // connect to the address the field holds, 127.0.0.1
		await(gui, "the host lists both", () -> describe(gui).split(" ").length == 4);
		// describe lists its own player first, so on the host shown[2] is the host and shown[3]
		// the client; the part before ":" is the id without the colour.
		String[] shown = describe(gui).split(" ");
		host = shown[2].split(":")[0];
		client = shown[3].split(":")[0];
		await(gui, "the client lists both and the host's map",
				() -> peerShows.equals("GameLobbyState map=maps[]a_river.map " + client + ":null " + host + ":null"));
	}

	@Test
	public void b_hostRefusesAColourAnotherHolds() throws Exception {
		click(260, 407); // red
		await(gui, "host red", () -> peerShows.endsWith(host + ":ff0000ff"));
		// The client's request for blue is sent while the host is not rendering, so it waits in
		// the host's queue.
		peerClick(300, 407); // blue, asked of the host; the host takes blue before it reads the request
		Lobby lobby = field(gui.getCurrentState(), "lobby");
		// Waits without rendering until the request has arrived, failing after 40 s, so the host's
		// own click on blue is handled before the request.
		for (long end = System.currentTimeMillis() + 40000; ((List<?>) field(lobby, "commandQueue")).isEmpty();)
			if (System.currentTimeMillis() > end) throw new AssertionError("no request; peer shows " + peerShows);
		click(300, 407);
		// Blue is now held by the host, so the client's request is refused and it stays without a
		// colour.
		await(gui, "host blue, client refused", () -> peerShows.endsWith(client + ":null " + host + ":0000bfff"));
		peerClick(380, 407); // green
		String both = " " + host + ":0000bfff " + client + ":0cbf00ff";
		// The host lists itself and then the client, which now holds green.
		await(gui, "client green", () -> describe(gui).endsWith(both) && peerShows.contains(client + ":0cbf00ff"));
	}

	@Test
	public void c_startTheMatch() throws Exception {
		click(260, 516);
		await(gui, "both in the match, the clock running", () -> describe(gui).contains("clock=true")
				&& peerShows.contains("clock=true"));
		String match = describe(gui);
		// Both sides must describe the same match: map, running clock, and each mage's position
		// and colour, sorted by id in the TreeMap.
		assertEquals(match, peerShows);
		Map<String, String> where = new HashMap<>(), color = new HashMap<>();
		// Each match is an id, a parenthesised position (the lazy .*? stops at the first ")") and
		// a hex colour.
		for (Matcher m = Pattern.compile("(\\w+)=(\\(.*?\\)):(\\w+)").matcher(match); m.find();) {
			where.put(m.group(1), m.group(2));
			color.put(m.group(1), m.group(3));
		}
		// The expected text lists the host first, so it relies on the host's id sorting before the
		// client's.
		assertEquals("{" + host + "=0000bfff, " + client + "=0cbf00ff}", new TreeMap<>(color).toString());
		// The two mages start at different positions.
		assertNotEquals(where.get(host), where.get(client));
	}
}
