/*
 * Keeps one shared tally of wins per player id, created lazily by getInstance. addGameEndResult
 * records each finished game, and getWinStatistics returns the live map itself.
 */
package mages.world.end;

import java.util.HashMap;
import java.util.Map;

public class GameStatsHandler {
	
	protected static GameStatsHandler instance;
	public static GameStatsHandler getInstance(){
		if(instance == null) instance = new GameStatsHandler();
		return instance;
	}
	
	/**
	 * Win statistics, mapping of player id to number of games won
	 */
	protected Map<String, Integer> winCount;
	
	protected GameStatsHandler(){
		winCount = new HashMap<String, Integer>();
	}
	
	public void addGameEndResult(String playerId, boolean won){
		// A loss still registers the player with zero wins, so every reported player appears in
		// the statistics.
		if(!winCount.containsKey(playerId)){
			winCount.put(playerId, 0);
		}
		if(won){
			int winsUntilNow = winCount.get(playerId);
			winsUntilNow++;
			winCount.put(playerId, winsUntilNow);
		}
	}
	
	public Map<String,Integer> getWinStatistics(){
		return winCount;
	}

}
