/*
 * Tracks elapsed time against a millisecond limit, measured from the start time last given to
 * resetTimer, which begins at zero.
 */
package mages.world.triggerable;

public class MillisecondTriggerPriority extends TriggerPriority {

	private long limit;
	private long startTime;

	public MillisecondTriggerPriority(long limit) {
		super(Unit.MILLISECOND);

		this.limit = limit;
		this.startTime = 0;
	}

	public void resetTimer(long startTime) {
		this.startTime = startTime;
	}

	public boolean isDue(long currentTime) {
		// Limit 1000 and start 500 make it due from time 1500.
		if (currentTime - this.startTime >= this.limit) {
			return true;
		}
		return false;
	}

}
