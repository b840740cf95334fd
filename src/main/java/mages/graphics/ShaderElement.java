/*
 * Draws a child element with one shader, then switches the sprite batch to a second shader once
 * the child is done.
 */
package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.graphics.shaders.CustomShader;

/**
 * draws an object using a specific shader.
 */
public class ShaderElement extends DrawableElement {

  /**
   * the shader used
   */
  private CustomShader shader;
  /**
   * the child drawn with the shader.
   */
  private DrawableElement child;
  /**
   * the shader set after the child has been drawn.
   */
  private CustomShader shaderAfterwards;

  public ShaderElement(CustomShader shader, DrawableElement child, CustomShader shaderAfterwards) {
    this.shader = shader;
    this.child = child;
    this.shaderAfterwards = shaderAfterwards;
    // The child starts with this element's provider as it stands at construction.
    this.child.setAdditionalParameterProvider(getAdditionalParameterProvider());
  }

  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation, float scaling, List<Animation> states) {
    surface.setShader(shader.getShaderProgram());
    shader.setUniforms();
    child.draw(surface, originX, originY, rotation, scaling, states);
    // Switching to shaderAfterwards sets the shader for whatever the batch draws next; uniforms
    // follow each switch so they apply to the active program.
    surface.setShader(shaderAfterwards.getShaderProgram());
    shaderAfterwards.setUniforms();
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider p) {
    // Only the child receives the provider; this element's own provider stays unchanged.
    child.setAdditionalParameterProvider(p);
  }

  @Override
  public ShaderElement createSister() throws UnsupportedOperationException {
    // The copy shares both shaders; only the child is duplicated.
    return new ShaderElement(shader, child.createSisterWithStates(), shaderAfterwards);
  }
}
