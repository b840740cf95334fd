/*
 * A world command that adds one SimpleDrawable to the world when applied. It writes that
 * drawable's position, graphic id and size under fixed keys, which InitializeCommandFactory reads
 * back into a new command.
 */
package mages.commandProcessor.commands.initialize;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import mages.commandProcessor.CommandDomain;
import mages.commandProcessor.WorldCommand;
import mages.util.JsonUtility;
import mages.util.Vector;
import mages.world.SimpleDrawable;
import mages.world.World;

public class InitializeDrawable extends WorldCommand {

    /**
     * Package-private so the factory can use the same keys; changing one here changes both writing
     * and reading.
     */
    static final String POSITION_PARAM = "pos";
    static final String GRAPHIC_ID_PARAM = "graphic";
    static final String SIZE_PARAM = "size";

    private final SimpleDrawable drawable;

    public InitializeDrawable(String graphicsId, Vector position, float scaling) {
        this(new SimpleDrawable(graphicsId, position, scaling));
    }

    public InitializeDrawable(SimpleDrawable drawable) {
        super(CommandDomain.INITIALIZE_DRAWABLE);
        this.drawable = drawable;
    }

    @Override
    public void applyCommand(World w) {
        // Every call passes the same drawable instance held by this command.
        w.addObject(drawable);
    }

    @Override
    protected JsonElement paramToJson(JsonObject paramObj) {
        // Position is nested as a JSON element, while graphic and size are primitives, matching
        // the factory's getAsString and getAsFloat reads.
        paramObj.add(POSITION_PARAM, JsonUtility.vectorToJson(drawable.getPosition()));
        paramObj.addProperty(GRAPHIC_ID_PARAM, drawable.getGraphicId());
        paramObj.addProperty(SIZE_PARAM, drawable.getSize());
        return paramObj;
    }
}
