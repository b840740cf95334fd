package mages.network.internet;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PeerTest {

	private static boolean waitFor(ByteArrayOutputStream out, String line) throws InterruptedException {
		// Polls every 50 ms for up to 10 seconds.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
			if (out.toString().contains(line))
				return true;
		return false;
	}

	/**
	 * Crossed ports on 127.0.0.1. The second peer starts once the first listens:
	 * its greetings reach the first. (The first peer's OutputThread found nobody
	 * listening and gave up: it does not retry.)
	 */
	@Test
	public void secondPeerGreetsTheFirst() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Peer reports by printing to System.out, so the output is captured with autoflush on.
		System.setOut(new PrintStream(out, true));
		try {
			new Peer("127.0.0.1", 47101, 47100, 47102, "alice").connect();
			assertTrue(out.toString(), waitFor(out, "alice is listening to 47100"));
			// The second peer uses the first peer's two ports swapped.
			new Peer("127.0.0.1", 47100, 47101, 47103, "bob").connect();
			assertTrue(out.toString(), waitFor(out, "bob is connected to 127.0.0.1:47100"));
			assertTrue(out.toString(), waitFor(out, "alice received: Hello, my name is bob"));
		} finally {
			// System.out is restored even when an assertion fails.
			System.setOut(stdout);
		}
	}
}
