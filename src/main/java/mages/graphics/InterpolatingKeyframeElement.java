package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.util.Random;
import mages.util.Vector;

/**
 * draws a element between the 2 related keyframes
 * 
 *
 */
public class InterpolatingKeyframeElement extends DrawableElement
{
  private List<Keyframe> keyframes;
  private DrawableElement graphic;
  private int currentKeyframeNr;
  private int frameTime;
  private int currentFrameTime;

  /**
   * Constructor of a simple animation element that draws another subelement based on an animation defined by keyframes and an
   * element of time
   * 
   * @param keyframes
   *           the keyframes. The animation is done from the first to the last keyframe
   * @param graphic
   *           the subelement that has to move along the keyframes
   * @param frameTime
   *           number of rendered frames in between two keyframes
   */
  public InterpolatingKeyframeElement(List<Keyframe> keyframes, DrawableElement graphic, int frameTime)
  {
    this.keyframes = keyframes;
    this.graphic = graphic;

    this.currentKeyframeNr = 0;
    this.currentFrameTime = 0;

    this.frameTime = frameTime;
  }

  public void setFrameTime(int frameTime)
  {
    this.frameTime = frameTime;
  }

  public int getFrameTime()
  {
    return frameTime;
  }

  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation, float scaling, List<Animation> states)
  {

    Keyframe keyframe = keyframes.get(currentKeyframeNr);
    Keyframe keyframeNext = keyframes.get((currentKeyframeNr + 1) % keyframes.size());
    // weight of this keyframe in the rendering
    float ratio = 1 - ((1f * currentFrameTime) / (frameTime));

    // calculate properties of the new animation frame with approximation of current frame
    AdditionalParameterProvider ge = this.getAdditionalParameterProvider();
    float scale = scaling * (ratio * keyframe.getScale(ge) + (1 - ratio) * keyframeNext.getScale(ge));
    float interRotation = ratio * keyframe.getRotation(ge) + (1 - ratio) * keyframeNext.getRotation(ge);
    float interX = ratio * keyframe.getX(ge) + (1 - ratio) * keyframeNext.getX(ge);
    float interY = ratio * keyframe.getY(ge) + (1 - ratio) * keyframeNext.getY(ge);
    Vector offset = new Vector(interX * scaling, interY * scaling);
    offset.rotate(rotation, new Vector(0, 0));

    // actually draw the element
    graphic.draw(surface, originX + offset.getX(), originY + offset.getY(), rotation + interRotation, scale, states);

    // update currentFrameTime and currentKeyframeNr
    currentFrameTime++;
    if (currentFrameTime >= frameTime)
    {
      currentKeyframeNr = (currentKeyframeNr + 1) % keyframes.size();
      currentFrameTime = 0;
    }
  }

  /**
   * the Animation starts with a random keyframe with a random time left to the next one (default value is first keyframe with
   * start value)
   */
  public void setToRandomKeyframe()
  {
    currentKeyframeNr = Random.randomInt(keyframes.size() - 1);
    currentFrameTime = Random.randomInt(frameTime);
  }

  @Override
  public DrawableElement createSister() throws UnsupportedOperationException
  {
    return new InterpolatingKeyframeElement(Keyframe.createKeyframeListSister(keyframes), graphic.createSisterWithStates(),
            frameTime);
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge)
  {
    super.setAdditionalParameterProvider(ge);
    graphic.setAdditionalParameterProvider(ge);
  }

}
