/*
 * A sound placed at a world position whose volume and stereo pan follow its distance and
 * horizontal offset from a microphone position. Both are set on construction and again on each
 * update call.
 */
package little.sound;

import com.badlogic.gdx.audio.Music;

import logger.Logger;

import mages.util.Vector;

public class LocalSoundInstance extends SoundInstance {

	protected Vector soundPosition;
	
	public LocalSoundInstance(Music sound, SoundType type, Vector soundPosition, Vector microphonePosition) {
		super(sound, type);
		
		assert(microphonePosition != null):"The microphonePosition vector must not be null.";
		
		setSoundPosition(soundPosition);
		adjustPanAndVolume(microphonePosition);
	}
	
	protected void adjustPanAndVolume(Vector microphonePosition){
		float diffX = soundPosition.getX() - microphonePosition.getX();
		float diffY = soundPosition.getY() - microphonePosition.getY();
		float d = (float)Math.sqrt(diffX*diffX + diffY*diffY);
		// Volume falls off with distance: d = 0 gives 1, and d = 50 gives 1 / (1 + 1) = 0.5.
		float newVolume = (float) Math.min(1.0 / (1.0 + d * 0.02), 1.0);
		// Pan follows only the horizontal offset and is clamped to [-1, 1], so diffX = 500 gives
		// 0.5 and diffX = 2000 gives 1.
		float newPan = (float) Math.max(-1.0 , Math.min(1.0, diffX * 0.001));
		setVolume(newVolume);
		setPan(newPan);
	}
	
	public Vector getSoundPosition() {
		return soundPosition;
	}

	public void setSoundPosition(Vector soundPosition) {
		// A null position falls back to (0,0) with a warning, so later distance math never reads a
		// null vector.
		if(soundPosition == null){
			this.soundPosition = Vector.NULL();
			Logger.log.w("Sound", "SoundPosition of LocalSoundInstance set with null vector as soundPosition. Using (0,0)");
		}else{
			this.soundPosition = soundPosition;
		}
	}
	
	@Override
	public void update(Vector microphonePosition) {
		adjustPanAndVolume(microphonePosition);
	}
}
