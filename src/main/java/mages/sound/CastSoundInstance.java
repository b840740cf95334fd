package mages.sound;

import com.badlogic.gdx.audio.Music;

import little.sound.SoundType;

import mages.cast.Cast;
import mages.util.Vector;
import mages.world.solid.SolidObject;

public class CastSoundInstance extends SolidObjectLocalSoundInstance {

	protected Cast cast;

	/**
	 * Creates a new sound instance. The sound is not started automatically when constructing the object.
	 *
	 * @param music
	 *            the sound file this instance plays
	 * @param type
	 *            the type of sound this instance is, indicating the volume
	 * @param cast
	 *            the cast the sound is emitted to represent
	 * @param solidObject
	 *            the SolidObject the sound is emitted by
	 */
	public CastSoundInstance(Music music, SoundType type, Cast cast, SolidObject solidObject, Vector microphonePosition) {
		super(music, type, solidObject, microphonePosition);
		this.cast = cast;
	}

	/**
	 * Updates the state of the sound this instance plays relative to the given position. Also marks the object to be
	 * disposed of if the Cast it should be played with does no longer exist.
	 *
	 * @param microphonePosition
	 *            the position where sounds are heard
	 */
	@Override
	public void update(Vector microphonePosition) {
		if(!cast.isValid()){
			dead = true;
			return;
		}
		super.update(microphonePosition);
	}

	/**
	 * @return the Cast this sound instance is associated with
	 */
	public Cast getCast() {
		return cast;
	}

}
