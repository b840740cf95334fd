package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.json.AdvancedNumeric;

/**
 * Scales its child by a given value.
 *
 */
public class ScalingElement extends DrawableElement {
  /**
   * the child to be scaled.
   */
  private DrawableElement child;
  /**
   * the scale component which returns the scale for the AdditionalParameterProvider.
   */
  private AdvancedNumeric scale;

  /**
   * Creates a new ScalingElement.
   *
   * @param child The child to be scaled.
   * @param scale The AdvancedNumeric which returns the scaling factor.
   */
  public ScalingElement(DrawableElement child, AdvancedNumeric scale) {
    this.child = child;
    this.scale = scale;
  }

  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation, float scaling, List<Animation> states) {
    child.draw(surface, originX, originY, rotation, scaling * scale.getValue(getAdditionalParameterProvider()), states);
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge) {
    super.setAdditionalParameterProvider(ge);
    child.setAdditionalParameterProvider(ge);
  }

  @Override
  public ScalingElement createSister() throws UnsupportedOperationException {
    return new ScalingElement(child.createSisterWithStates(), scale.createSister());
  }
}
