/*
 * Builds square ManaFilter matrices, either weighted by offset from the center or holding a
 * uniform rectangle centered in zero padding. An even size is logged and raised by one so the
 * filter has a center cell.
 */
package mages.manaenvironment;

import java.util.Arrays;

import logger.Logger;

public class ManaFilterFactory {
	public static ManaFilter euclideanFilterMatrix( int size ){
		if(size%2 != 1){
			Logger.log.e("ManaFilterFactory", "The filter must have an uneven number as size! Using size+1);");
			size++;
		}
		int halfSize = size/2;

		
		
		float [][] filterMatrix = new float[size][size];
		
		for( int x = -halfSize; x <= halfSize; x++ ){
			for( int y= -halfSize; y <= halfSize; y++ ){
				// For size 3 the center gets 1.0, edge offsets such as (1,0) get 0.5/sqrt(1) =
				// 0.5, and corners such as (1,1) get 0.5/sqrt(2) ≈ 0.354.
				if( x == 0 && y == 0 ){
					filterMatrix[x + halfSize][y + halfSize] = 1.0f;
				}
				else{
					//only use abs values of x and y, as Math.sqrt(negative number) is a bad thing.
					// The distance to the center is taken as the sum of the absolute offsets.
					filterMatrix[x + halfSize][y + halfSize] = (float) (1.0 / Math.sqrt(Math.abs(x) + Math.abs(y))) * 0.5f;
				}
			}
		}
		return new ManaFilter(filterMatrix);
	}
	
	
	public static ManaFilter uniformRectFilterMatrix( int width, int height, float value ){
		if(width%2 != 1){
			Logger.log.e("ManaFilterFactory", "The filter must have an uneven number as width! Using width+1);");
			width++;
		}
		if(height%2 != 1){
			Logger.log.e("ManaFilterFactory", "The filter must have an uneven number as height! Using height+1);");
			height++;
		}
		// ManaFilter expects equal sides, so the shorter side is padded with zeros to the longer
		// one.
		final int size = Math.max( width, height );
		
		// Both sides are odd, so the difference is even and halves exactly; width 3 and height 5
		// give size 5, zeroing rows 0 and 4.
		int halfOfEmptyXCells = (int) (0.5f * (size - width ) );
		int halfOfEmptyYCells = (int) (0.5f * (size - height) );
		
		float [][] filterMatrix = new float[size][size];

		
		
		for( int x = 0; x < size; x++ ){
			if(x < halfOfEmptyXCells || x > size-halfOfEmptyXCells-1){
				Arrays.fill(filterMatrix[x], 0);
			}
			else{
				for( int y= 0; y < size; y++ ){
					if( y < halfOfEmptyYCells || y > size-halfOfEmptyYCells-1 ){
						filterMatrix[x][y] = 0.0f;
					}
					else{
						filterMatrix[x][y] = value;
					}
				}
			
			}
		}
		
		return new ManaFilter(filterMatrix);
	}
}
