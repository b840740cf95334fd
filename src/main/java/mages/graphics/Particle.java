package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.util.Vector;

/**
 * Defines a particle.A particle is a simple graphic that is emitted and disappears after some time.
 *
 *
 */
public class Particle extends DrawableElement {
  /**
   * the position of the particle.
   */
  private Vector p;
  /**
   * the rotation of the particle.
   */
  private float rotation;
  /**
   * the graphic of the particle.
   */
  public DrawableElement graphic;
  /**
   * the remaining number of frames the particle is alive.
   */
  private int lifeTime;
  /**
   * the velocity of the particle.
   */
  private Vector v = new Vector(0f, 0f);
  /**
   * the scale of the graphic
   */
  private float scaling;

  /**
   * creates a new particle with a start position, a rotation, a graphic and a lifetime
   *
   * @param p
   * @param rotation
   * @param graphic
   * @param lifeTime
   */
  public Particle(Vector p, float rotation, DrawableElement graphic, int lifeTime) {
    this.p = p;
    this.rotation = rotation;
    this.graphic = graphic;
    this.lifeTime = lifeTime;
  }

  /**
   * returns whether the particle is alive, that is its lifetime did not exceed yet
   *
   * @return
   */
  public boolean isAlive() {
    // A lifetime of zero or below counts as dead.
    if (lifeTime > 0) {
      return true;
    }
    return false;
  }

  /**
   * sets the velocity of the particle
   *
   * @param x
   * @param y
   */
  public void setVelocity(float x, float y) {
    v.set(x, y);
  }

  /**
   * sets the scaling factor for the graphic of the particle
   *
   * @param scaling
   */
  public void setScaling(float scaling) {
    this.scaling = scaling;
  }

  /**
   * draws the particle
   */
  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation,
                      float scaling, List<Animation> states) {
    // The particle draws at its own position and rotation and ignores the origin and rotation
    // passed in. Only the scaling is combined, so 2 times 0.5 gives 1.
    graphic.draw(surface, p.getX(), p.getY(), this.rotation, scaling * this.scaling, states);
    // Each render call moves the position by the velocity and lowers the lifetime by one. Lifetime
    // therefore counts rendered frames, and a particle that is not rendered never ages.
    p.add(v);
    lifeTime--;
  }

  @Override
  public DrawableElement createSister() throws UnsupportedOperationException {
    // The position vector is copied so the sister moves on its own. Velocity and scaling are set
    // after construction.
    Particle sister = new Particle(new Vector(p), rotation, graphic.createSisterWithStates(), lifeTime);
    sister.setVelocity(v.getX(), v.getY());
    sister.setScaling(scaling);
    return sister;
  }

  /**
   * Sets the additional parameter provider
   *
   * @param ge
   * a object implementing the AdditionalParameterProvider interface
   */
  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge) {
    super.setAdditionalParameterProvider(ge);
    // The graphic is drawn through this particle, so it gets the same provider.
    graphic.setAdditionalParameterProvider(ge);
  }
}
