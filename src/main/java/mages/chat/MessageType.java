package mages.chat;

public enum MessageType {

	/** Message is sent only to one player */
	WHISPER,

	/** Message is sent to all people in the lobby */
	GENERAL,

	/** Message is sent to all team members */
	TEAM,

	/** Message is server text */
	SYSTEM,
}
