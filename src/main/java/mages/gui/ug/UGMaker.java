package mages.gui.ug;

import logger.Logger;

import mages.commandProcessor.commands.cast.summon.SummonWallCommand;
import mages.graphics.DrawableElement;
import mages.graphics.TextureStretchElement;
import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;

import resources.ResourceManager;

/**
 * A Collection of Utilility methods for creating UGElements from simple queries
 */
public class UGMaker {

    /**
     * Creates a wall UGElement at the given position.
     * 
     * @param startPosition The starting point of the wall
     * @return the wall UGEelement
     */
    public static UGElement createWallCast(Vector startPosition) {
        // The wall starts at its minimum length; updateWallCast later resizes this stretch
        // element, so it must stay the first drawable.
        DrawableElement stretch = new TextureStretchElement(ResourceManager.loadTexture("debug[]square.png"), SummonWallCommand.WALL_MIN_LENGTH, SummonWallCommand.WALL_WIDTH);
        GraphicEntity graphic = new GraphicEntity(stretch);
        graphic.setScalingSize( 554f);		
        return new UGElement(graphic, startPosition, 0, 1f);   
    }

    /**
     * Updates an existing wall UGElement to matche the start and end points of the cast.
     * However, for now, the cast is limited to not get to long or too short.
     * 
     * @param element matches the previously created Element
     * @param startPosition The starting point of the wall
     * @param endPosition The ending point of the wall (depending on the mouse position)
     */
    public static void updateWallCast(UGElement element, Vector startPosition, Vector endPosition)
    {
        if(element == null)
        {
            Logger.log.e("UGMaker", "updateWallCast : UGElement was null");
            return;
        }
        Vector lengthVector = endPosition.substractN(startPosition);
        float length = lengthVector.length();
        float rotation = lengthVector.getRotationDegree();
        // Clamp applied minimum first, then maximum, so the maximum wins if the bounds ever cross.
        length = Math.max(length, SummonWallCommand.WALL_MIN_LENGTH);
        length = Math.min(length, SummonWallCommand.WALL_MAX_LENGTH);
        Vector createPosition = new Vector(startPosition);
        // Center lies half the clamped length along the mouse direction, so the wall always starts
        // at startPosition; a clamped length of 200 centers it 100 units out.
        createPosition.add(lengthVector.normalizeN().multiply(0.5f * length));
        element.setPosition(createPosition);
        element.setRotation(rotation);
        //as we are sure of some extra properties, these should be quite save:
        TextureStretchElement stretch = (TextureStretchElement) element.getGraphic().getDrawableElements().get(0);
        stretch.setWidth(length);
    }

}
