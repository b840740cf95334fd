package mages.commandProcessor.commands.object;

import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.Obj_Command;
import mages.world.WorldObject;
import mages.world.solid.SolidObject;

public class Obj_CollisionCommand extends Obj_Command {
    
    // paramater encoding keys
    static final String COLLISION_PARTNER_ID_PARAM = "partnerId";
    static final String ENERGY_DELTA_PARAM = "dEnergy";
    static final String WINNER_PARAM = "winner";
    static final String SEED_PARAM = "seed";
    static final String PERCENTAGE_PARAM = "percentage";
    
    private final String collisionPartnerId;
    private final float percentage;
    private final float energyDelta;
    private final boolean amIWinner;
    private final long seed;


    /**
     * Create a new Obj_Command to be applied to the indicated WorldObject.
     *
     * @param objectId the object to which this command will be applied
     * @param collisionPartnerId the object id's collision partner
     * @param percentage the percentage of the damage to be experienced by the
     * object to which this command applies in a collision with the indicated
     * partner
     * @param energyDelta the change in energy referenced by the affected object
     * @param amIWinner whether the object referenced by the command will be the
     * winner or loser in a subsequent energy transfer
     * @param seed the seed to use for randomness in a subsequent energy
     * transfer
     */
    public Obj_CollisionCommand(String objectId, String collisionPartnerId, float percentage, float energyDelta, boolean amIWinner, long seed) {
        super(CommandDomain.COLLISION, objectId);
        
        this.collisionPartnerId = collisionPartnerId;
        this.percentage = percentage;
        this.energyDelta = energyDelta;
        this.amIWinner = amIWinner;
        this.seed = seed;
        
    }

    /**
     * Apply the command to the indicated WorldObject.
     *
     * @param o The object to affect.
     *
     * The command does not affect the other object in the interaction; the
     * partner's id is only used to look it up and pass it to the collision.
     */
    @Override
    protected void applyCommand(WorldObject o) {
        SolidObject collisionPartner = (SolidObject) o.getWorld().getObjectForId(collisionPartnerId);
        ((SolidObject) o).collision(collisionPartner, percentage, energyDelta, amIWinner, getOriginPlayer().getLobby().getMe().isHost(), seed);

    }

    /**
     * Encode the parameters of this command in JSON.
     *
     * @param paramObj An incomplete JSON object that may already have 'generic'
     * attributes.
     *
     * @return A complete JSON object, where the parameter is encoded in the
     * JSON.
     */
    @Override
    protected JsonObject paramsToJson(JsonObject paramObj) {
        paramObj.addProperty(COLLISION_PARTNER_ID_PARAM, collisionPartnerId);
        paramObj.addProperty(PERCENTAGE_PARAM, percentage);
        paramObj.addProperty(ENERGY_DELTA_PARAM, energyDelta);
        paramObj.addProperty(WINNER_PARAM, amIWinner);
        paramObj.addProperty(SEED_PARAM, seed);

        return paramObj;
    }

}
