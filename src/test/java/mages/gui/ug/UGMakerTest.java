package mages.gui.ug;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import mages.HeadlessGame;
import mages.util.Vector;

public class UGMakerTest {

	@Test
	public void wallPreviewKeepsItsClampedLengthFromTheStartPoint() {
		HeadlessGame.start();
		Vector start = new Vector(100, 100);
		// The preview's position is the wall's centre. It lies on the line from the start toward
		// the end point, with the length kept between 50 and 250.
		UGElement wall = UGMaker.createWallCast(start);
		// 400 long: the wall is cut to 250, its centre 125 from the start
		UGMaker.updateWallCast(wall, start, new Vector(100, 500));
		// A drag straight up keeps x at 100.
		assertEquals(new Vector(100, 225), wall.getPosition());
		// 20 long: the wall is stretched to 50, its centre 25 from the start
		UGMaker.updateWallCast(wall, start, new Vector(120, 100));
		assertEquals(new Vector(125, 100), wall.getPosition());
	}
}
