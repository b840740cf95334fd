/*
 * Runs the host match in this JVM and MatchClientPeer in a second JVM whose stdout is copied on a
 * thread. The host waits for a second player with a mage, then for that player to hold an earth
 * ball 150 above its mage. It then fires a ball at the client's mage and waits for its death.
 * Finally it checks that the client exited with 0 and printed SUMMONED EARTH. other and heldBall
 * search the host's own world and casts, so they only succeed once the client's commands have
 * reached the host.
 */
package mages.gui.gdx.states;

import static mages.HeadlessGame.field;
import static mages.gui.gdx.states.MatchHostTest.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

import mages.HeadlessGame;
import mages.cast.HoldObjectCast;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.WorldObject;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;

/** A client (a second JVM, {@link MatchClientPeer}) in the host's match: its summon goes to the host and comes back, its death too. */
public class MatchClientTest {
	@Test(timeout = 180000)
	public void aClientsSummonGoesThroughTheHostAndItsDeathComesBack() throws Exception {
		MatchHostTest.open();
		Process client = HeadlessGame.startJvm(MatchClientPeer.class);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies the child's output so it can serve as assertion messages; an IOException just
		// ends the copying.
		new Thread(() -> {
			try {
				client.getInputStream().transferTo(out);
			} catch (java.io.IOException e) {
			}
		}).start();
		try {
			// until returns after 30 seconds without failing, so each wait is followed by an
			// assertion on the same condition.
			until(() -> w.getAllPlayers().size() == 2 && other().getMage() != null);
			GamePlayer other = other();
			Vector at = other.getMage().getPosition().addN(new Vector(0, 150));
			until(() -> heldBall(other, at) != null);
			assertNotNull(out.toString(), heldBall(other, at));
			assertEquals(ObjectType.EARTH, heldBall(other, at).getType());

			// A fire ball 100 left of the client's mage moving right at 0.5, the same shot the
			// host test uses to kill its bot.
			w.addObject(CircleProjectile.create(ObjectType.FIRE, other.getMage().getPosition().addN(new Vector(-100, 0)), new Vector(0.5f, 0)));
			until(() -> other.getCurrentState() == GamePlayer.PlayerState.DEAD);
			assertEquals(GamePlayer.PlayerState.DEAD, other.getCurrentState());
			until(() -> !client.isAlive());
			// The peer exits with 0 only after it held its ball and then saw LeaveGameListener as
			// its sole keyboard listener with no casts left; after 90 seconds it exits with 1.
			assertEquals(out.toString(), 0, client.exitValue());
			assertTrue(out.toString(), out.toString().contains("SUMMONED EARTH"));
		} finally {
			// Runs even after success, so a hung client never outlives the test.
			client.destroyForcibly();
			MatchHostTest.close();
		}
	}

	/**
	 * The first player that is not the host's own; null until the client has joined.
	 */
	static GamePlayer other() {
		for (GamePlayer p : w.getAllPlayers())
			if (p != me)
				return p;
		return null;
	}

	/**
	 * A ball within 30 of at counts only if owner holds it through a HoldObjectCast; a ball there
	 * that nobody holds, or that another player holds, gives null.
	 */
	static CircleProjectile heldBall(GamePlayer owner, Vector at) {
		for (WorldObject o : w.getWorldObjects())
			if (o instanceof CircleProjectile && Vector.distance(o.getPosition(), at) < 30)
				for (Object c : owner.getActiveCasts())
					if (c instanceof HoldObjectCast && ((HoldObjectCast) c).getHeldObject() == o)
						return (CircleProjectile) o;
		return null;
	}
}
