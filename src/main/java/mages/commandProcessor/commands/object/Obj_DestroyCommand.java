package mages.commandProcessor.commands.object;

import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.Obj_Command;
import mages.world.CauseOfDeath;
import mages.world.WorldObject;

/**
 * Command to destroy a base WorldObject.
 *
 *
 */
public class Obj_DestroyCommand extends Obj_Command {

    // parameter key
    static final String CAUSE_OF_DEATH_PARAM = "CAUSE_OF_DEATH";
    private final CauseOfDeath cod;

    /**
     * Create a new {@code Obj_DestroyCommand} object to destroy a
     * {@code WorldObject}.
     *
     * @param obj_id The ID of the object to destroy
     * @param cod The cause of death
     */
    public Obj_DestroyCommand(String obj_id, CauseOfDeath cod) {
        super(CommandDomain.DESTROY, obj_id);
        this.cod = cod;
    }

    /**
     * Destroy the targeted object.
     *
     * @param o The world object to destroy.
     */
    @Override
    protected void applyCommand(WorldObject o) {
        o.die(cod);
    }

    @Override
    protected JsonObject paramsToJson(JsonObject paramObj) {
        paramObj.addProperty(CAUSE_OF_DEATH_PARAM, cod.toString());
        return paramObj;
    }
}
