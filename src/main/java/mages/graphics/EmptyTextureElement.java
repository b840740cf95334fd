package mages.graphics;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * empty texture as element
 * 
 *
 */
public class EmptyTextureElement extends TextureElement
{

   /**
    * Constructor
    * 
    * @param width
    * @param height
    * @param format
    */
   public EmptyTextureElement(int width, int height, Pixmap.Format format)
   {
      super.init(new Texture(width, height, format));
   }

   /**
    * Constructor
    * 
    * @param width
    * @param height
    */
   public EmptyTextureElement(int width, int height)
   {
      this(width, height, Pixmap.Format.RGBA8888);
   }
}
