package mages.graphics;

import com.badlogic.gdx.graphics.Texture;

import java.util.List;

import mages.util.Random;

/**
 * Returns randomly one of the delivered textures.
 *
 *
 */
public class RandomTextureElement extends TextureElement {
  private List<Texture> textures;

  /**
   * Creates a new RandomTextureElement and chooses the first image to be displayed.
   *
   * @param t
   * the textures that should be displayed
   */
  public RandomTextureElement(List<Texture> t) {
    super(t.get(Random.randomInt(t.size())));
    textures = t;
  }

  @Override
  public RandomTextureElement createSister() throws UnsupportedOperationException {
    return new RandomTextureElement(textures);
  }
}
