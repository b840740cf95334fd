/*
 * Defines a network command with no payload, tagged with the READY_FOR_RESTART domain. A nested
 * factory first reports whether it handles a domain, then rebuilds the command from incoming JSON
 * by creating a fresh instance.
 */
package mages.gui.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.network.NetworkCommand;
import mages.util.Command;

public class ReadyForRestartCommand extends NetworkCommand {

    public ReadyForRestartCommand() {
        super(CommandDomain.READY_FOR_RESTART);
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        // Adds no fields, so the parameter object passed in is returned unchanged.
        return paramObj;
    }

    public static class ReadyForRestartCommandFactory extends CommandFactory {
        @Override
        public boolean canUnparseCommand(CommandDomain domain) {
            return domain.equals(CommandDomain.READY_FOR_RESTART);
        }

        @Override
        public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
            switch (domain) {
                case READY_FOR_RESTART:
                    // The JSON body is ignored because this command carries no data.
                    return new ReadyForRestartCommand();
                default:
                    // Any other domain yields null rather than an exception.
                    return null;
            }
        }
    }
}
