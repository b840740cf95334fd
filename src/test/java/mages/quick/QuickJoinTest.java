package mages.quick;

import static mages.HeadlessGame.field;
import static mages.quick.QuickPeer.peerShows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import mages.gui.gdx.states.GameState;
import mages.world.World;

/** A client joins the running quick match (the host's userEntersState handlers). */
public class QuickJoinTest {

	@Test
	public void aClientJoinsTheRunningMatch() throws Exception {
		GameState host = QuickPeer.hostAndJoin(); // both screens show both mages alive
		World world = field(host, "world");
		// Waits up to 20 s until the peer has a mana field and the host clock has passed 2 s, so
		// both clocks have run.
		QuickPeer.renderUntil("the clocks", 20, () -> peerShows.contains("mana=true") && world.getTimer().getTime() > 2000);
		long peerClock = Long.parseLong(peerShows.replaceAll(".*clock=(\\d+).*", "$1"));
		// The peer prints whole seconds, so the host's milliseconds are divided to match. One
		// second of slack covers the lag of the printed line.
		assertTrue(peerShows, Math.abs(peerClock - world.getTimer().getTime() / 1000) <= 1);
		assertTrue((Boolean) field(world, "gameEndConditionsStarted")); // two players now
	}

	@After
	public void close() throws Exception {
		QuickPeer.stopPeer();
	}
}
