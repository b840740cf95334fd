/*
 * Network command that removes one player from the game. It is serialized with the player's id
 * under the playerId key. When it is applied on that player's machine, it strips the screen so
 * that leaving the game is all that remains.
 */
package mages.gui.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import mages.commandProcessor.CommandDomain;
import mages.gui.LeaveGameListener;
import mages.gui.gdx.states.MagesInputProcessor;
import mages.gui.gdx.states.WindowProperties;
import mages.gui.ug.UGLayer;
import mages.gui.widget.UiWidget;
import mages.network.Lobby;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;

public class KillPlayerCommand extends NetworkCommand implements GameStateUICommand{
	
	public static final String PLAYER_ID_PARAM = "playerId";
	
	private String playerId;

	public KillPlayerCommand(String playerId) {
		super(CommandDomain.KILL_GAME_PLAYER);
		this.playerId = playerId;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(PLAYER_ID_PARAM, playerId);
		return paramObj;
	}

	@Override
	public void act(UGLayer ugLayer, UGLayer groundLayer,
			List<UiWidget> widgets, MagesInputProcessor processor,
			GamePlayer me, WindowProperties properties, Lobby lobby) {
		// Other players' screens stay unchanged.
		if (me.getId().equals(playerId)) {
			// All listeners and widgets are cleared before the leave listener is added, so that
			// listener is the only one this code leaves registered.
			processor.clearAllListeners();
			widgets.clear();
			processor.addKeyboardListener(LeaveGameListener.getInstance());
		}
	}

}
