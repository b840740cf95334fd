package mages.world.end;

import java.util.ArrayList;
import java.util.List;

import mages.player.GamePlayer;
import mages.world.World;

/**
 * Implements an endCondition for a free for all fight
 * The match is over, if less than two real players are still playing
 */
public class FFACondition implements EndCondition {
	
	private World world;
	
	public FFACondition(World world){
		this.world = world;
	}

	@Override
	public boolean matchIsOver() {
		int livingPlayers = 0;
		for(GamePlayer player: world.getAlivePlayers()){
			// Fake players and those not PLAYING neither keep the match running nor win it.
			if(!player.isFake() && player.getCurrentState() == GamePlayer.PlayerState.PLAYING) livingPlayers++;
		}
		if(livingPlayers < 2) return true;
		return false;
	}

	@Override
	public List<GamePlayer> winningPlayers() {
		for(GamePlayer player: world.getAlivePlayers()){
			// The first qualifying player wins even if others remain; the list is empty when none
			// qualify.
			if(!player.isFake() && player.getCurrentState() == GamePlayer.PlayerState.PLAYING){
				List<GamePlayer> winner = new ArrayList<GamePlayer>();
				winner.add(player);
				return winner;
			}
		}
		return new ArrayList<GamePlayer>();
	}

}
