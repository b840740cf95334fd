package mages.graphics;

import mages.graphics.loader.GraphicEntity;

import resources.ResourceManager;

/**
 * Graphics Initializer that loads data from a file and writes the data to the provided GraphicEntity
 *
 *
 */
public class GraphicsFromFileInitializer extends GraphicsInitializer
{
   private String resourceId;
   public GraphicsFromFileInitializer(String resourceId)
   {
      this.resourceId = resourceId;
   }

   @Override
   public void initializeGraphic(GraphicEntity ge)
   {
      GraphicEntity original = ResourceManager.loadGraphicEntity(resourceId);
      original.passDataTo(ge, false);
   }

}
