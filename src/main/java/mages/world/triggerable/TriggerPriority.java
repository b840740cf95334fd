/*
 * Base type for trigger schedules, recording whether a schedule counts frames or milliseconds,
 * plus a set of shared preset schedules.
 */
package mages.world.triggerable;

public abstract class TriggerPriority {

	public static enum Unit {
		FRAME,
		MILLISECOND
	}

	/**
	 * Each preset is one static instance, so all users of a preset share its counter or timer.
	 */
	public static final FrameTriggerPriority ALWAYS = new FrameTriggerPriority(1);
	public static final FrameTriggerPriority ALWAYS_PAUSE_PERSISTENT = new FrameTriggerPriority(1);
	public static final FrameTriggerPriority OFTEN = new FrameTriggerPriority(5);
	public static final FrameTriggerPriority EVERY_30FRAMES = new FrameTriggerPriority(30);
	public static final MillisecondTriggerPriority EVERY_SECOND = new MillisecondTriggerPriority(1000);
	public static final MillisecondTriggerPriority EVERY_10SECONDS = new MillisecondTriggerPriority(10000);
	/**
	 * 60*1000 is one minute in milliseconds.
	 */
	public static final MillisecondTriggerPriority EVERY_MINUTE = new MillisecondTriggerPriority(60*1000);

	private final Unit unit;

	public TriggerPriority(Unit unit) {
		super();

		this.unit = unit;
	}

	public Unit getUnit() {
		return this.unit;
	}

}
