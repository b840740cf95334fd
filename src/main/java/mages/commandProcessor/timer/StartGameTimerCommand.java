/*
 * A command with no parameters of its own; applying it simply starts the given game timer.
 */
package mages.commandProcessor.timer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.TimerCommand;
import mages.world.gametimer.GameTimer;

public class StartGameTimerCommand extends TimerCommand {

	public StartGameTimerCommand() {
		super(CommandDomain.GAME_TIMER_START);
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		return paramObj;
	}

	@Override
	public void applyCommand(GameTimer timer) {
		timer.start();
	}

}
