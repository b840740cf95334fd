/*
 * Plays randomly chosen songs from the current background style through a sound manager and starts
 * another when the current song ends. setStyle must be called before update, since update reads
 * the current song.
 */
package little.sound.background;

import com.badlogic.gdx.audio.Music;

import little.sound.SoundInstance;
import little.sound.SoundManager;
import little.sound.SoundType;
import mages.util.Util;

/**
 * Manages the background music selection.
 */
public class BackgroundMusicDJ {
	
	protected SoundManager soundManager;
	protected BackgroundMusicStyle currentStyle;
	protected SoundInstance currentSong;
	
	public BackgroundMusicDJ(SoundManager soundManager) {
		this.soundManager = soundManager;
		
	}
	
	public void update(){
		if(currentSong.isDead() || !currentSong.isPlaying()){
			nextSong();
		}
	}
	
	public void setStyle(BackgroundMusicStyle newStyle){
		// Setting the same style again keeps the running song instead of restarting it.
		if(newStyle.equals(currentStyle)){
			return;
		}
		
		currentStyle = newStyle;
		if(currentSong != null)
			currentSong.kill();
		
		nextSong();
	}
	
	public void nextSong(){
		Music song = Util.getRandomElement(currentStyle.getMusicSelection());
		currentSong = soundManager.playSound(song, SoundType.BACKGROUND, false);
	}

}
