/*
 * Shows the currently selected world object as a square image panel with a translucent background.
 * The constructor registers the widget with the GUI model as a selection listener, so selection
 * changes drive selectStart and selectEnd. selectStart adds an image to the vertical layout or
 * swaps the picture of the existing one, and selectEnd removes it.
 */
package mages.gui.widget;

import com.badlogic.gdx.graphics.Color;

import logger.Logger;

import mages.graphics.DrawableElement;
import mages.graphics.loader.GraphicEntity;
import mages.gui.GUIModel;
import mages.gui.widget.elements.UiImage;
import mages.gui.widget.layouts.VerticalLayout;
import mages.world.solid.SolidObject;

public class SelectedObjectWidget
extends UiWidget
implements GUIModel.SelectObjectListener
{
    private UiImage image = null;
    private VerticalLayout layout;
    private Color bgColor = new Color(0.5f, 0.5f, 0.9f, 0.1f);
    private int size;

    public SelectedObjectWidget(ScreenPosition position, int size, GUIModel guiModel) {
        super(position, guiModel);
        layout = new VerticalLayout();
        setCenterElement(layout);
        layout.setBackgroundColor(bgColor);
        this.size = size;
        setWidth(size);
        setHeight(size);
        guiModel.addSelectObjectListener(this);
    }

    @Override
    public void selectStart(SolidObject obj) {
        GraphicEntity graphic = new GraphicEntity();
        // Without a graphic entity the selection is ignored, and any image shown before stays as
        // it is.
        if(obj.getGraphicEntity() == null) {
            Logger.log.e("SelectedObjectWidget", "GraphicEntity is null");
            return;
        }
        // The copy is filled only to read its scaling size and to link its drawables back to the
        // original entity; the image itself displays the original.
        obj.getGraphicEntity().passDataTo(graphic, true);
        for(DrawableElement d : graphic.getDrawableElements()) {
            d.setAdditionalParameterProvider(obj.getGraphicEntity());
        }
        if(image == null) {
            image = new UiImage(obj.getGraphicEntity());
            layout.addElement(image);
        } else {
            image.setImage(obj.getGraphicEntity());
        }
        // Scales the image to fill the widget: with size 64 and a scaling size of 32, the factor
        // is 2.
        image.setScaling(size / graphic.getScalingSize());
    }

    @Override
    public void selectEnd(SolidObject obj) {
        layout.removeElement(image);
        // Clearing the field makes the next selectStart build and add a fresh image instead of
        // updating the removed one.
        image = null;
    }
}
