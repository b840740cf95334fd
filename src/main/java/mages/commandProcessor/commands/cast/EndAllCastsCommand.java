/*
 * Finishes every active cast of one player when applied, writing the player id into the JSON
 * params under the key "playerId". Each cast in a snapshot of the active casts gets finishCast,
 * with no isEndable check and no removeCast call of its own.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import mages.cast.Cast;
import mages.commandProcessor.CommandDomain;
import mages.network.NetworkCommand;
import mages.player.GamePlayer;
import mages.world.World;

public class EndAllCastsCommand extends NetworkCommand
{
    public static final String PLAYER_ID_PARAM = "playerId";

    private String playerId;

    public EndAllCastsCommand(String playerId)
    {
        super(CommandDomain.END_ALL_CASTS);
        this.playerId = playerId;
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj)
    {
        paramObj.addProperty(PLAYER_ID_PARAM, playerId);
        return paramObj;
    }

    public void applyCommand(World world)
    {
        GamePlayer gp = world.getPlayer(playerId);
        // Copy, since finishing a cast may change the list of active casts
        List<Cast> allCasts = new LinkedList<Cast>(gp.getActiveCasts());

        // Iterating the copy means casts added or removed by finishCast during the loop are not
        // visited.
        for (Cast c : allCasts)
        {
            c.finishCast();
        }
    }

}
