/*
 * Label with padding 10 that acts as a button whose enabled state is shown by its colors. It
 * starts active.
 */
package mages.gui.widget.elements;

import com.badlogic.gdx.graphics.Color;

import mages.sound.MagesSoundManager;
import mages.util.Vector;

public class UiButton extends UiLabel
{
	private boolean activated;

	public UiButton(String text)
	{
		super(text);
		setPadding(10);
		activate();
	}

	public UiButton()
	{
		this("");
	}

	public void activate()
	{
		activated = true;

		setBackgroundColor(Color.DARK_GRAY);
		setFontColor(Color.WHITE);
	}

	/**
	 * When active, it plays the positive feedback sound and then passes the click to the label's
	 * own handling. When inactive, it reports the click as unhandled.
	 */
	@Override public boolean clicked(Vector position)
	{
		if(activated)
		{
			MagesSoundManager.playPositiveFeedback();
			return super.clicked(position);
		}
		return false;
	}

	/**
	 * Deactivating also removes every click listener, so activating again does not bring them back
	 * and callers must add them again.
	 */
	public void deactivate()
	{
		activated = false;

		setBackgroundColor(Color.LIGHT_GRAY);
		setFontColor(Color.DARK_GRAY);
		removeAllClickListeners();
	}

	public void toggle()
	{
		if(activated)
			deactivate();
		else
			activate();
	}
}
