/*
 * Rebuilds cast-related commands from their JSON form. canUnparseCommand answers from a static
 * list of twelve domains filled once at class load, and unparseCommand switches on the domain to a
 * private builder that reads the command's fields by key and calls its constructor. Key names
 * differ per command: some builders use the command classes' constants, others literal keys in
 * upper case or camel case, so each builder must match what its command writes. Domains outside
 * the switch are logged as a warning and yield null.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.commandProcessor.commands.cast.summon.SummonBubbleCommand;
import mages.commandProcessor.commands.cast.summon.SummonProjectileCommand;
import mages.commandProcessor.commands.cast.summon.SummonTotemCommand;
import mages.commandProcessor.commands.cast.summon.SummonWallCommand;
import mages.util.Command;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.solid.ObjectType;

public class CastCommandFactory extends CommandFactory
{

    /**
     * Shared static lookup for canUnparseCommand; it is only written in the static block below, so
     * its contents are fixed after class loading.
     */
    private static List<CommandDomain> domains = new LinkedList<CommandDomain>();

    static
    {
		/* Summons */
        domains.add(CommandDomain.SUMMON_PROJECTILE);
        domains.add(CommandDomain.SUMMON_WALL);
        domains.add(CommandDomain.SUMMON_BUBBLE);
        domains.add(CommandDomain.SUMMON_TOTEM_COMMAND);

		/* Manipulations */
        domains.add(CommandDomain.CHANNEL);
        domains.add(CommandDomain.LAST_CAST_END);
        domains.add(CommandDomain.HOLD);
        domains.add(CommandDomain.FORCE);
        domains.add(CommandDomain.GO_TO);
        domains.add(CommandDomain.SLOW);
        domains.add(CommandDomain.END_ALL_CASTS);
        domains.add(CommandDomain.BUBBLE_BLOCK);
    }

    @Override
    public boolean canUnparseCommand(CommandDomain domain)
    {
        // List.contains compares with equals, which for enum constants is identity; with twelve
        // entries the linear scan is cheap.
        return domains.contains(domain);
    }

    @Override
    public Command unparseCommand(CommandDomain domain, JsonObject json)
    {
        // Each domain added to the list above has a case here, so for those domains
        // canUnparseCommand and unparseCommand agree; a new domain added to the list needs a case
        // too, or it falls through to the default.
        switch (domain)
        {
            case END_ALL_CASTS:
                return createEndAllCastsCommand(json);
            case SUMMON_PROJECTILE:
                return createSummonProjectileCommand(json);
            case SUMMON_WALL:
                return createSummonWallCommand(json);
            case SUMMON_BUBBLE:
                return createBubbleCommand(json);
            case BUBBLE_BLOCK:
                return createBubbleBlockCommand(json);
            case SUMMON_TOTEM_COMMAND:
                return createSummonTotemCommand(json);
            case CHANNEL:
                return createChannelCommand(json);
            case HOLD:
                return createHoldObjectCommand(json);
            case FORCE:
                return createForceCommand(json);
            case GO_TO:
                return createGoToCommand(json);
            case LAST_CAST_END:
                return createLastCastEndCommand(json);
            case SLOW:
                return createSlowObjectCommand(json);
            default:
                Logger.log.w("SummonCommandFactory", "The following command can not be factored with this factory: "
                                + domain.toString());
                // Callers get null rather than an exception for an unsupported domain.
                return null;
        }
    }

    private Command createBubbleBlockCommand(JsonObject json)
    {
        // Gson's JsonObject.get returns null for a missing key, so a payload without either
        // parameter throws a NullPointerException on getAsString here; the same holds for the
        // other getAsString, getAsFloat and getAsBoolean reads below.
        String playerId = json.get(BubbleBlockCommand.PLAYER_ID_PARAM).getAsString();
        String castId = json.get(BubbleBlockCommand.CAST_ID_PARAM).getAsString();
        return new BubbleBlockCommand(playerId, castId);
    }

    private Command createEndAllCastsCommand(JsonObject json)
    {
        String playerId = json.get(EndAllCastsCommand.PLAYER_ID_PARAM).getAsString();
        return new EndAllCastsCommand(playerId);
    }

    private SlowObjectCommand createSlowObjectCommand(JsonObject json)
    {
        String castId = json.get("CAST_ID").getAsString();
        String playerId = json.get("PLAYER_ID").getAsString();
        String objectId = json.get("OBJECT_ID").getAsString();
        // SLOW is read as a float slow factor and passed through unchanged; no range is checked
        // here.
        float slowFactor = json.get("SLOW").getAsFloat();

        return new SlowObjectCommand(castId, playerId, objectId, slowFactor);
    }

    private SummonTotemCommand createSummonTotemCommand(JsonObject json)
    {
        // Create Params
        String playerID = json.get("playerID").getAsString();
        // Totem fields use camel-case keys such as playerID and castID, not the upper-case keys of
        // most other builders.
        Vector position = JsonUtility.jsonToVector(json.get("position"));
        Vector velocity = JsonUtility.jsonToVector(json.get("velocity"));
        // ObjectType.valueOf throws IllegalArgumentException when the string is not the exact name
        // of an enum constant; the wall and projectile builders share this.
        ObjectType objType = ObjectType.valueOf(json.get("objType").getAsString());
        String castID = json.get("castID").getAsString();

        // Create command
        return new SummonTotemCommand(playerID, position, velocity, objType, castID);
    }

    private Command createGoToCommand(JsonObject json)
    {
        String playerId = json.get("PLAYER_ID").getAsString();
        String castId = json.get("CAST_ID").getAsString();
        Vector targetPosition = JsonUtility.jsonToVector(json.get("TARGET_VEC"));
        return new GoToCommand(castId, playerId, targetPosition);
    }

    private Command createSummonWallCommand(JsonObject json)
    {
        String playerId = json.get("PLAYER_ID").getAsString();
        Vector position = JsonUtility.jsonToVector(json.get("POSITION"));
        float length = json.get("LENGTH").getAsFloat();
        float rotation = json.get("ROTATION").getAsFloat();
        ObjectType type = ObjectType.valueOf(json.get("TYPE").getAsString());
        String castId = json.get("CAST_ID").getAsString();
        return new SummonWallCommand(playerId, position, length, rotation, type, castId);
    }

    private Command createBubbleCommand(JsonObject json)
    {
        // The bubble summon carries only a player id, under the key playerId, and no cast id.
        String playerId = json.get("playerId").getAsString();
        return new SummonBubbleCommand(playerId);
    }

    private Command createHoldObjectCommand(JsonObject json)
    {
        String playerId = json.get("PLAYER_ID").getAsString();
        String objectId = json.get("OBJECT_ID").getAsString();
        String castId = json.get("CAST_ID").getAsString();
        return new HoldObjectCommand(playerId, objectId, castId);
    }

    private Command createLastCastEndCommand(JsonObject json)
    {
        // The LAST_CAST_END domain is served by CastEndCommand, whose own constants name the keys.
        String playerId = json.get(CastEndCommand.PLAYER_ID_PARAM).getAsString();
        String castId = json.get(CastEndCommand.CAST_ID).getAsString();
        return new CastEndCommand(playerId, castId);
    }

    private Command createSummonProjectileCommand(JsonObject json)
    {
        String playerId = json.get("PLAYER_ID").getAsString();
        Vector position = JsonUtility.jsonToVector(json.get("POSITION"));
        ObjectType type = ObjectType.valueOf(json.get("TYPE").getAsString());
        String castId = json.get("CAST_ID").getAsString();
        // CHANNEL is a boolean flag handed to the projectile summon as is.
        Boolean channel = json.get("CHANNEL").getAsBoolean();

        return new SummonProjectileCommand(playerId, position, type, castId, channel);
    }

    private Command createChannelCommand(JsonObject json)
    {
        String playerId = json.get(ChannelCommand.PLAYER_ID_PARAM).getAsString();
        String castId = json.get(ChannelCommand.CAST_ID_PARAM).getAsString();
        // A POSITION key selects the position-based ChannelCommand; otherwise OBJ_ID must be
        // present. This mirrors ChannelCommand.paramToJson, which writes exactly one of the two.
        if (json.has(ChannelCommand.POSITION_PARAM))
        {
            Vector position = JsonUtility.jsonToVector(json.get(ChannelCommand.POSITION_PARAM));
            return new ChannelCommand(playerId, position, castId);
        } else
        {
            String objectId = json.get(ChannelCommand.OBJECT_ID_PARAM).getAsString();
            return new ChannelCommand(playerId, objectId, castId);
        }
    }

    private Command createForceCommand(JsonObject json)
    {
        String castId = json.get("CAST_ID").getAsString();
        String playerId = json.get("PLAYER_ID").getAsString();
        String objectId = json.get("OBJECT_ID").getAsString();
        Vector force = JsonUtility.jsonToVector(json.get("FORCE"));
        return new ForceCommand(castId, playerId, objectId, force);
    }
}
