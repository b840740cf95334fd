package mages.maps;

import mages.gui.widget.elements.ExtractableElement;
import mages.gui.widget.elements.UiImage;
import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.layouts.HorizontalLayout;
import mages.gui.widget.layouts.VerticalLayout;

import resources.AllMapInfosLoader;
import resources.ResourceManager;

public class MapInfoUiElement extends VerticalLayout
{
    private static final int TOTAL_WIDTH = 300;
    private static final int DESCRIPTION_PADDING = 4;

    public MapInfoUiElement(MapInformation mapInformation)
    {
        setMapInformation(mapInformation);
    }

    /**
     * sets the map-information that should be shown.
     * If no map is selected yet call this method with null to show that there is no map.
     *
     * @param mapInformation The map/game information.
     */
    public void setMapInformation(MapInformation mapInformation)
    {
        clear();

        setWidth(TOTAL_WIDTH);
        setPadding(0);
        setBorderSize(0);


        if (mapInformation == null)
        {
            addElement(new UiLabel(ResourceManager.loadString("strings[-de].xml[selectAMap]")));
            return;
        }

        //Create a layout which places the image left of a textbox with all information to show.
        HorizontalLayout columnStuff = new HorizontalLayout();

        UiImage previewImage = new UiImage(ResourceManager.loadGraphicEntity(mapInformation.previewImageId));
        previewImage.setPadding(4);
        previewImage.setScaling(0.3f);
        columnStuff.addElement(previewImage);

        VerticalLayout textInfo = new VerticalLayout();
        textInfo.addElement(new UiLabel(mapInformation.name));
        textInfo.addElement(new UiLabel(AllMapInfosLoader.createMaxPlayersString(mapInformation.maxPlayers, true)));
        textInfo.addElement(new UiLabel(ResourceManager.loadString("strings[-de].xml[author]") + ": " + mapInformation.author));

        columnStuff.addElement(textInfo);
        addElement(columnStuff);

        UiLabel mapDescription = new UiLabel(mapInformation.description);

        mapDescription.setWidth(272);
        mapDescription.setPadding(DESCRIPTION_PADDING);

        ExtractableElement description = new ExtractableElement(ResourceManager.loadString("strings[-de].xml[description]"), mapDescription);
        addElement(description);
    }

}
