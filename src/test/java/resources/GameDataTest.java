package resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

import mages.HeadlessGame;
import mages.maps.MapInformation;
import mages.network.Lobby;
import mages.util.Vector;
import mages.world.MapLoader;
import mages.world.World;

/**
 * Scans the game's main sources for quoted resource ids and strings-file keys and loads each
 * through ResourceManager or MapInfoLoader, skipping ids that match UNREACHABLE. It checks that
 * both languages hold every named string and that both strings files define the same keys. A last
 * test loads the river map's info and world and drains mana at three spawns.
 */
public class GameDataTest {
	/** ids that only code the game never reaches names: arcane, bubble and totem casts, other maps' objects, the unused stone wall art */
	private static final Pattern UNREACHABLE = Pattern.compile("arcane|bubble|Totem|hantschi|palisade|slowArea|stonewall\\[\\]|barrelBreak");

	@Before
	public void setUp() {
		HeadlessGame.start();
	}

	/**
	 * Walks every .java file under src/main/java and collects group 1 of each match. The TreeSet
	 * drops duplicates and sorts the result.
	 */
	private static Set<String> literals(Pattern pattern) throws IOException {
		Set<String> found = new TreeSet<>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// The cast lets for-each run over the stream's iterator.
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				Matcher m = pattern.matcher(Files.readString(file));
				while (m.find()) {
					found.add(m.group(1));
				}
			}
		}
		return found;
	}

	@Test
	public void everyResourceTheCodeNamesLoads() throws IOException {
		// Matches quoted ids of a word, one or more "[]name" parts and a known extension, e.g.
		// "maps[]a_river.map".
		Set<String> ids = literals(Pattern.compile("\"(\\w+(?:\\[\\][\\w-]+)+\\.(?:txt|ety|png|mp3|ogg|map))\""));
		// Guards the scan itself; if the pattern found nothing, the loop below would pass without
		// testing anything.
		assertTrue(ids.size() > 50);
		for (String id : ids) {
			// find matches anywhere in the id, so an UNREACHABLE word inside a longer id also
			// skips it.
			if (UNREACHABLE.matcher(id).find()) {
				continue;
			}
			Object loaded;
			// Extension picks the loader; ids ending .txt or .ety go to loadGraphicEntity.
			if (id.endsWith(".png")) {
				loaded = ResourceManager.loadTexture(id);
			} else if (id.endsWith(".mp3") || id.endsWith(".ogg")) {
				loaded = ResourceManager.loadMusic(id);
			} else if (id.endsWith(".map")) {
				loaded = new MapInfoLoader().loadId(id);
			} else {
				loaded = ResourceManager.loadGraphicEntity(id);
			}
			assertNotNull(id, loaded);
		}
		assertNotNull(ResourceManager.loadPhysicEntity("graphicEntities[]cristal.txt"));
	}

	@Test
	public void everyStringTheCodeNamesIsInBothLanguages() throws IOException {
		for (String key : literals(Pattern.compile("strings\\[-de\\]\\.xml\\[(\\w+)\\]"))) {
			String id = "strings[-de].xml[" + key + "]";
			// Each key must give a non-empty string both with no language and with "de".
			assertFalse(key, ResourceManager.loadString(id, List.of(), false).isEmpty());
			assertFalse(key, ResourceManager.loadString(id, List.of("de"), false).isEmpty());
		}
		assertEquals(keys("res/strings.xml"), keys("res/strings-de.xml"));
		assertFalse(ResourceManager.loadString("settingsfile[].xml[gamesettingsfile]").isEmpty());
		assertFalse(ResourceManager.loadString("settingsfile[].xml[balancefile]").isEmpty());
	}

	private static Set<String> keys(String file) throws IOException {
		Set<String> keys = new TreeSet<>();
		// Keys are read as every name="word" attribute in the file, so both files must name the
		// same set.
		Matcher m = Pattern.compile("name=\"(\\w+)\"").matcher(Files.readString(Paths.get(file)));
		while (m.find()) {
			keys.add(m.group(1));
		}
		return keys;
	}

	@Test
	public void theRiverMapHasSpawnsAndAManaField() {
		MapInformation info = new MapInfoLoader().loadId("maps[]a_river.map");
		assertEquals("maps[]a_river.map", info.ID);
		assertTrue(info.maxPlayers >= 2);
		assertNotNull(ResourceManager.loadGraphicEntity(info.previewImageId));

		World world = new MapLoader(Lobby.createLobby("test", true).getExtendedLobby()).loadId(info.ID);
		assertTrue(world.getManaEnvironment().isInitialized());
		// two players and the tutorial's teacher, each on a spot with mana to drain
		for (int i = 0; i < 3; i++) {
			// Three spawns are asked for in turn, so the map needs at least three unused ones.
			Vector spawn = world.getUnusedSpawnPosition();
			assertNotNull(spawn);
			assertTrue(world.getManaEnvironment().drain(spawn, 10) > 0);
		}
		// the tutorial's crystal stands in the mana grid
		int[] cell = world.getManaEnvironment().calculateGridPosition(300, -100);
		assertTrue(cell[0] >= 0 && cell[0] < world.getManaEnvironment().getCellsWidth());
		assertTrue(cell[1] >= 0 && cell[1] < world.getManaEnvironment().getCellsHeight());
	}
}
