/*
 * Carries a lobby's settings: the chosen map, the current player count and an optional password.
 * Only the player count can change after construction.
 */
package mages.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.maps.MapInformation;

public class LobbySettings extends NetworkCommand {
    private String password;
    /**
     * This flag is stored separately from password, so a caller checks it rather than testing
     * whether password is null or empty.
     */
    private boolean hasPassword;
    private MapInformation mapInfo;
    private int currentPlayers;

    public LobbySettings(MapInformation mapInfo, int currentPlayers, boolean hasPassword, String password) {
        super(null);
        this.mapInfo = mapInfo;
        this.currentPlayers = currentPlayers;
        this.hasPassword = hasPassword;
        this.password = password;
    }

    public int getCurrentPlayers() {
        return currentPlayers;
    }

    public void setCurrentPlayers(int currentPlayers) {
        this.currentPlayers = currentPlayers;
    }

    public String getPassword() {
        return password;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public MapInformation getMapInformation() {
        return mapInfo;
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        return null;
    }


}
