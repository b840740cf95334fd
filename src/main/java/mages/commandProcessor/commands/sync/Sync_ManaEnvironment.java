/*
 * Synchronizes the whole mana grid at once: paramToJson writes its origin, size, cell size and
 * every mana level as JSON, and createIt passes the same values, together with the world, to the
 * mana environment's init. The grid counts as existing once that environment reports itself
 * initialized, and updateIt changes nothing.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.manaenvironment.ManaLevel;
import mages.world.World;

public class Sync_ManaEnvironment extends SynchronizeCommand {
	public static String PARAM_START_X = "x";
	public static String PARAM_START_Y = "y";
	public static String PARAM_WIDTH = "width";
	public static String PARAM_HEIGHT = "height";
	public static String PARAM_CELL_SIZE = "cellSize";
	public static String PARAM_MANA_LEVEL_ARRAY = "manaLevels";
	
	private int startX;
	private int startY;
	private int width;
	private int height;
	private int cellSize;
	private ManaLevel[] manaLevels;
	
	public Sync_ManaEnvironment(int startX, int startY, int width, int height, int cellSize, ManaLevel[] manaLevels) {
		super(CommandDomain.SYNC_MANA_ENVIRONMENT);
		this.startX = startX;
		this.startY = startY;
		this.width = width;
		this.height = height;
		this.cellSize = cellSize;
		this.manaLevels = manaLevels;
	}

	@Override
	public void createIt(World w) {
		w.getManaEnvironment().init(startX, startY, width, height, cellSize, manaLevels, w);
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// With wasCreated true the values were just handed to init by createIt, so no warning is
		// logged; otherwise this command carries nothing that could be applied to the existing
		// grid, and only a warning is written.
		if (!wasCreated)
			Logger.log.w("Sync_ManaEnvironment", "Tries to update the mana environment, which should not be necessary.");
	}

	@Override
	public boolean alreadyExists(World w) {
		return w.getManaEnvironment().isInitialized();
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		paramObj.addProperty(PARAM_START_X, startX);
		paramObj.addProperty(PARAM_START_Y, startY);
		paramObj.addProperty(PARAM_HEIGHT, height);
		paramObj.addProperty(PARAM_WIDTH, width);
		paramObj.addProperty(PARAM_CELL_SIZE, cellSize);
		
		JsonArray manaLevelArray = new JsonArray();
		// Each ManaLevel serializes itself into a fresh JsonObject, and the array keeps the order
		// of manaLevels, so index i in the JSON matches manaLevels[i].
		for (ManaLevel manaLevel : manaLevels) {
			manaLevelArray.add(manaLevel.toJson(new JsonObject()));
		}
		paramObj.add(PARAM_MANA_LEVEL_ARRAY, manaLevelArray);
				
		return paramObj;
	}
}
