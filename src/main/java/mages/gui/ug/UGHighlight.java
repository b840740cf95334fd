package mages.gui.ug;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mages.cast.Cast;
import mages.cast.HoldObjectCast;
import mages.graphics.loader.GraphicEntity;
import mages.graphics.shaders.CustomShader;
import mages.graphics.shaders.ShaderLibrary;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.SolidObject;

import resources.ResourceManager;

/** {@link UGHighlight} class, which handles the highlighting-process only.
 * If you want the player to select objects, use the GUI model.
 *
 * When a {@link SolidObject} is highlighted, this class is also responsible
 * for indicating players, who hold the object, with a "HoldIcon" drawn by the object.
 *
 * ONLY supports Holding for now.
 */
public class UGHighlight extends UGElement {

    private static final int SUBLAYER = 3;
    
    public static final int HOLD_ICON_SIZE = 20;

    /** Access to the current {@link World}. */
    private World world;

    /** A reference towards the {@link SolidObject} in the current {@link World}. */
    private SolidObject highlightedObject;

    private Map<String, GraphicEntity> playerHoldVisuMap;



	/**
	 * Constructs a new object, which handles the highlighting of {@link SolidObject}s in a world.
	 *
	 * @param w access to the current {@link World}
	 * @param gamePlayer access to the current {@link GamePlayer}; currently unused.
	 */
	public UGHighlight(World w, GamePlayer gamePlayer) {
		super(null, new Vector(0f, 0f), 0f, 0f, SUBLAYER);
        this.world = w;
        this.playerHoldVisuMap = new HashMap<>();
	}

    /** Draws the given object once with the white-line highlight shader. */
    private void drawHighlighted(SpriteBatch surface, SolidObject object) {
        if(object.getGraphicEntity() == null) return;
        CustomShader s = object.getGraphicEntity().getShader();
        object.getGraphicEntity().setShader(ShaderLibrary.getInstance().highlightShaderWhiteLine);
        object.drawIt(surface);
        object.getGraphicEntity().setShader(s);
    }

    /** {@inheritDoc} */
    @Override
    public void draw(SpriteBatch surface) {
        if (highlightedObject != null && highlightedObject.isAlive()) {
            for (SolidObject o : highlightedObject.getHighlightedObjects()) {
                drawHighlighted(surface, o);
            }
            drawHolders(surface, highlightedObject);
        }
    }

    private void drawHolders(SpriteBatch surface, SolidObject currentObject) {
        List<GraphicEntity> holdIcons = new ArrayList<>();

        for(GamePlayer player : world.getAlivePlayers()) {
            for(Cast cast : player.getActiveCasts()) {
                if(cast instanceof HoldObjectCast) {
                    SolidObject heldObj = ((HoldObjectCast) cast).getHeldObject();
                    if(heldObj.getObjectId().equals(currentObject.getObjectId())) {
                        GraphicEntity playerVisu = playerHoldVisuMap.get(player.getId());
                        if(playerVisu == null) {
                            GraphicEntity newVisu = ResourceManager.loadGraphicEntity("graphicEntities[]ui[]holdVisu.ety");
                            newVisu.setColor(player.getColor());
                            playerHoldVisuMap.put(player.getId(), newVisu);
                            playerVisu = newVisu;
                        }
                        holdIcons.add(playerVisu);
                    }
                }
            }
        }

        if(holdIcons.size() < 1) return;

        currentObject.drawIcons(surface, holdIcons);
    }

    /**
	 * Selects a {@link SolidObject} to be highlighted.
	 *
	 * @param obj The SolidObject to select as currently highlighted.
	 */
	public void select(SolidObject obj) {
        highlightedObject = obj;
    }

    /** Sets currently no object highlighted.
	 * Functionally identical to selecting null as the highlighted object.
	 */
	public void deselect() {
        highlightedObject = null;
	}
}
