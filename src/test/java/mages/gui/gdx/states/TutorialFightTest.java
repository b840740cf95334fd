package mages.gui.gdx.states;

import static mages.HeadlessGame.field;
import static mages.gui.gdx.states.TutorialGame.string;
import static org.junit.Assert.*;

import org.junit.Test;

import mages.HeadlessGame;
import mages.cast.Cast;
import mages.cast.HoldObjectCast;
import mages.player.GamePlayer;
import mages.tutorial.TutorialState;
import mages.world.World;
import mages.world.solid.SolidObject;

/** The fight step: the AI teacher comes, pushes a projectile at the player, and the tutorial's own end text shows. */
public class TutorialFightTest {

	@Test(timeout = 120000)
	public void theTeacherAttacksAndTheGameEndsWithTheTutorialText() throws Exception {
		GameState s = TutorialGame.open();
		World world = field(s, "world");
		TutorialGame.skipTo(TutorialState.FIGHT);
		GamePlayer bot = world.getPlayer("AI-Teacher");
		assertTrue(bot.isBot() && world.getAlivePlayers().contains(bot));

		SolidObject ball = null; // the teacher's projectile
		boolean pushed = false;
		// The loop ends only when the defeat text shows; the test timeout bounds it.
		while (!TutorialGame.texts(s).contains(string("gameLost"))) {
			TutorialGame.render(1);
			Thread.sleep(10); // the game timer drops fractions of a millisecond
			for (Cast c : bot.getActiveCasts()) {
				// The last held object seen stays in ball after the hold ends, so a later push is
				// still noticed.
				if (c instanceof HoldObjectCast h) ball = h.getHeldObject();
			}
			// Once pushed is true it stays true.
			pushed |= ball != null && ball.getVelocity().getX() < 0; // west, towards me
		}
		assertTrue(pushed);
		assertTrue(TutorialGame.texts(s).contains(string("tutorialContinueInfoOnLoose")));
	}
}
