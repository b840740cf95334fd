/*
 * A host match and a client running in a second JVM share one ball, and the client slows it; the
 * test checks that the host records this as a single SlowObjectCast on its own ball. The host
 * places an earth ball 150 units above the client's mage and sends the ball's id to the client's
 * standard input. The client renders frames until the ball exists in its world, then sends the
 * slow command with factor 0.5.
 */
package mages.gui.gdx.states;

import static mages.gui.gdx.states.MatchClientTest.other;
import static mages.gui.gdx.states.MatchHostTest.*;
import static org.junit.Assert.*;

import java.util.Queue;

import org.junit.Test;

import mages.HeadlessGame;
import mages.cast.SlowObjectCast;
import mages.commandProcessor.commands.cast.SlowObjectCommand;
import mages.network.Lobby;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;

/** A client (a second JVM, {@link Client}) slows a ball as a slow area does: the host takes it as a slow too. */
public class SlowObjectCastTest {

	@Test(timeout = 180000)
	public void aClientsSlowIsASlowOnTheHost() throws Exception {
		MatchHostTest.open();
		Process client = HeadlessGame.startJvm(Client.class);
		HeadlessGame.onLines(client.getInputStream(), line -> {
		}, () -> {
		});
		try {
			// Both the second player and its mage must exist before the ball can be placed
			// relative to that mage.
			until(() -> w.getAllPlayers().size() == 2 && other().getMage() != null);
			GamePlayer other = other();
			CircleProjectile ball = CircleProjectile.create(ObjectType.EARTH, other.getMage().getPosition().addN(new Vector(0, 150)), Vector.NULL());
			w.addObject(ball);
			// The id is sent with a trailing newline so that it reaches the client's queue as one
			// line.
			client.getOutputStream().write((ball.getObjectId() + "\n").getBytes());
			client.getOutputStream().flush();
			until(() -> !other.getActiveCasts().isEmpty());
			long end = System.currentTimeMillis() + 2000;
			// After the cast first appears, the test waits two more seconds so it can check that
			// the slow lasts and that no second cast is added.
			until(() -> System.currentTimeMillis() > end);
			assertEquals(1, other.getActiveCasts().size());
			// `assertSame` requires the cast to point at the host's own ball instance, not at an
			// equal object.
			assertSame(ball, ((SlowObjectCast) other.getActiveCasts().get(0)).getSlowedObject());
		} finally {
			client.destroyForcibly();
			MatchHostTest.close();
		}
	}

	/** joins the host at 127.0.0.1 and slows the ball whose id comes on its standard input */
	public static class Client {
		public static void main(String[] args) throws Exception {
			Queue<String> ids = HeadlessGame.standardInput();
			HeadlessGame.start();
			Lobby lobby = Lobby.createLobby("client", false);
			lobby.connectToAddress("127.0.0.1");
			open(Handover.create().putParameter(GameState.HOST_PARAM, false).putParameter(GameState.LOBBY_PARAM, lobby));
			while (true) {
				frames(1);
				Thread.sleep(10);
				// `peek` keeps the id queued until the ball has arrived in the client's world,
				// because the id can come in before the ball does.
				if (ids.peek() != null && w.getObjectForId(ids.peek()) != null)
					w.sendCommand(new SlowObjectCommand(IdGenerator.generateId("cast"), me.getId(), ids.poll(), 0.5f));
			}
		}
	}
}
