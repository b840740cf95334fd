/*
 * Runs the pre-game lobby: init first sets up the network through a Lobby, where the host starts a
 * server and a client connects to a given address or to the next one found, and only on success
 * builds the UI. Every frame, render applies queued lobby commands and refreshes the player list.
 * The host arbitrates player colors in playerIdToColor: it rejects a color any player already
 * holds, records the rest and broadcasts them as SetPlayerColorCommand, while clients only send
 * requests. startGame hands the lobby, map info and colors over to GameState.
 */
package mages.gamelobby;

import com.badlogic.gdx.graphics.Color;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import logger.Logger;

import mages.gui.gdx.GUI;
import mages.gui.gdx.states.AbstractMenuState;
import mages.gui.gdx.states.ClientConnectState;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MainMenuState;
import mages.gui.gdx.states.WindowProperties;
import mages.gui.widget.ChangeListener;
import mages.gui.widget.ClickListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiColorPicker;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiButton;
import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.elements.UiSpacer;
import mages.gui.widget.layouts.VerticalLayout;
import mages.maps.MapInfoUiElement;
import mages.maps.MapInformation;
import mages.network.Lobby;
import mages.network.LobbyPlayerUiElement;
import mages.network.LobbySettings;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.sound.background.MagesBackgroundMusicDJ;
import mages.util.Vector;

import namegenerator.NameGenerator;

import resources.ResourceManager;

public class GameLobbyState extends AbstractMenuState {

	public static final String HOST_PARAM = "host";
	public static final String HOST_IP_ADDRESS_PARAM = "host_ip";
	public static final String SETTINGS_PARAM = "settings";

	/**
	 * The palette offered in the picker; its order matters because searchAndSetFreeColor gives a
	 * player the first entry nobody holds yet.
	 */
	private static final Color[] colors = {new Color(1.f, 0.f, 0.f, 1.f), new Color(0.f, 0.f, 0.75f, 255f),
		new Color(1.f, 0.73f, 0.f, 1.f), new Color(0.05f, 0.75f, 0.f, 1.f), Color.PURPLE, 
		new Color(0.49f, 0.8f, 1.f, 1.f), new Color(1.f, 0.3f, 0.f, 1.f), new Color(0.33f, 0.41f, 0.18f, 1.f)};
	/**
	 * Used by searchAndSetFreeColor only when every palette color is already taken.
	 */
	private static final Color EMERGENCY_PLAYER_COLOR = Color.WHITE;
	
	private Lobby lobby;
	private boolean iAmHost;
	
	private LobbyPlayerUiElement playersElement;
	private MapInformation mapInfo;
	private UiWidget mapInfoWidget;
	private UiColorPicker colorPicker;
	
	private LobbySettings lobbySettings;
	
	/**
	 * Player id to chosen color; containsValue on it decides whether a color is still free, so
	 * each palette color goes to at most one player through checkPlayerColor.
	 */
	private Map<String, Color> playerIdToColor;
	
	public GameLobbyState() {
		super();
	}
	
	@Override
	public void init(WindowProperties windowProperties, Handover handover) {
		// A fresh map on each init, so no color assignments carry over from an earlier lobby.
		playerIdToColor = new HashMap<String, Color>();
		MagesBackgroundMusicDJ.getInstance().setStyleMenu();
		
		boolean success = initializeNetwork(handover);
		if(!success) {
			// On a failed setup a client goes back to the connect screen with the error shown,
			// while a host has no such screen to return to and aborts with an exception.
			boolean iAmHost = handover.getAsBool(HOST_PARAM);
			if(!iAmHost) {
				String errorMessage = ResourceManager.loadString("strings[-de].xml[errorHostConnect]");
				Logger.log.e("GameLobbyState", errorMessage);
				GUI.getGUI().moveToState(new ClientConnectState(), Handover
						.create().putParameter("error", errorMessage));
			} else {
				throw new RuntimeException(ResourceManager.loadString("strings[-de].xml[errorHostInitLobby]"));
			}
			// Returning here keeps initializeUi from building widgets around a lobby that never
			// started.
			return;
		}
		initializeUi(windowProperties, handover);
	}

	private boolean initializeNetwork(Handover handover) {
		iAmHost = handover.getAsBool(HOST_PARAM);
		String playerName = NameGenerator.generateName().get();
		lobby = Lobby.createLobby(playerName, iAmHost);
		NetworkHandler handler = new GameLobbyNetworkHandler(this);
		// The join handler is registered before the server starts or the connection opens, so it
		// is in place when players join.
		lobby.registerHandler(NetworkPlayer.PlayerState.JOINED, handler);
		
		try {
			if(iAmHost) {
				lobby.startServer(null);
			} else {
				// An explicit host_ip parameter wins; without it the lobby falls back to
				// connectNext.
				if(handover.hasParameter(HOST_IP_ADDRESS_PARAM)) {
					lobby.connectToAddress(handover.getAsString(HOST_IP_ADDRESS_PARAM));
				} else {
					lobby.connectNext();
				}
			}
		} catch (IOException e) {
			// Any IOException from starting or connecting is reported as false, and init chooses
			// the reaction.
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	private void initializeUi(WindowProperties windowProperties, Handover handover) {
		VerticalLayout playersLayout = new VerticalLayout();
		playersElement = new LobbyPlayerUiElement(lobby, playerIdToColor);
		playersLayout.addElement(new UiLabel(ResourceManager.loadString("strings[-de].xml[players]") + ":"));
		playersLayout.addElement(new UiSpacer(100, 20));
		playersElement.setHeight(150);
		// Filled once now so the list is not empty until the first render.
		playersElement.update();
		playersLayout.addElement(playersElement);
		ScreenPosition playersPosition = new ScreenPosition(.2f, .2f);
		playersPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.TOP);
		UiWidget playersWidget = new UiWidget(playersPosition, windowProperties);
		playersWidget.setCenterElement(playersLayout);
		addWidget(playersWidget);
		
		ScreenPosition mapInfoPosition = new ScreenPosition(.6f, .2f);
		mapInfoPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.TOP);
		mapInfoWidget = new UiWidget(mapInfoPosition, windowProperties);
		// Stays hidden until setMapInfo gives it content, since there may be no map yet.
		mapInfoWidget.setVisible(false);
		addWidget(mapInfoWidget);
		
		// Settings are optional; when passed in, their map is shown at once.
		if(handover.hasParameter(SETTINGS_PARAM)) {
			lobbySettings = (LobbySettings) handover.getParameter(SETTINGS_PARAM);
			setMapInfo(lobbySettings.getMapInformation());
		}
		
		colorPicker = new UiColorPicker(colors, 4, 20, 20);
		colorPicker.addChangeListener(new ChangeListener<Color>() {

			@Override
			public boolean onChange(UiElement element, Color color) {
				// The host can validate its own choice directly, while a client only sends a
				// request and gets its color when a SetPlayerColorCommand is applied.
				if(iAmHost) {
					checkPlayerColor(lobby.getMe().getId(), color);
				} else {
					lobby.sendCommand(new SetPlayerColorCommand(lobby.getMe().getId(), color));
				}
				return false;
			}
		});
		ScreenPosition colorPickerPosition = new ScreenPosition(.2f, .6f);
		colorPickerPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.TOP);
		UiWidget colorPickerWidget = new UiWidget(colorPickerPosition, windowProperties);
		colorPickerWidget.setCenterElement(colorPicker);
		addWidget(colorPickerWidget);
		
		ScreenPosition instructionsPosition = new ScreenPosition(.2f, .765f);
		instructionsPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.BOTTOM);
		VerticalLayout instructionsLayout = new VerticalLayout();
		UiLabel escapeLabel = new UiLabel(ResourceManager.loadString("strings[-de].xml[escapeInstructions]"));
		UiLabel volumeLabel = new UiLabel(ResourceManager.loadString("strings[-de].xml[volumeInstructions]"));
		UiWidget instructionWidget = new UiWidget(instructionsPosition, windowProperties);
		instructionsLayout.addElement(escapeLabel);
		instructionsLayout.addElement(volumeLabel);
		instructionWidget.setCenterElement(instructionsLayout);
		addWidget(instructionWidget);
		
		UiButton backButton = new UiButton(ResourceManager.loadString("strings[-de].xml[back]"));
		backButton.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				// The lobby is closed before leaving so its connections are not left open behind
				// the main menu.
				lobby.close();
				GUI.getGUI().moveToState(new MainMenuState(), Handover.create());
				return true;
			}
		});
		ScreenPosition backPosition = new ScreenPosition(0.8f, 0.8f);
		backPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		UiWidget backWidget = new UiWidget(backPosition, windowProperties);
		backWidget.setCenterElement(backButton);
		addWidget(backWidget);
		
		// Only the host gets a start button; clients start through startGame when the host's
		// StartGameCommand reaches them.
		if(iAmHost) {
			UiButton letsGo = new UiButton(ResourceManager.loadString("strings[-de].xml[startGame]"));
			letsGo.addClickListener(new ClickListener() {

				@Override
				public boolean onClick(UiElement element, Vector position) {
					startGame();
					return true;
				}
			});
			ScreenPosition startPosition = new ScreenPosition(.2f, .8f);
			startPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.CENTER);
			UiWidget startWidget = new UiWidget(startPosition, windowProperties);
			startWidget.setCenterElement(letsGo);
			addWidget(startWidget);
		}
	}

	/**
	 * The host broadcasts the start and passes the full color map; every side passes its own
	 * color, which is null if it never got one, since HashMap.get returns null for a missing id.
	 */
	public void startGame() {
		Handover handover = Handover.create();
		if(iAmHost) {
			lobby.sendCommand(new StartGameCommand());
			handover.putParameter("playerToColor", playerIdToColor);
		}
		handover.putParameter("host", iAmHost);
		handover.putParameter("mapInfo", mapInfo);
		handover.putParameter("lobby", lobby);
		handover.putParameter("myPlayerColor", playerIdToColor.get(lobby.getMe().getId()));
		GUI.getGUI().moveToState(new GameState(), handover);
	}
	
	@Override
	public void render() {
		super.render();
		// Queued network commands are applied on the render thread once per frame, then the player
		// list is redrawn with any changes they made.
		lobby.applyCommandQueue();
		playersElement.update();
	}
	
	public MapInformation getMapInfo() {
		return mapInfo;
	}
	
	public void setMapInfo(MapInformation mapInfo) {
		this.mapInfo = mapInfo;
		mapInfoWidget.setCenterElement(new MapInfoUiElement(mapInfo));
		mapInfoWidget.setVisible(true);
	}

	/**
	 * Re-enables every color, then disables each used one; because put replaces a player's old
	 * entry, switching frees the old color, e.g. A moving from red to blue leaves {A: blue} and
	 * red selectable again.
	 */
	public void setPlayerColor(String playerId, Color color) {
		playerIdToColor.put(playerId, color);
		colorPicker.setAllColorsState(true);
		for(Color usedColor: playerIdToColor.values()) {
			colorPicker.setColorState(usedColor, false);
		}
		playersElement.update();
	}
	
	/**
	 * Host only; a color already held by anyone, including the asking player, is refused,
	 * otherwise it is stored locally and broadcast so every client records the same assignment.
	 */
	public boolean checkPlayerColor(String playerId, Color color) {
		if(!iAmHost) {
			Logger.log.w("PlayerColor", "Player color can only be checked by host!");
			return false;
		}
		if(playerIdToColor.containsValue(color)) {
			return false;
		}
		setPlayerColor(playerId, color);
		lobby.sendCommand(new SetPlayerColorCommand(playerId, color));
		return true;
	}

	/**
	 * Tries the palette in order, e.g. with the first two colors taken a new player gets the
	 * third; if all eight are taken, white is stored only locally, with no command sent and no
	 * check for other white players.
	 */
	protected void searchAndSetFreeColor(NetworkPlayer player) {
		for(Color color: colors) {
			if(checkPlayerColor(player.getId(), color)) {
				return;
			}
		}
		playerIdToColor.put(player.getId(), EMERGENCY_PLAYER_COLOR);
		playersElement.update();
	}

	/**
	 * On the host, resends every known assignment so a newly joined player learns the colors
	 * chosen before it arrived; on a client this does nothing.
	 */
	public void playerJoined(NetworkPlayer user) {
		if(iAmHost) {
			for(Map.Entry<String, Color> entry: playerIdToColor.entrySet()) {
				lobby.sendCommand(new SetPlayerColorCommand(entry.getKey(), entry.getValue()));
			}
		}
	}
	
}
