/*
 * Turns a player's bubble-block request into world changes and back into JSON parameters.
 * applyCommand looks the player up in the World, then either starts a BubbleBlockCast under the
 * carried cast id or, when one is already active, asks it for another block. The two parameters
 * written by paramToJson are the keys the cast command factory reads to rebuild the command.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.cast.BubbleBlockCast;
import mages.cast.Cast;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.player.GamePlayer;
import mages.world.World;

public class BubbleBlockCommand extends WorldCommand implements CastCommand
{
    public static final String PLAYER_ID_PARAM = "PLAYER_ID";
    public static final String CAST_ID_PARAM = "CAST_ID";

    String playerId;
    String castId;

    public BubbleBlockCommand(String playerObjId, String castId)
    {
        super(CommandDomain.BUBBLE_BLOCK);

        this.playerId = playerObjId;
        this.castId = castId;
    }

    @Override
    public void applyCommand(World w)
    {
        GamePlayer player = w.getPlayer(playerId);
        // An unknown player id ends the command after logging, and nothing is added to the world.
        if (player == null)
        {
            Logger.log.e("LastCastEndCommand", "There doesn't exist a player to the given playerId (" + playerId + ") does not belong to a player");
            return;
        }

        // An already active bubble block cast gets another block instead of a new cast
        BubbleBlockCast bubbleBlockCast = null;
        for (Cast cast : player.getActiveCasts())
        {
            if (cast instanceof BubbleBlockCast)
            {
                bubbleBlockCast = (BubbleBlockCast) cast;
                break;
            }
        }

        // Only the first BubbleBlockCast in the active list is reused, so this command's castId is
        // ignored when one already exists.
        if (bubbleBlockCast == null)
        {
            player.addCast(new BubbleBlockCast(castId, player, w));
        } else
        {
            bubbleBlockCast.addNewBlock();
        }
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj)
    {
        paramObj.addProperty(PLAYER_ID_PARAM, playerId);
        paramObj.addProperty(CAST_ID_PARAM, castId);
        return paramObj;
    }

    @Override
    public boolean alreadyCasted(World w)
    {
        // False for an unknown player.
        return w.getPlayer(playerId) != null && w.getPlayer(playerId).hasCast(castId);
    }

    @Override
    public String getCastingPlayerID()
    {
        return playerId;
    }
}
