/*
 * Keeps the running sound instances, the last microphone position and one volume factor per sound
 * type. New sounds get their type's factor and looping flag, then are stored and started. Changing
 * a type's factor also updates every stored instance of that type. Each update kills instances
 * that stopped playing, removes dead ones and passes the microphone position to the rest.
 */
package little.sound;

import com.badlogic.gdx.audio.Music;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;

import mages.util.Vector;

public class SoundManager {
	
	protected ArrayList<SoundInstance> soundInstances;
	protected Vector microphonePosition;
	protected EnumMap<SoundType,Float> playTypeVolumeSettings;
	
	public SoundManager() {
		soundInstances = new ArrayList<>();
		microphonePosition = Vector.NULL();
		
		playTypeVolumeSettings = new EnumMap<>(SoundType.class);
		for (SoundType soundType : SoundType.values()) {
			// Every type gets a factor of 1 here, so playSoundInstance never reads a missing
			// factor.
			setSoundTypeVolumeFactor(soundType, 1f);
		}
	}
	
	/**
	 * Plays a sound instance
	 */
	public SoundInstance playSound(Music music, SoundType type, boolean looped){
		return playSoundInstance(new SoundInstance(music, type), looped);
	}
	
	/**
	 * Plays a local sound instance
	 */
	public SoundInstance playLocalSound(Music music, SoundType type, boolean looped, Vector soundPosition){
		// Uses the microphone position from the last update call, or (0,0) before the first one.
		return playSoundInstance(new LocalSoundInstance(music, type, soundPosition, microphonePosition), looped);
	}
	
	protected SoundInstance playSoundInstance(SoundInstance soundInstance, boolean looped){
		Float volumeFactor = playTypeVolumeSettings.get(soundInstance.getSoundType());
		soundInstance.setVolumeFactor(volumeFactor);
		soundInstance.setLooped(looped);
		
		soundInstances.add(soundInstance);
		soundInstance.play();
		return soundInstance;
	}
	
	public void setSoundTypeVolumeFactor(SoundType type, float volumeFactor){
		playTypeVolumeSettings.put(type, volumeFactor);

		for(SoundInstance soundInstance : soundInstances){
			if(soundInstance.getSoundType().equals(type)){
				soundInstance.setVolumeFactor(volumeFactor);
			}
		}
	}
	
	public float getSoundTypeVolumeFactor(SoundType type){
		return playTypeVolumeSettings.get(type);
	}
	
	/**
	 * Updates the sound instances
	 */
	public void update(Vector microphonePosition){
		this.microphonePosition = microphonePosition;
		
		ArrayList<SoundInstance> deadInstances = new ArrayList<>();
		for(SoundInstance i : soundInstances){
			// A finished instance is killed first so the check below removes it in the same pass.
			if(!i.isPlaying()){
				i.kill();
			}
			
			if(i.isDead()){
				deadInstances.add(i);
			}else{
				i.update(microphonePosition);
			}
			
		}
		
		// Removal happens after the loop because removing inside the for-each would throw a
		// ConcurrentModificationException.
		for(SoundInstance i : deadInstances){
			soundInstances.remove(i);
		}
	}
	
	public void stopAllSounds(){
		stopAllSounds(SoundType.BACKGROUND);
		stopAllSounds(SoundType.EFFECT);
	}
	
	public void stopAllSounds(SoundType type) {
		Iterator<SoundInstance> soundIterator = soundInstances.iterator();
		while(soundIterator.hasNext()){
			SoundInstance sound = soundIterator.next();
			if(sound.getSoundType().equals(type)){
				sound.kill();
				// Removing through the iterator keeps the ongoing iteration valid.
				soundIterator.remove();
			}
		}
	}

}
