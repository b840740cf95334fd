/*
 * Routes network commands by domain on behalf of a lobby. On the outgoing side, a container is
 * sent if any inner command passes the lobby's send check, and responses are always sent. On the
 * incoming side, containers are applied to the lobby, and responses are unwrapped and passed to
 * the lobby under their original id. Incoming commands already marked handled are logged and
 * answered with false.
 */
package mages.network;

import java.util.List;

import logger.Logger;

import mages.commandProcessor.CommandContainer;
import mages.network.commands.NetworkHandlerAdapter;

public class BaseHandler extends NetworkHandlerAdapter {
	/**
	 * Lobby that every send and handle path consults.
	 */
	private Lobby.ExtendedLobby el;
	
	public BaseHandler(Lobby.ExtendedLobby el) {
		this.el = el;
	}
	
	@Override
	public SendOutgoingResult sendOutgoingCommand(
			NetworkCommand command, boolean amIHost) {
		
		if (command == null) {
			return SendOutgoingResult.I_DONT_CARE;
		}
		
		// Domains other than CONTAINER and RESPONSE fall through to I_DONT_CARE.
		switch (command.getDomain()) {
		case CONTAINER: return containerSend(command, amIHost);
		case RESPONSE: return SendOutgoingResult.SEND;
		}
		
		return SendOutgoingResult.I_DONT_CARE;
	}
	
	@Override
	public boolean handleIncomingCommand(
			NetworkCommand command, boolean amIHost, boolean handled) {
		
		switch (command.getDomain()) {
		case CONTAINER: return handleContainer(command, amIHost, handled);
		case RESPONSE: return handleResponse(command, amIHost, handled);
		}
		
		return false;
	}
	
	private boolean handleResponse(NetworkCommand command, boolean amIHost,
			boolean handled) {
		if (handled) {
			Logger.log.w("BaseNetworkHandler - handleResponse", 
					"Response already handled ... [: " + command.toString() + " :]");
			return false;
		}
		
		// RESPONSE-domain commands are cast to NetworkResponse, so another class there throws
		// ClassCastException.
		NetworkResponse response = (NetworkResponse) command;
		String origId = response.getOrigId();
		NetworkCommand actualCmd = response.getCommand(el);
		
		if (actualCmd instanceof CommandContainer) {
			CommandContainer cont = (CommandContainer) actualCmd;
			// A container inside a response gets its raw commands unparsed against the lobby
			// before the lobby receives it.
			cont.unparseRawCommands(el, true);
		}
		
		el.getLobby().handleResponse(origId, actualCmd);
		
		return true;
	}

	private boolean handleContainer(NetworkCommand command, boolean amIHost,
			boolean handled) {
		if (handled) {
			Logger.log.d("BaseNetworkHandler - handleContainer", 
					"Container already handled ... [: " + command.toString() + " :]");
			return false;
		}
		
		CommandContainer cont = (CommandContainer) command;
		cont.applyCommand(el);
		
		return true;
	}
	
	private SendOutgoingResult containerSend(NetworkCommand command, boolean amIHost) {
		CommandContainer cont = (CommandContainer) command;
		List<NetworkCommand> subcmds = cont.getCommands();
		
		boolean send = false;
		boolean notsend = false;
		
		// With three subcommands of which one passes, send and notsend both end true, so the
		// warning is logged and SEND is returned. An empty list leaves both false and gives
		// I_DONT_CARE.
		for (NetworkCommand cmd : subcmds) {
			send |= el.checkCommandShouldBeSend(cmd);
			notsend |=  ! el.checkCommandShouldBeSend(cmd);
		}
		
		if (send && notsend) {
			Logger.log.w("BaseNetworkHandler - CommandContainer", 
					"some commands should be send and others not ... "
					+ "bad .... we will send nothingtheless "
					+ "[: " + cont.toString() + " :]");
		}
		
		return send ? SendOutgoingResult.SEND : SendOutgoingResult.I_DONT_CARE;
	}
	
}
