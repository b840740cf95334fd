/*
 * Applies game-state UI commands to the local screen, using the layers, widgets, input processor,
 * local player, window properties and lobby given at construction. The host applies such a command
 * while sending it and returns SEND. A client ignores its outgoing commands and applies the ones
 * that arrive. Each machine therefore runs a host-issued command once.
 */
package mages.gui.network;

import java.util.List;

import mages.gui.gdx.states.MagesInputProcessor;
import mages.gui.gdx.states.WindowProperties;
import mages.gui.ug.UGLayer;
import mages.gui.widget.UiWidget;
import mages.network.Lobby;
import mages.network.Network;
import mages.network.NetworkCommand;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.network.SendOutgoingResult;
import mages.player.GamePlayer;

public class GameStateUINetworkHandler implements NetworkHandler {

	UGLayer ugLayer;
	Lobby lobby;
	UGLayer groundLayer;
	GamePlayer me;
	List<UiWidget> widgets;
	MagesInputProcessor processor;
	WindowProperties properties;
	
	public GameStateUINetworkHandler(UGLayer ugLayer, UGLayer groundLayer, List<UiWidget> widgets, MagesInputProcessor processor, GamePlayer me, WindowProperties properties, Lobby lobby) {
		this.ugLayer = ugLayer;
		this.groundLayer = groundLayer;
		this.me = me;
		this.widgets = widgets;
		this.properties = properties;
		this.processor = processor;
		this.lobby = lobby;
	}
	
	@Override
	public SendOutgoingResult sendOutgoingCommand(NetworkCommand command,
			boolean amIHost) {
		// Other command types are left to other handlers.
		if (!(command instanceof GameStateUICommand)) {
			return SendOutgoingResult.I_DONT_CARE;
		}
		if (amIHost) {
			handle((GameStateUICommand) command);
			return SendOutgoingResult.SEND;
		}
		// A client does not apply outgoing game-state commands here.
		return SendOutgoingResult.I_DONT_CARE;
	}

	@Override
	public boolean handleIncomingCommand(NetworkCommand command,
			boolean amIHost, boolean handled) {
		// The host ignores all incoming commands and reports them unhandled, since it applied its
		// own game-state commands at send time.
		if (amIHost) {
			return false;
		}
		if (command instanceof GameStateUICommand) {
			handle((GameStateUICommand) command);
			return true;
		}
		return false;
	}

	@Override
	public void userEntersState(Network n, NetworkPlayer user, byte state,
			boolean amIHost) {
		//not important.
	}
	
	private void handle(GameStateUICommand c) {
		c.act(ugLayer, groundLayer, widgets, processor, me, properties, lobby);
	}

}
