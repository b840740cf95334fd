/*
 * Checked exception signaling that JSON could not be turned into a command object.
 */
package mages.commandProcessor;

public class CommandUnparseException extends Exception {

	private static final long serialVersionUID = 9166032819662575634L;
	
	public CommandUnparseException() {
		
	}
	
	public CommandUnparseException(String message) {
		super(message);
	}

}
