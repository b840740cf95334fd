/*
 * Routes lobby-phase network commands by domain. Outgoing barrier notify, barrier continue and
 * player-update commands are marked to be sent. Incoming join, identity, player-update and barrier
 * commands go to private handlers that act on the extended lobby. Each of those handlers except
 * the stranger-information one checks the host flag first, so join requests, ID requests and
 * barrier notifications are processed only on the host, and join acceptance, player updates and
 * barrier continuation only on a client.
 */
package mages.network;

import logger.Logger;

import mages.commandProcessor.CommandContainer;
import mages.commandProcessor.CommandDomain;
import mages.network.commands.BarrierContinueCommand;
import mages.network.commands.BarrierNotifyCommand;
import mages.network.commands.NetworkAcceptJoin;
import mages.network.commands.NetworkRespondUniqueId;
import mages.network.commands.NetworkStrangerInformation;
import mages.network.commands.NetworkUpdatePlayerCommand;
import mages.util.IdGenerator;

public class LobbyHandler implements NetworkHandler{

    private Lobby.ExtendedLobby extendedLobby;
    public LobbyHandler(Lobby.ExtendedLobby extendedLobby) {
        this.extendedLobby = extendedLobby;
    }

    @Override
    public SendOutgoingResult sendOutgoingCommand(NetworkCommand command, boolean amIHost) {
        if(command.getDomain().equals(CommandDomain.NETWORK_BARRIER_NOTIFY)){
            return SendOutgoingResult.SEND;
        }
        if(command.getDomain().equals(CommandDomain.NETWORK_BARRIER_CONTINUE)){
            return SendOutgoingResult.SEND;
        }
        if(command.getDomain().equals(CommandDomain.NETWORK_UPDATE_PLAYER)){
            return SendOutgoingResult.SEND;
        }
        return SendOutgoingResult.I_DONT_CARE;
    }

    @Override
    public boolean handleIncomingCommand(NetworkCommand command, boolean amIHost, boolean handled) {
        // A meta command that was already handled is logged and refused instead of being processed
        // twice; non-meta commands are dispatched even when the flag is set.
        if(handled && command instanceof NetworkMetaCommand){
            Logger.log.w("LobbyHandler", "NetworkMetaCommand already handled ... suspicious: " + command.toString());
            return false;
        }

        switch (command.getDomain()){
            case NETWORK_ACCEPT_JOIN:
                return handleAcceptJoinCommand(command, amIHost);
            case NETWORK_JOIN_REQUEST:
                return handleJoinRequestCommand(command, amIHost);
            case NETWORK_STRANGER_INFORMATION:
                return handleStrangerInformation(command, amIHost);
            case NETWORK_UPDATE_PLAYER:
                return handleNetworkPlayerUpdateCommand(command, amIHost);
            case NETWORK_REQUEST_ID:
                return handleRequestIdCommand(command, amIHost);
            case NETWORK_BARRIER_NOTIFY:
                return handleBarrierNotify(command,amIHost);
            case NETWORK_BARRIER_CONTINUE:
                return handleBarrierContinue(command,amIHost);
            // Unlisted domains return false, meaning this handler did not handle the command.
            default:
                return false;

        }
    }

    private boolean handleBarrierContinue(NetworkCommand command, boolean amIHost) {
        if(amIHost){
            return false;
        }
        // The cast assumes every command of this domain is a BarrierContinueCommand; any other
        // type throws ClassCastException.
        BarrierContinueCommand barrierCmd = (BarrierContinueCommand) command;
        extendedLobby.continueBarrier(barrierCmd.getId());
        return true;
    }

    private boolean handleBarrierNotify(NetworkCommand command, boolean amIHost) {
        if(!amIHost){
            return false;
        }
        BarrierNotifyCommand barrierCmd = (BarrierNotifyCommand) command;
        extendedLobby.notifyBarrier(barrierCmd.getId());
        return true;
    }

    private boolean handleRequestIdCommand(NetworkCommand command, boolean amIHost) {
        if(!amIHost){
            return false;
        }

        // The id is set on the host's own NetworkPlayer for this connection before replying, so
        // the host's record and the client's response carry the same id.
        String id = IdGenerator.generateId("player", false);

        NetworkPlayer guy = command.getOriginPlayer();
        guy.setId(id);
        command.sendResponse(new NetworkRespondUniqueId(id));

        return true;
    }

    private boolean handleStrangerInformation(NetworkCommand command, boolean amIHost) {
        // There is no host check, so both host and clients apply stranger information to whichever
        // player sent it.
        NetworkStrangerInformation inf = (NetworkStrangerInformation)command;
        inf.applyCommand(command.getOriginPlayer());
        return true;
    }

    private boolean handleJoinRequestCommand(NetworkCommand command, boolean amIHost) {
        if(!amIHost){
            return false;
        }

        // The acceptance is a response to the requester, so it reaches the requester even though
        // that player is not yet JOINED.
        command.sendResponse(new NetworkAcceptJoin());

        // Marking the player JOINED must come before the broadcast below, because
        // Network.sendCommand skips players in any other state; this puts the newcomer among the
        // recipients of the roster.
        command.getOriginPlayer().changeState(NetworkPlayer.PlayerState.JOINED);
        extendedLobby.getLobby().addPlayer(command.getOriginPlayer());

        // All updates travel in one container: the host's own player plus one entry per other
        // player. For example, with two clients already in the lobby and a third joining, the
        // container holds four updates and goes to all three joined clients.
        CommandContainer container = new CommandContainer();
        container.addCommand(new NetworkUpdatePlayerCommand(extendedLobby.getLobby().getMe()));
        for (NetworkPlayer player : extendedLobby.getLobby().getOtherPlayers()) {
            container.addCommand(new NetworkUpdatePlayerCommand(player));
        }
        extendedLobby.getLobby().sendCommand(container);

        return true;
    }

    private boolean handleAcceptJoinCommand(NetworkCommand command, boolean amIHost) {
        if(amIHost){
            return false;
        }

        // On a client, the origin player of an accept is the host's connection, which is now
        // stored as a joined lobby member.
        command.getOriginPlayer().changeState(NetworkPlayer.PlayerState.JOINED);
        extendedLobby.getLobby().addPlayer(command.getOriginPlayer());
        return true;
    }

    private boolean handleNetworkPlayerUpdateCommand(NetworkCommand command, boolean amIHost) {
        // The host returns false for player updates; only clients apply them to their lobby.
        if(amIHost){
            return false;
        }

        NetworkUpdatePlayerCommand updatePlayer = (NetworkUpdatePlayerCommand)command;
        updatePlayer.applyCommand(extendedLobby.getLobby());
        return true;
    }


    @Override
    public void userEntersState(Network network, NetworkPlayer player, byte state, boolean amIHost) {
        // State changes of users need no reaction in the lobby phase.
        return;
    }
}
