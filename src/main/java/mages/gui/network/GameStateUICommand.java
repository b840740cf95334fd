/*
 * Contract for network commands that change the game-state screen: act gets the UI layers,
 * widgets, input processor, local player, window properties and lobby to work on.
 */
package mages.gui.network;

import java.util.List;

import mages.gui.gdx.states.MagesInputProcessor;
import mages.gui.gdx.states.WindowProperties;
import mages.gui.ug.UGLayer;
import mages.gui.widget.UiWidget;
import mages.network.Lobby;
import mages.player.GamePlayer;

public interface GameStateUICommand {

	public void act(UGLayer ugLayer, UGLayer groundLayer, List<UiWidget> widgets, MagesInputProcessor processor, GamePlayer me, WindowProperties properties, Lobby lobby);

}
