/*
 * Provides one shared background-music controller that switches between two fixed playlists, one
 * for menus and one for gameplay. Both playlists load their tracks when the controller is
 * constructed, so the first getInstance call triggers all music loading. After that, setStyleMenu
 * and setStyleGame pass the prepared style to the inherited setStyle.
 */
package mages.sound.background;

import little.sound.SoundManager;
import little.sound.background.BackgroundMusicDJ;

import mages.sound.MagesSoundManager;

public class MagesBackgroundMusicDJ extends BackgroundMusicDJ {
	
	protected static MagesBackgroundMusicDJ instance;
	
	protected MagesBackgroundMusicStyle styleMenu = new MagesBackgroundMusicStyle(new String[]{
		"sounds[]music[]slayer.mp3",
		"sounds[]music[]Town.ogg"
	});
	
	protected MagesBackgroundMusicStyle styleGame = new MagesBackgroundMusicStyle(new String[]{
		"sounds[]music[]Fantasy_Armies.mp3",
		"sounds[]music[]Middle_age_RPG_Theme_1.ogg",
		"sounds[]music[]Search.mp3",
		"sounds[]music[]Runaway.mp3",
		"sounds[]music[]We_are_so_close.mp3"
	});
	
	
	public static MagesBackgroundMusicDJ getInstance()
	{
		if(instance == null)
		{
			instance = new MagesBackgroundMusicDJ(MagesSoundManager.getInstance());
		}
		return instance;
	}

	protected MagesBackgroundMusicDJ(SoundManager soundManager) {
		super(soundManager);
	}
	
	public void setStyleMenu()
	{
		this.setStyle(styleMenu);
	}
	
	public void setStyleGame()
	{
		this.setStyle(styleGame);
	}
}
