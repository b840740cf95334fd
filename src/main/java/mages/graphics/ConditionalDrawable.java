package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Comparator;
import java.util.List;

import logger.Logger;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.json.AdvancedNumeric;

/**
 * Only draws its child if certain conditions are met
 *
 *
 */
public class ConditionalDrawable extends DrawableElement
{
   /** graphic drawed when all conditions are met*/
   private DrawableElement graphic;
   /** graphic drawed when at least on condition isn't met*/
   private DrawableElement alternativeGraphic;
   /**the first part of comparison*/
   private AdvancedNumeric firstPart;
   /** the second part of comparison*/
   private AdvancedNumeric secondPart;
   /**result used when a part of the comparison has no value*/
   private boolean fallback;

   private Comparator<Float> comparator;

   /**
    * constructor
    * 
    * @param graphic
    *           the graphic that is drawed when condition is met
    * @param condition
    *           formula for comparison e.g. 2*3>6 or [timeOfDay]=5|true
    */
   public ConditionalDrawable(DrawableElement graphic, String condition)
   {
      this.graphic = graphic;
      String[] arguments = new String[0];
      if (condition.contains("|"))
      {
         String[] fallbackSplit = condition.split("\\|");
         fallback = Boolean.valueOf(fallbackSplit[1].trim());
         condition = fallbackSplit[0];
      }
      if (condition.contains(">"))
      {
         arguments = condition.split("\\>");
         comparator = greaterComparator;
      }
      else if (condition.contains("="))
      {
         arguments = condition.split("\\=");
         comparator = equalComparator;
      }
      else if (condition.contains("<"))
      {
         arguments = condition.split("\\<");
         comparator = lessComparator;
      }
      if (arguments.length != 2)
      {
         Logger.log.w("ConditionalDrawable",
               "not the correct amount of formulae");
      }
      // numbers
      firstPart = AdvancedNumeric.unparseString(arguments[0]);
      secondPart = AdvancedNumeric.unparseString(arguments[1]);
   }

   /**
    * constructor for sisters
    * 
    * @param graphic
    *           sister of graphic that is drawed when condition is met
    * @param firstPart
    *           sister of first part of comparison
    * @param secondPart
    *           sister of second part of comparison
    * @param fallback
    *           fallback
    * @param comparator
    *           comparator for comparison
    */
   private ConditionalDrawable(DrawableElement graphic,
         AdvancedNumeric firstPart, AdvancedNumeric secondPart,
         boolean fallback, Comparator<Float> comparator)
   {
      this.graphic = graphic;
      this.firstPart = firstPart;
      this.secondPart = secondPart;
      this.comparator = comparator;
      this.fallback = fallback;
   }

   @Override
   public void render(SpriteBatch surface, float originX, float originY,
         float rotation, float scaling, List<Animation> states)
   {
      if (conditionMet())
      {
         graphic.draw(surface, originX, originY, rotation, scaling, states);
      }
      else if (alternativeGraphic != null)
      {
         alternativeGraphic.draw(surface, originX, originY, rotation, scaling,
               states);
      }
   }

   /**
    * checks if provided condition is met
    * 
    * @return if provided condition is met
    */
   private boolean conditionMet()
   {
      if (firstPart.getValue(getAdditionalParameterProvider()) != null
            && secondPart.getValue(getAdditionalParameterProvider()) != null)
      {
         int compare = comparator.compare(
               firstPart.getValue(getAdditionalParameterProvider()),
               secondPart.getValue(getAdditionalParameterProvider()));
         if (compare == 0)
            return true;
         else
            return false;
      }
      return fallback;
   }

   @Override
   public void setAdditionalParameterProvider(AdditionalParameterProvider ge)
   {
      super.setAdditionalParameterProvider(ge);
      graphic.setAdditionalParameterProvider(ge);
      if (alternativeGraphic != null)
      {
         alternativeGraphic.setAdditionalParameterProvider(ge);
      }
   }

   /**
    * sets graphic that is shown if condition isn't met
    * 
    * @param altGraphic
    *           given graphic
    */
   public void setAlternativeGraphic(DrawableElement altGraphic)
   {
      this.alternativeGraphic = altGraphic;
   }

   @Override
   public DrawableElement createSister() throws UnsupportedOperationException
   {
      ConditionalDrawable sister = new ConditionalDrawable(
            graphic.createSisterWithStates(), firstPart.createSister(),
            secondPart.createSister(), fallback, comparator);
      if (alternativeGraphic != null)
      {
         sister.setAlternativeGraphic(alternativeGraphic
               .createSisterWithStates());
      }
      return sister;
   }

   /**
    * compares two float
    */
   public static final Comparator<Float> equalComparator = new Comparator<Float>()
   {

      @Override
      public int compare(Float o1, Float o2)
      {
         if (o1 == null && o2 == null)
            return 0;
         if (o1 == null || o2 == null)
            return -1;
         if (o1.equals(o2))
         {
            return 0;
         }
         return -1;
      }
   };

   /**
    * compares two float
    */
   public static final Comparator<Float> lessComparator = new Comparator<Float>()
   {

      @Override
      public int compare(Float o1, Float o2)
      {
         if (o1 == null || o2 == null)
            return -1;
         if (o1.compareTo(o2) < 0)
         {
            return 0;
         }
         return -1;
      }
   };

   /**
    * compares two float
    */
   public static final Comparator<Float> greaterComparator = new Comparator<Float>()
   {

      @Override
      public int compare(Float o1, Float o2)
      {
         if (o1 == null || o2 == null)
            return -1;
         if (o1.compareTo(o2) > 0)
         {
            return 0;
         }
         return -1;
      }
   };
}
