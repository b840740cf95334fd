/*
 * An input command for a key or mouse element. It records whether the input was pressed, held or
 * released, and the pointer's integer position at that moment.
 */
package mages.gui;

public class UserKeyMouseInputCommand extends UserInputCommand
{
	public static enum CommandType
	{
		PRESSED_DOWN, HOLD, RELEASED;
	}

	public final CommandType type;
	public final int pointerPositionX;
	public final int pointerPositionY;

	public UserKeyMouseInputCommand( InputElement element, CommandType type, int pointerPositionX, int pointerPositionY )
	{
		super( element );
		this.type = type;
		this.pointerPositionX = pointerPositionX;
		this.pointerPositionY = pointerPositionY;
	}

}
