package mages.manaenvironment;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import mages.HeadlessGame;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.Handover;
import mages.network.Lobby;
import mages.world.World;
import resources.MapInfoLoader;

/** The filters laid on the mana environment of a host's match on a_river (60 mana a cell): fire explosions and mana areas. */
public class ManaEnvironmentTest {
	/**
	 * The class shares one match. The tests use disjoint cells (3..7, 13..17 and 27..33) or a
	 * separate environment, so their order does not matter.
	 */
	static GameState gs;
	static World w;
	static ManaEnvironment env;

	@BeforeClass
	public static void open() throws Exception {
		HeadlessGame.start();
		gs = new GameState();
		HeadlessGame.open(gs, Handover.create().putParameter(GameState.HOST_PARAM, true)
				.putParameter(GameState.MAP_INFORMATION_PARAM, new MapInfoLoader().loadId("maps[]a_river.map")));
		w = HeadlessGame.field(gs, "world");
		env = w.getManaEnvironment();
	}

	/**
	 * Closes the lobby that the host's match opened.
	 */
	@AfterClass
	public static void close() {
		((Lobby) gs.getHandover().getParameter(GameState.LOBBY_PARAM)).close();
	}

	@Test
	public void aFireExplosionDrainsLessFartherOutAndNoMoreThanAsked() {
		// as CircleProjectile.fireExplode for a ball that lost 60 energy: 36 mana at the centre, a filter of size 5
		env.drainCell(5, 5, Float.MAX_VALUE, ManaDrainAbsoluteFilter.createCrazyShitFilter(5, 36));
		assertEquals(60 - 36, env.getManaInCell(5, 5), 0.01);
		// The neighbour loses 0.9 of the centre amount: 60-32.4 = 27.6. Two cells out it is 43.8,
		// and at (7,7) it is 51.9.
		assertEquals(60 - 36 * 0.9f, env.getManaInCell(6, 5), 0.01);
		assertEquals(60 - 36 * 0.9f / 2, env.getManaInCell(7, 5), 0.01);
		assertEquals(60 - 36 * 0.9f / 4, env.getManaInCell(7, 7), 0.01);

		// With at most 5 asked, drainCell returns 5.
		assertEquals(5, env.drainCell(15, 5, 5, ManaDrainAbsoluteFilter.createCrazyShitFilter(5, 36)), 0.01);
		float left = 0;
		for (int x = 13; x <= 17; x++)
			for (int y = 3; y <= 7; y++)
				left += env.getManaInCell(x, y);
		// The 5x5 block held 25*60 = 1500 and now holds 1495: the 5 is spread over the block, and
		// no more than that is taken.
		assertEquals(25 * 60 - 5, left, 0.01);
	}

	@Test
	public void aRectangularManaAreaIsCentredOnItsCellWhateverItsSides() {
		// as MapLoader lays a map's rectangular mana areas: width 4 becomes 5; width 3 under height 5
		ManaFilterFactory.uniformRectFilterMatrix(4, 3, 1f).addMana(env, 30, 10, 10);
		ManaFilterFactory.uniformRectFilterMatrix(3, 5, 1f).addMana(env, 30, 20, 10);
		for (int x = 27; x <= 33; x++)
			for (int y = 7; y <= 23; y++) {
				boolean in = Math.abs(x - 30) <= 2 && Math.abs(y - 10) <= 1 || Math.abs(x - 30) <= 1 && Math.abs(y - 20) <= 2;
				// The message names the failing cell. Each cell inside gets 60+10 = 70.
				assertEquals(x + "," + y, in ? 70 : 60, env.getManaInCell(x, y), 0);
			}
	}

	@Test
	public void aCellDrainedToZeroTakesALevelStartingAtZero() {
		// a map whose lowest level starts at 0, loaded as MapLoader does
		ManaLevel empty = new ManaLevel(0, 0, Color.BLACK);
		ManaEnvironment zero = new ManaEnvironment();
		zero.init(0, 0, 500, 500, 50, new ManaLevel[] { empty, new ManaLevel(10, 0.025f, Color.GREEN) }, w);
		// Two drains of 30 at the centre take more than the 20 there. The cell must end at exactly
		// 0, the start of the lowest level, not below it.
		zero.initAllCellsWithMana(20);
		ManaFilter fire = ManaDrainAbsoluteFilter.createCrazyShitFilter(3, 30);
		zero.drainCell(5, 5, Float.MAX_VALUE, fire);
		zero.drainCell(5, 5, Float.MAX_VALUE, fire); // the next explosion there
		assertEquals(0, zero.getManaInCell(5, 5), 0);
	}
}
