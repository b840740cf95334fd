/*
 * Host-side lobby steps, run in name order: a_ to d_. They share the static gui and LobbyPeer's
 * peer process, so each step starts where the previous one left the screen. The map select hosts
 * the river map, the lobby answers a LAN discovery probe, and a second JVM joins as a client. Back
 * then returns to the menu, and a second hosting must succeed. The peer process is killed after
 * the last step.
 */
package mages.gamelobby;

import static mages.HeadlessGame.field;
import static mages.HeadlessGame.open;
import static mages.gamelobby.LobbyPeer.*;
import static org.junit.Assert.assertTrue;

import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.KryoSerialization;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import mages.gui.gdx.GUI;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MainMenuState;
import mages.gui.gdx.states.MapSelectState;

/** Host a lobby: it answers discovery, TestClientStarter joins it, leave, host again */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HostLobbyTest {

	/**
	 * Set in a_ and used by every later step, so the steps can't run alone.
	 */
	static GUI gui;

	@AfterClass
	public static void stop() {
		if (peer != null) peer.destroyForcibly();
	}

	/**
	 * A successful TCP connect to port 54555 on loopback is taken as the lobby server listening;
	 * the socket is closed at once.
	 */
	static boolean serverListens() {
		try (Socket s = new Socket("127.0.0.1", 54555)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** map select: pick a_river, next: the host's lobby with the river and the host alone, the server listens */
	static void hostTheRiver() throws Exception {
		assertTrue(gui.getCurrentState() instanceof MapSelectState);
		// Clicks are screen positions in HeadlessGame's 1200 by 645 window.
		click(260, 144);
		click(255, 516);
		// Only one player, the host, with no colour chosen yet ("id:null").
		assertTrue(describe(gui), describe(gui).matches("GameLobbyState map=maps\\[\\]a_river\\.map \\S+:null"));
		assertTrue(serverListens());
	}

	@Test
	public void a_hostStarterOpensTheLobbyOnThePickedMap() throws Exception {
		gui = open(new MapSelectState(), Handover.create());
		gui.render();
		hostTheRiver();
	}

	/** The host's side of auto connect: it answers what kryonet's discoverHost asks, sent here to 127.0.0.1 alone */
	@Test
	public void b_theLobbyAnswersLanDiscovery() throws Exception {
		// The serialized DiscoverHost fits in 64 bytes; only the written bytes, up to position(),
		// are sent.
		ByteBuffer ask = ByteBuffer.allocate(64);
		new KryoSerialization().write(null, ask, new FrameworkMessage.DiscoverHost());
		try (DatagramSocket udp = new DatagramSocket()) {
			// With no reply within 5 s, receive throws and the step fails; the reply's content is
			// not checked.
			udp.setSoTimeout(5000);
			udp.send(new DatagramPacket(ask.array(), ask.position(), InetAddress.getLoopbackAddress(), 54777));
			udp.receive(new DatagramPacket(new byte[64], 64));
		}
	}

	@Test
	public void c_testClientStarterJoinsTheLobby() throws Exception {
		startPeer("lobby");
		// Four words mean the state name, the map and two players.
		await(gui, "both lobbies list both players and the river", () -> describe(gui).split(" ").length == 4
				&& peerShows.startsWith("GameLobbyState map=maps[]a_river.map") && peerShows.split(" ").length == 4);
	}

	@Test
	public void d_backClosesTheLobbyAndAnotherCanBeHosted() throws Exception {
		// Back must leave the lobby and also close the server, checked by the failed connect
		// below.
		click(960, 516);
		assertTrue(gui.getCurrentState() instanceof MainMenuState);
		assertTrue(!serverListens());
		// One render shows the menu before its host button is clicked, and one more reaches the
		// map select.
		gui.render();
		click(600, 220);
		gui.render();
		hostTheRiver();
	}
}
