/*
 * Builds worlds two ways. One is loaded from a written map file through MapLoader, to check that
 * the mana grid starts at the map's initMana. The other is created directly, to check object
 * bookkeeping: additions and deaths take effect through updateObjectChanges, and a newcomer that
 * reuses a removed object's id stays listed and findable.
 */
package mages.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

import mages.HeadlessGame;
import mages.manaenvironment.ManaEnvironment;
import mages.network.Lobby;
import mages.util.Vector;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;

/** A world as a map builds it, and its objects coming and going frame by frame. */
public class WorldTest {

	@Test
	public void aMapsOwnInitialManaFillsItsCells() throws Exception {
		HeadlessGame.start();
		File map = File.createTempFile("initMana", ".map");
		map.deleteOnExit();
		// A 100 by 100 field with cell size 50 gives 2 by 2 cells, so cells (0,0) and (1,1) are
		// opposite corners and both must hold 20.
		Files.writeString(map.toPath(), "{\"id\": \"maps[]initMana.map\", \"mana\": {\"manaLevels\": [{\"min\": -1, \"drain\": 0, "
				+ "\"color\": [0, 0, 0, 1]}], \"initMana\": 20, \"startX\": 0, \"startY\": 0, \"width\": 100, \"height\": 100, "
				+ "\"cellSize\": 50}, \"environment\": [], \"spawns\": [[50, 50]]}");
		MapLoader loader = new MapLoader(Lobby.createLobby("host", true).getExtendedLobby());
		World w = loader.handleResource("maps[]initMana.map", Collections.emptyList(), map.getPath(), false);
		ManaEnvironment env = w.getManaEnvironment();
		assertEquals(20, env.getManaInCell(0, 0), 0);
		assertEquals(20, env.getManaInCell(1, 1), 0);
	}

	@Test
	public void aRemovedObjectIsRemovedOnceAndANewOneWithItsIdStays() {
		HeadlessGame.start();
		World w = new World(Lobby.createLobby("host", true));
		CircleProjectile first = ball("ball"), second = ball("ball");
		w.addObject(first);
		w.updateObjectChanges();
		first.die();
		// This update removes the dead first ball. The second ball with the same id is added only
		// afterwards.
		w.updateObjectChanges();
		w.addObject(second);
		w.updateObjectChanges();
		// The id lookup must give the newcomer, so the earlier removal does not remove or shadow
		// it.
		assertSame(second, w.getObjectForId("ball"));
		assertTrue(w.getWorldObjects().contains(second));
	}

	/**
	 * Each ball starts at the origin with a NULL vector and takes the given id, so two calls give
	 * equal ids on distinct objects.
	 */
	private static CircleProjectile ball(String id) {
		CircleProjectile b = CircleProjectile.create(ObjectType.EARTH, new Vector(0, 0), Vector.NULL());
		b.setObjectId(id);
		return b;
	}
}
