/*
 * Tiles one child element across an object's area, centring the grid of tiles on the draw origin.
 * The object's size comes from the additional parameter provider, which the child shares. An
 * optional pass adds tiles aligned with the far edges.
 */
package mages.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.List;

import mages.graphics.loader.AdditionalParameterProvider;
import mages.util.Vector;

/**
 * Draws the given tile multiple times to fill the object
 *
 *
 */
public class RepeatElement extends DrawableElement {
  protected DrawableElement tile;
  protected float tileWidth;
  protected float tileHeight;
  /**
   * When true, render also draws an extra column, row and corner tile flush with the object's far
   * edges.
   */
  boolean doOverflow;

  /**
   * Creates a new RepeatElement
   *
   * @param tile
   * the child that should be drawn
   * @param tileWidth
   * the width of the tile that should be repeated
   * @param tileHeight
   * the height of the tile that should be repeated
   * @param doOverflow
   * whether additional tiles are drawn at the far edges of the object
   */
  public RepeatElement(DrawableElement tile, float tileWidth, float tileHeight,
                        boolean doOverflow) {
    this.tile = tile;
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
    this.doOverflow = doOverflow;
  }

  @Override
  public void render(SpriteBatch surface, float originX, float originY, float rotation,
                      float scaling, List<Animation> states) {
    Float objWidth = getAdditionalParameterProvider().getAdditionalProperty("objWidth");
    Float objHeight = getAdditionalParameterProvider().getAdditionalProperty("objHeight");
    // Either dimension falls back to the "scale" property when its own property is absent.
    objWidth = (objWidth != null) ? objWidth : getAdditionalParameterProvider().getAdditionalProperty("scale");
    objHeight = (objHeight != null) ? objHeight : getAdditionalParameterProvider().getAdditionalProperty("scale");
    float numElemsXf = objWidth / tileWidth;
    float numElemsYf = objHeight / tileHeight;
    // Truncation counts whole tiles: objWidth 3.5 over tileWidth 1 gives numElemsXf 3.5 and
    // numElemsX 3.
    int numElemsX = (int) numElemsXf;
    int numElemsY = (int) numElemsYf;

    // One-tile step vectors, scaled and rotated so the grid follows the object's orientation.
    Vector widthDirection = new Vector(tileWidth * scaling, 0);
    widthDirection.rotate(rotation, Vector.NULL());
    Vector heightDirection = new Vector(0, tileHeight * scaling);
    heightDirection.rotate(rotation, Vector.NULL());

    Vector startPos = new Vector(originX, originY);
    // Moving back (numElemsXf - 1) / 2 steps centres the grid; with 3.5, whole columns sit at
    // -1.25, -0.25 and 0.75 steps.
    startPos.add(widthDirection.multiplyN(-(numElemsXf - 1) * 0.5f));
    startPos.add(heightDirection.multiplyN(-(numElemsYf - 1) * 0.5f));
    Vector pos = new Vector(startPos);
    for (int x = 0; x < numElemsX; x++) {
      for (int y = 0; y < numElemsY; y++) {
        tile.draw(surface, pos.getX(), pos.getY(), rotation, scaling, states);
        pos.add(heightDirection);
      }
      // The inner loop moved pos up the column, so each column restarts from startPos plus x + 1
      // width steps.
      pos.set(startPos);
      pos.add(widthDirection.multiplyN(x + 1));
    }

    if (!doOverflow) {
      return;
    }

    // The overflow column sits numElemsXf - 1 steps out, 1.25 in the example, ending flush with
    // the far edge and overlapping the last whole column.
    pos.set(startPos.addN(widthDirection.multiplyN(numElemsXf - 1)));
    for (int y = 0; y < numElemsY; y++) {
      tile.draw(surface, pos.getX(), pos.getY(), rotation, scaling, states);
      pos.add(heightDirection);
    }

    pos.set(startPos.addN(heightDirection.multiplyN(numElemsYf - 1)));
    for (int x = 0; x < numElemsX; x++) {
      tile.draw(surface, pos.getX(), pos.getY(), rotation, scaling, states);
      pos.add(widthDirection);
    }

    pos.set(startPos.addN(widthDirection.multiplyN(numElemsXf - 1).addN(
                 heightDirection.multiplyN(numElemsYf - 1))));

    tile.draw(surface, pos.getX(), pos.getY(), rotation, scaling, states);
  }

  @Override
  public DrawableElement createSister() throws UnsupportedOperationException {
    // The copy gets its own tile from createSisterWithStates and keeps the sizes and overflow
    // flag.
    return new RepeatElement(tile.createSisterWithStates(), tileWidth, tileHeight,
                              doOverflow);
  }

  @Override
  public void setAdditionalParameterProvider(AdditionalParameterProvider ge) {
    super.setAdditionalParameterProvider(ge);
    // The tile reads the same parameters as this element.
    tile.setAdditionalParameterProvider(ge);
  }
}
