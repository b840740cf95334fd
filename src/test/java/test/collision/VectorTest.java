/*
 * Checks that rotating the vector (1, 0) by 90 about the origin gives (0, 1), with coordinates
 * compared within a small tolerance.
 */
package test.collision;

import mages.util.Vector;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

@RunWith(JUnit4.class)
public class VectorTest {

	/**
	 * Needed because trigonometry leaves tiny residues, such as cos of a right angle giving about
	 * 6e-17 instead of zero.
	 */
	public final static double allowedDoubleDeviation = 0.00001; 
	
	@Test
	public void test01(){
		Vector v1 = new Vector(1, 0);
		v1.rotate(90, new Vector(0, 0));
		System.out.println(v1.getY());
		Assert.assertEquals(v1.getX(), 0, allowedDoubleDeviation);
		Assert.assertEquals(v1.getY(), 1, allowedDoubleDeviation);
	}
}
