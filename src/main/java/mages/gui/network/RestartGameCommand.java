/*
 * Defines a network command with no payload, tagged with the RESTART_GAME domain. A nested factory
 * first reports whether it handles a domain, then turns incoming JSON back into a new instance.
 */
package mages.gui.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.network.NetworkCommand;
import mages.util.Command;

public class RestartGameCommand extends NetworkCommand {

    public RestartGameCommand() {
        super(CommandDomain.RESTART_GAME);
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        // The command contributes no parameters, so the given object is passed straight back.
        return paramObj;
    }

    public static class RestartGameCommandFactory extends CommandFactory {

        @Override
        public boolean canUnparseCommand(CommandDomain domain) {
            return domain.equals(CommandDomain.RESTART_GAME);
        }

        @Override
        public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
            switch (domain) {
                case RESTART_GAME:
                    // The json argument is never read; the domain alone decides the result.
                    return new RestartGameCommand();
                default:
                    // Domains other than RESTART_GAME produce null.
                    return null;
            }
        }
    }
}
