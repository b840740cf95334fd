/*
 * Desktop entry point that opens the game window and starts at the main menu with a freshly
 * created Handover. It sets the window title, size and icon, turns GL 3.0 off, sets the resource
 * base path and loads settings before handing control to the GUI.
 */
package mages.gui.gdx;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;

import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MainMenuState;

import resources.OnStartupLoader;
import resources.ResourceManager;

public class Starter{

    public static final int displayWidth = 1200;
    public static final int displayHeight = 645;

    public static void main(final String[] args){
	final LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();

	config.title = "Mages";
	config.width = displayWidth;
	config.height = displayHeight;
	config.useGL30 = false;
	config.addIcon("res/icons/icon_32.png", Files.FileType.Internal);

	ResourceManager.setResourceBasePath("." + File.separator + "res");

	OnStartupLoader.loadSettings();

	new LwjglApplication(new GUI(new MainMenuState(), Handover.create()), config);
    }
}
