/*
 * Abstract NetworkCommand subtype that only passes its domain to the parent.
 */
package mages.network;

import mages.commandProcessor.CommandDomain;

public abstract class NetworkMetaCommand extends NetworkCommand{

    public NetworkMetaCommand(CommandDomain d) {
        super(d);
    }

}
