package mages.gui;

import static mages.HeadlessGame.field;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import mages.HeadlessGame;
import mages.commandProcessor.commands.cast.ForceCommand;
import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MagesInputProcessor;
import mages.network.Lobby;
import mages.network.Network;
import mages.network.NetworkCommand;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.network.SendOutgoingResult;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;
import resources.MapInfoLoader;

public class ForceListenerTest {

	@Test
	public void pushSentOnReleaseStaysAsItWasWhenTheMouseMovesOn() throws Exception {
		HeadlessGame.start();
		Handover h = Handover.create();
		h.putParameter(GameState.HOST_PARAM, true);
		h.putParameter(GameState.MAP_INFORMATION_PARAM, new MapInfoLoader().loadId("maps[]a_river.map"));
		GameState gs = new GameState();
		GUI gui = HeadlessGame.open(gs, h);
		Lobby lobby = (Lobby) h.getParameter(GameState.LOBBY_PARAM);
		try {
			World w = field(gs, "world");
			GUIModel m = field(gs, "guiModel");
			MagesInputProcessor in = field(gs, "magesInputProcessor");
			for (long end = System.currentTimeMillis() + 30000; !w.getTimer().isRunning() && System.currentTimeMillis() < end;)
				gui.render();
			List<NetworkCommand> sent = new ArrayList<>();
			lobby.registerHandler((byte) 4, new NetworkHandler() {
				public SendOutgoingResult sendOutgoingCommand(NetworkCommand command, boolean amIHost) {
					if (command instanceof ForceCommand)
						sent.add(command);
					return SendOutgoingResult.I_DONT_CARE;
				}

				public boolean handleIncomingCommand(NetworkCommand command, boolean amIHost, boolean handled) {
					return false;
				}

				public void userEntersState(Network network, NetworkPlayer player, byte state, boolean amIHost) {
				}
			});
			m.getMe().setCurrentMana(90);
			Vector ball = m.getMe().getMage().getPosition().addN(new Vector(100, -100));
			w.addObject(CircleProjectile.create(ObjectType.FIRE, ball, Vector.NULL()));
			int x = Math.round((ball.getX() - m.getWorldViewX()) / m.getWorldViewDisplayFactorWidth() + HeadlessGame.WIDTH / 2f);
			int y = Math.round(HeadlessGame.HEIGHT / 2f - (ball.getY() - m.getWorldViewY()) / m.getWorldViewDisplayFactorHeight());
			in.mouseMoved(x, y);
			gui.render(); // the hovered ball is selected
			in.touchDown(x, y, 0, MagesInputProcessor.RIGHT_MOUSE);
			in.touchDragged(x + 100, y, 0);
			in.touchUp(x + 100, y, 0, MagesInputProcessor.RIGHT_MOUSE);
			String force = sent.get(0).toJSON().toString();
			in.mouseMoved(x - 200, y + 50);
			gui.render();
			assertEquals(force, sent.get(0).toJSON().toString());
		} finally {
			lobby.close();
		}
	}
}
