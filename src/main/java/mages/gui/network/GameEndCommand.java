/*
 * Ends a networked game on the client: it sends the winning player ids as JSON and, when acted on,
 * swaps the game screen for an end screen. act wipes the current listeners and widgets, records a
 * win or loss for every real player, and sorts the accumulated win statistics by count. It then
 * builds a victory or defeat panel, a win-count table and a continue hint, with tutorial text
 * where needed. Releasing any mouse button afterwards asks the lobby to restart.
 */
package mages.gui.network;

import com.badlogic.gdx.graphics.Color;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import little.sound.SoundType;

import mages.commandProcessor.CommandDomain;
import mages.graphics.loader.GraphicEntity;
import mages.gui.LeaveGameListener;
import mages.gui.gdx.states.MagesInputProcessor;
import mages.gui.gdx.states.MouseListener;
import mages.gui.gdx.states.WindowProperties;
import mages.gui.ug.UGLayer;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiImage;
import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.layouts.HorizontalLayout;
import mages.gui.widget.layouts.VerticalLayout;
import mages.network.Lobby;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.tutorial.TutorialMode;
import mages.world.end.GameStatsHandler;

import resources.ResourceManager;

public class GameEndCommand extends NetworkCommand implements GameStateUICommand{

	public static final String WINNING_PLAYERS_PARAM = "winningPlayers";
	
	/**
	 * Ids are matched with List.contains, so membership depends on String equality; both
	 * serialization and act read this list.
	 */
	List<String> winningPlayerIds;
	
	public GameEndCommand(List<String> winningPlayerIds) {
		super(CommandDomain.GAME_END);
		this.winningPlayerIds = winningPlayerIds;
	}

	@Override
	protected JsonElement paramToJson(JsonObject param) {
		// Each id becomes a JSON string, in list order; an empty list produces an empty array
		// under the winningPlayers key.
		JsonArray array = new JsonArray();
		for (String id : winningPlayerIds) {
			array.add(new JsonPrimitive(id));
		}
		param.add(WINNING_PLAYERS_PARAM, array);
		return param;
	}

	@Override
	public void act(UGLayer ugLayer, UGLayer groundLayer,
			List<UiWidget> widgets, MagesInputProcessor processor,
			GamePlayer me, WindowProperties properties, Lobby lobby) {
		// Input listeners and widgets are cleared before the end screen is built, so earlier game
		// controls stop responding. Only the leave-game keyboard listener and the restart mouse
		// listener are added back.
		processor.clearAllListeners();
		widgets.clear();
		processor.addKeyboardListener(LeaveGameListener.getInstance());
		GameStatsHandler statsHandler = GameStatsHandler.getInstance();
		for (GamePlayer player : me.getWorld().getAllPlayers()) {
			// Fake players are skipped, so they never get a game-end result recorded.
			if (player.isFake())
				continue;
			if (winningPlayerIds.contains(player.getId())) {
				statsHandler.addGameEndResult(player.getId(), true);
			}
			else {
				statsHandler.addGameEndResult(player.getId(), false);
			}
		}
		List<Map.Entry<String, Integer>> winCounts = new ArrayList<Map.Entry<String, Integer>>(); 
		winCounts.addAll(statsHandler.getWinStatistics().entrySet());
		// Sorts by descending win count, e.g. {a=1, b=3} orders b before a. Collections.sort is
		// stable, so tied entries keep their map iteration order.
		Collections.sort(winCounts, new Comparator<Map.Entry<String, Integer>>() {

			@Override
			public int compare(Map.Entry<String, Integer> entry1,
					Map.Entry<String, Integer> entry2) {
				return Integer.compare(entry2.getValue(), entry1.getValue());
			}
		});
		
		
		GraphicEntity winLoseImage;
		String winLoseString;

		// The local player's id decides between the victory and defeat assets; only a win plays
		// the cheering sound.
		if (winningPlayerIds.contains(me.getId())) {
			//we won
			MagesSoundManager.getInstance().playSound(
					ResourceManager.loadMusic("sounds[]effects[]small_crowd_yelling_yeah.mp3"), SoundType.EFFECT, false);

			winLoseImage = ResourceManager.loadGraphicEntity("graphicEntities[]ui[]ui_victory.ety");
			winLoseString = ResourceManager.loadString("strings[-de].xml[gameWon]");
		}
		else {
			winLoseImage = ResourceManager.loadGraphicEntity("graphicEntities[]ui[]ui_defeat.ety");
			winLoseString = ResourceManager.loadString("strings[-de].xml[gameLost]");
		}
		UiImage uiImage = new UiImage(winLoseImage);
		uiImage.setScaling(0.3f);
		// The image and the result label below both use the centred position (0.3, 0.5); the label
		// widget is added to the list after the image widget.
		ScreenPosition position = new ScreenPosition(0.3f, 0.5f);
		position.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		UiWidget widget = new UiWidget(position, properties);
		widget.setCenterElement(uiImage);
		widgets.add(widget);
		
		UiLabel winLostLabel = new UiLabel(winLoseString);
		winLostLabel.setBackgroundColor(new Color(0f, 0f, 0f, 0.7f));
		winLostLabel.setPadding(20);
		position = new ScreenPosition(0.3f, 0.5f);
		position.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		widget = new UiWidget(position, properties);
		widget.setCenterElement(winLostLabel);
		widgets.add(widget);
		
		
		VerticalLayout winCountLayout = new VerticalLayout();
		winCountLayout.addElement(new UiLabel(ResourceManager.loadString("strings[-de].xml[gamesWonStatistics]")));
		HorizontalLayout winCountTable = new HorizontalLayout();
		VerticalLayout nameColumn = new VerticalLayout();
		VerticalLayout scoreColumn = new VerticalLayout();
		// Each statistics entry adds one label to the name column and one to the score column, so
		// the two columns line up row by row in sorted order.
		for (final Map.Entry<String, Integer> winCountPair : winCounts) {
			GamePlayer player = me.getWorld().getPlayer(winCountPair.getKey());
			// Rows are labelled "nickname (id)" and drawn in the player's colour.
			String playerDescriptionText = player.getNickname() + " (" + player.getId() + ")";
			UiLabel nameLabel = new UiLabel(playerDescriptionText);
			nameLabel.setFontColor(player.getColor());
			nameColumn.addElement(nameLabel);
			UiLabel scoreLabel = new UiLabel(String.valueOf(winCountPair.getValue()));
			scoreColumn.addElement(scoreLabel);
		}
		winCountTable.addElement(nameColumn);
		winCountTable.addElement(scoreColumn);
		winCountLayout.addElement(winCountTable);
		position = new ScreenPosition(0.7f, 0.5f);
		position.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		widget = new UiWidget(position, properties);
		widget.setCenterElement(winCountLayout);
		widgets.add(widget);
		
		UiLabel continueInfoLabel = new UiLabel(ResourceManager.loadString("strings[-de].xml[continueInfo]"));
		position = new ScreenPosition(0.5f, 0.8f);
		position.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		widget = new UiWidget(position, properties);
		widget.setCenterElement(continueInfoLabel);
		widgets.add(widget);
		
		// In tutorial mode, the generic continue hint is replaced with win- or loss-specific text.
		// The label is already in the widget list, so setText updates what is shown.
		if (TutorialMode.isTutorialActive()) {
			if (winningPlayerIds.contains(me.getId())) {
				continueInfoLabel.setText(ResourceManager.loadString("strings[-de].xml[tutorialContinueInfoOnWin]"));
			}
			else {
				continueInfoLabel.setText(ResourceManager.loadString("strings[-de].xml[tutorialContinueInfoOnLoose]"));
			}
		}
		
		// The anonymous listener below captures this final copy of the lobby parameter.
		final Lobby lobbyCpy = lobby;
		processor.addMouseListener(new MouseListener() {
			
			@Override
			public boolean touchUp(int screenX, int screenY, int button) {
				lobbyCpy.sendCommand(new ReadyForRestartCommand());
				return true;
			}
			
			@Override
			public boolean touchDragged(int screenX, int screenY) {
				// Every handler except touchUp returns false, so only button releases are treated
				// as handled.
				return false;
			}
			
			@Override
			public boolean touchDown(int screenX, int screenY, int button) {
				return false;
			}
			
			@Override
			public void setWorldCoordinates(float worldX, float worldY) {
				//NOP
			}
			
			@Override
			public boolean scrolled(int amount) {
				return false;
			}
			
			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}
		});
	}

}
