package mages.manaenvironment;

import java.util.ArrayList;
import java.util.List;

import logger.Logger;

import mages.commandProcessor.commands.sync.Sync_ManaEnvironment;
import mages.commandProcessor.commands.sync.Sync_ManaEnvironmentCells;
import mages.util.Vector;
import mages.world.World;

/**
 * Grid of mana amounts over a world area, with one mana level per cell and level changes sent to
 * clients in batches.
 */
public class ManaEnvironment {
	
	/*
	 * Area and cell size
	 */
	
	private int startX;
	private int startY;
	private int cellsWidth;
	private int cellsHeight;
	private int cellSize;
	
	/*
	 * mana amount stored in the cells
	 */
	
	private float cells[][] = null;
	/**
	 * Holds the level last recorded for each cell, which changes only when mana drops below that
	 * level's minimum.
	 */
	private ManaLevel cellsLevel[][];
	private ManaLevel manaLevels[];
	
	private ManaFilter standardDrainFilter;
	
	
	private World world;
	
	/*
	 * For server to client synchronization
	 */
	
	private List<ManaCell> syncList;
	private int syncCounter;
	/**
	 * A sync is sent after this many level changes, which stays below CELLS_PER_COMMAND.
	 */
	private static final int SYNC_COUNTER_MAX = 10;
	private static final int CELLS_PER_COMMAND = 20;
	
	/**
	 * initialize the cell grid and the mana levels of the environment
	 */
	
	public void init(int startX, int startY, int width, int height, int cellSize, ManaLevel[] manaLevels, World world) {
		this.startX = startX;
		this.startY = startY;
		this.cellSize = cellSize;
		
		/*
		 * imaginary one-column right and top border that are no part of the environment, but needed for some visualization algorithms
		 */
		
		cellsWidth = width/cellSize + 1;
		cellsHeight = height / cellSize + 1;
		
		cells = new float[cellsWidth][cellsHeight];
		
		this.manaLevels = manaLevels;
		// Sorting happens in place on the passed array and must come first, so that manaLevels[0]
		// is the highest level and every cell starts there.
		orderManaLevels();
		cellsLevel = new ManaLevel[cellsWidth][cellsHeight];
		for(int x=0; x < cellsWidth; x++){
			for(int y=0; y < cellsHeight; y++){
				cellsLevel[x][y] = manaLevels[0];
			}
		}
		
		standardDrainFilter = ManaFilter.STANDARD_DRAIN_FILTER;
		syncList = new ArrayList<>();
		this.world = world;
	}
	
	/**
	 * Initialize mana environment with given mana amount in each cell
	 * 
	 * @param initMana
	 */
	public void initAllCellsWithMana(float initMana) {
		// Without init the arrays are null and the loop would throw.
		if (!isInitialized()) {
			Logger.log.w("ManaEnvironment", "Can not init all cells with mana if environment is not initialized");
			return;
		}

		for (int x = 0; x < cellsWidth; x++) {
			for (int y = 0; y < cellsHeight; y++) {
				// Goes through setManaInCell so that level changes are queued for sync.
				setManaInCell(x, y, initMana);
			}
		}
	}
	
	/**
	 * 
	 * @return true if initialized
	 */
	public boolean isInitialized() {
		if(cells != null) return true;
		else return false;
	}
	
	/**
	 * drains mana from position
	 * 
	 * @param pos
	 * @param maxMana
	 * @return
	 */
	public float drain(Vector pos, float maxMana) {
		return drain(pos.getX(), pos.getY(), maxMana);
	}
	
	/**
	 * drains mana from position
	 * 
	 * @param x
	 * @param y
	 * @param maxMana
	 * @return
	 */
	public float drain(float x, float y, float maxMana) {
		int[] cellPosition = calculateGridPosition(x,y);
		return drainCell(cellPosition[0], cellPosition[1], maxMana);
	}
	
	/**
	 * convert a world position to a cell position
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public int[] calculateGridPosition(float x, float y) {
		int cellPosition[] = new int[2];
		// The cast truncates toward zero, so startX + 25 with cellSize 10 gives cell 2, and a
		// point less than one cell before the start also gives cell 0.
		cellPosition[0] = (int)((x-startX)/cellSize);
		cellPosition[1] = (int)((y-startY)/cellSize);
		
		return cellPosition;
	}
	
	/**
	 * Convert a world position to a cell position
	 * 
	 * @param position
	 * @return
	 */
	
	public int[] calculateGridPosition(Vector position) {
		return calculateGridPosition(position.getX(), position.getY());
	}
	
	/**
	 * drains mana from cell
	 * 
	 * @param cellX
	 * @param cellY
	 * @param maxMana
	 * @return
	 */
	public float drainCell(int cellX, int cellY, float maxMana, ManaFilter filter) {
		// A position outside the grid returns 0 and never runs the filter.
		if(cellX < 0 || cellY < 0 || cellX >= cellsWidth || cellY >= cellsHeight) {
			Logger.log.w("ManaEnvironment", "Mana drained at a position outside of the environment.");
			return 0;
		}
		
		return filter.drain(this, cellX, cellY, maxMana);
	}
	
	/**
	 * drains mana from cell (with default standard filter)
	 * 
	 * @param cellX
	 * @param cellY
	 * @param maxMana
	 * @return
	 */
	public float drainCell(int cellX, int cellY, float maxMana) {
		return drainCell(cellX, cellY, maxMana, standardDrainFilter);
	}
	
	/**
	 * get mana in cell
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public float getManaInCell(int x, int y) {
		// There is no bounds check, so callers must pass indices inside the grid.
		return cells[x][y];
	}
	
	/**
	 * get mana level corresponding to mana in cell
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public ManaLevel getManaLevelInCell(int x, int y) {
		return cellsLevel[x][y];
	}
	
	/**
	 * sets mana in cell
	 * 
	 * @param x
	 * @param y
	 * @param value
	 */
	public void setManaInCell(int x, int y, float value) {
		// A rise in mana leaves the level and the sync list untouched.
		if (cellsLevel[x][y].minMana > value) {
			cellsLevel[x][y] = getCorrespondingManaLevel(value);
			syncList.add(new ManaCell(x, y, value));
			syncCounter++;
			if (syncCounter >= SYNC_COUNTER_MAX) {
				if (syncCounter > CELLS_PER_COMMAND) {
					Logger.log.w("ManaEnvironment",
							"Normal synchronization tries to send more cells in one command then it is allowed");
				}
				synchronize();
				syncCounter = 0;
			}
		}
		cells[x][y] = value;
	}
	
	private void synchronize() {
		for (ManaCell cell : syncList) {
			cell.value = getManaInCell(cell.xCell, cell.yCell);
		}
		world.sendCommand(new Sync_ManaEnvironmentCells(syncList));
		syncList.clear();
	}
	
	public List<Sync_ManaEnvironmentCells> getSyncAllCommand() { //TODO test it
		List<Sync_ManaEnvironmentCells> commands = new ArrayList<>();
		ArrayList<ManaCell> cells = new ArrayList<>();
		// A new list is started after each 20 cells, so an 11 by 11 grid of 121 cells gives six
		// full commands and one with a single cell.
		cells.ensureCapacity(cellsHeight * cellsWidth);
		for (int x = 0; x < cellsWidth; x++) {
			for (int y = 0; y < cellsHeight; y++) {
				cells.add(new ManaCell(x, y, getManaInCell(x, y)));
				if (cells.size() == CELLS_PER_COMMAND) {
					commands.add(new Sync_ManaEnvironmentCells(cells));
					cells = new ArrayList<>();
				}
			}
		}
		if (!cells.isEmpty()) {
			commands.add(new Sync_ManaEnvironmentCells(cells));
		}

		return commands;
	}
	
	/**
	 * reduce mana in cell
	 * 
	 * @param x
	 * @param y
	 * @param drainedMana
	 */
	public void reduceManaInCell(int x, int y, float drainedMana) {
		// The negative result is already stored when the warning is logged.
		setManaInCell(x, y, getManaInCell(x, y) - drainedMana);
		if(getManaInCell(x, y) < 0) {
			Logger.log.w("ManaEnvironment", "Mana was drained below 0 in cell (" + x + "," + y + ") to value " + getManaInCell(x, y));
		}
	}
	
	/**
	 * width of ManaEnvironment in cells
	 * 
	 * @return
	 */
	public int getCellsWidth() {
		return cellsWidth;
	}
	
	/**
	 * height of ManaEnvironment in cells
	 * 
	 * @return
	 */
	public int getCellsHeight() {
		return cellsHeight;
	}
	
	/**
	 * width/height of one cell
	 * 
	 * @return
	 */
	public int getCellSize() {
		return cellSize;
	}
	
	/**
	 * world x coordinate where the ManaEnvironment starts
	 * 
	 * @return
	 */
	public int getStartX() {
		return startX;
	}
	
	/**
	 * world y coordinate where the ManaEnvironment starts
	 * 
	 * @return
	 */
	public int getStartY() {
		return startY;
	}
	
	/**
	 * getterMethod
	 * 
	 * @return
	 */
	public ManaLevel[] getManaLevels() {
		return manaLevels;
	}
	
	/**
	 * get mana level corresponding to given mana
	 * 
	 * @param mana
	 * @return
	 */
	public ManaLevel getCorrespondingManaLevel(float mana) {
		// The first level whose minMana is not above the given mana wins, which depends on the
		// descending order. Returns null when the mana is below every minimum.
		for(ManaLevel manaLevel: manaLevels) {
			if(mana >= manaLevel.minMana) {
				return manaLevel;
			}
		}
		Logger.log.w("ManaEnvironment", "Mana Level is null");
		return null;
	}
	
	public Sync_ManaEnvironment getSynchronizeCommand() {
		// The size includes the border column and row, so 11 cells of size 10 report 110.
		return new Sync_ManaEnvironment(startX, startY, cellsWidth * cellSize, cellsHeight * cellSize, cellSize, manaLevels);
	}
	
	/*
	 * orders the mana levels. Ensures that mana levels with the highest mana amount are at the beginning of the array. This is so that for a given mana amount, the first calculated mana level is correct.
	 * Bubble sort is used.
	 */
	
	private void orderManaLevels() {
		// Sorts by minMana in descending order, and levels with equal minMana keep their order
		// because only strictly smaller ones are swapped.
		for (int pass=0; pass < manaLevels.length; pass++) {
			for (int i=0; i<manaLevels.length-1; i++) {
				if (manaLevels[i].minMana < manaLevels[i+1].minMana) {
					ManaLevel buffer = manaLevels[i];
					manaLevels[i] = manaLevels[i+1];
					manaLevels[i+1] = buffer;
				}
			}
		}	
	}

	public static final float DEFAULT_MANA_PER_CELL = 120;
}
