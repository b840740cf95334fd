/*
 * Opens the main menu and goes to the join screen. It connects to loopback, where nothing listens,
 * and expects a new join screen whose error label holds the connection error text.
 */
package mages.gamelobby;

import static mages.HeadlessGame.field;
import static mages.HeadlessGame.open;
import static mages.gamelobby.LobbyPeer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import mages.gui.gdx.GUI;
import mages.gui.gdx.states.ClientConnectState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MainMenuState;
import mages.gui.widget.elements.UiLabel;
import resources.ResourceManager;

/** Joining by address when no host runs returns to the join screen with the error */
public class JoinErrorTest {

	@Test
	public void connectWithoutHostShowsTheErrorOnTheJoinScreen() throws Exception {
		GUI gui = open(new MainMenuState(), Handover.create());
		gui.render();
		click(600, 261);
		gui.render();
		ClientConnectState joinScreen = (ClientConnectState) gui.getCurrentState();
		// The first join screen starts with an empty error, so the later text comes from the
		// failed connect.
		assertEquals("", ((UiLabel) field(joinScreen, "errorMessage")).getText());
		click(490, 335); // connect to 127.0.0.1, where nothing listens
		gui.render();
		// A different ClientConnectState instance shows the screen was replaced, not left as it
		// was.
		assertTrue(gui.getCurrentState() instanceof ClientConnectState && gui.getCurrentState() != joinScreen);
		// The expected text is read from the string resources rather than written out, so it
		// follows the resource file.
		assertEquals(ResourceManager.loadString("strings[-de].xml[errorHostConnect]"),
				((UiLabel) field(gui.getCurrentState(), "errorMessage")).getText());
	}
}
