package mages.chat;

public interface ChatWindow {

	/***
	 * Incoming message should be shown
	 * 
	 * @param command
	 */
	public void incomingMessage(ChatMessage command);

}
