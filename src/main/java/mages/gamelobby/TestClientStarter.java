/*
 * Launches a desktop LWJGL window of 1200 by 645 pixels running the game lobby state. It points
 * the resource manager at a res folder under the working directory and passes a handover with
 * "host" set to false into the GUI.
 */
package mages.gamelobby;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

import java.io.File;

import mages.gui.gdx.GUI;
import mages.gui.gdx.states.Handover;

import resources.ResourceManager;

public class TestClientStarter {

    public static final int displayWidth = 1200;
    public static final int displayHeight = 645;

    public static void main(String... args) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.title = "Mages";
        config.width = displayWidth;
        config.height = displayHeight;
        // Keeps libGDX on its OpenGL ES 2.0 path instead of GL 3.0.
        config.useGL30 = false;
        config.addIcon("res/icons/icon_32.png", Files.FileType.Internal);

        // The path is relative, so it resolves against the directory the program is started from.
        ResourceManager.setResourceBasePath("." + File.separator + "res");

        Handover handover = Handover.create();
        handover.putParameter("host", false);
        new LwjglApplication(new GUI(new GameLobbyState(), handover), config);
    }
}
