/*
 * Builds GraphicEntity objects for mages, projectiles, walls, blank textures and bubbles. Most
 * methods just load a described entity by its resource id. createWall instead hands the entity a
 * GraphicsInitializer that lays out a row of randomly textured stone circles and filler pieces as
 * RelativePositionElements, all turned about the origin by the wall rotation, and then sets the
 * entity's scaling size. createBlankTextureEntity wraps one fresh texture and attaches the cast
 * range shader.
 */
package mages.graphics;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.List;

import logger.Logger;

import mages.graphics.loader.GraphicEntity;
import mages.graphics.shaders.ShaderLibrary;
import mages.json.TrivialNumeric;
import mages.util.Vector;
import mages.world.solid.ObjectType;

import resources.ResourceManager;

public class GraphicFactory
{

  /**
   * building looks of a mage
   *
   * @return
   */
  @Deprecated
  public static GraphicEntity createMageEntity()
  {
    return new GraphicEntity("graphicEntities[]mage.txt");
  }

  /**
   * building projectile looks
   *
   * @param type
   * @return
   */
    @Deprecated
  public static GraphicEntity createProjectileEntity(ObjectType type)
  {
    // FIRE and every unhandled type load through ResourceManager, while EARTH constructs its
    // GraphicEntity directly from the id; unhandled types first log an error and then fall back to
    // the fire projectile.
    switch (type)
    {
      case FIRE:
        return ResourceManager.loadGraphicEntity("graphicEntities[]fireProjectile.txt");
      case EARTH:
        return new GraphicEntity("graphicEntities[]earthProjectile.txt");
      default:
        Logger.log.e("GraphicFactory", "ProjectileType " + type + " is not supported. Using fireProjectile");
        return ResourceManager.loadGraphicEntity("graphicEntities[]fireProjectile.txt");
    }
  }

  /**
   * creates a Graphic for a wall
   *
   * @param width
   * @param height
   * @param rotation
   * @param type
   * @return
   */
  @Deprecated
  public static GraphicEntity createWall(final float width, final float height, final float rotation, ObjectType type)
  {
    // TODO this must be more different depending on the type of solid
    return new GraphicEntity(new GraphicsInitializer()
    {

      // Width, height and rotation are captured from the enclosing call and read only when the
      // entity runs this initializer.
      @Override
      public void initializeGraphic(GraphicEntity ge)
      {
        boolean longOnX = width > height;
        float smallSide = (width < height) ? width : height;
        float longSide = (width > height) ? width : height;
        float radius = smallSide * 0.5f;
        // One circle per small-side length along the long side, rounded up; e.g. width 25 and
        // height 10 give long side 25, small side 10, radius 5 and ceil(2.5) = 3 circles.
        int numCircles = (int) Math.ceil(longSide / smallSide);
        boolean handleOverlap = false;
        // Catches a quotient that float rounding pushes just above a whole number: if 30 / 10 came
        // out as 3.0000002, ceil gives 4, but three circles of 10 already span 30, so the count
        // drops back to 3 (never below 1) and the spacing is adjusted further down.
        if (Math.abs((numCircles - 1) * smallSide - longSide) < 1e-5)
        {
          numCircles--;
          numCircles = Math.max(1, numCircles);
          handleOverlap = true;
        }
        List<DrawableElement> elements = new ArrayList<DrawableElement>();

        Vector firstCenter, firstFillUp, firstFillDown;
        // The first circle touches the negative end of the long axis; for 25 by 10 its center is
        // at -12.5 + 5 = -7.5. The fillers start 1.25 radii past that center (at -1.25) and 0.7
        // radii to either side of the axis, in the gap between the first two circles.
        if (longOnX)
        {
          // one circle that defines width and height
          firstCenter = new Vector(-longSide * 0.5f + radius, 0);
          // two circles to fill up the circles
          firstFillUp = new Vector(-longSide * 0.5f + smallSide + radius * 0.25f, radius * 0.70f);
          firstFillDown = new Vector(-longSide * 0.5f + smallSide + radius * 0.25f, -radius * 0.70f);
        }
        else
        {
          // one circle that defines width and height
          firstCenter = new Vector(0, -longSide * 0.5f + radius);
          // two circles to fill up the circles
          firstFillUp = new Vector(radius * 0.70f, -longSide * 0.5f + smallSide + radius * 0.25f);
          firstFillDown = new Vector(-radius * 0.70f, -longSide * 0.5f + smallSide + radius * 0.25f);
        }
        // Start points are rotated about the origin, and the step vector below is rotated the same
        // way, so the whole row turns with the wall and keeps its spacing.
        firstCenter.rotate(rotation, new Vector(0, 0));
        firstFillUp.rotate(rotation, new Vector(0, 0));
        firstFillDown.rotate(rotation, new Vector(0, 0));
        float centerDistance = smallSide;
        if (handleOverlap)
        {
          // Spreads whatever length is left over the numCircles - 1 gaps between circles.
          centerDistance += (longSide - numCircles * smallSide) / (numCircles - 1);
        }
        Vector centerVector;
        if (longOnX)
        {
          // The step from one circle center to the next along the rotated long axis; in the 25 by
          // 10 example the centers land at -7.5, 2.5 and 12.5.
          centerVector = new Vector(centerDistance, 0).rotate(rotation, new Vector(0, 0));
        }
        else
        {
          centerVector = new Vector(0, centerDistance).rotate(rotation, new Vector(0, 0));
        }

        // depending on the type probably a appropriate RandomTextureElement (or other RandomElement) should be used instead
        // the split between main graphic and filler probably should be done depending on the features of the
        // graphic (e.g. stone, because it can be used as corner, wood)
        List<Texture> stoneCircleTextures = new ArrayList<Texture>();
        stoneCircleTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallCircle01.png"));
        stoneCircleTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallCircle02.png"));
        stoneCircleTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallCircle03.png"));
        stoneCircleTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallCircle04.png"));

        RandomTextureElement randomStoneCircle = new RandomTextureElement(stoneCircleTextures);

        // upper fillers
        List<Texture> stoneFillUpTextures = new ArrayList<Texture>();
        stoneFillUpTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill01.png"));
        stoneFillUpTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill02.png"));
        stoneFillUpTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill03.png"));
        stoneFillUpTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill04.png"));
        stoneFillUpTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill05.png"));
        stoneFillUpTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill06.png"));
        RandomTextureElement randomStoneFillUp = new RandomTextureElement(stoneFillUpTextures);

        // lower fillers
        List<Texture> stoneFillDownTextures = new ArrayList<Texture>();
        stoneFillDownTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill01f.png"));
        stoneFillDownTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill02f.png"));
        stoneFillDownTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill03f.png"));
        stoneFillDownTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill04f.png"));
        stoneFillDownTextures.add(ResourceManager.loadTexture("graphics[]wall[]stonewall[]wallFill05f.png"));
        RandomTextureElement randomStoneFillDown = new RandomTextureElement(stoneFillDownTextures);

        Vector pos = firstCenter;
        // set the circles
        for (int i = 0; i < numCircles; i++)
        {
          // Each position gets its own sister, so no element instance is shared between positions.
          RandomTextureElement aStoneCircle = randomStoneCircle.createSister();
          RelativePositionElement element = new RelativePositionElement(aStoneCircle, new TrivialNumeric(pos.getX()),
            new TrivialNumeric(pos.getY()), false);
          elements.add(element);
          pos = pos.addN(centerVector);
        }
        // set the upper fillUp
        pos = firstFillUp;
        // There is one filler fewer than there are circles, one per gap, each advanced by the same
        // step as the circles.
        for (int i = 0; i < numCircles - 1; i++)
        {
          RandomTextureElement aStoneFill = randomStoneFillUp.createSister();
          RelativePositionElement element = new RelativePositionElement(aStoneFill, new TrivialNumeric(pos.getX()),
            new TrivialNumeric(pos.getY()), false);
          elements.add(element);
          pos = pos.addN(centerVector);
        }
        // set the lower fillUp
        pos = firstFillDown;
        // The lower fillers mirror the upper ones across the long axis and use their own texture
        // list.
        for (int i = 0; i < numCircles - 1; i++)
        {
          RandomTextureElement aStoneFill = randomStoneFillDown.createSister();
          RelativePositionElement element = new RelativePositionElement(aStoneFill, new TrivialNumeric(pos.getX()),
            new TrivialNumeric(pos.getY()), false);
          elements.add(element);
          pos = pos.addN(centerVector);
        }

        ge.setDrawableElements(elements);
        // FIXME this generally does not represent the size of the textures
        float stoneCircleGraphicSize = stoneCircleTextures.get(0).getWidth();
        // The scaling size is the first circle texture's width times the circle count; e.g. three
        // circles with a 64 pixel wide texture give 192.
        float wallSize = stoneCircleGraphicSize * numCircles;
        ge.setScalingSize(wallSize);
      }
    });

  }

  public static GraphicEntity createBlankTextureEntity(int width, int height)
  {
    GraphicEntity g = new GraphicEntity();
    ArrayList<DrawableElement> eles = new ArrayList<DrawableElement>();
    // The texture is built from a width by height RGBA8888 pixmap, and the true flag asks libGDX
    // to generate mipmaps for it.
    eles.add(new TextureElement(new Texture(new Pixmap(width, height, Pixmap.Format.RGBA8888), true)));
    g.setDrawableElements(eles);
    // Uses the cast range shader from the ShaderLibrary singleton, so this blank entity is drawn
    // through that shader rather than through a plain texture draw.
    g.setShader(ShaderLibrary.getInstance().castRangeShader);
    return g;
  }

  /**
   * creates a bubble
   *
   * @return
   */
   @Deprecated
  public static GraphicEntity createBubble()
  {
    return ResourceManager.loadGraphicEntity("graphicEntities[]bubble.txt");
  }

}
