package mages.graphics;

import mages.graphics.loader.GraphicEntity;

/**
 * A superclass for functions that initialize GraphicEntities. Should be used when inheritance is necessary to work
 * properly, e.g. accessing the graphics of a parent class.
 *
 *
 */
public abstract class GraphicsInitializer
{
  public abstract void initializeGraphic(GraphicEntity ge);
}
