/*
 * Widget that shows a horizontal row of menu item icons and routes clicks and typed keys to the
 * items. On both paths it first calls unpick on every item in the list and then triggers the
 * chosen item.
 */
package mages.gui.widget.elements;

import java.util.ArrayList;
import java.util.HashMap;

import mages.graphics.loader.GraphicEntity;
import mages.gui.GUIModel;
import mages.gui.gdx.states.KeyboardListener;
import mages.gui.widget.ClickListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.layouts.HorizontalLayout;
import mages.util.Vector;

public class UiMenu extends UiWidget implements KeyboardListener
{

	private HorizontalLayout layout = new HorizontalLayout();
	private ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();
	private HashMap<Character, MenuItem> hotKeyMap = new HashMap<>();

	public UiMenu(ScreenPosition position, GUIModel guiModel) {
		super(position, guiModel);
		this.setCenterElement(layout);
	}

	public void addMenuItem(MenuItem item)
	{
		menuItems.add(item);
		if (item.isKeybound()) {
			// Only items that are keybound when added get an entry. A later item with the same key
			// replaces the earlier one in the map, while both stay in the list.
			hotKeyMap.put(item.getHotKey(), item);
		}
		GraphicEntity icon = item.getIcon();
		UiImage img = new UiImage(icon);
		img.setPadding(5);

		img.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				for (MenuItem mi : menuItems) {
					mi.unpick();
				}
				// item is the parameter captured by this listener, so each icon triggers its own
				// item.
				item.trigger();

				return true;
			}
		});


		layout.addElement(img);
	}

	@Override
	public boolean keyTyped(char character) {
		// The typed character must match the stored hotkey exactly, so 'a' and 'A' are different
		// keys.
		if (hotKeyMap.containsKey(character)) {
			for (MenuItem mi : menuItems) {
				mi.unpick();
			}
			hotKeyMap.get(character).trigger();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	public ArrayList<MenuItem> getMenuItems()
	{
		return menuItems;
	}
}
