package mages.gui.gdx.states;

import static mages.HeadlessGame.field;
import static mages.gui.gdx.states.MatchHostTest.*;

import com.badlogic.gdx.Input.Keys;

import mages.HeadlessGame;
import mages.gui.LeaveGameListener;
import mages.network.Lobby;
import mages.world.solid.CircleProjectile;

/** The client of {@link MatchClientTest}, in a JVM of its own: joins the host at 127.0.0.1, summons, waits for its death. */
public class MatchClientPeer {
	public static void main(String[] args) throws Exception {
		HeadlessGame.start();
		Lobby lobby = Lobby.createLobby("client", false);
		lobby.connectToAddress("127.0.0.1");
		Handover h = Handover.create();
		h.putParameter(GameState.HOST_PARAM, false);
		h.putParameter(GameState.LOBBY_PARAM, lobby);
		open(h);
		// 90 s to summon and then die; running out exits with 1, which MatchClientTest checks as a
		// failure.
		long end = System.currentTimeMillis() + 90000;
		boolean summoned = false, held = false;
		// frames since the last summon: a click that a slow frame turned into a press opens the ring menu instead, so it is tried again
		int sinceSummon = 0;
		while (System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(10);
			if (!held && me.getMage() != null && me.getCurrentMana() > 40
					&& (!summoned || ++sinceSummon > 100 && objectAt(CircleProjectile.class, 0, 150) == null)) {
				in.keyDown(Keys.SPACE);
				in.keyTyped('2');
				// A bare press and release at one point is a click: the summon of the chosen
				// element, EARTH after '2'.
				drag(MagesInputProcessor.LEFT_MOUSE, at(0, 150));
				summoned = true;
				sinceSummon = 0;
			}
			CircleProjectile ball = summoned ? objectAt(CircleProjectile.class, 0, 150) : null;
			if (!held && ball != null && holdOn(ball) != null) {
				held = true;
				// MatchClientTest looks for this line in the captured output.
				System.out.println("SUMMONED " + ball.getType());
			}
			// A dead player keeps only the leave key and no casts, as in MatchHostTest's h_ test;
			// that is the success exit.
			if (held && java.util.Arrays.asList(LeaveGameListener.getInstance()).equals(field(in, "keyboardListeners"))
					&& me.getActiveCasts().isEmpty()) {
				System.out.println("ONLY ESC");
				System.exit(0);
			}
		}
		System.exit(1);
	}
}
