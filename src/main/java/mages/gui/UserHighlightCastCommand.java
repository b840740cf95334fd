/*
 * An input command that carries a cast id and whether highlighting begins or ends. Its element is
 * fixed to HIGHLIGHT_CERTAIN_CAST.
 */
package mages.gui;

public class UserHighlightCastCommand extends UserInputCommand
{
	private String castId;
	private boolean enter;

	public UserHighlightCastCommand( InputElement element, String castId, boolean enter )
	{
		super( InputElement.HIGHLIGHT_CERTAIN_CAST );
		this.castId = castId;
		this.enter = enter;
	}

	public String getCastId()
	{
		return castId;
	}

	public boolean isEnter()
	{
		return enter;
	}
}
