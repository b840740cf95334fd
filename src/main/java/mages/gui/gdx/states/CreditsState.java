/*
 * Shows a two-page credits screen in which clicking the image or the button calls nextScreen. The
 * first call swaps in the second image, relabels the button and shifts it left; the next call
 * returns to MainMenuState. The lastScreen flag is the only page state and starts false.
 */
package mages.gui.gdx.states;

import mages.graphics.loader.GraphicEntity;
import mages.gui.gdx.GUI;
import mages.gui.widget.ClickListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiButton;
import mages.gui.widget.elements.UiImage;
import mages.util.Vector;

import resources.ResourceManager;

public class CreditsState extends AbstractMenuState {

	boolean lastScreen;
	UiImage creditsBackground;
	ScreenPosition widgetPosition;
	UiButton backButton;

	@Override
	public void init(WindowProperties windowProperties, Handover handover) {
		GraphicEntity bgImage = ResourceManager.loadGraphicEntity("graphicEntities[]ui[]credits.ety");
		creditsBackground = new UiImage(bgImage);
		// Sizes the image to the display width: a display 1600 wide and a scaling size of 800 give
		// a factor of 2.
		float scaling = windowProperties.getDisplayWidth() / bgImage.getScalingSize();
		creditsBackground.setScaling(scaling);
		// layout is the container inherited from AbstractMenuState.
		layout.addElement(creditsBackground);
		creditsBackground.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				nextScreen();
				return true;
			}
		});

		backButton = new UiButton(ResourceManager.loadString("strings[-de].xml[next]"));
		backButton.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				nextScreen();
				return true;
			}
		});
		// Kept in a field so nextScreen can move the same position object after the widget is
		// built.
		widgetPosition = new ScreenPosition(0.9f, 0.9f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.LEFT, ScreenPosition.Alignment.TOP);
		UiWidget newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(backButton);
		addWidget(newWidget);
	}
	
	protected void nextScreen() {
		if (!lastScreen) {
			backButton.setText(ResourceManager.loadString("strings[-de].xml[back]"));
			creditsBackground.setImage(ResourceManager.loadGraphicEntity("graphicEntities[]ui[]credits2.ety"));
			// Moves the button from x 0.9 to 0.85 for the second page.
			widgetPosition.setPosX(0.85f);
			lastScreen = true;
		} else {
			GUI.getGUI().moveToState(new MainMenuState(), Handover.create());
		}
	}

}
