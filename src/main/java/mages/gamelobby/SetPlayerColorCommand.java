/*
 * Carries a player id and a color as a network command of domain SET_PLAYER_COLOR, writing them
 * into a JSON parameter object under the "id" and "color" keys. The nested factory rebuilds the
 * command from such an object. Color encoding in both directions goes through JsonUtility, so
 * colorToJson and jsonToColor must agree for a round trip to keep the color.
 */
package mages.gamelobby;

import com.badlogic.gdx.graphics.Color;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.network.NetworkCommand;
import mages.util.Command;
import mages.util.JsonUtility;

public class SetPlayerColorCommand extends NetworkCommand {

    /**
     * These keys are shared by paramToJson and the factory; renaming one side alone makes
     * unparsing fail to find the value.
     */
    public static final String PLAYER_PROPERTY = "id";
    public static final String COLOR_PROPERTY = "color";

    private String playerId;
    private Color color;

    public SetPlayerColorCommand(String playerId, Color color) {
        super(CommandDomain.SET_PLAYER_COLOR);
        this.playerId = playerId;
        this.color = color;
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        // Fills the object passed in and returns that same object rather than a new one.
        paramObj.addProperty(PLAYER_PROPERTY, playerId);
        paramObj.add(COLOR_PROPERTY, JsonUtility.colorToJson(color));
        return paramObj;
    }

    public static class SetPlayerColorCommandFactory extends CommandFactory {

        @Override
        public boolean canUnparseCommand(CommandDomain domain) {
            return domain.equals(CommandDomain.SET_PLAYER_COLOR);
        }

        @Override
        public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException {
            // Any domain other than SET_PLAYER_COLOR yields null, so callers should check
            // canUnparseCommand first.
            switch (domain) {
                case SET_PLAYER_COLOR:
                    return unparseSetPlayerColorCommand(json);
                default:
                    return null;
            }
        }

        private Command unparseSetPlayerColorCommand(JsonObject json) {
            // Gson returns null for an absent key, so JSON without "id" throws a
            // NullPointerException here.
            String playerId = json.get(PLAYER_PROPERTY).getAsString();
            Color color = JsonUtility.jsonToColor(json.get(COLOR_PROPERTY));
            return new SetPlayerColorCommand(playerId, color);
        }
    }

    public String getPlayerId() {
        return playerId;
    }

    public Color getColor() {
        return color;
    }
}
