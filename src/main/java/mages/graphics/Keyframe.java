package mages.graphics;

import java.util.ArrayList;
import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.graphics.loader.GraphicEntity;
import mages.json.AdvancedNumeric;
import mages.json.TrivialNumeric;
import mages.util.Vector;

/**
 *
 * Manages a keyframe. A keyframe is a specific position in an animation.
 *
 *
 */
public class Keyframe {

  /**
   * the x position of this keyframe.
   */
  private AdvancedNumeric posX;
  /**
   * the y position of this keyframe.
   */
  private AdvancedNumeric posY;
  /**
   * the rotation of this keyframe.
   */
  private AdvancedNumeric rotation;
  /**
   * the scale of this keyframe.
   */
  private AdvancedNumeric scale;

  /**
   * creates a keyframe without a scaling property.
   *
   * @param posX
   * the X position of the keyframe.
   * @param posY
   * the Y position of the keyframe.
   * @param rotation
   * the rotation of the keyframe.
   */
  public Keyframe(AdvancedNumeric posX, AdvancedNumeric posY,
                   AdvancedNumeric rotation) {
    this(posX, posY, rotation, new TrivialNumeric(1.f));
  }

  /**
   * creates a keyframe.
   *
   * @param posX
   * the X position of the keyframe.
   * @param posY
   * the Y position of the keyframe.
   * @param rotation
   * the rotation of the keyframe.
   * @param scale
   * the scale of the keyframe.
   */
  public Keyframe(AdvancedNumeric posX, AdvancedNumeric posY,
                   AdvancedNumeric rotation, AdvancedNumeric scale) {
    this.posX = posX;
    this.posY = posY;
    this.rotation = rotation;
    this.scale = scale;
  }

  /**
   * returns the position of this keyframe.
   *
   * @param ge
   * the graphic entity supplying the data. keep it null if you do not suppand any data.
   *
   * @return the position of this keyframe or null if one component returned null when requested.
   */
  public Vector getPosition(GraphicEntity ge) {
    Float x = getX(ge);
    Float y = getY(ge);
    if (x == null || y == null) {
      return null;
    }
    return new Vector(x.floatValue(), y.floatValue());
  }

  /**
   * returns the x position of this keyframe.
   *
   * @param ge
   * an object implementing the AdditionalParameterProvider Interface. keep it null if you do not suppand any data.
   *
   * @return the x position of this keyframe
   */
  public Float getX(AdditionalParameterProvider ge) {
    return posX.getValue(ge);
  }

  /**
   * returns the y position of this keyframe.
   *
   * @param ge
   * an object implementing the AdditionalParameterProvider Interface. keep it null if you do not suppand any data.
   *
   * @return the y position of this keyframe
   */
  public Float getY(AdditionalParameterProvider ge) {
    return posY.getValue(ge);
  }

  /**
   * returns the rotation of this keyframe.
   *
   * @param ge
   * an object implementing the AdditionalParameterProvider Interface. keep it null if you do not suppand any data.
   *
   * @return the rotation of this keyframe
   */
  public Float getRotation(AdditionalParameterProvider ge) {
    return rotation.getValue(ge);
  }

  /**
   * returns the scale of this keyframe.
   *
   * @param ge
   * an object implementing the AdditionalParameterProvider Interface. keep it null if you do not suppand any data.
   *
   * @return the scale of this keyframe
   */
  public Float getScale(AdditionalParameterProvider ge) {
    return scale.getValue(ge);
  }

  /**
   * Returns a sister keyframe of this keyframe. If this keyframe is not dependent on any input data a reference to
   * itself is returned, otherwise a new keyframe.
   *
   * @return a sister frame
   */
  public Keyframe createSister() {
    AdvancedNumeric posXSister = posX.createSister();
    AdvancedNumeric posYSister = posY.createSister();
    AdvancedNumeric rotationSister = rotation.createSister();
    AdvancedNumeric scaleSister = scale.createSister();
    if (posXSister.equals(posX) && posYSister.equals(posY) && rotationSister.equals(rotation)
         && scaleSister.equals(scale)) {
      return this;
    } else {
      return new Keyframe(posXSister, posYSister, rotationSister, scaleSister);
    }
  }

  /**
   * Creates a sister of the given keyframelist.A sister list ecxpects equal keyframes for the same input arguments.
   *
   * @param keyframeList
   * the keyframe list for which a sister should be created.
   *
   * @return the sister list
   */
  public static List<Keyframe> createKeyframeListSister(List<Keyframe> keyframeList) {
    boolean everythingEqual = true;
    List<Keyframe> sisterList = keyframeList;
    for (int i = 0; i < keyframeList.size(); i++) {
      Keyframe k = keyframeList.get(i);
      Keyframe kSister = k.createSister();
      if (!everythingEqual) {
        sisterList.add(kSister);
      } else if (everythingEqual && !kSister.equals(k)) {
        sisterList = new ArrayList<>(keyframeList.subList(0, i));
        sisterList.add(kSister);
        everythingEqual = false;
      }
    }
    return sisterList;
  }
}
