package mages.commandProcessor.commands.object;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.CommandFactory;
import mages.util.Command;
import mages.world.CauseOfDeath;

/**
 *
 * This factory creates commands that affect WorldObjects.
 *
 * The domains supported by this factory are DESTROY and COLLISION.
 *
 */
public class ObjCommandFactory extends CommandFactory {

    private static List<CommandDomain> domains;

    // set up the list of domains applicable to this factory
    static {
        domains = new LinkedList<>();

        domains.add(CommandDomain.DESTROY);
        domains.add(CommandDomain.COLLISION);
    }

    /**
     * Determine whether this factory can unparse commands in the given domain.
     *
     * @param domain    The comman domain to check.
     *
     * @return          true if this factory can unparse the given domain, false otherwise.
     */
    @Override
    public boolean canUnparseCommand(CommandDomain domain) {
        return domains.contains(domain);
    }

    /**
     * Unparse a JSON object by creating a Command in the indicated domain.
     *
     * @param domain    The domain of the command to unparse.
     * @param json      The JSON object carrying the parameters for the
     *                  command.
     *
     * @return          The created command, or null if the domain is not
     *                  handled by this factory.
     */
    @Override
    public Command unparseCommand(CommandDomain domain, JsonObject json) {
        // depending on the command, create and return some
        // subclass of Command.
        
        // all commands need at least the obj_id
        
        switch (domain) {
            case DESTROY:
                return createDestroyCommand(json);
            case COLLISION:
                return createCollisionCommand(json);
        }

        return null;
    }

    private Command createCollisionCommand(JsonObject json) {
        String objectId = json.get("OBJ_ID").getAsString();
        String collisionPartnerId = json.get(Obj_CollisionCommand.COLLISION_PARTNER_ID_PARAM).getAsString();
        float percentage = json.get(Obj_CollisionCommand.PERCENTAGE_PARAM).getAsFloat();
        float energyDelta = json.get(Obj_CollisionCommand.ENERGY_DELTA_PARAM).getAsFloat();
        boolean amIWinner = json.get(Obj_CollisionCommand.WINNER_PARAM).getAsBoolean();
        long seed = json.get(Obj_CollisionCommand.SEED_PARAM).getAsLong();

        return new Obj_CollisionCommand(objectId, collisionPartnerId, percentage, energyDelta, amIWinner, seed);
    }

    private Command createDestroyCommand(JsonObject json) {
        CauseOfDeath cod = CauseOfDeath.valueOf(json.get(Obj_DestroyCommand.CAUSE_OF_DEATH_PARAM).getAsString());
        String obj_id = json.get("OBJ_ID").getAsString();

        return new Obj_DestroyCommand(obj_id, cod);
    }

}
