package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.util.Random;
import mages.util.Vector;

/**
 * Plays a simple keyframe Animation
 *
 *
 */
public class SimpleKeyframeElement extends DrawableElement {
  private List<Keyframe> keyframes;
  private DrawableElement graphic;
  private int currentKeyframeNr;

  /**
   * Creates a new SimpleKeyframeElement
   *
   * @param keyframes
   * the keyframes that should be used
   * @param graphic
   * the graphic that is moved by the keyframes
   */
  public SimpleKeyframeElement(List<Keyframe> keyframes, DrawableElement graphic) {
    this.keyframes = keyframes;
    this.graphic = graphic;
    currentKeyframeNr = 0;
  }

  /**
   * Moves the keyframe by one frame and renders it
   */
  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation,
                      float scaling, List<Animation> states) {
    Keyframe keyframe = keyframes.get(currentKeyframeNr);
    currentKeyframeNr++;

    AdditionalParameterProvider ge = getAdditionalParameterProvider();

    // read values from keyframes
    float scale = scaling * keyframe.getScale(ge);
    Vector offset =
             new Vector(keyframe.getX(ge) * scaling, keyframe.getY(ge) * scaling);
    offset.rotate(rotation, new Vector(0, 0));

    graphic.draw(surface, originX + offset.getX(), originY + offset.getY(),
                  rotation + keyframe.getRotation(ge), scale, states);

    if (currentKeyframeNr == keyframes.size()) {
      currentKeyframeNr = 0;
    }
  }

  /**
   * set the current keyframe to a random value
   */
  public void setToRandomKeyframe() {
    currentKeyframeNr = Random.randomInt(keyframes.size() - 1);
  }

  public DrawableElement getGraphic() {
    return graphic;
  }

  @Override
  public DrawableElement createSister() throws UnsupportedOperationException {
    return new SimpleKeyframeElement(Keyframe.createKeyframeListSister(keyframes), graphic.createSisterWithStates());
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge) {
    super.setAdditionalParameterProvider(ge);
    graphic.setAdditionalParameterProvider(ge);
  }
}
