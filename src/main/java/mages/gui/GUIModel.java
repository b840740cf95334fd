/*
 * Holds the in-game UI state that the input handlers share, on top of the view and display sizes
 * that WindowProperties keeps. That state is the world, the local player, two UG layers, the
 * selected object, the current cast id, where the mouse press started and the chosen object type.
 * Changing the selection through setCurrentlySelectedObject notifies the registered listeners with
 * selectStart. validateModel later drops a selection whose object is no longer alive and reports
 * it with selectEnd.
 */
package mages.gui;

import java.util.ArrayList;
import java.util.List;

import mages.gui.gdx.states.WindowProperties;
import mages.gui.ug.UGLayer;
import mages.player.GamePlayer;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.ObjectType;
import mages.world.solid.SolidObject;

public class GUIModel extends WindowProperties
{

	public static enum CastType
	{
		FIREPROJECTILE( ), EARTHPROJECTILE( ), FIREWALL( ), EARTHWALL( ), GO_TO( );
	}

	public interface SelectObjectListener
	{
		// new selection
		public void selectStart( SolidObject newObject );

		// old selection has been removed due to death
		public void selectEnd( SolidObject endSelectObject );

	}

	private World world;
	private GamePlayer me;
	private UGLayer ugLayer;
	private UGLayer groundLayer;
	private SolidObject currentlySelectedObject;
	/**
	 * Listeners are notified in the order they were added. One that is added twice is notified
	 * twice.
	 */
	private List<SelectObjectListener> selectObjectListeners = new ArrayList<SelectObjectListener>();
	private String currentCastId;
	private Vector mousePressedStart;
	private ObjectType currentObjectType;

	public GUIModel( World world, GamePlayer me, UGLayer ugLayer, UGLayer groundLayer, int worldViewWidth, int worldViewHeight, int worldViewX, int worldViewY,
			float displayWidth, float displayHeight )
	{
		super( worldViewWidth, worldViewHeight, worldViewX, worldViewY, displayWidth, displayHeight );
		// Fire is the object type until setCurrentObjectType changes it.
		currentObjectType = ObjectType.FIRE;
		this.world = world;
		this.me = me;
		this.ugLayer = ugLayer;
		this.groundLayer = groundLayer;
	}

	public World getWorld()
	{
		return world;
	}

	public void setWorld( World world )
	{
		this.world = world;
	}

	public SolidObject getCurrentlySelectedObject()
	{
		return currentlySelectedObject;
	}

	/**
	 * The old and new objects are never compared, so listeners get selectStart even for null or
	 * for the object that is already selected.
	 */
	public void setCurrentlySelectedObject( SolidObject currentlySelectedObject )
	{
		this.currentlySelectedObject = currentlySelectedObject;
		for ( SelectObjectListener listener : selectObjectListeners )
		{
			listener.selectStart( currentlySelectedObject );
		}
	}

	public GamePlayer getMe()
	{
		return me;
	}

	public Vector getMousePressedStart()
	{
		return mousePressedStart;
	}

	public void setMousePressedStart( Vector mousePressedStart )
	{
		this.mousePressedStart = mousePressedStart;
	}

	public String getCurrentCastId()
	{
		return currentCastId;
	}

	public void setCurrentCastId( String currentCastId )
	{
		this.currentCastId = currentCastId;
	}

	public void setCurrentObjectType( ObjectType type )
	{
		currentObjectType = type;
	}

	public ObjectType getCurrentObjectType()
	{
		return currentObjectType;
	}

	public UGLayer getUGLayer()
	{
		return ugLayer;
	}

	public UGLayer getGroundLayer()
	{
		return groundLayer;
	}

	/**
	 * Mirrors the y value about the display height, in place. With a display height of 600, y =
	 * 100 becomes 500. The same vector is returned, so the caller's instance is changed too.
	 */
	public Vector fixDisplayCoordinates( Vector coordinates )
	{
		final float y = coordinates.getY();
		coordinates.setY( getDisplayHeight() - y );
		return coordinates;
	}

	/**
	 * Only a selection that is no longer alive is cleared; a null selection or a living one is
	 * left alone.
	 */
	public void validateModel()
	{
		if ( currentlySelectedObject != null )
		{
			if ( !currentlySelectedObject.isAlive() )
			{
				for ( SelectObjectListener listener : selectObjectListeners )
				{
					listener.selectEnd( currentlySelectedObject );
				}
				// The field is cleared after the listeners run, so during selectEnd the getter
				// still returns the dead object.
				currentlySelectedObject = null;
			}
		}
	}

	public void addSelectObjectListener( SelectObjectListener listener )
	{
		selectObjectListeners.add( listener );
	}

}
