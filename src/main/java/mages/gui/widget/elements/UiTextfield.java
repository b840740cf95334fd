/*
 * A text input widget built on a label that shows placeholder text until focused. Gaining focus
 * shows the typed text on white and claims keyboard input; losing focus brings the placeholder
 * back only if nothing was typed. Printable typed characters are appended, Backspace drops the
 * last one, and Enter asks to give up focus.
 */
package mages.gui.widget.elements;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;

import mages.gui.gdx.states.KeyboardListener;
import mages.gui.widget.FocusHandler;
import mages.gui.widget.UiFocusable;

public class UiTextfield extends UiLabel implements UiFocusable, KeyboardListener
{

	/**
	 * Holds the input apart from the displayed label text, so the placeholder never becomes part
	 * of it.
	 */
	private String writtenText = "";
	private String defaultText = "";

	public UiTextfield(String defaultText)
	{
		super(defaultText);
		this.defaultText = defaultText;
		this.setBackgroundColor(Color.LIGHT_GRAY);
		this.setBorderColor(Color.BLACK);
		this.setBorderSize(3);
		this.setPadding(3);
		this.setFontColor(Color.BLACK);
		this.setWidth(120);
	}

	@Override public void onFocus()
	{
		this.setText(writtenText);
		this.setBackgroundColor(Color.WHITE);
		FocusHandler.requestKeyboardFocus(this);
	}

	@Override public void onFocusOut()
	{
		if(this.writtenText.isEmpty())
		{
			this.setText(defaultText);
		}
		this.setBackgroundColor(Color.LIGHT_GRAY);
	}

	@Override public boolean keyTyped(char character)
	{
		// Rejected characters still return true, so the event counts as consumed.
		if(!isPrintableChar(character))
		{
			return true;
		}
		writtenText += character;
		setText(writtenText);
		return true;
	}

	public boolean isPrintableChar(char c)
	{
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		// '\uffff' marks an undefined character
		return (!Character.isISOControl(c)) &&
				c != '\uffff' &&
				block != null &&
				block != Character.UnicodeBlock.SPECIALS;
	}

	@Override public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override public boolean keyDown(int keycode)
	{
		switch(keycode)
		{
			case Input.Keys.ENTER:
			{
				FocusHandler.requestFocusOut(this);
				break;
			}
			case Input.Keys.BACKSPACE:
			{
				// On empty text Backspace does nothing, which keeps substring from getting an end
				// index of -1.
				if(writtenText.length() > 0)
				{
					writtenText = writtenText.substring(0, writtenText.length() - 1);
					setText(writtenText);
				}
				break;
			}
		}
		// Returns false even after handling Enter or Backspace, so the key-down is not marked
		// consumed.
		return false;
	}
}
