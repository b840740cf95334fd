/*
 * Shows a three-second countdown before a game starts: construction plays a sound, fixes the
 * deadline and shows a centred label, and each trigger() call redraws the label from the time
 * left. After the deadline, trigger() sends one StartGameTimerCommand through the lobby and hides
 * the widget.
 */
package mages.gui.widget;

import com.badlogic.gdx.graphics.Color;

import little.sound.SoundType;

import mages.commandProcessor.timer.StartGameTimerCommand;
import mages.gui.gdx.states.WindowProperties;
import mages.gui.widget.elements.UiLabel;
import mages.network.Lobby;
import mages.sound.MagesSoundManager;
import mages.world.triggerable.TriggerPriority;
import mages.world.triggerable.Triggerable;

import resources.ResourceManager;

public class UiCountdownWidget extends UiWidget implements Triggerable {

    private long endTime;

    private UiLabel label;

    private Lobby lobby;

    public UiCountdownWidget(ScreenPosition position,
                             WindowProperties windowProperties,
                             Lobby lobby)
    {
        super(position, windowProperties);
        MagesSoundManager.getInstance().playSound(ResourceManager.loadMusic("sounds[]effects[]countdown.mp3"),
                SoundType.EFFECT, false);
        setBackgroundColor(new Color(0f,0f,0f,0f));
        this.lobby = lobby;
        endTime = System.currentTimeMillis() + 3000;
        label = new UiLabel();
        setCenterElement(label);
        trigger();
    }

    @Override
    public TriggerPriority getTriggerPriority() {
        return TriggerPriority.ALWAYS_PAUSE_PERSISTENT;
    }

    @Override
    public void trigger() {

        long currentTime = System.currentTimeMillis();

        if (endTime - currentTime < 0)
        {
            if (this.lobby != null)
            {
                this.lobby.sendCommand(new StartGameTimerCommand());
                // Nulling the lobby keeps later triggers from sending the command again.
                this.lobby = null;
            }
            setVisible(false);
        }
        else
        {
            // Rounds the remaining ms up to whole seconds: 2500 shows 3, 1000 shows 1.
            label.setText((endTime - currentTime  + 999) / 1000 + "");
            // Scale is the remaining ms over 50, so each digit shrinks as time runs out: 2500 ms
            // gives 50, 250 ms gives 5.
            float scale = 10f * (endTime - currentTime) / 500f;
            if (scale <= 0)
            {
                scale = 0.0001f;
            }
            label.setScale(scale);
        }
    }
}
