package mages.world.end;

import java.util.List;

import mages.player.GamePlayer;

/**
 * Specifies, when a world (match) comes to an end.
 *
 */
public interface EndCondition {
	
	public boolean matchIsOver();
	
	/*	assumes, that matchIsOver() == true
	 *	returns all players which have won the game/match
	 */
	public List<GamePlayer> winningPlayers();
}
