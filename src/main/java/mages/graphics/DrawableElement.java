package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;

public abstract class DrawableElement
{
  // TODO: can Drawables be not cloneable?
  private AdditionalParameterProvider additionalParameterProvider = null;

  private List<Animation> states;

  public DrawableElement()
  {
    states = new ArrayList<Animation>();

  }

  /**
   * Adds a state to this DrawableElement. If states of this DrawableElement is empty this means that it can be drawed
   * in any state.
   *
   */
  public void addState(Animation state)
  {
    states.add(state);
  }

  /**
   * Checks if this DrawableElement has a state from a list.
   * @param states the list of States
   * @return true if DrawableElement has at least one State from states or if DrawableElement has no states
   */
  public boolean hasAnyState(List<Animation> states)
  {
    if (this.states.isEmpty() || states == null)
    {
      return true;
    }
    // fill state when a animation has more than one state but the entity not
    if (this.states.contains(Animation.NOSTATE) && states.isEmpty())
    {
      return true;
    }
    for (Animation s : states)
    {
      if (this.states.contains(s))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * this Provider is needed if the values of the alpha, the blue, the green or red channel
   * or the scaling value are dependent on variables of Graphic oder Animation
   * @param ge the Provider for the additional Parameter needed to know for this DrawableElement
   *        or one of its subelements
   */
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge)
  {
    this.additionalParameterProvider = ge;
  }

  protected AdditionalParameterProvider getAdditionalParameterProvider()
  {
    return this.additionalParameterProvider;
  }

  /**
   * draws this Drawable if it can be drawed in one of the provided states
   * @param surface the surface this DrawableElement should be drawed on
   * @param originX the x of the origin relative to which the DrawableElement should be properly placed
   * @param originY the y of the origin relative to which the DrawableElement should be properly placed
   * @param rotation the angle by which the DrawableElement has to be rotated
   * @param scaling the percentage by which the DrawableElement has to be scaled
   * @param states the states in which the GraphicEntity is
   */
  public void draw(SpriteBatch surface, float originX, float originY, float rotation, float scaling, List<Animation> states)
  {
    if (this.hasAnyState(states))
    {
      this.render(surface, originX, originY, rotation, scaling, states);
    }
  }

  /**
   * draws this Drawable
   * @param surface the surface this DrawableElement should be drawed on
   * @param originX the x of the origin relative to which the DrawableElement should be properly placed
   * @param originY the y of the origin relative to which the DrawableElement should be properly placed
   * @param rotation the angle by which the DrawableElement has to be rotated
   * @param scaling the percentage by which the DrawableElement has to be scaled
   * @param states the states in which the GraphicEntity is
   */
  public abstract void render(SpriteBatch surface, float originX, float originY, float rotation, float scaling, List<Animation> states);

  /**
   * this version does not create a sister of the list of states. This should not be used by subclasses
   *
   */
  public DrawableElement createSisterWithStates() throws UnsupportedOperationException
  {
    DrawableElement sister = this.createSister();
    sister.states.addAll(this.states);
    return sister;
  }

  /**
   * this creates a deep copy of this DrawableElement. Necessary to have several instances of the
   * same graphic to be drawed at different locations at the same time
   * @return a sister of this DrawableElement
   * @throws UnsupportedOperationException
   */
  public abstract DrawableElement createSister() throws UnsupportedOperationException;

}
