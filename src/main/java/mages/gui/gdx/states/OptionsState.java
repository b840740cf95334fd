package mages.gui.gdx.states;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import little.sound.SoundType;

import logger.Logger;

import mages.gui.gdx.GUI;
import mages.gui.widget.ClickListener;
import mages.gui.widget.ScreenPosition;
import mages.gui.widget.UiElement;
import mages.gui.widget.UiWidget;
import mages.gui.widget.elements.UiButton;
import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.elements.UiSpacer;
import mages.gui.widget.layouts.HorizontalLayout;
import mages.gui.widget.layouts.VerticalLayout;
import mages.settings.GameSettings;
import mages.settings.GameSettingsStorage;
import mages.sound.MagesSoundManager;
import mages.util.FinalPair;
import mages.util.Vector;

import resources.ResourceManager;

/**
 * State for the options of the game.
 * <p>
 * It offers the player multiple settings to customize the game for him.
 * Each change in the settings will directly have an effect and is written
 * into the game settings file right away by a {@link GameSettingsStorage}.
 * <p>
 * In this state the user cannot press the "Back" button to restore the former settings.
 */
public class OptionsState extends AbstractMenuState {

	private static final int UI_SPACER_WIDTH = 10;

	@Override
	public void init(final WindowProperties windowProperties,
			final Handover handover) {
		loadLayout(windowProperties);

	}

	/**
	 * Sets the whole layout.
	 */
	protected void loadLayout(final WindowProperties windowProperties) {
		// Language options
		List<FinalPair<String, String>> languages = new ArrayList<>();
		languages.add(new FinalPair<String, String>("English", "en"));
		languages.add(new FinalPair<String, String>("Deutsch", "de"));
		// create the layout
		HorizontalLayout languageLayout = new HorizontalLayout();
		// for each language add a button with an spacer for a linear layout
		for (final FinalPair<String, String> languagePair : languages) {
			UiButton languageButton = new UiButton(languagePair.first);
			// add the click listener
			languageButton.addClickListener(new ClickListener() {
				@Override
				public boolean onClick(UiElement element, Vector position) {
					// change the language
					GameSettings.getInstance().setLanguage(
							languagePair.second);
					// write the GameStorage
					updateGameSettingsStorage();
					// restart the OptionsState to update the Strings
					GUI.getGUI().moveToState(new OptionsState(),
							Handover.create());
					return true;
				}
			});
			languageLayout.addElement(languageButton);
			// add a spacer
			languageLayout.addElement(new UiSpacer(UI_SPACER_WIDTH,
					UI_SPACER_WIDTH));
		}

		ScreenPosition widgetPosition = new ScreenPosition(0.5f, 0.2f);
		widgetPosition.setAlignment(
				mages.gui.widget.ScreenPosition.Alignment.CENTER,
				mages.gui.widget.ScreenPosition.Alignment.CENTER);
		UiWidget newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setBackgroundColor(new Color(0, 0, 0, 0));
		newWidget.setCenterElement(languageLayout);
		addWidget(newWidget);

		// background music volume options
		VerticalLayout bgMusicLayout = new VerticalLayout();
		bgMusicLayout
				.addElement(new UiLabel(ResourceManager
						.loadString("strings[-de].xml[backgroundMusic]")));

		List<FinalPair<String, Float>> bgVolumes = new ArrayList<>();
		bgVolumes.add(new FinalPair<String, Float>(ResourceManager
				.loadString("strings[-de].xml[off]"), 0f));
		bgVolumes.add(new FinalPair<String, Float>(ResourceManager
				.loadString("strings[-de].xml[half]"), 0.5f));
		bgVolumes.add(new FinalPair<String, Float>(ResourceManager
				.loadString("strings[-de].xml[full]"), 1f));

		HorizontalLayout bgVolumeLayout = new HorizontalLayout();
		for (final FinalPair<String, Float> bgVolumePair : bgVolumes) {
			UiButton volumeButton = new UiButton(bgVolumePair.first);
			volumeButton.addClickListener(new ClickListener() {
				@Override
				public boolean onClick(UiElement element, Vector position) {
					GameSettings.getInstance().volumeBackground = bgVolumePair.second;

					// write the new Settings into the Storage
					updateGameSettingsStorage();

					// directly change the volume
					MagesSoundManager.getInstance().setSoundTypeVolumeFactor(
							SoundType.BACKGROUND,
							GameSettings.getInstance().volumeBackground);
					return true;
				}
			});
			bgVolumeLayout.addElement(volumeButton);
			bgVolumeLayout.addElement(new UiSpacer(UI_SPACER_WIDTH,
					UI_SPACER_WIDTH));
		}
		bgMusicLayout.addElement(bgVolumeLayout);

		widgetPosition = new ScreenPosition(0.5f, 0.35f);
		widgetPosition.setAlignment(
				mages.gui.widget.ScreenPosition.Alignment.CENTER,
				mages.gui.widget.ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setBackgroundColor(new Color(0, 0, 0, 0));
		newWidget.setCenterElement(bgMusicLayout);
		addWidget(newWidget);

		// effect volume options
		VerticalLayout effectLayout = new VerticalLayout();
		effectLayout.addElement(new UiLabel(ResourceManager
				.loadString("strings[-de].xml[effects]")));

		List<FinalPair<String, Float>> effectVolumes = new ArrayList<>();
		effectVolumes.add(new FinalPair<String, Float>(ResourceManager
				.loadString("strings[-de].xml[off]"), 0f));
		effectVolumes.add(new FinalPair<String, Float>(ResourceManager
				.loadString("strings[-de].xml[half]"), 0.5f));
		effectVolumes.add(new FinalPair<String, Float>(ResourceManager
				.loadString("strings[-de].xml[full]"), 1f));

		HorizontalLayout effectVolumeLayout = new HorizontalLayout();
		for (final FinalPair<String, Float> effectVolumePair : effectVolumes) {
			UiButton volumeButton = new UiButton(effectVolumePair.first);
			volumeButton.addClickListener(new ClickListener() {
				@Override
				public boolean onClick(UiElement element, Vector position) {
					GameSettings.getInstance().volumeEffects = effectVolumePair.second;

					// write the new Settings into the Storage
					updateGameSettingsStorage();

					// directly change the volume
					MagesSoundManager.getInstance().setSoundTypeVolumeFactor(
							SoundType.EFFECT,
							GameSettings.getInstance().volumeEffects);
					return true;
				}
			});
			effectVolumeLayout.addElement(volumeButton);
			effectVolumeLayout.addElement(new UiSpacer(UI_SPACER_WIDTH,
					UI_SPACER_WIDTH));
		}
		effectLayout.addElement(effectVolumeLayout);

		widgetPosition = new ScreenPosition(0.5f, 0.5f);
		widgetPosition.setAlignment(
				mages.gui.widget.ScreenPosition.Alignment.CENTER,
				mages.gui.widget.ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setBackgroundColor(new Color(0, 0, 0, 0));
		newWidget.setCenterElement(effectLayout);
		addWidget(newWidget);

		// fullscreen option
		VerticalLayout fullscreenLayout = new VerticalLayout();
		fullscreenLayout.addElement(new UiLabel(ResourceManager
				.loadString("strings[-de].xml[fullscreen]")));

		HorizontalLayout fullscreenButtonsLayout = new HorizontalLayout();

		UiButton fullscreenOffButton = new UiButton(
				ResourceManager.loadString("strings[-de].xml[fullscreenOff]"));
		fullscreenOffButton.addClickListener(new ClickListener() {
			@Override
			public boolean onClick(UiElement element, Vector position) {
				GameSettings.getInstance().fullscreen = false;
				// write the new GameSettings
				updateGameSettingsStorage();

				// reset the state
				GUI.getGUI().moveToState(new OptionsState(), Handover.create());
				return true;
			}

		});
		fullscreenButtonsLayout.addElement(fullscreenOffButton);
		fullscreenButtonsLayout.addElement(new UiSpacer(UI_SPACER_WIDTH,
				UI_SPACER_WIDTH));

		UiButton fullscreenOnButton = new UiButton(
				ResourceManager.loadString("strings[-de].xml[fullscreenOn]"));
		fullscreenOnButton.addClickListener(new ClickListener() {
			@Override
			public boolean onClick(UiElement element, Vector position) {
				GameSettings.getInstance().fullscreen = true;
				// write the new GameSettings
				updateGameSettingsStorage();

				// reset theState
				GUI.getGUI().moveToState(new OptionsState(), Handover.create());
				return true;
			}

		});
		fullscreenButtonsLayout.addElement(fullscreenOnButton);
		fullscreenLayout.addElement(fullscreenButtonsLayout);

		widgetPosition = new ScreenPosition(0.5f, 0.65f);
		widgetPosition.setAlignment(
				mages.gui.widget.ScreenPosition.Alignment.CENTER,
				mages.gui.widget.ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setBackgroundColor(new Color(0, 0, 0, 0));
		newWidget.setCenterElement(fullscreenLayout);
		addWidget(newWidget);

		// back button
		// no need to reset old settings, because the changes have a direct
		// effect and would not go back
		UiButton backButton = new UiButton(ResourceManager
				.loadString("strings[-de].xml[back]"));
		backButton.addClickListener(new ClickListener() {

			@Override
			public boolean onClick(UiElement element, Vector position) {
				// changes of the GameStorage are already made
				GUI.getGUI().moveToState(new MainMenuState(), Handover.create());
				return true;
			}

		});

		widgetPosition = new ScreenPosition(0.8f, 0.8f);
		widgetPosition.setAlignment(
				mages.gui.widget.ScreenPosition.Alignment.CENTER,
				mages.gui.widget.ScreenPosition.Alignment.CENTER);
		newWidget = new UiWidget(widgetPosition, windowProperties);
		newWidget.setCenterElement(backButton);
		addWidget(newWidget);

	}

	/**
	 * Updates the GameSettings.
	 */
	protected void updateGameSettingsStorage() {
		// write the GameSettings
		try {
			GameSettingsStorage apply = new GameSettingsStorage();
			apply.writeToFile(ResourceManager
					.loadString("settingsfile[].xml[gamesettingsfile]"));
		} catch (Exception e) {
			// could not write the GameSettingsStorage
			Logger.log.e("GameSettingsStorage", "Could not write GameSettings: "
					+ e.getMessage());
		}
	}

}
