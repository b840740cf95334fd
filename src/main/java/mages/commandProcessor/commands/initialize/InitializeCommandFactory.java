/*
 * Turns JSON parameters back into commands for the initialize domains. canUnparseCommand checks
 * the static domain list, and unparseCommand switches on the domain to a builder that reads the
 * keys InitializeDrawable writes.
 */
package mages.commandProcessor.commands.initialize;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.util.Command;
import mages.util.JsonUtility;
import mages.util.Vector;

public class InitializeCommandFactory extends CommandFactory {

    // Initialize command domainList. atm just one
    private static List<CommandDomain> domains = new LinkedList<>();

    static {
        domains.add(CommandDomain.INITIALIZE_DRAWABLE);
    }

    @Override
    public boolean canUnparseCommand(CommandDomain domain) {
        return domains.contains(domain);
    }

    @Override
    public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
        switch (domain) {
            case INITIALIZE_DRAWABLE:
                return unparseInitializeDrawableCommand(json);
        }
        // Any domain without a case in the switch yields null rather than an exception.
        return null;
    }

    /*
     * Commands
     */

    private Command unparseInitializeDrawableCommand(JsonObject json) {
        // Reads the same keys that InitializeDrawable.paramToJson writes. A missing graphic or
        // size key makes json.get return null, so the getAs call on it throws.
        Vector position = JsonUtility.jsonToVector(json.get(InitializeDrawable.POSITION_PARAM));
        String graphicId = json.get(InitializeDrawable.GRAPHIC_ID_PARAM).getAsString();
        float size = json.get(InitializeDrawable.SIZE_PARAM).getAsFloat();
        return new InitializeDrawable(graphicId, position, size);
    }

}
