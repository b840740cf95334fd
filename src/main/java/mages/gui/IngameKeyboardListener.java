/*
 * Turns key presses and releases into in-game actions. keyDown and keyUp both pass through
 * handleKeys with a flag for press or release. Some keys act only on release, the camera keys act
 * on both edges, and Space jumps the camera on both. Camera keys set or clear a pan direction on
 * WorldViewTriggerable; C starts or ends a channel on the selected object; M and N mute or unmute
 * a sound type. Several actions also move the tutorial to its next state when the tutorial is in
 * the matching step.
 */
package mages.gui;

import com.badlogic.gdx.Input.Keys;

import little.sound.SoundType;

import logger.Logger;

import mages.gui.actions.ChannelAction;
import mages.gui.gdx.states.KeyboardListener;
import mages.sound.MagesSoundManager;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.world.solid.SolidObject;

public class IngameKeyboardListener implements KeyboardListener
{
	private GUIModel guiModel;

	public IngameKeyboardListener( GUIModel guiModel )
	{
		this.guiModel = guiModel;
	}

	// directions passed to WorldViewTriggerable: 0 up, 1 right, 2 down, 3 left
	private void handleKeys( boolean keydown, int keycode )
	{
		switch ( keycode )
		{
		// B reacts only on release, so holding it down advances the tutorial just once.
		case Keys.B:
			if ( !keydown )
			{
				tutorialNextState( );
			}
			break;

		// W and the up arrow share direction 0. On press the direction is set and on release it is
		// cleared, so the camera pans for as long as the key is held.
		case Keys.W:
		case Keys.UP:
			changeWorldView( keydown, 0 );
			break;

		case Keys.S:
		case Keys.DOWN:
			changeWorldView( keydown, 2 );
			break;

		case Keys.A:
		case Keys.LEFT:
			changeWorldView( keydown, 3 );
			break;

		case Keys.D:
		case Keys.RIGHT:
			changeWorldView( keydown, 1 );
			break;

		case Keys.C:
			channel( keydown );
			break;

		// Space is handled on both press and release, so one tap centres the camera on the mage
		// twice.
		case Keys.SPACE:
			jumpCameraToPlayer( );
			break;
		case Keys.M:
			if ( !keydown )
			{
				toggleVolume( SoundType.BACKGROUND );
			}
			break;
		case Keys.N:
			if ( !keydown )
			{
				toggleVolume( SoundType.EFFECT );
			}
			break;

		default:
			break;
		}
	}

	private void tutorialNextState( )
	{
		if ( TutorialMode.isTutorialActive( ) )
		{
			TutorialMode.getInstance( ).nextState( );
		}
	}

	private void jumpCameraToPlayer( )
	{
		WorldViewTriggerable.getInstance( ).setCameraToPosition( guiModel.getMe( ).getMage( ).getPosition( ) );
		// The tutorial advances here only while it is in the JUMP_PLAYER_CAMERA step.
		if ( TutorialMode.isTutorialActive( ) && TutorialMode.getCurrentTutorialState( ) == TutorialState.JUMP_PLAYER_CAMERA )
		{
			TutorialMode.getInstance( ).nextState( );
		}
	}

	private void toggleVolume( SoundType type )
	{
		MagesSoundManager manager = MagesSoundManager.getInstance( );
		// Only a factor of exactly 0 is restored to 1.0. Any other value, such as 0.5, is set to
		// 0, so a partial volume gets muted rather than raised.
		if ( manager.getSoundTypeVolumeFactor( type ) == 0 )
		{
			manager.setSoundTypeVolumeFactor( type, 1.0f );
			Logger.log.i( "Volume", "Sound of type " + type + " set to 1" );
		}
		else
		{
			manager.setSoundTypeVolumeFactor( type, 0.0f );
			Logger.log.i( "Volume", "Sound of type " + type + " muted 0" );
		}
	}

	private void channel( boolean start )
	{
		// A channel starts on press only if an object is selected. Release always calls end, even
		// when no channel was started.
		if ( start )
		{
			final SolidObject object = guiModel.getCurrentlySelectedObject( );
			if ( object != null )
			{
				ChannelAction.getInstance( guiModel ).start( object );
			}
		}
		else
		{
			ChannelAction.getInstance( guiModel ).end( );
		}
	}

	private void changeWorldView( boolean keydown, int direction )
	{
		WorldViewTriggerable wvt = WorldViewTriggerable.getInstance( );
		if ( !keydown )
		{
			wvt.unsetDirection( direction );
		}
		else
		{
			wvt.setDirection( direction );
		}

		// Both press and release count here, so the MOVE_CAMERA step advances on the first camera
		// key event.
		if ( TutorialMode.isTutorialActive( ) && TutorialMode.getCurrentTutorialState( ) == TutorialState.MOVE_CAMERA )
		{
			TutorialMode.getInstance( ).nextState( );
		}
	}

	@Override
	public boolean keyDown( int keycode )
	{
		handleKeys( true, keycode );
		// Returning false reports the key as not handled.
		return false;
	}

	@Override
	public boolean keyUp( int keycode )
	{
		handleKeys( false, keycode );
		return false;
	}

	@Override
	public boolean keyTyped( char character )
	{
		return false;
	}

}
