package mages.cast;

import static org.junit.Assert.*;

import java.util.Queue;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import mages.HeadlessGame;
import mages.commandProcessor.commands.cast.SlowObjectCommand;
import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.network.Lobby;
import mages.player.GamePlayer;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;
import resources.MapInfoLoader;

/** A client (a second JVM, {@link Client}) slows a ball as a slow area does: the host takes it as a slow too. */
public class SlowObjectCastTest {
	static GUI gui;
	static World w;

	static GameState open(Handover h) throws Exception {
		GameState gs = new GameState();
		gui = HeadlessGame.open(gs, h);
		w = HeadlessGame.field(gs, "world");
		return gs;
	}

	static void until(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 90000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			gui.render();
			Thread.sleep(10);
		}
	}

	@Test(timeout = 180000)
	public void aClientsSlowIsASlowOnTheHost() throws Exception {
		HeadlessGame.start(); // ./res before the map is read
		GameState gs = open(Handover.create().putParameter(GameState.HOST_PARAM, true)
				.putParameter(GameState.MAP_INFORMATION_PARAM, new MapInfoLoader().loadId("maps[]a_river.map")));
		GamePlayer me = HeadlessGame.field(gs, "me");
		Process client = HeadlessGame.startJvm(Client.class);
		HeadlessGame.onLines(client.getInputStream(), line -> {
		}, () -> {
		});
		try {
			until(() -> w.getAllPlayers().size() == 2 && other(me).getMage() != null);
			GamePlayer other = other(me);
			CircleProjectile ball = CircleProjectile.create(ObjectType.EARTH, other.getMage().getPosition().addN(new Vector(0, 150)), Vector.NULL());
			w.addObject(ball);
			client.getOutputStream().write((ball.getObjectId() + "\n").getBytes());
			client.getOutputStream().flush();
			until(() -> !other.getActiveCasts().isEmpty());
			long end = System.currentTimeMillis() + 2000;
			until(() -> System.currentTimeMillis() > end);
			assertEquals(1, other.getActiveCasts().size());
			assertSame(ball, ((SlowObjectCast) other.getActiveCasts().get(0)).getSlowedObject());
		} finally {
			client.destroyForcibly();
			((Lobby) gs.getHandover().getParameter(GameState.LOBBY_PARAM)).close();
		}
	}

	static GamePlayer other(GamePlayer me) {
		return w.getAllPlayers().stream().filter(p -> p != me).findFirst().orElse(null);
	}

	/** joins the host at 127.0.0.1 and slows the ball whose id comes on its standard input */
	public static class Client {
		public static void main(String[] args) throws Exception {
			Queue<String> ids = HeadlessGame.standardInput();
			HeadlessGame.start();
			Lobby lobby = Lobby.createLobby("client", false);
			lobby.connectToAddress("127.0.0.1");
			GameState gs = open(Handover.create().putParameter(GameState.HOST_PARAM, false).putParameter(GameState.LOBBY_PARAM, lobby));
			GamePlayer me = HeadlessGame.field(gs, "me");
			while (true) {
				gui.render();
				Thread.sleep(10);
				if (ids.peek() != null && w.getObjectForId(ids.peek()) != null)
					w.sendCommand(new SlowObjectCommand(IdGenerator.generateId("cast"), me.getId(), ids.poll(), 0.5f));
			}
		}
	}
}
