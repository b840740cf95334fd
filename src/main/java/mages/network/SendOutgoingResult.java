package mages.network;

public enum SendOutgoingResult {
	/**
	 * will be send
	 */
	SEND,

	/**
	 * will select particapates
	 */
	I_DONT_CARE,
	
	/**
	 * will not send,
	 * no more handlers will be called
	 */
	SKIP_INSTANTLY
}
