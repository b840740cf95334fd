/*
 * Starts channelling on a solid world object for a player, picking the object either by a stored
 * position or by its id. applyCommand resolves the target and rejects it when it is missing, not a
 * SolidObject, already covered by this castId or not channable by the player. Otherwise it creates
 * a ChannelObjectCast with a rate chosen by the object's class and begins it. paramToJson writes
 * either the object id or the position, matching the branch the factory uses to rebuild the
 * command.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.balancing.BalanceParameters;
import mages.cast.ChannelObjectCast;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.player.GamePlayer;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;
import mages.world.solid.Totem;
import mages.world.solid.Wall;

public class ChannelCommand extends WorldCommand implements CastCommand
{
    /**
     * Mana cost handed to each ChannelObjectCast this command creates.
     */
    public static final int MANA_COST = 1;
    public static final String PLAYER_ID_PARAM = "PLAYER_ID";
    public static final String POSITION_PARAM = "POSITION";
    public static final String OBJECT_ID_PARAM = "OBJ_ID";
    public static final String CAST_ID_PARAM = "CAST_ID";

    private String playerId;
    private Vector position;
    private String castId;
    private String objectId;

    public ChannelCommand(String playerId, Vector position, String castId)
    {
        super(CommandDomain.CHANNEL);
        this.playerId = playerId;
        this.position = position;
        this.castId = castId;
    }

    public ChannelCommand(String playerId, String objectId, String castId)
    {
        super(CommandDomain.CHANNEL);
        this.playerId = playerId;
        this.objectId = objectId;
        this.castId = castId;
    }

    @Override
    public void applyCommand(World w)
    {
        // The two constructors leave either position or objectId null, and that decides which
        // lookup runs.
        WorldObject obj;
        if (position != null)
        {
            obj = WorldUtilities.getObjectOnPosition(position, w, WorldUtilities.FILTER_DEFAULT);
        } else
        {
            obj = w.getObjectForId(objectId);
        }

        if (obj == null)
        {
            return;
        }

        // For id-based commands the object's position is copied into the field; paramToJson still
        // writes the id because objectId stays set.
        if (position == null)
        {
            position = obj.getPosition();
        }

        if (!(obj instanceof SolidObject))
        {
            Logger.log.e("ChannelCommand", "Given object " + obj + " is not a SolidObject.");
            return;
        }

        SolidObject solid = (SolidObject) obj;

        GamePlayer player = w.getPlayer(playerId);

        // A repeated command with the same castId does nothing, so replaying it cannot start a
        // second cast.
        if (player.hasCast(castId))
        {
            return;
        }

        if (!solid.hasManipulationAttribute(ManipulationAttribute.CHANNABLE, player))
        {
            return;
        }

        float increaseRate;

        if (solid instanceof CircleProjectile)
        {
            increaseRate = BalanceParameters.PROJECTILE_CHANNEL_RATE;
        } else if (solid instanceof Wall)
        {
            increaseRate = BalanceParameters.WALL_CHANNEL_RATE;
        } else if (solid instanceof Totem)
        {
            increaseRate = BalanceParameters.TOTEM_CHANNEL_RATE;
        } else
        {
            Logger.log.e("ChannelCommand", "WTF is this Object?");
            increaseRate = 0;
        }

        ChannelObjectCast cast = new ChannelObjectCast(castId, player, solid, increaseRate, MANA_COST);
        // The cast is begun directly rather than added through player.addCast as in
        // BubbleBlockCommand.
        cast.beginCast();

    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj)
    {
        paramObj.addProperty(PLAYER_ID_PARAM, playerId);
        if (objectId != null)
        {
            paramObj.addProperty(OBJECT_ID_PARAM, objectId);
        } else
        {
            paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(position));
        }

        paramObj.addProperty(CAST_ID_PARAM, castId);
        return paramObj;
    }

    @Override
    public String getCastingPlayerID()
    {
        return playerId;
    }

    @Override
    public boolean alreadyCasted(World w)
    {
        return w.getPlayer(playerId).hasCast(castId);
    }

}
