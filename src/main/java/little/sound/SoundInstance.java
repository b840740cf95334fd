/*
 * Wraps a libGDX Music object with a pan, a base volume and a volume factor, and tracks whether
 * the instance was killed. The volume sent to the music is always base volume times factor,
 * recomputed whenever either changes. The base class ignores microphone updates.
 */
package little.sound;

import com.badlogic.gdx.audio.Music;

import mages.util.Vector;

public class SoundInstance {
	
	protected Music music;
	protected SoundType type;

	protected float pan;
	protected float volume;
	protected float volumeFactor;
	
	protected long instanceID;
	
	protected boolean looped;
	protected boolean dead;
	
	public SoundInstance(Music music, SoundType type) {
		assert(music != null):"The music object must not be null";
		
		this.music = music;
		this.type = type;
		
		this.looped = false;
		this.dead = false;
		
		this.pan = 0.f;
		this.volume = .5f;
		this.volumeFactor = 1.f;
	}
	
	public void play(){
		// Pan, volume and looping are pushed to the music before playing, so the stored settings
		// apply from the start.
		music.setPan(pan, getActualVolume());
		music.setLooping(looped);
		music.play();
	}
	
	public void update(Vector microphonePosition){
		
	}
	
	/**
	 * The music is disposed here, so this instance must not be played again afterwards.
	 */
	public void kill(){
		music.stop();
		music.dispose();
		dead = true;
	}
	
	public boolean isDead(){
		return dead;
	}
	
	public SoundType getSoundType(){
		return type;
	}
	
	public boolean isLooped() {
		return looped;
	}

	public void setLooped(boolean looped) {
		this.looped = looped;
	}

	public float getPan() {
		return pan;
	}

	public void setPan(float pan) {
		this.pan = pan;
		music.setPan(pan, getActualVolume());
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		music.setVolume(getActualVolume());
	}
	
	public float getVolumeFactor(){
		return volumeFactor;
	}
	
	public void setVolumeFactor(float volumeFactor){
		this.volumeFactor = volumeFactor;
		music.setVolume(getActualVolume());
	}

	public float getActualVolume(){
		return this.volume * this.volumeFactor;
	}

	public boolean isPlaying(){
		return music.isPlaying();
	}
}
