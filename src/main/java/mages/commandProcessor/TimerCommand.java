package mages.commandProcessor;

import mages.network.NetworkCommand;
import mages.world.gametimer.GameTimer;

/**
 * A command which can directly manipulate a {@link GameTimer}
 *
 */
public abstract class TimerCommand extends NetworkCommand {

	public TimerCommand(CommandDomain d) {
		super(d);
	}
	
	public abstract void applyCommand(GameTimer timer);

}
