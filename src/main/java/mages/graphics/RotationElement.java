package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.json.AdvancedNumeric;

/**
 * Rotates its child by the specified amount.
 *
 *
 */
public class RotationElement extends DrawableElement {
  /**
   * the child which should be rotated
   */
  private DrawableElement child;
  /**
   * a AdvancedNumeric thats returns the offset in degrees by which the drawable child should be rotated to the right
   */
  private AdvancedNumeric offsetCalculator = null;

  /**
   * Creates a new RotationElement.
   *
   * @param graphic
   * the drawable which should be rotated
   * @param offsetCalculator
   * a AdvancedNumeric returning the angle by which the child should be rotated to the right
   */
  public RotationElement(DrawableElement graphic, AdvancedNumeric offsetCalculator) {
    child = graphic;
    this.offsetCalculator = offsetCalculator;
  }

  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation,
                      float scaling, List<Animation> states) {
    // A null offset skips drawing the child for this frame.
    Float rotationOffset = calculateRotationOffset();
    if (rotationOffset == null) {
      // no offset available, nothing is drawn
      return;
    }
    // The offset is added to the incoming rotation, so 30 plus 90 gives 120 degrees.
    Float absoluteRotation = rotationOffset + rotation;
    child.draw(surface, originX, originY, absoluteRotation, scaling, states);
  }

  /**
   * Returns the angel offset by which this object should rotate.
   *
   * @return the angle by which the child should be rotated to the right, or null if none is available
   */
  private Float calculateRotationOffset() {
    // The offset is read from the provider last set on this element.
    return offsetCalculator.getValue(getAdditionalParameterProvider());
  }

  @Override
  public DrawableElement createSister() throws UnsupportedOperationException {
    // The child and the offset calculator are both duplicated through their own sister methods.
    return new RotationElement(child.createSisterWithStates(), offsetCalculator.createSister());
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge) {
    // set input Data for this animation
    super.setAdditionalParameterProvider(ge);
    // set input data for the underlying animations
    child.setAdditionalParameterProvider(ge);
  }
}
