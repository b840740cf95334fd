/*
 * Holds a mutable value for the grid cell at xCell, yCell.
 */
package mages.manaenvironment;

public class ManaCell {
	public final int xCell;
	public final int yCell;
	public float value;

	public ManaCell(int xCell, int yCell, float value) {
		this.xCell = xCell;
		this.yCell = yCell;
		this.value = value;
	}

}
