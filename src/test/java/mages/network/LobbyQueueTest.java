/*
 * A network thread adds 200000 commands while the main thread applies the queue, and the test
 * checks that every command is handled once. Each added command is counted by the registered
 * handler when `applyCommandQueue` runs.
 */
package mages.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import logger.Logger;
import mages.commandProcessor.CommandDomain;
import mages.network.commands.NetworkHandlerAdapter;

public class LobbyQueueTest {

	/** a command that came from the player */
	private static class Received extends NetworkCommand {
		Received(NetworkPlayer from) {
			super(CommandDomain.CHAT_MESSAGE);
			// Each command is marked as coming from the lobby's own player.
			setOriginPlayer(from);
		}

		@Override
		protected JsonElement paramToJson(JsonObject paramObj) {
			return paramObj;
		}
	}

	@Test(timeout = 60000)
	public void noCommandIsLostWhileTheNetworkAddsDuringApply() throws Exception {
		Logger.log.setLogLevel(false, false, false, true);
		Lobby lobby = Lobby.createLobby("host", true);
		AtomicInteger handled = new AtomicInteger();
		lobby.registerHandler(lobby.getMe().getState(), new NetworkHandlerAdapter() {
			@Override
			public boolean handleIncomingCommand(NetworkCommand command, boolean amIHost, boolean alreadyHandled) {
				handled.incrementAndGet();
				return true;
			}
		});
		int count = 200000;
		Thread network = new Thread(() -> {
			for (int i = 0; i < count; i++) {
				lobby.handleIncomingCommand(new Received(lobby.getMe()));
			}
		});
		network.start();
		while (network.isAlive()) {
			lobby.applyCommandQueue();
		}
		// Commands added after the loop's last apply are still queued, so this final apply is
		// needed for the count to reach 200000.
		lobby.applyCommandQueue();
		assertEquals(count, handled.get());
	}
}
