/*
 * A single shared instance that leaves the current match when Escape is released. initInstance
 * must be called before getInstance, which throws otherwise. To leave, it stops all sounds, closes
 * the lobby, clears the win statistics and moves the GUI to a new main menu state.
 */
package mages.gui;

import com.badlogic.gdx.Input.Keys;

import mages.gui.gdx.GUI;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.KeyboardListener;
import mages.gui.gdx.states.MainMenuState;
import mages.network.Lobby;
import mages.sound.MagesSoundManager;
import mages.world.end.GameStatsHandler;

public class LeaveGameListener implements KeyboardListener
{
	private static LeaveGameListener instance;
	private Lobby lobby;

	/**
	 * Calling this again replaces the instance with one bound to the new lobby.
	 */
	public static void initInstance( Lobby lobby )
	{
		instance = new LeaveGameListener( lobby );
	}

	public static LeaveGameListener getInstance()
	{
		if ( instance == null )
		{
			throw new RuntimeException( LeaveGameListener.class.getSimpleName() + " was not initialized!" );
		}
		return instance;
	}

	protected LeaveGameListener( Lobby lobby )
	{
		this.lobby = lobby;
	}

	@Override
	public boolean keyDown( int keycode )
	{
		return false;
	}

	@Override
	public boolean keyUp( int keycode )
	{
		// Only the release of Escape is consumed. Every other key, and any key press, is passed on
		// as not handled.
		if ( keycode == Keys.ESCAPE )
		{
			leaveGame();
			return true;
		}
		return false;
	}

	@Override
	public boolean keyTyped( char character )
	{
		return false;
	}

	private void leaveGame()
	{
		MagesSoundManager.getInstance().stopAllSounds();
		lobby.close();
		// the games won count for the players of this match only
		GameStatsHandler.getInstance().getWinStatistics().clear();
		GUI.getGUI().moveToState( new MainMenuState(), Handover.create() );
	}
}
