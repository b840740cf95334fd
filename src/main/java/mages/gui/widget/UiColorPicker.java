/*
 * Lays out a grid of fixed-size colour buttons, one per given colour, and turns clicks into a
 * selected colour. The constructor stores the button size, then setColorPicker builds the rows.
 * setButton configures each button, binds its click to setSelectedColor and records it in a
 * colour-to-button map. setColorState and setAllColorsState use that map to enable or disable
 * buttons.
 */
package mages.gui.widget;

import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logger.Logger;

import mages.gui.widget.elements.UiButton;
import mages.gui.widget.layouts.HorizontalLayout;
import mages.gui.widget.layouts.VerticalLayout;
import mages.util.Vector;

public class UiColorPicker extends VerticalLayout
{

    /**
     * Keyed by colour, so a colour given twice keeps only its last button here, and state changes
     * reach only that button.
     */
    private Map<Color,  UiButton> colorsToButtons;

    private Color selectedColor;

    private List<ChangeListener<Color>> listeners = new ArrayList<>();

    private int buttonWidth;

    private int buttonHeight;

    public UiColorPicker(Color[] colors, int colorsPerRow,
                         int buttonWidth, int buttonHeight)
    {
        // The sizes must be stored before setColorPicker runs, because setButton reads them for
        // every button.
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;

        setColorPicker(colors, colorsPerRow);
    }

    public void setColorPicker(Color[] colors, int colorsPerRow)
    {
        this.clear();
        // A fresh map is made on each rebuild, so buttons from an earlier call can no longer be
        // reached by setColorState.
        colorsToButtons = new HashMap<>();
        HorizontalLayout currentRow = null;
        // Starting above colorsPerRow forces a new row for the first colour; with 3 per row and 7
        // colours the rows hold 3, 3 and 1 buttons.
        int numElementsInRow = colorsPerRow + 1;

        for (Color color : colors)
        {
            if (numElementsInRow > colorsPerRow)
            {
                currentRow = new HorizontalLayout();
                this.addElement(currentRow);
                numElementsInRow = 1;
            }
            UiButton colorButton = new UiButton("");
            setButton(colorButton, color);
            currentRow.addElement(colorButton);
            numElementsInRow++;
        }
    }

    protected void setButton(UiButton button, Color color)
    {
        button.setWidth(buttonWidth);
        button.setHeight(buttonHeight);
        button.setBackgroundColor(color);
        button.addClickListener(new ClickListener() {
            @Override
            public boolean onClick(UiElement element, Vector position) {
                setSelectedColor(color);
                return true;
            }
        });
        colorsToButtons.put(color, button);
    }

    protected void setSelectedColor(Color color)
    {
        this.selectedColor = color;
        // Listeners run in registration order, and the first one that returns true stops the rest
        // from being called.
        for (ChangeListener<Color> listener : listeners)
        {
            if (listener.onChange(this, color))
            {
                break;
            }
        }
    }

    public Color getSelectedColor()
    {
        return this.selectedColor;
    }

    public void addChangeListener(ChangeListener<Color> listener)
    {
        listeners.add(listener);
    }

    public void setColorState(Color color, boolean active)
    {
        UiButton colorButton = colorsToButtons.get(color);
        if (colorButton == null)
        {
            Logger.log.w("UiColorPicker", "No button for color " + color);
            return;
        }
        if (active)
        {
            // Re-enabling also re-runs setButton, which applies the size and background colour
            // again.
            colorButton.activate();
            setButton(colorButton, color);
        }
        else
        {
            colorButton.deactivate();
        }
    }

    public void setAllColorsState(boolean active)
    {
        for (Map.Entry<Color, UiButton> entry : colorsToButtons.entrySet())
        {
            if (active)
            {
                entry.getValue().activate();
                setButton(entry.getValue(), entry.getKey());
            }
            else
            {
                entry.getValue().deactivate();
            }
        }
    }
}
