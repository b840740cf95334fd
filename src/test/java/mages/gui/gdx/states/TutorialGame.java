package mages.gui.gdx.states;

import static mages.HeadlessGame.field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import java.util.Arrays;
import java.util.List;

import mages.HeadlessGame;
import mages.gui.gdx.GUI;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiLabel;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import resources.MapInfoLoader;
import resources.ResourceManager;

/** Test support: the tutorial as the main menu opens it, keys, frames, texts and a look at private fields. */
public class TutorialGame {

	/** a GameState as host with tutorialPart1 on a_river, like MainMenuState's tutorial button */
	public static GameState open() {
		HeadlessGame.start(); // ./res before the map is read
		GameState state = new GameState();
		HeadlessGame.open(state, Handover.create().putParameter(GameState.HOST_PARAM, true)
				.putParameter(GameState.TUTORIAL_PART1_ACTIVE_PARAM, true)
				.putParameter(GameState.MAP_INFORMATION_PARAM, new MapInfoLoader().loadId("maps[]a_river.map")));
		return state;
	}

	public static InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	public static void key(int keycode) {
		// A tap is a key down followed by a key up on whatever input processor is current.
		input().keyDown(keycode);
		input().keyUp(keycode);
	}

	/** presses B until the tutorial stands at the step */
	public static void skipTo(TutorialState step) {
		while (TutorialMode.getCurrentTutorialState() != step) key(Keys.B);
	}

	public static void render(int frames) {
		for (int i = 0; i < frames; i++) GUI.getGUI().render();
	}

	public static String string(String key) {
		// Tests compare label texts with this lookup, so both must come from the same strings
		// file.
		return ResourceManager.loadString("strings[-de].xml[" + key + "]");
	}

	/** the texts of the labels the state's widgets show */
	static String texts(GameState s) throws Exception {
		// Every label's text ends with a newline, so callers can test with contains.
		String out = "";
		// The private fields widgets and centerElement are read by reflection, so renaming either
		// breaks this.
		for (UiWidget w : HeadlessGame.<List<UiWidget>>field(s, "widgets")) {
			// Only widgets whose centre element is a UiLabel add text.
			if (field(w, "centerElement") instanceof UiLabel label) out += label.getText() + "\n";
		}
		return out;
	}

}
