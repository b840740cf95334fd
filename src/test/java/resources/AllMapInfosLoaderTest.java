/*
 * Points AllMapInfosLoader at a temporary folder to check what the map selection lists. A missing
 * folder lists nothing, and unreadable files still get an entry as the error info.
 */
package resources;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mages.maps.MapInformation;

/** The map infos the host's map selection lists, read from a maps folder of its own. */
public class AllMapInfosLoaderTest {
	@Rule
	public TemporaryFolder maps = new TemporaryFolder();

	@Test
	public void aMissingMapFolderListsNoMaps() {
		// The "maps" subfolder is never created, so the loader must return an empty array.
		assertEquals(0, new AllMapInfosLoader(maps.getRoot() + File.separator + "maps").loadAllMapInfos().length);
	}

	@Test
	public void aMapFileWithoutAnObjectGivesTheErrorInfo() throws IOException {
		Files.copy(new File("res/maps/a_river.map").toPath(), maps.getRoot().toPath().resolve("a_river.map"));
		maps.newFile("empty.map");
		Files.writeString(maps.newFile("list.map").toPath(), "[1, 2]");
		MapInformation[] infos = new AllMapInfosLoader(maps.getRoot().getPath()).loadAllMapInfos();
		// An empty file and one holding a JSON array still count, giving three infos for three
		// files.
		assertEquals(3, infos.length);
		// The test expects the real map at index 2, with its id built as "maps[]" plus the file
		// name, and the two broken files at 0 and 1.
		assertEquals("maps[]a_river.map", infos[2].ID);
		for (int i = 0; i < 2; i++) {
			assertEquals(MapInformation.errorMapInfo().name, infos[i].name);
		}
	}
}
