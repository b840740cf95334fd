package little.sound.background;

import com.badlogic.gdx.audio.Music;

/**
 * Styles used with BackgroundMusicDJ
 */
public interface BackgroundMusicStyle {

	public Music[] getMusicSelection();
	
}
