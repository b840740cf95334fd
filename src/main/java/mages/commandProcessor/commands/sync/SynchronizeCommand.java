package mages.commandProcessor.commands.sync;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.world.World;

public abstract class SynchronizeCommand extends WorldCommand {

	public SynchronizeCommand(CommandDomain domain) {
		super(domain);
	}

	@Override
	public void applyCommand(World w) {
		boolean existed = this.alreadyExists(w);
		if (!existed) {
			this.createIt(w);
		}
		this.updateIt(w, !existed);
	}

	/**
	 * this method is called if the object isn't in the world.
	 * 
	 * @param w
	 *            the world.
	 */
	public abstract void createIt(World w);

	public abstract void updateIt(World w, boolean wasCreated);

	public abstract boolean alreadyExists(World w);
}
