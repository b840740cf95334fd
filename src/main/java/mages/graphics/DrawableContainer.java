/*
 * Groups elements that share one position, rotation, scale and animation state list, drawing them
 * in list order.
 */
package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedList;
import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;

public class DrawableContainer extends DrawableElement
{
   private List<DrawableElement> elements;

   public DrawableContainer()
   {
      elements = new LinkedList<DrawableElement>();
   }

   /**
    * The given list is stored as is, so later adds and removes also change the caller's list.
    */
   public DrawableContainer(List<DrawableElement> elements)
   {
      super();
      this.elements = elements;
   }

   public void addElement(DrawableElement elem)
   {
      elements.add(elem);
   }

   /**
    * Removes the first equal element and returns false if none is present.
    */
   public boolean removeElement(DrawableElement elem)
   {
      return elements.remove(elem);
   }

   @Override
   public void render(SpriteBatch surface, float originX, float originY,
         float rotation, float scaling, List<Animation> states)
   {
      for (DrawableElement e : elements)
      {
         e.draw(surface, originX, originY, rotation, scaling, states);
      }
   }

   /**
    * Builds a new container with its own list, holding a state-carrying copy of each element.
    */
   @Override
   public DrawableElement createSister() throws UnsupportedOperationException
   {
      DrawableContainer cont = new DrawableContainer();
      for (DrawableElement e : elements)
      {
         cont.addElement(e.createSisterWithStates());
      }
      return cont;
   }

   /**
    * Unlike a colour filter, the container passes the same provider on to every element.
    */
   @Override
   public void setAdditionalParameterProvider(AdditionalParameterProvider ge)
   {
      super.setAdditionalParameterProvider(ge);
      for (DrawableElement e : elements)
      {
         e.setAdditionalParameterProvider(ge);
      }
   }
}
