package resources;

import little.sound.SoundManager;
import little.sound.SoundType;

import logger.Logger;

import mages.balancing.BalanceParametersLoader;
import mages.settings.GameSettings;
import mages.settings.GameSettingsStorage;
import mages.sound.MagesSoundManager;

/**
 * The OnStartupLoader loads the game settings and balance parameters at startup
 * and applies the sound volumes from the game settings.
 */
public class OnStartupLoader {

	public static void loadSettings(){
		//load the game settings from their file
		GameSettingsStorage gameSettingsLoader = new GameSettingsStorage();
		try {
			gameSettingsLoader.loadFromFile(ResourceManager.loadString("settingsfile[].xml[gamesettingsfile]"));
		} catch (Exception e) {
			Logger.log.e("GameSettingsStorage", "Could not load GameSettings: "+e.getMessage());
		}
		
		//load the balance parameters from their file
		BalanceParametersLoader balanceParameterLoader = new BalanceParametersLoader();
		try {
			balanceParameterLoader.loadFromFile(ResourceManager.loadString("settingsfile[].xml[balancefile]"));
		} catch (Exception e) {
			Logger.log.e("BalanceParametersLoader", "Could not load BalanceParameters: "+e.getMessage());
		}
		
		//set the volumes of the different sound types
		final SoundManager sm = MagesSoundManager.getInstance();
		sm.setSoundTypeVolumeFactor(SoundType.BACKGROUND, GameSettings.getInstance().volumeBackground);
		sm.setSoundTypeVolumeFactor(SoundType.EFFECT, GameSettings.getInstance().volumeEffects);
	}
}
