/*
 * Opens the shared host match from MatchHostTest and records every ForceCommand the lobby is asked
 * to send. It then right-drags a fire ball placed beside the mage. It checks that the JSON of the
 * first recorded push is the same after the mouse moves on and another frame renders. open must
 * run before gs, w, me or in are used, and close runs in finally so the lobby is closed even when
 * an assertion fails.
 */
package mages.gui.gdx.states;

import static mages.gui.gdx.states.MatchHostTest.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import mages.commandProcessor.commands.cast.ForceCommand;
import mages.network.Lobby;
import mages.network.NetworkCommand;
import mages.network.NetworkPlayer;
import mages.network.SendOutgoingResult;
import mages.network.commands.NetworkHandlerAdapter;
import mages.util.Vector;
import mages.world.solid.CircleProjectile;
import mages.world.solid.ObjectType;

/** The push a right-drag sends, in {@link MatchHostTest}'s match. */
public class ForceListenerTest {

	@Test
	public void pushSentOnReleaseStaysAsItWasWhenTheMouseMovesOn() throws Exception {
		MatchHostTest.open();
		try {
			// Filled by the handler below, which keeps only ForceCommand instances, so index 0 is
			// the push the drag sent.
			List<NetworkCommand> sent = new ArrayList<>();
			((Lobby) gs.getHandover().getParameter(GameState.LOBBY_PARAM)).registerHandler(NetworkPlayer.PlayerState.JOINED, new NetworkHandlerAdapter() {
				@Override
				public SendOutgoingResult sendOutgoingCommand(NetworkCommand command, boolean amIHost) {
					if (command instanceof ForceCommand)
						sent.add(command);
					return SendOutgoingResult.I_DONT_CARE;
				}
			});
			// Enough mana for the push; with 1 mana the host test shows a push moves nothing and
			// so sends nothing worth checking.
			me.setCurrentMana(90);
			// The ball is placed with the same offset that at(100, -100) turns into a screen
			// point, so the cursor lands on it.
			w.addObject(CircleProjectile.create(ObjectType.FIRE, me.getMage().getPosition().addN(new Vector(100, -100)), Vector.NULL()));
			int[] ball = at(100, -100);
			in.mouseMoved(ball[0], ball[1]);
			frames(1); // the hovered ball is selected
			drag(MagesInputProcessor.RIGHT_MOUSE, ball, new int[] { ball[0] + 100, ball[1] });
			// Serialised right after the release, so any later change to the sent command would
			// show up in the comparison.
			String force = sent.get(0).toJSON().toString();
			// 200 pixels left and 50 down on screen from the ball: a push that followed the cursor
			// would now point elsewhere.
			in.mouseMoved(ball[0] - 200, ball[1] + 50);
			frames(1);
			assertEquals(force, sent.get(0).toJSON().toString());
		} finally {
			MatchHostTest.close();
		}
	}
}
