/*
 * A NetworkHandler that does nothing: it claims no incoming command, answers I_DONT_CARE for
 * outgoing ones so the send decision falls to other handlers, and ignores state changes.
 */
package mages.network.commands;

import mages.network.Network;
import mages.network.NetworkCommand;
import mages.network.NetworkHandler;
import mages.network.NetworkPlayer;
import mages.network.SendOutgoingResult;

public class NetworkHandlerAdapter implements NetworkHandler {

	@Override
	public boolean handleIncomingCommand(NetworkCommand command,
			boolean amIHost, boolean alreadyHandled) {
		
		return false;
	}

	@Override
	public SendOutgoingResult sendOutgoingCommand(NetworkCommand command,
			boolean amIHost) {
		return SendOutgoingResult.I_DONT_CARE;
	}
	
	@Override
	public void userEntersState(Network network, NetworkPlayer player,
			byte newState, boolean amIHost) {
		
	}
}
