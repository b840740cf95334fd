package mages.network;

/**
 * Extension interface to {@link Network} class to handle received and send
 * network commands in an extensible way.
 *
 */
public interface NetworkHandler {

  public SendOutgoingResult sendOutgoingCommand(NetworkCommand command, boolean amIHost);

  /**
   *
   * @param command the command
   * @param amIHost am I the host?
   * @param alreadyHandled has the command already been handled
   *
   * @return true iff the command has been handled by this handler
   */
  public boolean handleIncomingCommand(NetworkCommand command, boolean amIHost, boolean alreadyHandled);

  public void userEntersState(Network network, NetworkPlayer player, byte newState, boolean amIHost);
}
