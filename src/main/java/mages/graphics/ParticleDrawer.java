package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Iterator;

import mages.graphics.shaders.ShaderLibrary;
import mages.world.Drawable;

/**
 * Manages and draws the particles. Cares about the ordering in which the particles are drawn and the order in which the
 * particles are integrated with the graphics of the world.
 *
 *
 */
public class ParticleDrawer implements Drawable {
  /**
   * a buffer for particles that were added during the execution of the renderer,
   * so they do not affect the currently rendered graphics
   */
  private ArrayList<Particle> bufferedParticles = new ArrayList<>();
  /**
   * a list of the particles currently known about
   */
  private ArrayList<Particle> particles = new ArrayList<>();

  /**
   * adds a particle to the ParticleDrawer
   *
   * @param p
   * the particle
   */
  public void addParticle(Particle p) {
    bufferedParticles.add(p);
  }

  /**
   * draws all particles that are contained in this particle drawer. Also adds all particles that where added since the
   * last draw command. The particles whose life time has run out are removed from the list.
   */
  @Override
  public void drawIt(SpriteBatch surface) {
    for (Particle p : bufferedParticles) {
      particles.add(p);
    }
    bufferedParticles.clear();
    surface.setShader(ShaderLibrary.getInstance().defaultShader.getShaderProgram());
    Iterator<Particle> iter = particles.iterator();
    while (iter.hasNext()) {
      Particle p = iter.next();
      if (p.isAlive()) {
        p.draw(surface, 0f, 0f, 0f, 1f, null);
      } else {
        iter.remove();
      }
    }
  }

  /**
   * returns the layer
   */
  @Override
  public int getLayer() {
    return -1;
  }
}
