package mages.quick;

import static mages.HeadlessGame.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import mages.HeadlessGame;
import mages.gui.gdx.GUI;
import mages.commandProcessor.commands.cast.ForceCommand;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MainMenuState;
import mages.gui.widget.UiWidget;
import mages.network.Lobby;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.World;
import mages.world.WorldObject;

import resources.MapInfoLoader;

/** HostQuickStarter's match on a_river, with the host alone; no network, no match. */
public class QuickHostTest {

	/** HostQuickStarter's handover */
	static Handover quickHost() {
		HeadlessGame.start();
		return Handover.create().putParameter("host", true).putParameter("mapInfo",
				new MapInfoLoader().loadId("maps[]a_river.map"));
	}

	@Test
	public void quickHostOpensTheMatchAndActsAlone() throws Exception {
		// open returns the GUI; the state it shows is the match.
		GameState state = (GameState) HeadlessGame.open(new GameState(), quickHost()).getCurrentState();
		World world = field(state, "world");
		GamePlayer me = field(state, "me");
		// The host is the only player alive.
		assertEquals(Arrays.asList(me), new ArrayList<>(world.getAlivePlayers()));
		assertEquals(new Vector(-350, 0), me.getMage().getPosition()); // the map's first spawn
		List<String> hud = new ArrayList<>();
		// Widgets are matched by class simple name, so renaming a widget class breaks this check.
		for (UiWidget w : HeadlessGame.<List<UiWidget>>field(state, "widgets")) hud.add(w.getClass().getSimpleName());
		assertTrue(hud.toString(), hud.containsAll(Arrays.asList("UiCountdownWidget", "UiMenu", "ConcentrationBar",
				"ManaBar", "SelectedObjectWidget", "GeneralStatusWidget")));

		long start = System.currentTimeMillis(); // the countdown, then the game clock
		QuickPeer.renderUntil("the game clock", 30, () -> world.getTimer().isRunning());
		// The countdown takes at least 2.5 seconds before the game clock runs.
		assertTrue(System.currentTimeMillis() - start >= 2500);

		// its own cast applies without clients: with mana from the field, it pushes its boulder (-350,-220)
		QuickPeer.renderUntil("mana", 60, () -> me.getCurrentMana() > 50);
		// X-9 is the boulder's object id on a_river.
		WorldObject boulder = world.getObjectForId("X-9");
		world.sendCommand(new ForceCommand("push", me.getId(), boulder.getObjectId(), new Vector(0, 20)));
		// The push of (0,20) moves the boulder up from -220.
		QuickPeer.renderUntil("the push", 20, () -> boulder.getPosition().getY() > -219);

		// The private field gameEndConditionsStarted is read by reflection.
		assertFalse((Boolean) field(world, "gameEndConditionsStarted")); // alone, no end
		((Lobby) state.getHandover().getParameter("lobby")).close();
	}

	/** connectNext finding no host broadcasts, so here a taken port takes the same IOException path */
	@Test
	public void aMatchWithoutNetworkFallsBackToTheMainMenu() throws Exception {
		// The port is held only while the match opens. The try block frees it before later tests
		// run.
		try (ServerSocket taken = new ServerSocket(54555)) {
			HeadlessGame.open(new GameState(), quickHost());
		}
		// The failed network start leaves the GUI on the main menu.
		assertTrue(GUI.getGUI().getCurrentState() instanceof MainMenuState);
		// One frame checks that the main menu renders after the fallback.
		GUI.getGUI().render();
	}
}
