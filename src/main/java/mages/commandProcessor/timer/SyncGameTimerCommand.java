/*
 * Sets a game timer to a given time, either hard through setTime or softly through setTimeSoft.
 * create snapshots a timer's time plus its offset into a soft command, and paramToJson writes the
 * time under "t", adding "set" only for hard syncs.
 */
package mages.commandProcessor.timer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.TimerCommand;
import mages.world.gametimer.GameTimer;

public class SyncGameTimerCommand extends TimerCommand {

	static final String TIME_PARAM = "t";
	static final String HARD_PARAM = "set";

	private final long time;
	private final boolean hard;

	public static SyncGameTimerCommand create(GameTimer timer) {
		// For example, a time of 1000 with an offset of 250 sends 1250.
		return new SyncGameTimerCommand(timer.getTime() + timer.getTimeOffset());
	}

	public SyncGameTimerCommand(long time) {
		this(time, false);
	}

	public SyncGameTimerCommand(long time, boolean hard) {
		super(CommandDomain.GAME_TIMER_SYNC);
		this.time = time;
		this.hard = hard;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		if (this.hard)
			paramObj.addProperty(HARD_PARAM, hard);
		paramObj.addProperty(TIME_PARAM, time);
		return paramObj;
	}

	@Override
	public void applyCommand(GameTimer timer) {
		if (this.hard) {
			timer.setTime(time);
		} else {
			timer.setTimeSoft(time);
		}
	}

}
