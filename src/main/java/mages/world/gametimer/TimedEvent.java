package mages.world.gametimer;

public interface TimedEvent {
	
	/**
	 * Get the execution Time of this event.
	 * If this time is in the past, the event will be executed!
	 * The GameTimer will remove this Event.
	 * This returned time will not be changed!
	 * @return The execution time in milliseconds.
	 */
	public long getExecutionTime();
	
	/**
	 * Method that executes the event.
	 * The GameTimer will remove this Event.
	 * @param lateness The amount of timeSteps this event will be executed late in milliseconds.
	 */
	public void execute(long lateness);
}
