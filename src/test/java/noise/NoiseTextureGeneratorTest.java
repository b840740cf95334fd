/*
 * Generates two 64 by 48 noise pixmaps with the same settings and requires identical, grey-only
 * pixels. Their grey levels must span more than 50 steps.
 */
package noise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;

import mages.HeadlessGame;

import org.junit.Test;

public class NoiseTextureGeneratorTest {

	@Test
	public void greyNoiseImageIsNotUniformAndRepeatsForTheSameSeed() {
		HeadlessGame.start();
		Pixmap a = new NoiseTextureGenerator(5, 4, 0.5f).generatePixmap(64, 48);
		Pixmap b = new NoiseTextureGenerator(5, 4, 0.5f).generatePixmap(64, 48);
		int min = 255, max = 0;
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				int rgba = a.getPixel(x, y), grey = rgba >>> 24;
				assertEquals(b.getPixel(x, y), rgba);
				// Grey means equal red, green and blue with full alpha; grey 0x80 gives 0x80 *
				// 0x1010100 + 0xff = 0x808080ff.
				assertEquals(grey * 0x1010100 + 0xff, rgba);
				min = Math.min(min, grey);
				max = Math.max(max, grey);
			}
		}
		assertTrue(min + ".." + max, max - min > 50);
		// The texture must keep the requested height of 48.
		assertEquals(48, new NoiseTextureGenerator(5, 4, 0.5f).generateTexture(64, 48).getHeight());
	}
}
