/*
 * Validates a player's request to push a solid world object with a force vector, and when every
 * check passes it starts a ForceCast that applies the push. The force is clamped by
 * generateResultingVector exactly once per instance. The clamp runs either in the SolidObject
 * constructor or later in applyCommand, and the initialized flag records which of the two did it.
 * The local player hears a negative sound when the request is rejected. That happens if the object
 * is missing or not solid, the cast id was already used, the object is not movable for this
 * player, another player is in range, or mana is short. paramToJson serializes the ids and the
 * current, possibly clamped, force.
 */
package mages.commandProcessor.commands.cast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.cast.ForceCast;
import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.ManipulationAttribute;
import mages.world.solid.SolidObject;

public class ForceCommand extends WorldCommand implements CastCommand {

    public static final String CAST_ID_PARAM = "CAST_ID";
    public static final String PLAYER_ID_PARAM = "PLAYER_ID";
    public static final String OBJECT_ID_PARAM = "OBJECT_ID";
    public static final String FORCE_PARAM = "FORCE";
    public static final float MANA_FACTOR = 100.0f / 32;

    private String castId;
    private String playerId;
    private String objectId;
    private Vector force;
    /**
     * Set only by the SolidObject constructor, whose force is already clamped, so applyCommand
     * must not clamp it a second time.
     */
    private boolean initialized = false;

    public ForceCommand(String castId, String playerId, String objectId, Vector force) {
        super(CommandDomain.FORCE);
        this.castId = castId;
        this.playerId = playerId;
        this.force = force;
        this.objectId = objectId;

    }

    public ForceCommand(String castId, String playerId, SolidObject object, Vector force) {
        this(castId, playerId, object.getObjectId(), force);
        // The stored and later serialized force is the clamped vector, not the one the caller
        // passed in.
        this.force = generateResultingVector(object, force);

        initialized = true;
    }

    /**
     * Keeps the force's direction and caps its length at lengthFull, which combines the velocity,
     * the angle between velocity and force, and MAX_SPEED times the object's energy.
     */
    public static Vector generateResultingVector(SolidObject object, Vector force) {
        // Shortens the force if it is longer than the length allowed by the
        // object's current velocity and energy.

        Vector velocity = object.getVelocity();
        float velocityLength = velocity.length();
        float forceLength = force.length();

        // Cosine of the angle between velocity and force; it is taken as 0 for an object at rest,
        // so lengthFull reduces to the energy term alone.
        double cosBeta = velocityLength == 0 ? 0 : velocity.scalarProduct(force) / (velocityLength * forceLength);

        float maxSpeedTimesEnergy = SolidObject.MAX_SPEED * object.getEnergy();

        // For a resting object this is sqrt((MAX_SPEED * energy)^2), so a push from rest is capped
        // at MAX_SPEED * energy.
        double lengthFull = velocityLength * cosBeta
                + Math.sqrt((cosBeta * cosBeta - 1) * velocity.lengthSquare()
                + (maxSpeedTimesEnergy * maxSpeedTimesEnergy));

        if (lengthFull < forceLength) {

            // Normalizes and rescales the force. Example: force (6,8) has length 10; with
            // lengthFull 5 the result is (3,4).
            return force.divideN(forceLength).multiply((float) lengthFull);
        }
        return force;
    }

    @Override
    public void applyCommand(World w) {

        WorldObject obj = w.getObjectForId(objectId);
        if (obj == null) {
            giveCastingPlayerNegativeFeedback(w);
            return;
        }

        if (!(obj instanceof SolidObject)) {
            Logger.log.e("ChannelCommand", "Given object " + obj + " is not a SolidObject.");
            giveCastingPlayerNegativeFeedback(w);
            return;
        }

        SolidObject solid = (SolidObject) obj;
        // Commands built from an object id only are clamped here, against the object's state at
        // the time the command is applied.
        if (!this.initialized) {
            this.force = generateResultingVector(solid, this.force);
        }

        GamePlayer player = w.getPlayer(playerId);
        // A missing player ends the command silently, without the negative feedback used for the
        // other rejections.
        if (player == null) {
            return;
        }

        // A cast id this player already used means the command was applied before, so the cast is
        // not started twice.
        if (player.hasCast(castId)) {
            giveCastingPlayerNegativeFeedback(w);
            return;
        }

        // todo: punish if can not apply force
        if (!solid.hasManipulationAttribute(ManipulationAttribute.MOVABLE, player)) {
            giveCastingPlayerNegativeFeedback(w);
            return;
        }

        if (WorldUtilities.isInRangeOfOtherPlayer(solid.getPosition(), w, player)) {
            giveCastingPlayerNegativeFeedback(w);
            return;
        }

        // Mana depends on the object's position, the clamped force and the player. On a shortfall
        // the object is made to synchronize before the command is rejected.
        float neededMana = ForceCast.calculateRequiredMana(obj.getPosition(), this.force, player);
        if (player.getCurrentMana() < neededMana) {
            obj.forceSynchronization();

            giveCastingPlayerNegativeFeedback(w);
            return;
        }

        ForceCast cast = new ForceCast(castId, player, solid, force, neededMana);
        cast.beginCast();
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        paramObj.addProperty(CAST_ID_PARAM, castId);
        paramObj.addProperty(PLAYER_ID_PARAM, playerId);
        paramObj.addProperty(OBJECT_ID_PARAM, objectId);
        paramObj.add(FORCE_PARAM, JsonUtility.vectorToJson(force));
        return paramObj;
    }

    @Override
    public String getCastingPlayerID() {
        return playerId;
    }

    @Override
    public boolean alreadyCasted(World w) {
        return w.getPlayer(playerId) != null && w.getPlayer(playerId).hasCast(castId);
    }

    /**
     * Plays the sound only when the casting player is the local player of the lobby.
     */
    private void giveCastingPlayerNegativeFeedback(World w) {
        if (playerId.equals(w.getLobby().getMe().getId())) {
            MagesSoundManager.playNegativeFeedback();
        }
    }
}
