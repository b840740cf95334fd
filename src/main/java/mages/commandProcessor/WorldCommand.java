/*
 * Base for network commands of one domain that take effect when applied to a world.
 */
package mages.commandProcessor;

import mages.network.NetworkCommand;
import mages.world.World;

public abstract class WorldCommand extends NetworkCommand {

	public WorldCommand(CommandDomain d) {
		super(d);
	}

	public abstract void applyCommand(World world);

}
