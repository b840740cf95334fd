package mages.gui.gdx.states;

import com.badlogic.gdx.Gdx;

import mages.gui.gdx.GUI;
import mages.gui.widget.ClickListener;
import mages.gui.widget.UiElement;
import mages.gui.widget.elements.UiButton;
import mages.gui.widget.elements.UiSpacer;
import mages.maps.MapInformation;
import mages.sound.background.MagesBackgroundMusicDJ;
import mages.util.Vector;

import resources.MapInfoLoader;
import resources.ResourceManager;

/**
 * The main menu of the game.
 * <p>
 * It is the first state of the game and the state every "back" or "leave" returns to.
 * From here the player can host or join a game, start the tutorial, change the options,
 * read the credits or quit the game.
 */
public class MainMenuState extends AbstractMenuState {

	private static final int UI_SPACER_SIZE = 10;

	/** the map the tutorial is played on */
	private static final String TUTORIAL_MAP_ID = "maps[]a_river.map";

	@Override
	public void init(WindowProperties windowProperties, Handover handover) {
		// the background music needs a style before its first update
		MagesBackgroundMusicDJ.getInstance().setStyleMenu();

		// host a game: the host picks a map first
		addMenuButton("mainMenuHost", new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				GUI.getGUI().moveToState(new MapSelectState(), Handover.create());
				return true;
			}
		});

		// join a game
		addMenuButton("mainMenuJoin", new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				GUI.getGUI().moveToState(new ClientConnectState(), Handover.create());
				return true;
			}
		});

		// tutorial: a game of its own, hosted locally without a lobby
		addMenuButton("mainMenuTutorial", new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				MapInformation mapInfo = new MapInfoLoader().loadId(TUTORIAL_MAP_ID);
				GUI.getGUI().moveToState(new GameState(), Handover.create()
						.putParameter(GameState.HOST_PARAM, true)
						.putParameter(GameState.TUTORIAL_PART1_ACTIVE_PARAM, true)
						.putParameter(GameState.MAP_INFORMATION_PARAM, mapInfo));
				return true;
			}
		});

		// options
		addMenuButton("mainMenuOptions", new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				GUI.getGUI().moveToState(new OptionsState(), Handover.create());
				return true;
			}
		});

		// credits
		addMenuButton("mainMenuCredits", new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				GUI.getGUI().moveToState(new CreditsState(), Handover.create());
				return true;
			}
		});

		// quit
		addMenuButton("mainMenuQuit", new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				Gdx.app.exit();
				return true;
			}
		});
	}

	/**
	 * Adds a button to the centered layout, separated from the previous one by a spacer.
	 * 
	 * @param stringKey
	 *            the key of the button's label in strings[-de].xml
	 * @param listener
	 *            what happens when the button is clicked
	 */
	protected void addMenuButton(String stringKey, ClickListener listener) {
		UiButton button = new UiButton(ResourceManager.loadString("strings[-de].xml[" + stringKey + "]"));
		button.addClickListener(listener);
		if (!layout.getChildElements().isEmpty()) {
			layout.addElement(new UiSpacer(UI_SPACER_SIZE, UI_SPACER_SIZE));
		}
		layout.addElement(button);
	}

}
