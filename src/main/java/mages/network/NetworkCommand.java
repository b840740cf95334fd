package mages.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.util.Command;
import mages.util.IdGenerator;

public abstract class NetworkCommand implements Command {

    private final CommandDomain domain;
    private String commandId;
    private NetworkPlayer originPlayer;

    public NetworkCommand(CommandDomain d) {
        this.domain = d;
    }

    public CommandDomain getDomain() {
        return this.domain;
    }

    protected abstract JsonElement paramToJson(JsonObject paramObj);

    public String getCommandId() {
        if (commandId == null) {
            commandId = IdGenerator.generateId("cmd");
        }
        return commandId;
    }

    protected String getActualCommandId() {
        return commandId;
    }

    protected void setCommandId(String id) {
        if (this.commandId != null) {
            Logger.log.e("Command", "setCommandId to an object which already has an id");
        }
        this.commandId = id;
    }

    protected void setOriginPlayer(NetworkPlayer originPlayer) {
        this.originPlayer = originPlayer;
    }

    public NetworkPlayer getOriginPlayer() {
        return originPlayer;
    }

    /**
     * converts the object to a json representation with its command id,
     * generating one if it has none yet
     */
    public JsonObject toJSON() {
        return toJSON(true);
    }

    public JsonObject toJSON(boolean containId) {
        JsonObject mainObj = new JsonObject();

        mainObj.add(Network.PARAMETER_TAG, paramToJson(new JsonObject()));
        mainObj.addProperty(Network.DOMAIN_TAG, getDomain().toString());
        String id =getActualCommandId(); // may be null if no id has been assigned yet
        if (containId) {
            id = getCommandId();
        }
        mainObj.addProperty(Network.COMMAND_ID, id);

        return mainObj;
    }

    public String toString() {
        return toJSON(false).toString();
    }

    /**
     * Sends a response to the source of the command
     *
     * @param response the response to send
     * @return false, if originPlayer == null, otherwise the result of the lobby's sendResponse
     */
    public boolean sendResponse(NetworkCommand response) {
        if (originPlayer == null) {
            return false;
        }
        return originPlayer.getLobby().sendResponse(this, response);
    }
}
