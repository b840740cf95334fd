package mages.ai;

import static org.junit.Assert.*;

import org.junit.Test;

import mages.HeadlessGame;
import mages.cast.Cast;
import mages.cast.ChannelObjectCast;
import mages.cast.HoldObjectCast;
import mages.gui.gdx.states.GameState;
import mages.gui.gdx.states.TutorialGame;
import mages.player.GamePlayer;
import mages.tutorial.TutorialState;
import mages.util.Vector;
import mages.world.World;
import mages.world.solid.SolidObject;

/** The AI teacher's rules, a decision a frame, in the tutorial's fight (no frame rendered there: only this AI acts). */
public class TestAIRulesTest {

	private static void frames(TestAI ai, int n) {
		for (int i = 0; i < n; i++) ai.doStuff();
	}

	private static <T extends Cast> T cast(GamePlayer p, Class<T> type) {
		// Gives the first active cast of that type, or null, which the assertNull checks rely on.
		return p.getActiveCasts().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}

	@Test(timeout = 60000)
	public void waitsSeeksSummonsChannelsAndPushesWhenItCanPay() throws Exception {
		GameState s = TutorialGame.open();
		World world = HeadlessGame.field(s, "world");
		while (world.getTimer().isPaused()) { // the countdown: no cast before its end
			TutorialGame.render(1);
			Thread.sleep(20);
		}
		TutorialGame.skipTo(TutorialState.FIGHT);
		GamePlayer me = HeadlessGame.field(s, "me"), bot = world.getPlayer("AI-Teacher");
		// A unit vector taken once, before the fight; later checks measure the ball against it.
		Vector toMe = Vector.normalVector(Vector.substractN(me.getMage().getPosition(), bot.getMage().getPosition()));
		TestAI ai = new TestAI(bot, world);
		// 99 mana is enough for every cast the AI makes here.
		bot.setCurrentMana(99);

		frames(ai, 320); // waits first
		assertTrue(bot.getActiveCasts().isEmpty());
		frames(ai, 2); // finds me, summons a projectile 100 towards me and channels it
		SolidObject ball = cast(bot, HoldObjectCast.class).getHeldObject();
		// The ball must sit 100 from the bot towards me, within 0.01.
		assertEquals(0, Vector.distance(bot.getMage().getPosition().addN(toMe.multiplyN(100)), ball.getPosition()), 0.01);
		assertNotNull(cast(bot, ChannelObjectCast.class));
		frames(ai, 31); // after 30 frames it ends the channel
		assertNull(cast(bot, ChannelObjectCast.class));

		bot.setCurrentMana(0);
		frames(ai, 10); // a push it cannot pay for waits
		// A push that could not be paid leaves the ball's velocity at exactly zero.
		assertTrue(ball.getVelocity().isNull());
		bot.setCurrentMana(99);
		frames(ai, 1); // pushes it at me
		assertTrue(Vector.dotProduct(ball.getVelocity(), toMe) > 0);
		frames(ai, 400); // while it holds a projectile it does not seek again
		// Only the hold cast remains; no new seek or summon was started.
		assertEquals(1, bot.getActiveCasts().size());

		cast(bot, HoldObjectCast.class).finishCast(); // the projectile gone, it starts again at once
		bot.setCurrentMana(99);
		frames(ai, 2);
		SolidObject ball2 = cast(bot, HoldObjectCast.class).getHeldObject();
		cast(bot, ChannelObjectCast.class).finishCast(); // the channel lost
		frames(ai, 31); // it drops everything and starts over
		assertTrue(bot.getActiveCasts().isEmpty());
		assertFalse(ball2.isAlive());
	}
}
