/*
 * Points ResourceManager at a temporary folder and writes small XML strings files into it. Ids of
 * the form "file[].xml[name]" then resolve there. The tests cover a document on one line, text
 * over several lines, strings with no name or a hyphenated name, and a value read again after
 * clearBuffer.
 */
package resources;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import mages.HeadlessGame;

/** Strings read from XML files of a resource folder of its own, as the game reads its strings files. */
public class StringLoaderTest {
	@Rule
	public TemporaryFolder res = new TemporaryFolder();

	@Before
	public void setUp() {
		HeadlessGame.start();
		// Done before each test, so every id in the tests resolves to a file in this test's own
		// folder.
		ResourceManager.setResourceBasePath(res.getRoot().getPath());
	}

	private void write(String file, String content) throws IOException {
		Files.writeString(res.getRoot().toPath().resolve(file), content);
	}

	@Test
	public void aStringInsideItsRootOnOneLineIsFound() throws IOException {
		// Declaration, root and string share one line, so the entry must be found without line
		// breaks.
		write("oneline.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resources><string name=\"back\">Back</string></resources>");
		assertEquals("Back", ResourceManager.loadString("oneline[].xml[back]"));
	}

	@Test
	public void aStringOverSeveralLinesIsFound() throws IOException {
		write("lines.xml", "<resources>\n<string name=\"back\">Back</string>\n<string name=\"info\">first line\nsecond line</string>\n</resources>\n");
		// The newline inside the element is kept in the loaded text.
		assertEquals("first line\nsecond line", ResourceManager.loadString("lines[].xml[info]"));
		assertEquals("Back", ResourceManager.loadString("lines[].xml[back]"));
	}

	@Test
	public void stringsWithoutAWordNameDoNotStopTheFile() throws IOException {
		// A string without a name and one named "a-b" come first; both later entries must still
		// load.
		write("names.xml", "<resources>\n<string>nameless</string>\n<string name=\"a-b\">Hyphen</string>\n<string name=\"back\">Back</string>\n</resources>\n");
		assertEquals("Back", ResourceManager.loadString("names[].xml[back]"));
		assertEquals("Hyphen", ResourceManager.loadString("names[].xml[a-b]"));
	}

	@Test
	public void aClearedStringIsReadAgain() throws IOException {
		write("clear.xml", "<resources>\n<string name=\"a\">A</string>\n<string name=\"b\">B</string>\n<string name=\"c\">C</string>\n</resources>\n");
		write("other.xml", "<resources>\n<string name=\"back\">Back</string>\n<string name=\"next\">Next</string>\n</resources>\n");
		// These loads happen before the rewrite, and a second file is read in between.
		assertEquals("B", ResourceManager.loadString("clear[].xml[b]"));
		assertEquals("Back", ResourceManager.loadString("other[].xml[back]"));
		write("clear.xml", "<resources>\n<string name=\"a\">A</string>\n<string name=\"b\">B2</string>\n<string name=\"c\">C</string>\n</resources>\n");
		// Clearing this one id makes the next load read the rewritten file and give B2.
		ResourceManager.clearBuffer("clear[].xml[b]");
		assertEquals("B2", ResourceManager.loadString("clear[].xml[b]"));
	}
}
