/*
 * Lets the user place a solid object on the map by pressing and dragging the right mouse button.
 * setWorldCoordinates stores the cursor's world position. The touch handlers ignore their screen
 * arguments and use the position that was last stored. A right press moves the object there and
 * starts a drag, each drag event moves it again, and a right release stops it.
 */
package mages.gui;

import com.badlogic.gdx.Input.Buttons;

import mages.gui.gdx.states.MouseListener;
import mages.util.Vector;
import mages.world.solid.SolidObject;

public class MapPlacementListener implements MouseListener
{
	SolidObject currentObject;
	Vector currentWorldCoordinates;
	boolean isActive;

	public MapPlacementListener( SolidObject currentObject )
	{
		this.currentObject = currentObject;
		currentWorldCoordinates = new Vector( 0, 0 );
		isActive = false;
	}

	@Override
	public void setWorldCoordinates( float worldX, float worldY )
	{
		currentWorldCoordinates.set( worldX, worldY );
	}

	@Override
	public boolean mouseMoved( int screenX, int screenY )
	{
		return false;
	}

	@Override
	public boolean scrolled( int amount )
	{
		return false;
	}

	@Override
	public boolean touchDown( int screenX, int screenY, int button )
	{
		if ( button != Buttons.RIGHT ) { return false; }
		setObjectToPosition();
		isActive = true;
		return true;
	}

	@Override
	public boolean touchUp( int screenX, int screenY, int button )
	{
		if ( button != Buttons.RIGHT ) { return false; }
		// Ending the drag still returns false, so the release is left for other listeners.
		isActive = false;
		return false;
	}

	@Override
	public boolean touchDragged( int screenX, int screenY )
	{
		if ( isActive )
		{
			setObjectToPosition();
			return true;
		}
		return false;
	}

	private void setObjectToPosition()
	{
		// A new Vector is built so the object does not share the instance that setWorldCoordinates
		// keeps overwriting.
		currentObject.setPosition( new Vector( currentWorldCoordinates ) );
	}
}
