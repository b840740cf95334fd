/*
 * Scene2d input listener with no overrides, keeping InputListener's default handling.
 */
package mages.gui.gdx;

import com.badlogic.gdx.scenes.scene2d.InputListener;

public class UiInputProcessor extends  InputListener {
	
}
