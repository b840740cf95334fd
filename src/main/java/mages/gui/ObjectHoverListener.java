/*
 * Tracks which highlightable world object is under the mouse. check finds the object at the cursor
 * and compares it with the current one by object id. When they differ, it ends the old hover
 * before starting the new one. Starting a hover moves the highlight to the object, makes it the
 * GUIModel's selected object and notifies listeners. Ending a hover removes the highlight and
 * notifies listeners, but it leaves the model's selection as it was.
 */
package mages.gui;

import java.util.ArrayList;
import java.util.List;

import mages.gui.ug.UGHighlight;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.solid.SolidObject;

public class ObjectHoverListener
{
	private SolidObject hoveredObject;
	private World world;
	private UGHighlight highlight;
	private GUIModel guiModel;
	private List<Listener> listeners = new ArrayList<Listener>();

	public static interface Listener
	{
		public void hoverStarted( SolidObject newObject );

		public void hoverEnded( SolidObject endSelectObject );

	}

	/**
	 * 
	 * @param highlight
	 *            will be *synchronized* with the hovered object.
	 */
	public ObjectHoverListener( World world, GUIModel guiModel, UGHighlight highlight )
	{
		this.world = world;
		this.guiModel = guiModel;
		this.highlight = highlight;
	}

	public void check( Vector mouseWorldPosition )
	{
		// The result is cast to SolidObject, so it must be either null or a SolidObject.
		final SolidObject newHoveredObject = (SolidObject) WorldUtilities.getObjectOnPosition( mouseWorldPosition, world, WorldUtilities.FILTER_HIGHLIGHT );
		// There are five cases. If both are null, nothing happens. If only the new one is null,
		// the hover ends. If only the old one is null, a hover starts. If both exist with
		// different ids, the hover switches. If both have the same id, nothing changes.
		if ( hoveredObject == null && newHoveredObject == null ) { return; }
		if ( newHoveredObject == null )
		{
			endCurrentHover();
			return;
		}
		if ( hoveredObject == null )
		{
			startHover( newHoveredObject );
			return;
		}
		if ( !hoveredObject.getObjectId().equals( newHoveredObject.getObjectId() ) )
		{
			endCurrentHover();
			startHover( newHoveredObject );
			return;
		}
	}

	private void startHover( SolidObject newHoveredObject )
	{
		hoveredObject = newHoveredObject;
		highlight.select( newHoveredObject );
		guiModel.setCurrentlySelectedObject( newHoveredObject );
		for ( Listener listener : listeners )
		{
			listener.hoverStarted( hoveredObject );
		}
	}

	private void endCurrentHover()
	{
		highlight.deselect();
		for ( Listener listener : listeners )
		{
			// Listeners receive the old object before the field is cleared.
			listener.hoverEnded( hoveredObject );
		}
		hoveredObject = null;
	}

	public SolidObject getHoveredObject()
	{
		return hoveredObject;
	}

	public void addListener( Listener listener )
	{
		listeners.add( listener );
	}

}
