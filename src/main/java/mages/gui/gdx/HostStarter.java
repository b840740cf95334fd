package mages.gui.gdx;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;

import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.MapSelectState;

import resources.ResourceManager;

public class HostStarter{

    public static final int displayWidth = 1200;
    public static final int displayHeight = 645;
    
    /**
     * Launches a {@link LwjglApplication} using a {@link GUI}.<br>
     * 
     * The {@link GUI} is launched with a {@link MapSelectState} as the first state, as this is for the host.<br>
     * The {@link Handover} is empty.
     */
    public static void main(final String[] args){
	final LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();

	config.title = "Mages";
	config.width = displayWidth;
	config.height = displayHeight;
	config.useGL30 = false;
	config.addIcon("res/icons/icon_32.png", Files.FileType.Internal);

	ResourceManager.setResourceBasePath("." + File.separator + "res");

	new LwjglApplication(new GUI(new MapSelectState(), Handover.create()), config);
    }
}
