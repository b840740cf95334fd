/*
 * Builds a collapsible row. The header holds an arrow image and a text label, and below it a
 * hidden row indents the given element behind a spacer. Clicking the header calls toggleExpand,
 * which flips the expanded flag, swaps the arrow between right and down, and shows or hides the
 * lower row, so the header and body stay in step.
 */
package mages.gui.widget.elements;

import mages.graphics.loader.GraphicEntity;
import mages.gui.widget.ClickListener;
import mages.gui.widget.UiElement;
import mages.gui.widget.layouts.HorizontalLayout;
import mages.gui.widget.layouts.VerticalLayout;
import mages.util.Vector;

import resources.ResourceManager;

public class ExtractableElement extends VerticalLayout {
	public static final int SPACER_WIDTH = 20;

	private GraphicEntity arrowRight;
	private GraphicEntity arrowDown;

	private boolean expanded = false;
	private UiImage expandArrow;
	
	private HorizontalLayout expandLayout;

	public ExtractableElement(String text, UiElement expandElement) {
		
		if (arrowRight == null) {
			arrowRight = ResourceManager.loadGraphicEntity("graphicsUI[]Widget[]arrowRightEntity.txt");
		}
		if (arrowDown == null) {
			arrowDown = ResourceManager.loadGraphicEntity("graphicsUI[]Widget[]arrowDownEntity.txt");
		}
		
		HorizontalLayout mainLayout = new HorizontalLayout();
		expandArrow = new UiImage(arrowRight);
		UiLabel label = new UiLabel(text);
				
		mainLayout.addElement(expandArrow);
		mainLayout.addElement(label);
		// The listener returns true, so the click counts as handled once it has toggled.
		mainLayout.addClickListener(new ClickListener() {
			
			@Override
			public boolean onClick(UiElement element, Vector position) {
				toggleExpand();
				return true;
			}
		});
		this.addElement(mainLayout);
		
		// The body starts hidden to match expanded being false and the right-pointing arrow.
		// toggleExpand depends on these three starting in agreement.
		expandLayout = new HorizontalLayout();
		expandLayout.setVisible(false);
		// The spacer is SPACER_WIDTH (20) pixels wide with zero height, which indents the body
		// under the header.
		expandLayout.addElement(new UiSpacer(SPACER_WIDTH, 0));
		expandLayout.addElement(expandElement);
		this.addElement(expandLayout);
	}

	public void toggleExpand() {
		expanded = !expanded;
		expandArrow.setImage(expanded?arrowDown:arrowRight);
		expandLayout.setVisible(expanded);
	}
}
