package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import logger.Logger;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.json.AdvancedNumeric;
import mages.util.Vector;

/**
 * Creates new particles in defined intervals. Having an average number of frames lamda it creates a new particle on
 * average every lamda+-(lamda * randomFrequency) frames. During one emision event the ParticleEmitter can emit more
 * than one particle.
 *
 *
 */
public class ParticleEmitter extends DrawableElement {
  /**
   * the number of frames until the first emission, or -1 if not set
   */
  private int offset = -1;
  /**
   * the average number of frames between particle emisions
   */
  private AdvancedNumeric lamda;
  /**
   * the number of frames until the next particle is emitted
   */
  private int delay;
  /**
   * the number of frames a particle is alive
   */
  private AdvancedNumeric particleLifeTime;
  /**
   * the graphic of the particle emitter
   */
  private DrawableElement particleElement;
  /**
   * the randomnes of the emissions
   */
  private float randomFrequency;
  /**
   * the Drawer where the particles get added
   */
  private ParticleDrawer particleDrawer = null;
  /**
   * the velocity in x direction for new particles
   */
  private AdvancedNumeric vx;
  /**
   * the velocity in y direction for new particles
   */
  private AdvancedNumeric vy;
  /**
   * the number of particles emitted in one emission event
   */
  private int particleAmount;
  /**
   * the random deviation of the current emission interval
   */
  private int randomnessFactor = 0;

  /**
   * creates a new particle emmiter with average randomness 0.2
   *
   * @param lamda
   * the average number of frames between particle emissions
   * @param particleElement
   * the graphic of the particles emitted
   * @param particleLifeTime
   * the number of frames a particle is alife
   */
  public ParticleEmitter(AdvancedNumeric lamda, DrawableElement particleElement,
                          AdvancedNumeric particleLifeTime) {
    this.particleElement = particleElement;
    this.lamda = lamda;
    this.particleLifeTime = particleLifeTime;

    randomFrequency = 0.2f;
    particleAmount = 1;
  }

  /**
   * sets the number of particles emitted in one emission event
   *
   * @param amount
   */
  public void setParticleAmount(int amount) {
    particleAmount = amount;
  }

  /**
   * sets the particle drawer particles get added to
   *
   * @param pdrawer
   */
  public void setParticleDrawer(ParticleDrawer pdrawer) {
    particleDrawer = pdrawer;
  }

  /**
   * sets the velocity of new particles
   *
   * @param vx
   * @param vy
   */
  public void setVelocity(AdvancedNumeric vx, AdvancedNumeric vy) {
    this.vx = vx;
    this.vy = vy;
  }

  /**
   * renders the particle emitter
   */
  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation,
                      float scaling, List<Animation> states) {
    Integer lamdaValue = lamda.getIntValue(getAdditionalParameterProvider());
    if (lamdaValue == null) {
      lamdaValue = 999999;
    }
    // changing lamda during runtime should be noticed immediately
    delay = Math.min(lamdaValue + randomnessFactor, delay);
    if (delay <= 0) {
      for (int i = 0; i < particleAmount; i++) {
        randomnessFactor = (int) ((Math.random() * 2 - 1) * (lamdaValue * randomFrequency));
        delay = lamdaValue + randomnessFactor;
        Particle newParticle =
                 new Particle(new Vector(originX, originY), rotation, particleElement.createSisterWithStates(),
                               particleLifeTime.getIntValue(getAdditionalParameterProvider()));
        newParticle.setScaling(scaling);
        newParticle.setAdditionalParameterProvider(getAdditionalParameterProvider());
        if (vx != null && vy != null) {
          newParticle.setVelocity(vx.getValue(getAdditionalParameterProvider()),
                                   vy.getValue(getAdditionalParameterProvider()));
        }
        if (particleDrawer != null) {
          particleDrawer.addParticle(newParticle);
        } else {
          Logger.log.w("ParticleEmitter", "Could not add particle. ParticleDrawer Null.");
        }
      }
    }
    delay--;
  }

  /**
   * Sets the offset between this animation and the next one
   *
   * @param offset
   * the number of frames from start until the first particle is created
   */
  public void setOffset(int offset) {
    delay = offset;
    this.offset = offset;
  }

  /**
   * Sets the way new particles are created.
   *
   * @param randomFrequency
   * the number between 0 (very often new particles at nearly the same time) and 1 (rather rare new particles created
   * mostly at different times)
   */
  public void setRandomFrequency(float randomFrequency) {
    this.randomFrequency = randomFrequency;
  }

  @Override
  public DrawableElement createSister() throws UnsupportedOperationException {
    ParticleEmitter emitter =
             new ParticleEmitter(lamda.createSister(), particleElement.createSisterWithStates(),
                                  particleLifeTime.createSister());
    emitter.setParticleDrawer(particleDrawer);
    emitter.setVelocity(vx, vy);
    emitter.setParticleAmount(particleAmount);
    if (offset != -1) {
      emitter.setOffset(offset);
    }
    emitter.setRandomFrequency(randomFrequency);
    return emitter;
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge) {
    super.setAdditionalParameterProvider(ge);
    particleElement.setAdditionalParameterProvider(ge);
    delay = offset != -1 ? offset : 9999999;
  }
}
