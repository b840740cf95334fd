/*
 * Launches the desktop game window and starts a GameState at once as host on one fixed map,
 * skipping the main menu. It sets up the window and resource path, loads settings and the map
 * information, then passes both through a Handover to the GUI.
 */
package mages.gui.gdx;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;

import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.maps.MapInformation;

import resources.MapInfoLoader;
import resources.OnStartupLoader;
import resources.ResourceManager;

/**
 * Load a map without having to go through a menu.
 * 
 */
public class HostQuickStarter{

    public static final int displayWidth = 1200;
    public static final int displayHeight = 645;
    
    public static void main(final String[] args){
	final LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();

	config.title = "Mages";
	config.width = displayWidth;
	config.height = displayHeight;
	config.useGL30 = false;
	config.addIcon("res/icons/icon_32.png", Files.FileType.Internal);

	// Set before the loaders below run, so they work with the base path already in place.
	ResourceManager.setResourceBasePath("." + File.separator + "res");

	OnStartupLoader.loadSettings();
	
	MapInformation mi = new MapInfoLoader().loadId("maps[]a_river.map");
	//start the game directly as host on the given map
	Handover host = Handover.create();
	// Keys are plain strings, so they must match what the receiving state looks up.
	host.putParameter("host", true);
	host.putParameter("mapInfo", mi);
	new LwjglApplication(new GUI(new GameState(), host), config);
    }
}
