/*
 * Wraps one child element and scales the colour it is drawn with by four per-channel factors.
 * Drawing passes straight to the child, but the filter installs itself as the child's parameter
 * provider, so colour queries from the child come to getColor here. getColor multiplies the outer
 * provider's colour by the factors. Property lookups pass unchanged to the outer provider.
 */
package mages.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.json.AdvancedNumeric;

public class ColorFilterElement extends DrawableElement implements
      AdditionalParameterProvider
{
   private DrawableElement child;
   private AdvancedNumeric r;
   private AdvancedNumeric g;
   private AdvancedNumeric b;
   private AdvancedNumeric a;

   public ColorFilterElement(DrawableElement child, AdvancedNumeric r,
         AdvancedNumeric g, AdvancedNumeric b, AdvancedNumeric a)
   {
      this.child = child;
      this.r = r;
      this.g = g;
      this.b = b;
      this.a = a;
   }

   @Override
   public void render(SpriteBatch surface, float originX, float originY,
         float rotation, float scaling, List<Animation> states)
   {
      child.draw(surface, originX, originY, rotation, scaling, states);
   }

   /**
    * The copy wraps a state-carrying copy of the child, with a fresh copy of each factor.
    */
   @Override
   public DrawableElement createSister() throws UnsupportedOperationException
   {
      return new ColorFilterElement(child.createSisterWithStates(),
            r.createSister(), g.createSister(), b.createSister(),
            a.createSister());
   }

   @Override
   public void setAdditionalParameterProvider(AdditionalParameterProvider ge)
   {
      super.setAdditionalParameterProvider(ge);
      // The child is given this filter as its provider, not ge, so its colour requests run through
      // getColor.
      child.setAdditionalParameterProvider(this);
   }

   /**
    * Each channel is multiplied by its factor, evaluated against the outer provider. For example,
    * an incoming red of 0.8 with an r factor of 0.5 gives 0.4.
    */
   @Override
   public Color getColor(boolean teamColorable)
   {
      AdditionalParameterProvider p = getAdditionalParameterProvider();
      Color c = p.getColor(teamColorable);
      c.r *= r.getValue(p);
      c.g *= g.getValue(p);
      c.b *= b.getValue(p);
      c.a *= a.getValue(p);
      return c;
   }

   @Override
   public Float getAdditionalProperty(String identifier)
   {
      return getAdditionalParameterProvider().getAdditionalProperty(identifier);
   }

   @Override
   public boolean hasAdditionalProperty(String identifier)
   {
      return getAdditionalParameterProvider()
            .hasAdditionalProperty(identifier);
   }
}
