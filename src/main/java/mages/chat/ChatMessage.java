/*
 * Chat text sent over the network as a command in the chat domain, carrying the text, its message
 * type and the sender's player id. Serialization writes the three fields as JSON properties, the
 * nested factory reads them back under the same keys to rebuild the message, and applying it hands
 * the message to a chat window.
 */
package mages.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.network.NetworkCommand;
import mages.util.Command;

public class ChatMessage extends NetworkCommand {

	private static final String TYPE_PARAM = "type";
	private static final String MESSAGE_PARAM = "msg";
	private static final String SENDING_PLAYER_ID = "id";

	private MessageType type;
	private String message;
	private String sendingPlayerId;

	/*
	 * Creates a new ChatMessage
	 */
	public ChatMessage(String message, MessageType type, String sendingPlayerId) {
		super(CommandDomain.CHAT_MESSAGE);

		this.type = type;
		this.message = message;
		this.sendingPlayerId = sendingPlayerId;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(MESSAGE_PARAM, message);
		// The type travels as its string form and is read back with valueOf, so both ends rely on
		// toString yielding the constant name.
		paramObj.addProperty(TYPE_PARAM, type.toString());
		paramObj.addProperty(SENDING_PLAYER_ID, sendingPlayerId);
		return paramObj;
	}

	/*
	 * Returns the text of the message
	 */
	public String getMessage() {
		return message;
	}

	/*
	 * Returns the type of the message
	 */
	public MessageType getMessageType() {
		return type;
	}

	/*
	 * Returns the ID of the player who sent this message
	 */
	public String getSendingPlayerId() {
		return sendingPlayerId;
	}

	/*
	 * Passes the message to the chat window
	 */
	public void applyCommand(ChatWindow chat) {
		chat.incomingMessage(this);
	}

	public static class ChatMessageFactory extends CommandFactory {

		@Override
		public boolean canUnparseCommand(CommandDomain domain) {
			return domain.equals(CommandDomain.CHAT_MESSAGE);
		}

		@Override
		public Command unparseCommand(CommandDomain domain, JsonObject json)
				throws CommandUnparseException {
			String msg = json.get(MESSAGE_PARAM).getAsString();
			// A name that matches no constant makes valueOf throw IllegalArgumentException.
			MessageType type =
					MessageType.valueOf(json.get(TYPE_PARAM).getAsString());

			String sendingPlayerId = json.get(SENDING_PLAYER_ID).getAsString();
			return new ChatMessage(msg, type, sendingPlayerId);
		}
	};
}
