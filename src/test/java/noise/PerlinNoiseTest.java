/*
 * Samples PerlinNoise on a grid to check that heights stay in 0..1 and vary. It also checks that
 * equal seeds give identical values and another seed gives different ones.
 */
package noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tests {@link PerlinNoise} with the settings {@link NoiseTextureGenerator} uses.
 */
public class PerlinNoiseTest {

	private static PerlinNoise create(int seed) {
		return new PerlinNoise(seed, 0.1f, 0.1f, 1f, 25);
	}

	@Test
	public void valuesAreGreyLevelsAndNotUniform() {
		PerlinNoise noise = create(9001);
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				double value = noise.getHeight(x, y);
				assertTrue("out of range: " + value, value >= 0 && value <= 1);
				min = Math.min(min, value);
				max = Math.max(max, value);
			}
		}
		// A span over 0.2 across the 64 by 64 grid rules out a flat field.
		assertTrue("noise is too flat: " + min + ".." + max, max - min > 0.2);
	}

	@Test
	public void sameSeedGivesSameValues() {
		PerlinNoise a = create(42), b = create(42), other = create(43);
		boolean differs = false;
		for (int x = 0; x < 32; x++) {
			for (int y = 0; y < 32; y++) {
				// A delta of 0.0 demands exactly equal values for equal seeds.
				assertEquals(a.getHeight(x, y), b.getHeight(x, y), 0.0);
				// One differing point is enough to show the seed matters.
				differs |= a.getHeight(x, y) != other.getHeight(x, y);
			}
		}
		assertTrue("another seed should give other values", differs);
	}

}
