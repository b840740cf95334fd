/*
 * Abstract menu entry that holds the GUI model, an icon loaded from a default resource, and an
 * optional hotkey. Subclasses define trigger, pick and unpick, which UiMenu calls when the icon is
 * clicked or the key is typed.
 */
package mages.gui.widget.elements;

import mages.graphics.loader.GraphicEntity;
import mages.gui.GUIModel;

import resources.ResourceManager;

public abstract class MenuItem
{
	public GUIModel guiModel;
	public GraphicEntity icon;
	private char hotkey;
	private boolean keybound = false;

	public MenuItem(GUIModel guimodel)
	{
		guiModel = guimodel;
		icon = ResourceManager.loadGraphicEntity("graphicEntities[]standardMenuItem.ety");
	}

	public GraphicEntity getIcon()
	{
		return icon;
	}

	public void setIcon(GraphicEntity GEIcon)
	{
		icon = GEIcon;
	}

	public char getHotKey()
	{
		return hotkey;
	}

	/**
	 * Setting a hotkey also marks the item keybound. UiMenu reads this flag only inside
	 * addMenuItem, so the hotkey must be set before the item is added.
	 */
	public void setHotKey(char c)
	{
		hotkey = c;
		keybound = true;
	}

	public boolean isKeybound()
	{
		return keybound;
	}

	public void setKeybound(boolean b)
	{
		keybound = b;
	}

	public abstract void trigger();

	public abstract void pick();

	public abstract void unpick();
}
