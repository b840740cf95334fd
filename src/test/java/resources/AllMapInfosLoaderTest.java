package resources;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The map infos the host's map selection lists, read from a maps folder of its own. */
public class AllMapInfosLoaderTest {
	@Rule
	public TemporaryFolder maps = new TemporaryFolder();

	@Test
	public void aMissingMapFolderListsNoMaps() {
		assertEquals(0, new AllMapInfosLoader(maps.getRoot() + File.separator + "maps").loadAllMapInfos().length);
	}
}
