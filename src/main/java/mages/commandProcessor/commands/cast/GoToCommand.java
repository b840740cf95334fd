/*
 * A world command that starts a go-to cast, moving one player toward a target vector, and
 * serializes its cast id, player id and target as JSON params. applyCommand looks up the player
 * and returns if that player already has a cast with this id. Otherwise it builds a GoToCast and
 * begins it. alreadyCasted asks the player the same cast-id question for callers.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.cast.GoToCast;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.player.GamePlayer;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.World;

public class GoToCommand extends WorldCommand implements CastCommand {

    /**
     * paramToJson writes the three fields under these keys.
     */
    public static final String CAST_ID_PARAM = "CAST_ID";
    public static final String PLAYER_ID_PARAM = "PLAYER_ID";
    public static final String TARGET_VEC_PARAM = "TARGET_VEC";

    public String castId;
    public String playerId;
    public Vector targetPosition;

    public GoToCommand(String castId, String playerId, Vector targetPosition) {
        super(CommandDomain.GO_TO);
        this.castId = castId;
        this.playerId = playerId;
        this.targetPosition = targetPosition;
    }

    @Override
    public String getCastingPlayerID() {
        return playerId;
    }

    @Override
    public void applyCommand(World w) {
        GamePlayer player = w.getPlayer(playerId);

        // check if it's possible to cast this cast now
        if (player.hasCast(castId))
            return;

        GoToCast cast = new GoToCast(castId, player, targetPosition);
        cast.beginCast();
    }

    /**
     * Returns a json object with the needed cast parameters.
     */
    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        paramObj.addProperty(CAST_ID_PARAM, castId);
        paramObj.addProperty(PLAYER_ID_PARAM, playerId);
        // The target vector is nested as a JSON element built by JsonUtility, not added as a flat
        // property.
        paramObj.add(TARGET_VEC_PARAM, JsonUtility.vectorToJson(targetPosition));

        return paramObj;
    }

    @Override
    public boolean alreadyCasted(World w) {
        return w.getPlayer(playerId).hasCast(castId);
    }
}
