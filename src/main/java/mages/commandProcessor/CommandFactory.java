/*
 * Contract for factories that recognize a command domain and rebuild that command from JSON.
 */
package mages.commandProcessor;

import com.google.gson.JsonObject;

import mages.util.Command;

public abstract class CommandFactory {
	
	public abstract boolean canUnparseCommand(CommandDomain domain);
	
	public abstract Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException;
	
}
