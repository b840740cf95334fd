/*
 * Holds one peer's lobby record: its connection, id, nickname, host flag, ping and a byte state.
 * State changes go through changeState, which rejects zero and then reports the player to its
 * lobby through playerChangesState, so a lobby must be set before any state change. isMe compares
 * this record with the lobby's own player using equals.
 */
package mages.network;

import com.esotericsoftware.kryonet.Connection;

import logger.Logger;

public class NetworkPlayer
{
	private int ping;
	public static class PlayerState
	{
		/**
		 * Create an Unknown Player (from P2P Subsystem)
		 */
		public static final byte STRANGER = 1;
		
		/**
		 * Wait for Lobby data transfered
		 */
		public static final byte PENDING = 2;
		
		/**
		 * JOINED and UNKNOWN are 4 and 8, so with STRANGER at 1 and PENDING at 2 each state has
		 * its own bit.
		 */
		public static final byte JOINED = 1<<2;
		public static final byte UNKNOWN = 1<<3;
	}

	private byte state = PlayerState.STRANGER;
	/**
	 * Stays "X" until setId assigns a real id.
	 */
	private String id = "X";
	private String nickname;
	private boolean host = false;
	private Lobby lobby;

	private Connection con = null;
	
	public NetworkPlayer(Connection con, Lobby lobby)
	{
		this.nickname = "UNKNOWN";
		this.con = con;
		this.lobby = lobby;
	}
	public int getPing() {
		return ping;
	}
	public void setPing(int ping) {
		this.ping = ping;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public boolean isHost() {
		return host;
	}
	public void setHost(boolean host) {
		this.host = host;
	}
	public byte getState() {
		return state;
	}
	public void changeState(byte state)
	{
		// Zero is logged and ignored, so neither the state nor the lobby is touched.
		if(state == 0)
		{
			Logger.log.e("NetworkPlayer", "state can not be set to 0 !");
			return;
		}
		
		this.state = state;
			
		lobby.playerChangesState(this);
	}
	
	public void setConnection(Connection connection)
	{
		this.con = connection;
	}
	
	/**
	 * Package-private, so only code in mages.network can read the connection.
	 */
	Connection getConnection()
	{
		return con;
	}

	public void setLobby(Lobby lobby)
	{
		this.lobby = lobby;
	}
	
	public Lobby getLobby()
	{
		return lobby;
	}

	public void setId(String id)
	{
		this.id = id;
	}
	public String getId() {
		return id;
	}
	
	public boolean isMe()
	{
		return lobby.getMe().equals(this);
	}
	public String toString()
	{
		return "NetworkPlayer " + id + " (" + nickname + ")";
	}
}
