package mages.gui.ug;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import mages.graphics.GraphicFactory;
import mages.graphics.shaders.ShaderLibrary;
import mages.gui.gdx.states.MouseListener;
import mages.player.GamePlayer;
import mages.util.Vector;

/** An <i>Urban Grime</i> - Element which models the cast-range on the battlefield.
 * The cast range area is drawn by a shader, based on the mage position.
 *
 */
public class UGCastRange
extends UGElement implements MouseListener {

    private GamePlayer player;

	/**
	 * @param pos
	 * @param player the player, whose range is shown by the UI element
	 * @param rotation
	 * @param scalingFactor
     */
	public UGCastRange(Vector pos, GamePlayer player, float rotation, float scalingFactor) {
		super(GraphicFactory.createBlankTextureEntity(256, 256), pos, rotation, scalingFactor, 2);
        this.player = player;
	}


    /**
     * draws the {@link UGCastRange} on the screen.
     *
     * This UI element only draws itself, if the mage of the player is set.
     */
    @Override
    public void draw(SpriteBatch surface) {
        if(player == null || player.getMage() == null) {
            return;
        }

        // first set cast range circle animation position
        Vector castRangeCenter = player.getMage().getPosition();
        ShaderLibrary.getInstance().castRangeShader.setData(
            (int)pos.getX(), (int)pos.getY(),
            (int)castRangeCenter.getX(), (int)castRangeCenter.getY(),
            256, 256
        );
        // then draw
        super.draw(surface);
    }

    @Override
    public void setWorldCoordinates(float worldX, float worldY) {
        pos.setX(worldX);
        pos.setY(worldY);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY) {
        return false;
    }
}
