package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.json.AdvancedNumeric;
import mages.util.Vector;

/**
 * Moves its child relative to the positon given by x and y.
 *
 *
 */
public class RelativePositionElement extends DrawableElement {
  /**
   * the child to be moved
   */
  private DrawableElement child;
  /**
   * the x position to which child should be moved relative to
   */
  private AdvancedNumeric posX;
  /**
   * the y position to which child should be moved relative to
   */
  private AdvancedNumeric posY;
  private boolean keepOriginalCenter;

  /**
   * Creates a new RelativePositionElement
   *
   * @param child
   * the child to be moved
   * @param posX
   * the x position to which child should be moved relative to
   * @param posY
   * the y position to which child should be moved relative to
   * @param keepOriginalCenter
   * whether the offset is computed as a vector added to the original center
   */
  public RelativePositionElement(DrawableElement child, AdvancedNumeric posX,
                                 AdvancedNumeric posY, boolean keepOriginalCenter) {
    this.child = child;
    this.posX = posX;
    this.posY = posY;
    this.keepOriginalCenter = keepOriginalCenter;
  }

  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation,
                      float scaling, List<Animation> states) {
    if (keepOriginalCenter) {
      Vector origin = new Vector(originX, originY);
      Vector relPos =
               new Vector(posX.getValue(getAdditionalParameterProvider()),
                           posY.getValue(getAdditionalParameterProvider()));
      origin.add(relPos);
      child.draw(surface, origin.getX(), origin.getY(), rotation, scaling, states);
    } else {
      child.draw(surface,
                  originX + posX.getValue(getAdditionalParameterProvider()),
                  originY + posY.getValue(getAdditionalParameterProvider()),
                  rotation, scaling, states);

    }
  }

  @Override
  public RelativePositionElement createSister() throws UnsupportedOperationException {
    return new RelativePositionElement(child.createSisterWithStates(), posX.createSister(),
                                        posY.createSister(), keepOriginalCenter);
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge) {
    super.setAdditionalParameterProvider(ge);
    child.setAdditionalParameterProvider(ge);
  }
}
