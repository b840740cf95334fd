/*
 * Stops a game timer at a given time: applying the command schedules it as a timed event and keeps
 * the timer, and execute later stops that timer and shifts its offset back by the given delay.
 */
package mages.commandProcessor.timer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.TimerCommand;
import mages.world.gametimer.GameTimer;
import mages.world.gametimer.TimedEvent;

public class StopGameTimerCommand extends TimerCommand implements TimedEvent {

	static final String STOP_TIME_PARAM = "t";

	private final long time;
	private GameTimer timer;

	public StopGameTimerCommand(long time) {
		super(CommandDomain.GAME_TIMER_STOP);
		this.time = time;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(STOP_TIME_PARAM, time);
		return paramObj;
	}

	@Override
	public void applyCommand(GameTimer timer) {
		// applyCommand must run before execute, since execute uses the timer stored here.
		timer.scheduleTimedEvent(this);
		this.timer = timer;
	}

	@Override
	public void execute(long delay) {
		timer.stop();
		// For example, execute(30) stops the timer and then calls addOffset(-30).
		timer.addOffset(-delay);
	}

	@Override
	public long getExecutionTime() {
		return time;
	}

}
