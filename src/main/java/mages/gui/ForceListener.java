/*
 * Turns a right-button drag on a movable selected object into a force command sent to the world.
 * touchDown records the object and the press position and shows the indicator on the UI layer.
 * touchDragged stretches the indicator between the press point and the cursor, and touchUp removes
 * it, scales the drag vector and sends a ForceCommand. Cursor positions come only from
 * setWorldCoordinates, so it must run before each touch event.
 */
package mages.gui;

import com.badlogic.gdx.Input.Buttons;

import logger.Logger;

import mages.commandProcessor.WorldCommand;
import mages.commandProcessor.commands.cast.ForceCommand;
import mages.gui.gdx.states.MouseListener;
import mages.gui.ug.UGForceIndicator;
import mages.gui.ug.UGLayer;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.IdGenerator;
import mages.util.Vector;
import mages.world.solid.InteractiveEnviromentObject;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;

public class ForceListener implements MouseListener
{
	Vector mouseWorldCoordinates;
	Vector mouseDownWorldCoordinates;
	GUIModel guiModel;
	/**
	 * Non-null only between an accepted press and its release; it gates both touchDragged and
	 * touchUp.
	 */
	SolidObject selectedObject;
	UGForceIndicator forceIndicator;
	UGLayer ugLayer;

	public ForceListener( GUIModel guiModel, UGLayer ugLayer )
	{
		this.guiModel = guiModel;
		mouseWorldCoordinates = new Vector( 0, 0 );
		mouseDownWorldCoordinates = new Vector( 0, 0 );
		this.ugLayer = ugLayer;

		forceIndicator = new UGForceIndicator( new Vector( 0, 0 ), 0, 1, 1, 0 );
	}

	@Override
	public void setWorldCoordinates( float worldX, float worldY )
	{
		mouseWorldCoordinates.set( worldX, worldY );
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
		if ( button != Buttons.RIGHT )
		{
			return false;
		}

		// During the tutorial, force stays unavailable until the tutorial has reached the FORCE
		// state.
		if ( TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState().stateCount < TutorialState.FORCE.stateCount )
		{
			return false;
		}

		selectedObject = guiModel.getCurrentlySelectedObject();
		if ( selectedObject == null )
		{
			return false;
		}

		if ( !selectedObject.hasManipulationAttribute( ManipulationAttribute.MOVABLE, guiModel.getMe() ) )
		{
			// Clearing the selection for an object the local mage may not move keeps the later
			// release from sending anything.
			selectedObject = null;
			return false;
		}
		mouseDownWorldCoordinates.set( mouseWorldCoordinates );

		forceIndicator.setPosition( mouseDownWorldCoordinates );
		ugLayer.addElement( forceIndicator );

		return false;
	}

	@Override
	public boolean touchUp( int screenX, int screenY, int button )
	{
		if ( selectedObject == null )
			return false;
		ugLayer.removeElement( forceIndicator );
		Logger.log.i( "GUICommandProcessor", guiModel.getMe().getId() + " is casting force on " + selectedObject );
		// The force is the drag vector scaled by 0.05, so a drag from (10,10) to (30,50) gives
		// (20,40) and a force of (1,2).
		Vector force = mouseWorldCoordinates.substractN( mouseDownWorldCoordinates );
		force.multiply( 0.05f );

		WorldCommand forceCommand = new ForceCommand( IdGenerator
				.generateId( "cast" ), guiModel.getMe().getId(), selectedObject.getObjectId(), force );

		guiModel.getWorld().sendCommand( forceCommand );

		// TUTORIAL
		if ( TutorialMode.isTutorialActive() && TutorialMode.getCurrentTutorialState() == TutorialState.FORCE &&
						selectedObject instanceof InteractiveEnviromentObject )
		{
			TutorialMode.nextTutorialState();
		}

		selectedObject = null;
		return true;
	}

	@Override
	public boolean touchDragged( int screenX, int screenY )
	{
		if ( selectedObject != null )
		{
			// The indicator is centred on the drag's midpoint, points along the drag, and its
			// length equals the drag distance.
			Vector pos = mouseDownWorldCoordinates.addN( mouseWorldCoordinates ).multiply( 0.5f );
			Vector direction = mouseWorldCoordinates.substractN( mouseDownWorldCoordinates );

			forceIndicator.set( pos, direction.getRotationDegree(), 1.0f, direction.length() );
		}
		return false;
	}

}
