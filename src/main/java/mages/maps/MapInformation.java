/*
 * Carries a map's id, name, preview image id, player limit, author and description as a network
 * command in the MAP_INFO domain. `paramToJson` writes the six fields under the key constants, and
 * the nested factory reads the same keys back. The two sides must therefore keep the same keys.
 * `errorMapInfo` returns a placeholder instance filled with fixed values.
 */
package mages.maps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.CommandUnparseException;
import mages.network.NetworkCommand;
import mages.util.Command;

public class MapInformation extends NetworkCommand
{
    /**
     * Both `paramToJson` and `unparseMapInfo` use these keys, so renaming one changes what is
     * written and what is read.
     */
    private static final String NAME_PARAM = "name";
    private static final String PREVIEW_IMAGE_ID_PARAM = "previewImageId";
    private static final String ID_PARAM = "map_id";
    private static final String MAX_PLAYERS_PARAM = "maxPlayer";
    private static final String AUTHOR_PARAM = "author";
    private static final String DESCRIPTION_PARAM = "description";

    public final String ID;
    public final String name;
    public final String previewImageId;
    public final int maxPlayers;
    public final String author;
    public final String description;

    public MapInformation(String ID,
                          String name,
                          String previewImageId,
                          int maxPlayers,
                          String author,
                          String description)
    {
        super(CommandDomain.MAP_INFO);
        this.ID = ID;
        this.name = name;
        this.previewImageId = previewImageId;
        this.maxPlayers = maxPlayers;
        this.author = author;
        this.description = description;
    }

    public static MapInformation errorMapInfo()
    {
        // Returns a complete object rather than null, with -1 as the player limit and a
        // description that points to the error log.
        return new MapInformation(
                "UNKNOWN_ID",
                "Unknown",
                "-1",
                -1,
                "Unkown",
                "The requested map information could not be loaded. Please check the error log for more information.");
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj)
    {
        // Order does not matter here, because the factory looks each value up by key.
        paramObj.addProperty(ID_PARAM, ID);
        paramObj.addProperty(NAME_PARAM, name);
        paramObj.addProperty(PREVIEW_IMAGE_ID_PARAM, previewImageId);
        paramObj.addProperty(MAX_PLAYERS_PARAM, maxPlayers);
        paramObj.addProperty(AUTHOR_PARAM, author);
        paramObj.addProperty(DESCRIPTION_PARAM, description);

        return paramObj;
    }

    public static class MapInformationFactory extends CommandFactory
    {
        @Override
        public boolean canUnparseCommand(CommandDomain domain)
        {
            return domain.equals(CommandDomain.MAP_INFO);
        }

        @Override
        public Command unparseCommand(CommandDomain domain, JsonObject json) throws CommandUnparseException
        {
            // `canUnparseCommand` accepts only MAP_INFO, so the default branch returns null for
            // any other domain passed in directly.
            switch (domain)
            {
                case MAP_INFO:
                    return unparseMapInfo(json);

                default:
                    return null;
            }
        }

        private Command unparseMapInfo(JsonObject json)
        {
            // All six keys are required: Gson's `get` returns null for a missing key, so the
            // chained `getAsString` or `getAsInt` call fails instead of producing a default value.
            String ID = json.get(ID_PARAM).getAsString();
            String name = json.get(NAME_PARAM).getAsString();
            String previewImageId = json.get(PREVIEW_IMAGE_ID_PARAM).getAsString();
            int maxPlayers = json.get(MAX_PLAYERS_PARAM).getAsInt();
            String author = json.get(AUTHOR_PARAM).getAsString();
            String description = json.get(DESCRIPTION_PARAM).getAsString();
            return new MapInformation(ID, name, previewImageId, maxPlayers, author, description);
        }
    }
}
