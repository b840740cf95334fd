/*
 * A client thread keeps opening and closing connections while the main thread broadcasts, to check
 * that the two can run at the same time. The host accepts every outgoing command for handler mask
 * `0b01111111`. A background task connects 200 clients one after another and closes the oldest so
 * that at most 10 stay open. The main thread broadcasts Chat commands until that task ends. The
 * test has no assertion: it passes if nothing throws before the timeout.
 */
package mages.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

import logger.Logger;
import mages.commandProcessor.CommandDomain;
import mages.network.commands.NetworkHandlerAdapter;

public class HostBroadcastTest {

	private static class Chat extends NetworkCommand {
		Chat() {
			super(CommandDomain.CHAT_MESSAGE);
		}

		@Override
		protected JsonElement paramToJson(JsonObject paramObj) {
			// The command has no parameters: the JSON object is returned unchanged.
			return paramObj;
		}
	}

	/** the host's lobby thread broadcasts while the network thread adds and removes the clients that come and go */
	@Test(timeout = 120000)
	public void clientsJoinAndLeaveWhileTheHostBroadcasts() throws Exception {
		Logger.log.setLogLevel(false, false, false, true);
		Lobby host = Lobby.createLobby("host", true);
		host.registerHandler((byte) 0b01111111, new NetworkHandlerAdapter() {
			@Override
			public SendOutgoingResult sendOutgoingCommand(NetworkCommand command, boolean amIHost) {
				return SendOutgoingResult.SEND;
			}
		});
		host.startServer(null);
		Future<?> clients = Executors.newSingleThreadExecutor().submit(() -> {
			Queue<Lobby> joined = new LinkedList<>();
			for (int i = 0; i < 200; i++) {
				Lobby client = Lobby.createLobby("client", false);
				client.connectToAddress("127.0.0.1");
				joined.add(client);
				// Once an eleventh client has joined, the oldest one is closed, so ten stay
				// connected.
				if (joined.size() > 10) joined.remove().close();
			}
			return null;
		});
		try {
			while (!clients.isDone()) {
				host.sendCommand(new Chat());
			}
			// `get` rethrows any exception the client task raised, which fails the test.
			clients.get();
		} finally {
			host.close();
		}
	}
}
