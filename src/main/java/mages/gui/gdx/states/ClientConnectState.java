/*
 * Builds a menu screen of four centered widgets at fixed window coordinates: an error label, an
 * auto-connect button, a host-address form and a back button. Both connect paths move to a new
 * GameLobbyState with a "host" parameter of false, and only the form path also passes "host_ip",
 * read from the text field at click time. The back button returns to MainMenuState with an empty
 * Handover. All wiring happens in init, so the state shows nothing until init has run with its
 * window properties and handover.
 */
package mages.gui.gdx.states;

import mages.gamelobby.GameLobbyState;
import mages.gui.gdx.GUI;
import mages.gui.widget.ClickListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiButton;
import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.elements.UiTextfield;
import mages.gui.widget.layouts.HorizontalLayout;
import mages.gui.widget.layouts.VerticalLayout;
import mages.util.Vector;

import resources.ResourceManager;

/**
 * menu state for joining a game, either automatically or by entering the host's ip; shows an error message passed in
 * from another state
 * 
 */
public class ClientConnectState extends AbstractMenuState {

	/**
	 * Handover key under which another state passes the text shown in the error label.
	 */
	public static final String ERROR_FROM_OTHER_STATE_PARAM = "error";

	/**
	 * Created in init and only given text when the handover carries the error key; its widget is
	 * added either way.
	 */
	UiLabel errorMessage;

	@Override
	public void init(WindowProperties windowProperties, Handover handover) {

		// error message from a previous state
		errorMessage = new UiLabel();
		// Without the key, the label keeps whatever it has from the no-argument constructor.
		if (handover.hasParameter(ERROR_FROM_OTHER_STATE_PARAM)) {
			errorMessage.setText(handover.getAsString(ERROR_FROM_OTHER_STATE_PARAM));
		}
		// The y values 0.2, 0.3, 0.5 and 0.8 used for the four widgets set their order along the
		// vertical axis, with x 0.5 and centered alignment for all but the back button.
		ScreenPosition widgetPosition = new ScreenPosition(0.5f, 0.2f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		UiWidget newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(errorMessage);
		addWidget(newWidget);
		
		// connect local
		UiButton autoConnectButton = new UiButton(ResourceManager.loadString("strings[-de].xml[clientAutoConnect]"));
		autoConnectButton.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				// Unlike the form button, this passes no "host_ip", so the lobby receives only the
				// host flag.
				GUI.getGUI().moveToState(new GameLobbyState(), Handover.create().putParameter("host", false));
				return true;
			}
		});
		widgetPosition = new ScreenPosition(0.5f, 0.3f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(autoConnectButton);
		addWidget(newWidget);

		
		// connect to ip
		VerticalLayout hostIpLayout = new VerticalLayout();
		HorizontalLayout hostIpInputLayout = new HorizontalLayout();
		UiLabel hostIpInputLabel = new UiLabel(ResourceManager.loadString("strings[-de].xml[clientHostIPInput]"));
		// Declared final so the anonymous listener below can read it; starts out holding a loaded
		// default address string.
		final UiTextfield hostIpInputField = new UiTextfield(ResourceManager.loadString("strings[-de].xml[clientHostIPDefault]"));
		UiButton hostIpConnectButton = new UiButton(ResourceManager.loadString("strings[-de].xml[clientHostIPConnect]"));
		hostIpConnectButton.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				// Read on each click, so the last typed text is sent as entered, with no check
				// here.
				String hostAddress = hostIpInputField.getText();
				GUI.getGUI().moveToState(new GameLobbyState(), Handover.create().putParameter("host", false).putParameter("host_ip", hostAddress));
				return true;
			}
		});
		// The label and field form one horizontal row, which the vertical layout stacks above the
		// connect button.
		hostIpInputLayout.addElement(hostIpInputLabel);
		hostIpInputLayout.addElement(hostIpInputField);
		hostIpLayout.addElement(hostIpInputLayout);
		hostIpLayout.addElement(hostIpConnectButton);
		widgetPosition = new ScreenPosition(0.5f, 0.5f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(hostIpLayout);
		addWidget(newWidget);

		
		// back button
		UiButton backButton = new UiButton(ResourceManager.loadString("strings[-de].xml[back]"));
		backButton.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				GUI.getGUI().moveToState(new MainMenuState(), Handover.create());
				return true;
			}
		});
		// Placed at 0.8 on both axes, apart from the centered column.
		widgetPosition = new ScreenPosition(0.8f, 0.8f);
		widgetPosition.setAlignment(ScreenPosition.Alignment.CENTER, ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(backButton);
		addWidget(newWidget);
	}

}
