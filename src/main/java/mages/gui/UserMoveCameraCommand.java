/*
 * An input command that carries a camera position along with its input element.
 */
package mages.gui;

import mages.util.Vector;

public class UserMoveCameraCommand extends UserInputCommand
{

	public final Vector cameraPosition;

	public UserMoveCameraCommand( InputElement element, Vector cameraPosition )
	{
		super( element );
		this.cameraPosition = cameraPosition;
	}
}
