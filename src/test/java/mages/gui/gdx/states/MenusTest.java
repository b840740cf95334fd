/*
 * Clicks the menu states' widgets where they actually lie on screen and checks both the state
 * changes and what is written to the settings file. The options write the real res files, so
 * saveFiles keeps their bytes and resets the shared GameSettings to English, full volume and
 * fullscreen before each test. restoreFiles writes the bytes back, deletes the round-trip file and
 * resets PLAYER_MAX_MANA. Widgets are addressed by their index in the state's widgets list and by
 * label text, so texts and find follow the current language.
 */
package mages.gui.gdx.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import little.sound.SoundType;
import mages.HeadlessGame;
import mages.balancing.BalanceParameters;
import mages.gui.gdx.GUI;
import mages.gui.widget.MoveListener;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiLayout;
import mages.gui.widget.elements.UiLabel;
import mages.settings.GameSettings;
import mages.settings.GameSettingsStorage;
import mages.sound.MagesSoundManager;
import mages.util.FinalPair;
import resources.OnStartupLoader;

/** Main menu, options, credits and the startup settings, driven by clicks at the buttons' screen positions. */
public class MenusTest {
	private static final Path SETTINGS = Paths.get("res", "gamesettings.json"), BALANCE = Paths.get("res", "balance.json");
	/**
	 * Read before each test and written back after it, so a test may overwrite or delete the
	 * files.
	 */
	private byte[] settings, balance;
	/**
	 * The static value when this test instance is made; startupLoadsGermanAndBalanceValues
	 * overwrites it.
	 */
	private final float maxMana = BalanceParameters.PLAYER_MAX_MANA;

	@Before
	public void saveFiles() throws Exception {
		settings = Files.readAllBytes(SETTINGS);
		balance = Files.readAllBytes(BALANCE);
		// The shared settings object; the values set below are the start for every test.
		GameSettings s = GameSettings.getInstance(); // the defaults
		s.setLanguage("en");
		s.volumeBackground = s.volumeEffects = 1f;
		s.fullscreen = true;
	}

	@After
	public void restoreFiles() throws Exception {
		Files.write(SETTINGS, settings);
		Files.write(BALANCE, balance);
		// Written by settingsRoundTripThroughStorage.
		Files.deleteIfExists(Paths.get("res", "menus-test.json"));
		BalanceParameters.PLAYER_MAX_MANA = maxMana;
		GameSettings.getInstance().setLanguage("en");
	}

	/** every label and button under the element, in layout order */
	@SuppressWarnings("unchecked")
	static List<UiLabel> labels(UiElement e) throws Exception {
		List<UiLabel> out = new ArrayList<>();
		if (e instanceof UiLabel) out.add((UiLabel) e);
		if (e instanceof UiLayout) {
			// A layout's children come from its private elements field, each pair holding the
			// element first; the recursion is depth-first, so the order follows the layout.
			Field f = UiLayout.class.getDeclaredField("elements");
			f.setAccessible(true);
			for (FinalPair<UiElement, ?> p : (List<FinalPair<UiElement, ?>>) f.get(e)) out.addAll(labels(p.first));
		}
		return out;
	}

	static List<String> texts(int widget) throws Exception {
		// The cast fails unless the current state is a menu.
		AbstractMenuState s = (AbstractMenuState) GUI.getGUI().getCurrentState();
		return labels(s.widgets.get(widget)).stream().map(UiLabel::getText).collect(Collectors.toList());
	}

	static UiLabel find(int widget, String text) throws Exception {
		AbstractMenuState s = (AbstractMenuState) GUI.getGUI().getCurrentState();
		// The first label with exactly that text; get() throws NoSuchElementException when none
		// matches.
		return labels(s.widgets.get(widget)).stream().filter(l -> l.getText().equals(text)).findFirst().get();
	}

	/** finds where the element lies on screen by moving the mouse over it, then clicks its middle */
	static void click(UiElement target) {
		// the state's own processor: the headless MockInput does not keep the one set on it
		MagesInputProcessor input = ((AbstractMenuState) state()).inputProcessor;
		boolean[] hit = new boolean[1];
		MoveListener hover = (element, position) -> hit[0] = true;
		target.addHoverListener(hover);
		long sx = 0, sy = 0, n = 0;
		// Every third pixel is hovered, and the click goes to the average of the hits: a button
		// covering x 300 to 399 and y 200 to 239 gives (349, 219).
		for (int y = 0; y < HeadlessGame.HEIGHT; y += 3) {
			for (int x = 0; x < HeadlessGame.WIDTH; x += 3) {
				hit[0] = false;
				input.mouseMoved(x, y);
				if (hit[0]) {
					sx += x;
					sy += y;
					n++;
				}
			}
		}
		// Removed before the click, so the listener lives only for the sweep.
		target.removeHoverListener(hover);
		// With no hit, n is 0 and the averages below would divide by zero.
		assertTrue("not on screen", n > 0);
		input.touchDown((int) (sx / n), (int) (sy / n), 0, Input.Buttons.LEFT);
		input.touchUp((int) (sx / n), (int) (sy / n), 0, Input.Buttons.LEFT);
		// One frame is rendered after the release before the test looks at the result.
		GUI.getGUI().render();
	}

	static JsonObject saved() throws Exception {
		// Re-read from disk each time, so the assertions see what was actually written.
		return JsonParser.parseString(Files.readString(SETTINGS)).getAsJsonObject();
	}

	static State state() {
		return GUI.getGUI().getCurrentState();
	}

	@Test
	public void mainMenuButtonsLeadToTheirStates() throws Exception {
		Handover[] game = new Handover[1];
		HeadlessGame.start();
		// Choosing Tutorial records its handover instead of opening a GameState; every other state
		// is opened normally.
		GUI gui = new GUI(new MainMenuState(), Handover.create()) {
			@Override
			public void moveToState(State state, Handover handover) {
				if (state instanceof GameState) game[0] = handover; // the tutorial game itself is not started here
				else super.moveToState(state, handover);
			}
		};
		gui.create();
		gui.render(); // the menu music style is set: the DJ's update would fail without it
		String[][] buttons = { { "Host a game", "MapSelectState" }, { "Join a game", "ClientConnectState" },
				{ "Options", "OptionsState" }, { "Credits", "CreditsState" } };
		for (String[] b : buttons) {
			click(find(0, b[0]));
			assertEquals(b[1], state().getClass().getSimpleName());
			// A fresh main menu before the next button.
			gui.moveToState(new MainMenuState(), Handover.create());
		}
		click(find(0, "Tutorial"));
		assertTrue(state() instanceof MainMenuState);
		// The tutorial is expected to open as host, with the first tutorial part on, on a_river.
		assertTrue(game[0].getAsBool(GameState.HOST_PARAM) && game[0].getAsBool(GameState.TUTORIAL_PART1_ACTIVE_PARAM));
		assertEquals("maps[]a_river.map", ((mages.maps.MapInformation) game[0].getParameter(GameState.MAP_INFORMATION_PARAM)).ID);

		boolean[] exited = new boolean[1];
		Application app = Gdx.app;
		// Gdx.app is replaced by a proxy that only records exit and forwards every other call to
		// the real application, so Quit does not end the test JVM.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Application.class },
				(p, m, a) -> m.getName().equals("exit") ? exited[0] = true : m.invoke(app, a));
		try {
			click(find(0, "Quit"));
		} finally {
			Gdx.app = app;
		}
		assertTrue(exited[0]);
	}

	@Test
	public void optionsChangeLanguageVolumesAndFullscreenAndWriteThemAtOnce() throws Exception {
		String[] mode = new String[1];
		HeadlessGame.start();
		Graphics graphics = Gdx.graphics;
		// Records which display-mode call the fullscreen option makes and forwards the mode and
		// size queries to the real graphics.
		Gdx.graphics = new MockGraphics() {
			public DisplayMode getDisplayMode() { return graphics.getDisplayMode(); }
			public int getWidth() { return graphics.getWidth(); }
			public int getHeight() { return graphics.getHeight(); }
			public boolean setFullscreenMode(DisplayMode m) { mode[0] = "full"; return true; }
			public boolean setWindowedMode(int w, int h) { mode[0] = "window"; return true; }
		};
		try {
			HeadlessGame.open(new OptionsState(), Handover.create());
			// Widget 2 is the background-music row; it starts in English because saveFiles set the
			// language.
			assertEquals(List.of("Background music", "Off", "Half", "Full"), texts(2));
			// German takes effect in the open menu and is written to the file at once.
			click(find(1, "Deutsch"));
			assertEquals("de", GameSettings.getInstance().language);
			assertEquals("de", saved().get("language").getAsString());
			assertEquals(List.of("Hintergrundmusik", "Aus", "Halb", "Voll"), texts(2));
			assertEquals(List.of("Soundeffekte", "Aus", "Halb", "Voll"), texts(3));
			assertEquals(List.of("Zurück"), texts(5));

			// Half sets the music factor to 0.5 and writes it right away; Aus on widget 3 does the
			// same with 0 for effects.
			click(find(2, "Halb"));
			assertEquals(0.5f, MagesSoundManager.getInstance().getSoundTypeVolumeFactor(SoundType.BACKGROUND), 0f);
			assertEquals(0.5f, saved().get("volumeBackground").getAsFloat(), 0f);
			click(find(3, "Aus"));
			assertEquals(0f, MagesSoundManager.getInstance().getSoundTypeVolumeFactor(SoundType.EFFECT), 0f);
			assertEquals(0f, saved().get("volumeEffects").getAsFloat(), 0f);
			// Widget 4 is the fullscreen row: Aus switches to windowed mode and An back to
			// fullscreen, and each is saved.
			click(find(4, "Aus"));
			assertEquals("window", mode[0]);
			assertFalse(saved().get("fullscreen").getAsBoolean());
			click(find(4, "An"));
			assertEquals("full", mode[0]);
			assertTrue(saved().get("fullscreen").getAsBoolean());

			click(find(5, "Zurück"));
			assertTrue(state() instanceof MainMenuState);
		} finally {
			Gdx.graphics = graphics;
		}
	}

	@Test
	public void creditsShowTwoImagesThenReturn() throws Exception {
		HeadlessGame.open(new CreditsState(), Handover.create());
		CreditsState credits = (CreditsState) state();
		assertEquals("Next", credits.backButton.getText());
		click(credits.creditsBackground);
		assertSame(credits, state());
		assertTrue(credits.lastScreen);
		assertEquals("Back", credits.backButton.getText());
		click(credits.backButton);
		assertTrue(state() instanceof MainMenuState);
	}

	@Test
	public void menusLeftBehindReleaseTheirBatch() throws Exception {
		HeadlessGame.open(new MainMenuState(), Handover.create()).render();
		// Counted after a first render; three trips to Options and back must leave the count as it
		// was.
		int programs = ShaderProgram.getNumManagedShaderPrograms();
		for (int i = 0; i < 3; i++) {
			click(find(0, "Options"));
			click(find(5, "Back"));
		}
		assertEquals(programs, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void startupLoadsGermanAndBalanceValues() throws Exception {
		HeadlessGame.start();
		// The files are overwritten with small JSON objects; restoreFiles puts the originals back.
		Files.writeString(SETTINGS, "{\"language\":\"de\",\"volumeBackground\":0.5}");
		Files.writeString(BALANCE, "{\"PLAYER_MAX_MANA\":250.0}");
		OnStartupLoader.loadSettings();
		assertEquals(250f, BalanceParameters.PLAYER_MAX_MANA, 0f);
		assertEquals(0.5f, MagesSoundManager.getInstance().getSoundTypeVolumeFactor(SoundType.BACKGROUND), 0f);
		HeadlessGame.open(new MainMenuState(), Handover.create());
		// The German text expected on the first main-menu button.
		assertEquals("Spiel eröffnen", texts(0).get(0));
	}

	@Test
	public void missingOrBrokenSettingsFileIsLoggedAndTheGameStartsWithDefaults() throws Exception {
		HeadlessGame.start();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Autoflush, so the log holds every message before it is read.
		System.setErr(new PrintStream(log, true));
		try {
			// A missing file first, then unparseable JSON; each case is expected to log once and
			// leave the defaults.
			Files.delete(SETTINGS);
			OnStartupLoader.loadSettings();
			Files.writeString(SETTINGS, "{\"language\": \"de\", broken");
			OnStartupLoader.loadSettings();
		} finally {
			System.setErr(err);
		}
		// With limit -1, split keeps trailing empty parts, so the number of parts minus one is
		// exactly the number of times the message appears, here 2.
		assertEquals(2, log.toString().split("Could not load GameSettings", -1).length - 1);
		assertEquals("en", GameSettings.getInstance().language);
		HeadlessGame.open(new MainMenuState(), Handover.create());
		assertEquals("Host a game", texts(0).get(0));
	}

	@Test
	public void settingsRoundTripThroughStorage() throws Exception {
		GameSettings s = GameSettings.getInstance();
		s.setLanguage("de");
		s.volumeBackground = 0.25f;
		s.volumeEffects = 0.75f;
		s.fullscreen = false;
		// Written with German, 0.25, 0.75 and windowed mode, then the settings are reset, so
		// loading must bring back every written value.
		new GameSettingsStorage().writeToFile("menus-test.json");
		s.setLanguage("en");
		s.volumeBackground = s.volumeEffects = 1f;
		s.fullscreen = true;
		new GameSettingsStorage().loadFromFile("menus-test.json");
		assertEquals("de", s.language);
		assertEquals(0.25f, s.volumeBackground, 0f);
		assertEquals(0.75f, s.volumeEffects, 0f);
		assertFalse(s.fullscreen);
	}
}
