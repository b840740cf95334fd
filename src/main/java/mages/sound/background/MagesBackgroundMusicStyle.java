/*
 * Wraps a fixed list of music tracks, loaded eagerly through ResourceManager in the given id
 * order, and exposes them as a background music selection.
 */
package mages.sound.background;

import com.badlogic.gdx.audio.Music;

import little.sound.background.BackgroundMusicStyle;

import resources.ResourceManager;

public class MagesBackgroundMusicStyle implements BackgroundMusicStyle {

	protected Music[] songs;
	
	public MagesBackgroundMusicStyle(String[] songFileIds)
	{
		songs = new Music[songFileIds.length];
		for(int i = 0; i < songFileIds.length; i++)
		{
			songs[i] = ResourceManager.loadMusic(songFileIds[i]);
		}
	}
	@Override
	public Music[] getMusicSelection() {
		return songs;
	}

}
