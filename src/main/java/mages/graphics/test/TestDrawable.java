/*
 * Draws four concentric outline circles around the current position of the given solid object, one
 * for each fixed radius constant. The circles go from the largest ring to the smallest, and their
 * colours shift from red to green.
 */
package mages.graphics.test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import mages.util.Vector;
import mages.world.Drawable;
import mages.world.solid.SolidObject;

public class TestDrawable implements Drawable
{
	private final SolidObject mage;

	public static final float RADIUS_NEAR = 200;
	public static final float RADIUS_MEDIUM = 500;
	public static final float RADIUS_FAR = 1100;
	public static final float RADIUS_VERY_FAR = 22000;

	public TestDrawable( SolidObject mage )
	{
		this.mage = mage;
	}

	@Override
	public void drawIt( SpriteBatch surface )
	{
		// The renderer is created and disposed within each call, so it holds nothing between
		// frames.
		ShapeRenderer r = new ShapeRenderer();

		Vector position = mage.getPosition();
		// The batch's projection matrix is copied so the circles are placed in the same
		// coordinates as the sprites. The call to updateMatrices applies that matrix before begin.
		r.setProjectionMatrix( surface.getProjectionMatrix() );
		r.updateMatrices();
		r.begin( ShapeRenderer.ShapeType.Line );
		// The colours blend from pure red at RADIUS_VERY_FAR to pure green at RADIUS_NEAR. For
		// example, the ring at RADIUS_FAR is 0.7 red and 0.3 green.
		r.setColor( new Color( 1f, 0f, 0f, 1f ) );
		r.circle( position.getX(), position.getY(), RADIUS_VERY_FAR );
		r.setColor( new Color( 0.7f, 0.3f, 0f, 1f ) );
		r.circle( position.getX(), position.getY(), RADIUS_FAR );
		r.setColor( new Color( 0.3f, 0.7f, 0f, 1f ) );
		r.circle( position.getX(), position.getY(), RADIUS_MEDIUM );
		r.setColor( new Color( 0f, 1f, 0f, 1f ) );
		r.circle( position.getX(), position.getY(), RADIUS_NEAR );
		r.end();
		r.dispose();
	}

	@Override
	public int getLayer()
	{
		return 0;
	}

}
