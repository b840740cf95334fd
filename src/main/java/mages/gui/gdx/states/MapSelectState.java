package mages.gui.gdx.states;

import java.io.File;

import mages.gamelobby.GameLobbyState;
import mages.gui.gdx.GUI;
import mages.gui.widget.ClickListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiButton;
import mages.gui.widget.elements.UiSpacer;
import mages.gui.widget.layouts.VerticalLayout;
import mages.maps.MapInfoUiElement;
import mages.maps.MapInformation;
import mages.network.LobbySettings;
import mages.sound.background.MagesBackgroundMusicDJ;
import mages.util.Vector;

import resources.AllMapInfosLoader;
import resources.ResourceManager;

/**
 * menu state in which the host picks the map of the game; lists every map in the maps directory of the resources and
 * shows the information of the picked one, then moves on to the host's {@link GameLobbyState}
 * 
 */
public class MapSelectState extends AbstractMenuState {

	private static final int UI_SPACER_SIZE = 10;

	/** the picked map, null until the host picks one */
	MapInformation selectedMap;
	MapInfoUiElement mapInfoElement;
	UiButton nextButton;

	@Override
	public void init(WindowProperties windowProperties, Handover handover) {
		// this can be the first state (HostStarter)
		MagesBackgroundMusicDJ.getInstance().setStyleMenu();

		// one button per map
		MapInformation[] mapInfos = new AllMapInfosLoader(ResourceManager.getResourceBasePath() + File.separator
				+ "maps").loadAllMapInfos();
		VerticalLayout mapsLayout = new VerticalLayout();
		for (final MapInformation mapInfo : mapInfos) {
			UiButton mapButton = new UiButton(mapInfo.name);
			mapButton.addClickListener(new ClickListener() {

				@Override
				public boolean onClick(UiElement element, Vector position) {
					selectMap(mapInfo);
					return true;
				}
			});
			mapsLayout.addElement(mapButton);
			mapsLayout.addElement(new UiSpacer(UI_SPACER_SIZE, UI_SPACER_SIZE));
		}
		ScreenPosition widgetPosition = new ScreenPosition(0.2f, 0.2f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.TOP);
		UiWidget newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(mapsLayout);
		addWidget(newWidget);

		// information of the picked map, "select a map" until then
		mapInfoElement = new MapInfoUiElement(null);
		widgetPosition = new ScreenPosition(0.6f, 0.2f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.TOP);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(mapInfoElement);
		addWidget(newWidget);

		// next button, activated by the first pick
		nextButton = new UiButton(ResourceManager.loadString("strings[-de].xml[next]"));
		nextButton.deactivate();
		widgetPosition = new ScreenPosition(0.2f, 0.8f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(nextButton);
		addWidget(newWidget);

		// back button
		UiButton backButton = new UiButton(ResourceManager.loadString("strings[-de].xml[back]"));
		backButton.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				GUI.getGUI().moveToState(new MainMenuState(), Handover.create());
				return true;
			}
		});
		widgetPosition = new ScreenPosition(0.8f, 0.8f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(backButton);
		addWidget(newWidget);
	}

	/**
	 * shows the information of the picked map; the first pick activates the next button
	 * 
	 * @param mapInfo
	 *            the picked map
	 */
	protected void selectMap(MapInformation mapInfo) {
		boolean firstPick = selectedMap == null;
		selectedMap = mapInfo;
		mapInfoElement.setMapInformation(mapInfo);
		if (firstPick) {
			// deactivate() removed all click listeners, so the listener is added here
			nextButton.activate();
			nextButton.addClickListener(new ClickListener() {

				@Override
				public boolean onClick(UiElement element, Vector position) {
					GUI.getGUI().moveToState(new GameLobbyState(), Handover.create()
							.putParameter(GameLobbyState.HOST_PARAM, true)
							.putParameter(GameLobbyState.SETTINGS_PARAM, new LobbySettings(selectedMap, 1, false, null)));
					return true;
				}
			});
		}
	}

}
