package mages.world.end;

import java.util.ArrayList;
import java.util.List;

import logger.Logger;

import mages.gui.network.GameEndCommand;
import mages.player.GamePlayer;
import mages.world.World;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

/**
 * Checks if a endCondition holds for a given world
 * If so, it ends the match by sending a game end command with the winning players
 */
public class EndConditionEnforcer implements Triggerable{

	private EndCondition condition;
	private World world;
	private boolean workDone;
	
	public EndConditionEnforcer(EndCondition condition, World world) {
		this.condition = condition;
		this.world = world;
		workDone = false;
	}
	
	@Override
	public TriggerPriority getTriggerPriority() {
		return TriggerPriority.EVERY_30FRAMES;
	}

	@Override
	public void trigger() {
		if(workDone) return;
		if(condition.matchIsOver()){
			List<String> winningPlayerIds = new ArrayList<String>();
			Logger.log.i("Game End", "The following players have won: ");
			for(GamePlayer player: condition.winningPlayers()){
				Logger.log.i("Game End", "Player " + player.toString());
				winningPlayerIds.add(player.getId());
			}
			world.sendCommand(new GameEndCommand(winningPlayerIds));
			workDone = true;
			return;
		}
	}

}
