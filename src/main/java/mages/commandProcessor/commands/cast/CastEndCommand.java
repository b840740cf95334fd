/*
 * Ends one active cast of a player, identified by player id and cast id, when applied to a world,
 * and writes both ids into the command's JSON params. applyCommand looks up the player, finds the
 * cast among its active casts, and only if the cast is found and endable finishes it and then
 * removes it from the player. alreadyCasted reports true once the player no longer holds that cast
 * id.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.cast.Cast;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.player.GamePlayer;
import mages.world.World;

public class CastEndCommand extends WorldCommand implements CastCommand
{
    public static final String PLAYER_ID_PARAM = "PLAYER_ID";
    public static final String CAST_ID = "CAST_ID";

    String playerId;
    String castId;

    public CastEndCommand(String playerObjId, String castId)
    {
        super(CommandDomain.LAST_CAST_END);

        this.playerId = playerObjId;
        this.castId = castId;
    }

    @Override
    public void applyCommand(World w)
    {
        GamePlayer player = w.getPlayer(playerId);
        if (player == null)
        {
            Logger.log.e("LastCastEndCommand", "There doesn't exist a player to the given playerId (" + playerId + ") does not belong to a player");
            return;
        }

        Cast lastCast = null;
        // Linear scan over the active casts; the first cast whose ID equals castId is used.
        for (Cast cast : player.getActiveCasts())
        {
            if (cast.getID().equals(castId))
            {
                lastCast = cast;
                break;
            }
        }

        // An unknown cast id or a non-endable cast leaves the world unchanged and, unlike a
        // missing player, logs nothing.
        if (lastCast == null)
            return;

        if (!lastCast.isEndable())
			return;

        // The cast is finished while still in the player's list and only removed afterwards.
        lastCast.finishCast();
        player.removeCast(lastCast);
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj)
    {
        paramObj.addProperty(PLAYER_ID_PARAM, playerId);
        paramObj.addProperty(CAST_ID, castId);
        return paramObj;
    }

    @Override
    public boolean alreadyCasted(World w)
    {
        // True when the player holds no cast with castId, e.g. after applyCommand has removed it.
        return !w.getPlayer(playerId).hasCast(castId);
    }

    @Override
    public String getCastingPlayerID()
    {
        return playerId;
    }
}
