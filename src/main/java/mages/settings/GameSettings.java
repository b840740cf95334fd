package mages.settings;

import resources.ResourceManager;

public class GameSettings {

	protected GameSettings() {
		// prevent constructor to be accessed from outside
	}

	protected static GameSettings instance;

	public static GameSettings getInstance() {
		if(instance == null){
			instance = new GameSettings();
		}
		return instance;
	}
	
	/**
	 * the volume of the background music (0 = silent, 1 = highest possible volume)
	 */
	public float volumeBackground = 1f;
	
	/**
	 * the volume of each sound effect (0 = silent, 1 = highest possible volume)
	 */
	public float volumeEffects = 1f;
	
	/**
	 * whether the game is displayed in fullscreen or in windowed mode
	 */
	public boolean fullscreen = true;
	
	/**
	 * the ISO 639-1 code of the language, the game texts are displayed in, for example "en" or "de"
	 */
	public String language = "en";
	
	/**
	 * Sets the #language and updates all #ResourceManager data concerning the language. This method is better than 
	 * changing #language directly. Should be overridden carefully.
	 * @param language the ISO 639-1 code of a language present in all resource folder, for example 'en' or 'de'
	 */
	public void setLanguage(String language){
		this.language = language;
		ResourceManager.clearBuffer();
		ResourceManager.putGlobalTag("domain", language);
	}
	
	public boolean isInDebugMode(){
		return false;
	}

	public void autoSetSLanguage(String language) {
		setLanguage(language);
	}

	public void autoSetFVolumeBackground(float volumeBackground) {
		this.volumeBackground = volumeBackground;
	}
	
	public void autoSetFVolumeEffects(float volumeEffects) {
		this.volumeEffects = volumeEffects;
	}
	
	public void autoSetBFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
	}
	
}
