/*
 * Shows a lobby's players as a vertical list of labels, the local player first and marked "[me]",
 * each colored from a shared id-to-color map; update must be called again whenever the lobby
 * changes.
 */
package mages.network;

import com.badlogic.gdx.graphics.Color;

import java.util.Map;

import mages.gui.widget.elements.UiLabel;
import mages.gui.widget.layouts.VerticalLayout;

public class LobbyPlayerUiElement extends VerticalLayout {
    private Lobby lobby;
    private Map<String, Color> playerIdToColor;

    public LobbyPlayerUiElement(Lobby lobby, Map<String, Color> playerIdToColor){
        this.lobby = lobby;
        this.playerIdToColor = playerIdToColor;
    }

    public void update(){
        // Clearing first means each update rebuilds the list, so repeated calls do not stack
        // duplicate labels.
        clear();

        UiLabel meLabel = new UiLabel(lobby.getMe().getNickname() + " [me]");
        addElement(meLabel);
        colorElement(meLabel, lobby.getMe());

        for(NetworkPlayer player : lobby.getOtherPlayers()){
            addElement(colorElement(new UiLabel(player.getNickname()), player));
        }
    }

    private UiLabel colorElement(UiLabel label, NetworkPlayer player){
        // Players with no entry in the map fall back to white.
        Color color = playerIdToColor.get(player.getId());
        if(color != null) {
            label.setFontColor(color);
        } else {
            label.setFontColor(Color.WHITE);
        }
        return label;
    }
}
