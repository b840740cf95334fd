/*
 * Counts frames toward a limit; incrementCounter adds one per call and resetCounter starts the
 * count again from zero.
 */
package mages.world.triggerable;

public class FrameTriggerPriority extends TriggerPriority {

	private int limit;
	private int counter;

	public FrameTriggerPriority(int limit) {
		super(Unit.FRAME);

		this.limit = limit;
		this.counter = 0;
	}

	public void incrementCounter() {
		this.counter++;
	}

	public void resetCounter() {
		this.counter = 0;
	}

	public boolean isDue() {
		// With limit 5, isDue turns true after five increments.
		if (this.counter >= this.limit) {
			return true;
		}
		return false;
	}

}
