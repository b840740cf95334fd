package mages.gui.widget.layouts;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import mages.gui.widget.ResizeListener;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiLayout;
import mages.gui.widget.UiResponsiveSize;
import mages.util.FinalPair;
import mages.util.Vector;

/**
 * Vertical layout of ui elements
 * The elements get lined up on top of each other resizing the container depending on their own size
 */

public class VerticalLayout extends UiLayout implements ResizeListener, UiResponsiveSize {
	/**
	 * List of elements
	 */
	private List<UiElement> elements;
	
	/**
	 * Default constructor.
	 */
	public VerticalLayout() {
		elements = new ArrayList<>();
	}

	public void addElement(UiElement elem) {
		elements.add(elem);
		elem.addResizeListener(this);
		resize();
	}

	public void removeElement(UiElement elem) {
		// A null element is ignored here, so removeResizeListener is never called on null.
		if(elem != null) {
			elements.remove(elem);
			elem.removeResizeListener(this);
			resize();
		}
	}

	/**
	 * Listeners are detached before the list is emptied, because the elements cannot be reached
	 * afterwards.
	 */
	public void clear() {
		for (UiElement elem : elements)
			elem.removeResizeListener(this);
		elements.clear();
		resize();
	}

	@Override
	protected List<FinalPair<UiElement, Vector>> getElementsWithOffsets() {
		List<FinalPair<UiElement, Vector>> elemWithOffset = new LinkedList<>();
		int offsetY = 0;
		// Offsets add up heights in list order, so heights 10 and 25 give y offsets 0 and 10.
		for (UiElement elem : elements) {
			Vector offset = new Vector(0, offsetY);
			elemWithOffset.add(new FinalPair<>(elem, offset));
			offsetY += elem.getHeight();
		}
		return elemWithOffset;
	}
	
	@Override
	public void onResize(UiElement element, int oldWidth, int oldHeight) {
		// Resizing one child moves every later child, so the whole layout is recomputed.
		resize(); //TODO: compute just the difference that is caused by the resize
	}

	/**
	 * Returns a list of child elements of this layout
	 *
	 * @return list of child elements
	 */
	public List<UiElement> getChildElements() {
		// This is the internal list itself, so adding or removing through it skips listener
		// registration and resize.
		return elements;
	}
}
