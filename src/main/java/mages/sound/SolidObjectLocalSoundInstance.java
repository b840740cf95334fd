package mages.sound;

import com.badlogic.gdx.audio.Music;

import little.sound.LocalSoundInstance;
import little.sound.SoundType;

import mages.util.Vector;
import mages.world.solid.SolidObject;

public class SolidObjectLocalSoundInstance extends LocalSoundInstance {

	SolidObject solid;

	/**
	 * Creates a new sound instance. The sound is not started automatically when constructing the object.
	 *
	 * @param music
	 *            the sound file this instance plays
	 * @param type
	 *            the type of sound this instance is, indicating the volume
	 * @param solid
	 *            the SolidObject the sound is emitted by
	 */
	public SolidObjectLocalSoundInstance(Music music, SoundType type, SolidObject solid, Vector microphonePosition) {
		super(music, type, solid.getPosition(), microphonePosition);
		this.solid = solid;
	}

	/**
	 * Updates the state of the sound this instance plays relative to the given position. Also updates the sound
	 * position to match the one of the SolidObject stored.
	 *
	 * @param microphonePosition
	 *            the position where sounds are heard
	 */
	@Override
	public void update(Vector microphonePosition) {
		setSoundPosition(solid.getPosition());
		super.update(microphonePosition);
	}

	/**
	 * @return the solid object the sound is emitted by
	 */
	public SolidObject getSolidObject() {
		return solid;
	}

}
