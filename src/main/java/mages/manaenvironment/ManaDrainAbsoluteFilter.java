/*
 * Drains mana from the square of cells around a centre cell, taking from each cell at most its
 * matrix weight until maxMana is reached, and returns the total taken; a static factory builds a
 * matrix whose weights fall with distance.
 */
package mages.manaenvironment;

public class ManaDrainAbsoluteFilter extends ManaFilter {

	public ManaDrainAbsoluteFilter (float[][] drainFilterMatrix) {
		super(drainFilterMatrix);
	}
	
	@Override
	public float drain(ManaEnvironment manaEnvironment, int centerCellX, int centerCellY, float maxMana) {
		float drainedMana = 0;
		for(int x = -filterHalfSize; x <= filterHalfSize; x++) {
			for(int y = -filterHalfSize; y <= filterHalfSize; y++) {
				int actualX = centerCellX + x;
				int actualY = centerCellY + y;
				// Cells outside the grid are skipped, so a drain near an edge can return less.
				if(Math.min(actualX, actualY) >= 0 && actualX < manaEnvironment.getCellsWidth() && actualY < manaEnvironment.getCellsHeight()) {
					float availableMana = manaEnvironment.getManaInCell(actualX, actualY);
					// For example, weight 2, maxMana 5 and 4 already drained give toDrain 1.
					float toDrain = Math.min(filterMatrix[x + filterHalfSize][y + filterHalfSize], maxMana - drainedMana); 
					drainedMana += (toDrain > availableMana) ? availableMana : toDrain;
					// A cell holding less than toDrain is set to 0 instead of going negative.
					float newMana = (toDrain >= availableMana) ? 0 : availableMana - toDrain;
					manaEnvironment.setManaInCell(actualX, actualY, newMana);
				}
			}
		}

		return drainedMana;
	}
	
	public static ManaDrainAbsoluteFilter createCrazyShitFilter(int size, float factor) {
		// Even sizes grow by one so a centre exists; for example, 4 gives 5.
		int actualSize = (size % 2 == 0) ? size + 1 : size;
		
		if(size < 3) actualSize = 3;
		
		int halfSize = actualSize/2;
		float[][] filterMatrix = new float[actualSize][actualSize];
		
		for(int x = -halfSize; x <= halfSize; x++) {
			for(int y = -halfSize; y <= halfSize; y++) {
				if(x == 0 && y == 0) {
					filterMatrix[x + halfSize][y + halfSize] = 1f * factor;
				} else {
					// Weight falls with Manhattan distance: offset (2,2) gives 1/4 * 0.9 * factor
					// = 0.225 * factor.
					filterMatrix[x + halfSize][y + halfSize] = 1f / (Math.abs(x) + Math.abs(y)) * 0.9f * factor;
				}
			}
		}
			
		return new ManaDrainAbsoluteFilter(filterMatrix);
	}

}
