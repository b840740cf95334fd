/*
 * The test first wins tutorial part 1 by killing the AI teacher directly. It renders until the win
 * texts show, then clicks, which must bring up a new GameState with the part-1 flag off. After two
 * frames, that state must be at FIGHT_PART2 with its text shown, and both the teacher and the
 * player must be alive. The player's mage must also not be invincible.
 */
package mages.gui.gdx.states;

import static mages.HeadlessGame.field;
import static mages.gui.gdx.states.TutorialGame.string;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Buttons;

import org.junit.Test;

import mages.HeadlessGame;
import mages.gui.gdx.GUI;
import mages.player.GamePlayer;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.world.World;
import mages.world.solid.ManipulationAttribute;

/** After the first end a click restarts the tutorial as part 2: the free duel with the teacher. */
public class TutorialPart2Test {

	@Test(timeout = 60000)
	public void theClickAfterTheEndStartsPart2WithTheTeacher() throws Exception {
		GameState part1 = TutorialGame.open();
		TutorialGame.skipTo(TutorialState.FIGHT);
		// Marking the teacher dead ends the fight without any combat.
		HeadlessGame.<World>field(part1, "world").getPlayer("AI-Teacher").setCurrentState(GamePlayer.PlayerState.DEAD);
		while (!TutorialGame.texts(part1).contains(string("tutorialContinueInfoOnWin"))) TutorialGame.render(1);
		assertTrue(TutorialGame.texts(part1).contains(string("gameWon")));

		TutorialGame.input().touchDown(600, 300, 0, Buttons.LEFT);
		TutorialGame.input().touchUp(600, 300, 0, Buttons.LEFT);
		GameState part2 = (GameState) GUI.getGUI().getCurrentState();
		// The identity check makes sure the click opened a new state and did not reuse part 1.
		assertTrue(part2 != part1 && !part2.getHandover().getAsBool(GameState.TUTORIAL_PART1_ACTIVE_PARAM));
		// The tutorial state is checked only after these frames have been rendered.
		TutorialGame.render(2);
		assertEquals(TutorialState.FIGHT_PART2, TutorialMode.getCurrentTutorialState());
		assertEquals(string("fightPart2"), TutorialMode.getInstance().getUserFeedbackLabel().getText());
		World world = field(part2, "world");
		GamePlayer me = field(part2, "me"), bot = world.getPlayer("AI-Teacher");
		assertTrue(bot.isBot() && world.getAlivePlayers().contains(bot) && world.getAlivePlayers().contains(me));
		assertFalse(me.getMage().hasManipulationAttribute(ManipulationAttribute.INVINCIBLE, me));
	}
}
