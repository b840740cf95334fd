package mages.world;

import static mages.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import mages.HeadlessGame;
import mages.commandProcessor.commands.cast.summon.SummonWallCommand;
import mages.gui.GUIModel;
import mages.gui.gdx.GUI;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MagesInputProcessor;
import mages.network.Lobby;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.solid.ObjectType;
import mages.world.solid.Wall;
import resources.MapInfoLoader;

/** World objects in a host's match on a_river, headless. */
public class MatchWorldTest {
	static GameState gs;
	static GUI gui;
	static GUIModel m;
	static World w;
	static GamePlayer me;
	static MagesInputProcessor in;

	@BeforeClass
	public static void open() throws Exception {
		HeadlessGame.start();
		Handover h = Handover.create();
		h.putParameter(GameState.HOST_PARAM, true);
		h.putParameter(GameState.MAP_INFORMATION_PARAM, new MapInfoLoader().loadId("maps[]a_river.map"));
		gs = new GameState();
		gui = HeadlessGame.open(gs, h);
		m = field(gs, "guiModel");
		w = field(gs, "world");
		in = field(gs, "magesInputProcessor");
		me = m.getMe();
		long end = System.currentTimeMillis() + 30000;
		while (!w.getTimer().isRunning() && System.currentTimeMillis() < end)
			gui.render();
	}

	@AfterClass
	public static void close() {
		((Lobby) gs.getHandover().getParameter(GameState.LOBBY_PARAM)).close();
	}

	static <T> T object(Class<T> type) {
		for (WorldObject o : w.getWorldObjects())
			if (type.isInstance(o))
				return type.cast(o);
		return null;
	}

	@Test
	public void aHeldWallKeepsItsRotationWhenHoveredWithItsHoldIcon() {
		me.setCurrentMana(95);
		Vector at = me.getMage().getPosition().addN(new Vector(-150, 150));
		w.sendCommand(new SummonWallCommand(me.getId(), at, 150, -30, ObjectType.EARTH, "wall"));
		gui.render();
		Wall wall = object(Wall.class);
		assertNotNull(wall);
		// the mouse on the wall: it is highlighted with the icon of its holder
		in.mouseMoved(Math.round((at.getX() - m.getWorldViewX()) / m.getWorldViewDisplayFactorWidth() + 600),
				Math.round(322.5f - (at.getY() - m.getWorldViewY()) / m.getWorldViewDisplayFactorHeight()));
		for (int i = 0; i < 3; i++)
			gui.render();
		assertEquals(wall, m.getCurrentlySelectedObject());
		assertEquals(-30, wall.getRotation(), 0);
	}
}
