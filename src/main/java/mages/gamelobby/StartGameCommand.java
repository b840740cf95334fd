/*
 * Signals the start of a game as a network command of domain START_GAME that carries no
 * parameters, so paramToJson hands the parameter object back unchanged. The nested factory accepts
 * only that domain and builds a fresh command without reading the JSON.
 */
package mages.gamelobby;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.network.NetworkCommand;
import mages.util.Command;

public class StartGameCommand extends NetworkCommand {

    public StartGameCommand() {
        super(CommandDomain.START_GAME);
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        return paramObj;
    }

    public static class StartGameCommandFactory extends CommandFactory {

        @Override
        public boolean canUnparseCommand(CommandDomain domain) {
            return domain.equals(CommandDomain.START_GAME);
        }

        @Override
        public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
            // Other domains return null instead of throwing.
            switch (domain) {
                case START_GAME:
                    return unparseStartGameCommand(json);
                default:
                    return null;
            }
        }

        /**
         * The JSON is ignored because the command has no fields to restore.
         */
        private Command unparseStartGameCommand(JsonObject json) {
            return new StartGameCommand();
        }
    }
}
