package mages.manaenvironment;

import logger.Logger;

/**
 * A square filter of uneven size that is laid onto a mana environment, centered at a cell, to add mana to or drain mana from all covered cells at once.
 *
 * Each covered cell is weighted by the filter factor at its position. Cells of the filter lying outside the environment are skipped.
 */
public class ManaFilter {
	/**
	 * The factory builds this with size 3: weight 1 at the center, 0.5 on edge neighbours and
	 * about 0.354 on diagonal ones.
	 */
	public static ManaFilter STANDARD_DRAIN_FILTER = ManaFilterFactory.euclideanFilterMatrix(3);
	
	/**
	 * Indexed [x][y]; an offset (dx, dy) from the center maps to [dx + filterHalfSize][dy +
	 * filterHalfSize].
	 */
	protected float[][] filterMatrix;
	protected int filterHalfSize; //only uneven filters are allowed for centering
	
	/**
	 * Invalid shapes are only logged, not rejected, and the array is kept by reference, so later
	 * changes by the caller alter this filter.
	 */
	public ManaFilter(float[][] drainFilterMatrix){
		if( ((drainFilterMatrix.length < 1)||(drainFilterMatrix.length%2==0)) )
		{
			Logger.log.e("ManaFilter", "ManaFilter matrix must have width >= 1 and uneven width" );
		}
		if(drainFilterMatrix[0].length < 0||drainFilterMatrix[0].length%2==0){
			Logger.log.e("ManaFilter", "ManaFilter matrix must have height >= 1 and uneven height" );
		}
		if( drainFilterMatrix.length !=drainFilterMatrix[0].length )
		{
			Logger.log.e("ManaFilter", "ManaFilter matrix width and height must be equal" );
		}
		this.filterMatrix = drainFilterMatrix;
		// A size of 5 gives 2, so the offsets run from -2 to 2.
		this.filterHalfSize = drainFilterMatrix.length/2;
	}

	/**
	 * Adds mana to all cells in the environment covered by the filter. The amount added to each cell is the addMana value multiplied by the factor assigned in the filter. The center element of the filter is placed at centerCellX|centerCellY. Cells of the filter outside the environment are ignored. If the amount in a cell would get bigger than maxMana, the mana in the cell is set to maxMana.
	 * @param manaEnvironment The mana environment to change.
	 * @param centerCellX The x-coordinate of the cell where the center element of the filter is placed.
	 * @param centerCellY The y-coordinate.
	 * @param addMana The amount of mana to add, scaled for each cell by the filter factor.
	 * @param maxMana The upper limit the covered cells can have after the addition.
	 */
	public void addMana(ManaEnvironment manaEnvironment, int centerCellX, int centerCellY, float addMana, float maxMana){
		for(int x = -filterHalfSize; x <= filterHalfSize; x++){
			for(int y = -filterHalfSize; y <= filterHalfSize; y++){
				int actualX = centerCellX + x;
				int actualY = centerCellY + y;
				if( Math.min(actualX, actualY) >= 0 && actualX < manaEnvironment.getCellsWidth() && actualY < manaEnvironment.getCellsHeight()){
					float newMana = (manaEnvironment.getManaInCell(actualX, actualY) + addMana*filterMatrix[x+filterHalfSize][y+filterHalfSize] );
					// The cap applies per cell, so a cell already above maxMana is lowered to
					// maxMana.
					manaEnvironment.setManaInCell(actualX, actualY, Math.min( newMana , maxMana ));
				}
			}
		}
	}
	
	/**
	 * Calls addMana with Float.MAX_VALUE as maxMana
	 */
	public void addMana(ManaEnvironment manaEnvironment, int centerCellX, int centerCellY, float addMana ){
		addMana( manaEnvironment, centerCellX, centerCellY, addMana, Float.MAX_VALUE );
	}
	/**
	 * Drains the mana in all cells of the mana environment in the area of the filter, with the maximum possible value the mana can be reduced in each cell modified by the assigned filtermatrix factor (see addMana). If the drained mana in total would be bigger than maxMana, the mana drained by the single cells will be scaled down until the total mana drained is maxMana. 
	 * @param maxMana The maximum amount of mana to drain. If the amount of mana drained by all cells together would be bigger than this number, the amount drained from each cell will be scaled down until this limit is satisfied.
	 * @return the sum of total mana drained.
	 */
	public float drain(ManaEnvironment manaEnvironment, int centerCellX, int centerCellY, float maxMana ){
		float drainedMana = 0;

		// Two passes are needed because the scale factor depends on the total over all covered
		// cells, which must be known before any cell is reduced.
		for(int x = -filterHalfSize; x <= filterHalfSize; x++){
			for(int y = -filterHalfSize; y <= filterHalfSize; y++){
				int actualX = centerCellX + x;
				int actualY = centerCellY + y;
				if( Math.min(actualX, actualY) >= 0 && actualX < manaEnvironment.getCellsWidth() && actualY < manaEnvironment.getCellsHeight()){
					ManaLevel level = manaEnvironment.getManaLevelInCell(actualX, actualY);
					// Cells without a mana level add nothing here and are skipped again in the
					// second pass.
					drainedMana += (level != null) ? (level.manaDrain*filterMatrix[x+filterHalfSize][y+filterHalfSize]) : 0;
				}
			}
		}
		
		//Check if the max mana drain is satisfied (we don't want to drain more than maxMana). If not, scale down the mana drain value by allowedDrainFactor
		float allowedDrainFactor = 1;
		if( drainedMana > maxMana ){
			// Weighted drains summing to 8 with maxMana 2 give a factor of 0.25, so each cell
			// loses a quarter of its weighted drain.
			allowedDrainFactor = (maxMana/drainedMana);
			drainedMana = maxMana;
		}
		
		for(int x = -filterHalfSize; x <= filterHalfSize; x++){
			for(int y = -filterHalfSize; y <= filterHalfSize; y++){
				int actualX = centerCellX + x;
				int actualY = centerCellY + y;
				if( Math.min(actualX, actualY) >= 0 && actualX < manaEnvironment.getCellsWidth() && actualY < manaEnvironment.getCellsHeight()){
					ManaLevel level = manaEnvironment.getManaLevelInCell(actualX, actualY);
					if(level != null){
						manaEnvironment.reduceManaInCell(actualX, actualY, manaEnvironment.getManaLevelInCell(centerCellX + x, centerCellY + y).manaDrain * filterMatrix[x+filterHalfSize][y+filterHalfSize] * allowedDrainFactor  );
					}
				}
			}
		}
		
		// This is the smaller of the weighted total and maxMana.
		return drainedMana;
	}



}
