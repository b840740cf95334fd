/*
 * Pushes new values for individual mana cells: updateIt writes each listed cell's value into the
 * world's mana environment, and paramToJson sends the list as compact arrays. The cells must exist
 * already, so alreadyExists always answers true and createIt only logs an error.
 */
package mages.commandProcessor.commands.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import logger.Logger;

import mages.commandProcessor.CommandDomain;
import mages.manaenvironment.ManaCell;
import mages.world.World;

public class Sync_ManaEnvironmentCells extends SynchronizeCommand {
	public static final String CELLS_PARAM = "CELLS";
	
	List<ManaCell> cells;
	
	public Sync_ManaEnvironmentCells(List<ManaCell> cells){
		super(CommandDomain.SYNC_MANA_CELL);
		this.cells = cells;
	}
	
	@Override
	public void createIt(World w) {
		Logger.log.e("Sync_ManaEnvironmentCells", "ManaEnvironmentCells can not be created during synchronization. They must already exist.");
	}

	@Override
	public void updateIt(World w, boolean wasCreated) {
		// Cells are applied in list order, so if one cell appears twice, the later entry is set
		// last.
		for (ManaCell cell : cells) {
			w.getManaEnvironment().setManaInCell(cell.xCell, cell.yCell, cell.value);
		}
	}

	@Override
	public boolean alreadyExists(World w) {
		return true;
	}

	@Override
	protected JsonElement paramToJson(JsonObject paramObj) {
		JsonArray cellsArray = new JsonArray();
		for (ManaCell cell : cells) {
			// Each cell becomes a three-element array of xCell, yCell and value, read by position
			// 0, 1 and 2 instead of by named keys.
			JsonArray cellArray = new JsonArray();
			cellArray.add(new JsonPrimitive(cell.xCell));
			cellArray.add(new JsonPrimitive(cell.yCell));
			cellArray.add(new JsonPrimitive(cell.value));
			cellsArray.add(cellArray);
		}
		paramObj.add(CELLS_PARAM, cellsArray);
		
		return paramObj;
	}

}
