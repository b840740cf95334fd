package mages.gui;

public class UserInputCommand
{

	public static enum InputElement
	{
		/** just casts a spell, if possible, at the mouse cursor */
		CAST, /** just pushes an object around */
		FORCE, /** start/stop of a channel spell */
		CHANNEL, /** sets the type to fire projectile */
		SETFIREPROJECTILE, /** sets the type to earth projectile */
		SETEARTHPROJECTILE, /** sets the type to fire wall */
		SETFIREWALL, /** sets the type to earth wall */
		SETEARTHWALL, /** sets the type to a moveto command */
		SETGOTO, /** scrolls the screen up */
		VIEW_UP, /** scrolls the screen down */
		VIEW_DOWN, /** scrolls the screen to the left */
		VIEW_LEFT, /** scrolls the screen to the right */
		VIEW_RIGHT, /** centers the mage */
		CENTER_ON_PLAYER, /** uncasts the mages firstCast */
		END_FIRST_CAST, /** end a certain cast */
		END_CERTAIN_CAST, /** sets the mages first cast to channeling */
		BUBBLE, /** processes mouse coordinates */
		MOUSE_MOVED, /** uses the complete chat line */
		CHAT, /** Highlight certain cast */
		HIGHLIGHT_CERTAIN_CAST, TEST;
	}

	public final InputElement element;

	public UserInputCommand( InputElement element )
	{
		this.element = element;
	}
}
