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
 * A layout that arranges the elements in a horizontal single line.
 */
public class HorizontalLayout extends UiLayout implements ResizeListener, UiResponsiveSize {
	/**
	 * List of elements.
	 */
	private List<UiElement> elements = new ArrayList<>();

	/**
	 * Adds an element to the layout.
	 *
	 * @param elem element to be added
	 */
	public void addElement(UiElement elem) {
		// The layout registers as resize listener so that a later size change of this element
		// re-runs the layout through onResize.
		elements.add(elem);
		elem.addResizeListener(this);
		resize();
	}
	
	/**
	 * Removes an element from the layout.
	 *
	 * @param elem element to be removed
	 */
	public void removeElement(UiElement elem) {
		elements.remove(elem);
		elem.removeResizeListener(this);
		resize();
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
		int offsetX = 0;
		// Offsets add up widths in list order, so widths 30, 50 and 20 give x offsets 0, 30 and
		// 80.
		for (UiElement elem : elements) {
			Vector offset = new Vector(offsetX, 0);
			elemWithOffset.add(new FinalPair<>(elem, offset));
			offsetX += elem.getWidth();
		}
		return elemWithOffset;
	}

	@Override
	public void onResize(UiElement element, int oldWidth, int oldHeight) {
		// Resizing one child moves every later child, so the whole layout is recomputed.
		resize(); //TODO: compute just the difference that is caused by the resize
	}
}
