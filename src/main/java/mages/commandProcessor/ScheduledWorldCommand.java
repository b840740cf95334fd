package mages.commandProcessor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.world.World;
import mages.world.gametimer.GameTimer;
import mages.world.gametimer.TimedEvent;

public abstract class ScheduledWorldCommand extends WorldCommand implements
		TimedEvent {

	static final String EXECUTION_TIME_PARAM = "t";

	/**
	 * The network command should be executed at this time
	 */
	protected long executionTime = -1;

	/** Time difference between current and set execution time */
	private long delay;
	private World world;


	/**
	 * A world command that is applied at its execution time. The delay
	 * between the execution time and the actual execution is saved.
	 * 
	 * @param d
	 */
	public ScheduledWorldCommand(CommandDomain d) {
		super(d);
	}


	public void setExecutionTime(long executionTime) {
		this.executionTime = executionTime;
	}


	/**
	 * Schedule the receiver, so the timer will call
	 * {@link #execute(long)} at the commands execution time.
	 * 
	 * @see TimedEvent#execute(long)
	 */
	public final void sheduleCommand(World executionWorld, GameTimer timer) {
		timer.scheduleTimedEvent(this);
		this.world = executionWorld;
	}


	@Override
	public void execute(long delay) {
		this.delay = delay;
		applyCommand(world);
	}


	/** @return Time difference between current and set execution time */
	protected long getDelay() {
		return delay;
	}


	@Override
	public long getExecutionTime() {
		return this.executionTime;
	}


	@Override
	protected final JsonElement paramToJson(JsonObject paramObj) {
		if (this.executionTime == -1) {
			Logger.log.e("ScheduledWorldCommand - paramToJSON",
					"No execution time defined");
		}

		paramObj.addProperty(EXECUTION_TIME_PARAM, executionTime);
		return paramsToJson(paramObj);
	}

	/** @see #paramToJson(JsonObject) */
	protected abstract JsonObject paramsToJson(JsonObject paramObj);

}
