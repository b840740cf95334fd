package mages.gui.gdx;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;

import mages.gui.gdx.states.ClientStartState;
import mages.gui.gdx.states.Handover;

import resources.OnStartupLoader;
import resources.ResourceManager;

/**
 * This class can be used to start the client quick'n' dirty.
 *
 */
public class ClientQuickStarter {
	
	/** Width of the client window*/
	public static final int displayWidth = 1200;
	/** Height of the client window*/
	public static final int displayHeight = 645; 
	
	public static void main (String[] args) {
		//setup intial gui setup
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Mages Client";
		config.width = displayWidth;
		config.height = displayHeight;
		config.useGL30 = false;
		config.addIcon("res/icons/icon_32.png", Files.FileType.Internal);
		
		ResourceManager.setResourceBasePath("."+File.separator+"res");
		OnStartupLoader.loadSettings();
	
		new LwjglApplication(new GUI(new ClientStartState(), Handover.create()), config);
	}
}
