/*
 * An input command that asks to end the cast with the given id.
 */
package mages.gui;

public class UserCastEndCommand extends UserInputCommand
{
	private String castId;

	public UserCastEndCommand( String castId )
	{
		super( InputElement.END_CERTAIN_CAST );
		this.castId = castId;
	}

	public String getCastId()
	{
		return castId;
	}

}
