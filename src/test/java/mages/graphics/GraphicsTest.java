/*
 * Draws graphic entities into Recorder, a SpriteBatch that notes each texture's centre, width and
 * colour instead of drawing it. Three tests use it: the placement of a wall's circles and fillers,
 * a copied particle moving on its own, and an entity sized on another thread before the first
 * frame that still draws its team colour. Each test calls HeadlessGame.start first, so a GL and
 * the resource path are in place.
 */
package mages.graphics;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import mages.HeadlessGame;
import mages.graphics.loader.GraphicEntity;
import mages.util.Vector;
import mages.world.solid.ObjectType;
import resources.ResourceManager;

/** Graphic entities drawn into a batch that notes where each texture lands. */
public class GraphicsTest {

	/** a batch that notes the centre, width and colour of every texture drawn */
	static class Recorder extends SpriteBatch {
		/**
		 * One entry per draw in draw order: centre x, centre y, width.
		 */
		final List<float[]> drawn = new ArrayList<>();
		/**
		 * A copy of the colour at the moment of the draw; the batch's colour object changes
		 * afterwards.
		 */
		final List<Color> colors = new ArrayList<>();

		/**
		 * Only draws that reach this overload are noted.
		 */
		@Override
		public void draw(Texture t, float x, float y, float originX, float originY, float width, float height,
				float scaleX, float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight,
				boolean flipX, boolean flipY) {
			drawn.add(new float[] { x + width / 2, y + height / 2, width });
			colors.add(getColor().cpy());
		}
	}

	@Test
	public void wallTwiceAsLongAsThickIsTwoTouchingCirclesWithFillers() throws Exception {
		HeadlessGame.start();
		// Empty placeholder textures are written where the wall loader looks: 100 pixels for
		// circles, 30 for fillers, so a draw's width tells which kind it was.
		File res = Files.createTempDirectory("wall").toFile();
		String[] names = { "wallCircle01", "wallCircle02", "wallCircle03", "wallCircle04", "wallFill01", "wallFill02",
				"wallFill03", "wallFill04", "wallFill05", "wallFill06", "wallFill01f", "wallFill02f", "wallFill03f",
				"wallFill04f", "wallFill05f" };
		for (String name : names) {
			int size = name.startsWith("wallCircle") ? 100 : 30;
			PixmapIO.writePNG(Gdx.files.absolute(res + "/graphics/wall/stonewall/" + name + ".png"),
					new Pixmap(size, size, Pixmap.Format.RGBA8888));
		}
		// The base path points at the temporary textures only during this draw, and the finally
		// block restores ./res for the other tests.
		ResourceManager.setResourceBasePath(res.getPath());
		Recorder batch = new Recorder();
		try {
			// A wall 200 long and 100 thick, not rotated.
			GraphicFactory.createWall(200, 100, 0, ObjectType.EARTH).draw(batch, 0, 0, 0, 1);
		} finally {
			ResourceManager.setResourceBasePath("." + File.separator + "res");
		}
		// the circles at -50 and 50 cover the wall from end to end, one filler above and one below where they touch
		assertEquals(4, batch.drawn.size());
		// Two circles of diameter 100 centred at -50 and 50 cover -100 to 100, the wall's whole
		// length.
		assertEquals(-50, batch.drawn.get(0)[0], 0.01);
		assertEquals(50, batch.drawn.get(1)[0], 0.01);
		assertEquals(100, batch.drawn.get(1)[2], 0.01);
		// The two fillers have the filler texture's width of 30.
		assertEquals(30, batch.drawn.get(2)[2], 0.01);
		assertEquals(30, batch.drawn.get(3)[2], 0.01);
	}

	@Test
	public void copiedParticleMovesAndDrawsOnItsOwn() {
		HeadlessGame.start();
		// A particle at the origin with a lifetime value of 10; it moves 5 along x per frame and
		// is scaled by 2.
		Particle particle = new Particle(new Vector(0, 0), 0,
				new TextureElement(ResourceManager.loadTexture("graphics[]blank[]square.png")), 10);
		particle.setVelocity(5, 0);
		particle.setScaling(2);
		// The copy gets the particle's data through passDataTo, with no particle of its own passed
		// in.
		GraphicEntity entity = new GraphicEntity(particle), copy = new GraphicEntity();
		entity.passDataTo(copy, true);
		Recorder batch = new Recorder();
		// Each frame draws the original, then the copy, so draws 0 and 1 belong to frame one and
		// draws 2 and 3 to frame two.
		for (int frame = 0; frame < 2; frame++) {
			entity.draw(batch, 0, 0, 0, 1);
			copy.draw(batch, 0, 0, 0, 1);
		}
		// Width worked out as the square's texture width times the scaling of 2.
		int width = ResourceManager.loadTexture("graphics[]blank[]square.png").getWidth() * 2;
		// Both are at x 0 in the first frame and at 5 in the second, so the copy moves by its own
		// velocity too.
		float[][] expected = { { 0, width }, { 0, width }, { 5, width }, { 5, width } };
		for (int i = 0; i < 4; i++) {
			assertEquals("x of draw " + i, expected[i][0], batch.drawn.get(i)[0], 0.01);
			assertEquals("width of draw " + i, expected[i][1], batch.drawn.get(i)[2], 0.01);
		}
	}

	@Test
	public void entitySizedBeforeTheFirstFrameDrawsInItsOwnTeamColour() throws Exception {
		HeadlessGame.start();
		GraphicEntity mage = new GraphicEntity("graphicEntities[]mage.txt");
		// asked for its size before the first render, when no thread holds the GL context yet
		Thread create = new Thread(mage::getScalingSize);
		// join waits until the sizing thread is done before the colour is set and the entity is
		// drawn.
		create.start();
		create.join();
		mage.setColor(Color.RED);
		Recorder batch = new Recorder();
		mage.draw(batch, 0, 0, 0, 1);
		// The size asked for on the other thread is still 32 after the draw.
		assertEquals(32, mage.getScalingSize(), 0);
		// Three textures drawn: only the middle one takes the team colour, and the other two stay
		// white.
		assertEquals(List.of(Color.WHITE, Color.RED, Color.WHITE), batch.colors);
	}
}
