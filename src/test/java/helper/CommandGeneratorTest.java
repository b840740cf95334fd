/*
 * Feeds CommandGenerator's console dialogue scripted answers on standard input and captures
 * standard output and standard error. It then checks the printed skeleton, and checks that the
 * skeleton compiles with the platform Java compiler once its placeholders are filled in. The
 * streams must be replaced before main runs, because main reads and prints through them.
 */
package helper;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.Test;

public class CommandGeneratorTest {

	/** answers with an unknown type in between; the skeleton, once given a parent and a domain, compiles */
	@Test
	public void printsACompilingCommandSkeleton() throws Exception {
		// A class name, then name, type and "more?" answers; the group x/bogus has no "more?"
		// answer, so the assertions expect the unknown type to drop x and the dialogue to go on at
		// the name speed.
		System.setIn(new ByteArrayInputStream("TestCommand\nname\nString\ny\nhp\nint\ny\nx\nbogus\nspeed\nfloat\ny\npos\nVector\nn\n".getBytes()));
		ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		System.setErr(new PrintStream(err));
		CommandGenerator.main(new String[0]);
		System.setOut(stdout);
		// Everything printed before the first "public class" is prompt text and is cut off.
		String text = out.toString(), code = text.substring(text.indexOf("public class"));
		assertTrue(err.toString().contains("Type is unknown."));
		assertTrue(code, code.contains("@Override\n\tprotected JsonElement paramToJson(JsonObject paramObj) {"));
		for (String member : new String[] { "String name;", "int hp;", "float speed;", "Vector pos;" })
			assertTrue(member, code.contains("private " + member));
		// The leading space keeps this check on a member named x alone.
		assertTrue(code, !code.contains(" x;"));

		Path dir = Files.createTempDirectory("gen");
		// Replacing the placeholders and removing the comment markers turns the skeleton into a
		// real subclass, with the imports it needs put in front.
		Path file = Files.writeString(dir.resolve("TestCommand.java"), "import com.google.gson.*; import mages.util.*;"
				+ " import mages.commandProcessor.CommandDomain; import mages.network.NetworkCommand;\n"
				+ code.replace("ParentClass", "NetworkCommand").replace("NEWDOMAIN", "CHAT_MESSAGE").replace("/*", "").replace("*/", ""));
		// Result 0 means the compiler reported no errors against the test's own class path.
		int result = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(),
				"-cp", System.getProperty("java.class.path"), file.toString());
		assertTrue(code, result == 0);
	}
}
