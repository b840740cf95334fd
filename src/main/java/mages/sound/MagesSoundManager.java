package mages.sound;

import com.badlogic.gdx.audio.Music;

import little.sound.SoundInstance;
import little.sound.SoundManager;
import little.sound.SoundType;

import mages.cast.Cast;
import mages.world.solid.SolidObject;

import resources.ResourceManager;

public class MagesSoundManager extends SoundManager {

	protected static MagesSoundManager instance = null;

	public static MagesSoundManager getInstance() {
		if (instance == null) {
			instance = new MagesSoundManager();
		}
		return instance;
	}

	protected MagesSoundManager() {
		// nothing to do
	}

	public void stopSounds(SolidObject obj) {
		for (SoundInstance instance : soundInstances) {
			if (instance instanceof SolidObjectLocalSoundInstance) {
				SolidObjectLocalSoundInstance solidSoundInstance = (SolidObjectLocalSoundInstance) instance;
				if (solidSoundInstance.getSolidObject().equals(obj)) {
					solidSoundInstance.kill();
				}
			}
		}
	}

	public void stopSounds(Cast cast) {
		for (SoundInstance instance : soundInstances) {
			if (instance instanceof CastSoundInstance) {
				CastSoundInstance castSoundInstance = (CastSoundInstance) instance;
				if (castSoundInstance.getCast().equals(cast)) {
					castSoundInstance.kill();
				}
			}
		}
	}

	/**
	 * Plays the given music with the specified type and looping using a SolidObjectLocalSoundInstance using the
	 * currently set microphone position.
	 *
	 * @param music
	 *            the music file to be played
	 * @param type
	 *            the type of sound the music is, used to calculate the volume with
	 * @param looped
	 *            whether to be reset to the start after finishing playback
	 * @param object
	 *            the SolidObject the sound is played in the context of and emitted by
	 */
	public void playSolidObjectSound(Music music, SoundType type, boolean looped, SolidObject object) {
		playSoundInstance(new SolidObjectLocalSoundInstance(music, type, object, microphonePosition), looped);
	}

	/**
	 * Plays the given music with the specified type and looping using a CastSoundInstance using the currently set
	 * microphone position.
	 *
	 * @param music
	 *            the music file to be played
	 * @param type
	 *            the type of sound the music is, used to calculate the volume with
	 * @param looped
	 *            whether to be reset to the start after finishing playback
	 * @param cast
	 *            the Cast the sound is played in the context of and emitted by
	 * @param object
	 *            the SolidObject the sound is played in the context of and emitted by
	 */
	public void playCastSound(Music music, SoundType type, boolean looped, Cast cast, SolidObject object) {
		playSoundInstance(new CastSoundInstance(music, type, cast, object, microphonePosition), looped);
	}

	public static void playPositiveFeedback() {
		MagesSoundManager.getInstance().playSound(ResourceManager.loadMusic("sounds[]effects[]approval.mp3"),
				SoundType.EFFECT, false);
	}

	public static void playNegativeFeedback() {
		MagesSoundManager.getInstance().playSound(ResourceManager.loadMusic("sounds[]effects[]disproval.mp3"),
				SoundType.EFFECT, false);
	}

}
