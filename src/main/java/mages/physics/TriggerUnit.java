package mages.physics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mages.world.World;
import mages.world.gametimer.GameTimer;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

/**
 * checks if the triggerable objects should really be triggered (by checking the time since the last call) and
 * calls the {@link Triggerable#trigger()} method on them
 *
 * */
public class TriggerUnit {
	TriggerPriority[] priorities;

	private GameTimer timer;

	/**
	 * Creates a logic unit which handles the behavior of all {@link Triggerable} Objects in a {@link World}
	 *
	 * @param world
	 *            - contains all {@link Triggerable} objects
	 * @param timer
	 *            - the {@link GameTimer} this particular world uses to step
	 */
	TriggerUnit(World world, GameTimer timer) {
		this.timer = timer;

		assert world.getTriggerableObjects(TriggerPriority.ALWAYS) != null;

		assert world.getTriggerableObjects(TriggerPriority.ALWAYS_PAUSE_PERSISTENT) != null;

		assert world.getTriggerableObjects(TriggerPriority.OFTEN) != null;

		assert world.getTriggerableObjects(TriggerPriority.EVERY_30FRAMES) != null;

		assert world.getTriggerableObjects(TriggerPriority.EVERY_SECOND) != null;

		assert world.getTriggerableObjects(TriggerPriority.EVERY_10SECONDS) != null;

		assert world.getTriggerableObjects(TriggerPriority.EVERY_MINUTE) != null;
	}

	/**
	 * Manages all triggerable objects of the specified world.
	 *
	 * If the timer which is connected to this triggerUnit is paused, only the objects with
	 * {@link TriggerPriority#ALWAYS_PAUSE_PERSISTENT} get triggered.
	 *
	 * @param world
	 *            - the world to trigger the objects on.
	 */
	public void triggerAll(World world) {
		trigger(world.getTriggerableObjects(TriggerPriority.ALWAYS_PAUSE_PERSISTENT));

		if (timer.isPaused()) {
			return;
		}

		world.triggerableLock.lock();

		trigger(world.getTriggerableObjects(TriggerPriority.ALWAYS));

		TriggerPriority.OFTEN.incrementCounter();
		TriggerPriority.EVERY_30FRAMES.incrementCounter();

		if (!TriggerPriority.OFTEN.isDue()) {
			world.triggerableLock.unlock();
			return;
		}
		trigger(world.getTriggerableObjects(TriggerPriority.OFTEN));

		TriggerPriority.OFTEN.resetCounter();

		if (TriggerPriority.EVERY_30FRAMES.isDue()) {
			trigger(world.getTriggerableObjects(TriggerPriority.EVERY_30FRAMES));
			TriggerPriority.EVERY_30FRAMES.resetCounter();
		}

		long currentTime = timer.getTime();
		if (!TriggerPriority.EVERY_SECOND.isDue(currentTime)) {
			world.triggerableLock.unlock();
			return;
		}
		trigger(world.getTriggerableObjects(TriggerPriority.EVERY_SECOND));

		TriggerPriority.EVERY_SECOND.resetTimer(currentTime);

		if (!TriggerPriority.EVERY_10SECONDS.isDue(currentTime)) {
			world.triggerableLock.unlock();
			return;
		}
		trigger(world.getTriggerableObjects(TriggerPriority.EVERY_10SECONDS));

		TriggerPriority.EVERY_10SECONDS.resetTimer(currentTime);

		if (TriggerPriority.EVERY_MINUTE.isDue(currentTime)) {
			trigger(world.getTriggerableObjects(TriggerPriority.EVERY_MINUTE));
			TriggerPriority.EVERY_MINUTE.resetTimer(currentTime);
		}
		world.triggerableLock.unlock();
	}

	private void trigger(Collection<Triggerable> triggerables) {
		List<Triggerable> copyTriggerables = new ArrayList<Triggerable>(triggerables);

		for (Triggerable trigger : copyTriggerables) {
			if (trigger != null) {
				trigger.trigger();
			}
		}
	}

}
