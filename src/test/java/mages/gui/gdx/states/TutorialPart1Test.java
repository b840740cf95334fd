package mages.gui.gdx.states;

import static mages.HeadlessGame.field;
import static mages.gui.gdx.states.TutorialGame.input;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

import mages.HeadlessGame;
import mages.cast.GoToCast;
import mages.gui.GUIModel;
import mages.gui.mouseMenu.MouseMenuItem;
import mages.tutorial.TutorialMode;
import mages.tutorial.TutorialState;
import mages.util.Vector;
import mages.util.WorldUtilities;
import mages.world.World;
import mages.world.solid.ObjectType;
import resources.ResourceManager;

/** Part 1 of the tutorial, step by step as a player does each step or skips it with B. */
public class TutorialPart1Test {
	/** the screen centre: SPACE puts the mage (spawn -350,0) there; a world unit is about a pixel */
	private static final int X = 600, Y = 322;

	/**
	 * A step counts as reached only when the state is set and the feedback label shows that step's
	 * explanation text.
	 */
	private static void at(TutorialState step) {
		assertEquals(step, TutorialMode.getCurrentTutorialState());
		assertEquals(ResourceManager.loadString(step.explanationId), TutorialMode.getInstance().getUserFeedbackLabel().getText());
	}

	private static void b(TutorialState next) {
		TutorialGame.key(Keys.B);
		at(next);
	}

	private static void drag(int button, int x, int y, int toX, int toY) {
		// One drag straight to the end point and a release there. The same start and end points
		// make a click.
		input().touchDown(x, y, 0, button);
		input().touchDragged(toX, toY, 0);
		input().touchUp(toX, toY, 0, button);
	}

	private static void enabled(boolean expected, MouseMenuItem... items) {
		// The expected value is compared with the negation of isDisabled.
		for (MouseMenuItem item : items) assertEquals(expected, !item.isDisabled());
	}

	@Test(timeout = 60000)
	public void eachStepShowsItsTextAndMovesOnWhenDoneOrSkipped() throws Exception {
		GameState s = TutorialGame.open();
		GUIModel model = field(s, "guiModel");
		World world = field(s, "world");
		TutorialGame.render(2);
		at(TutorialState.START);
		// At START every ring menu item is disabled.
		enabled(false, s.menuMoveItem, s.menuProjectileItem, s.menuChannelItem, s.menuHoldStartItem, s.menuHoldEndItem, s.menuWallItem);
		input().keyTyped('2'); // no earth yet
		assertEquals(ObjectType.FIRE, model.getCurrentObjectType());
		b(TutorialState.LEAVE);
		b(TutorialState.MOVE_CAMERA);
		// The step changes while D is still held down.
		input().keyDown(Keys.D);
		at(TutorialState.JUMP_PLAYER_CAMERA);
		input().keyUp(Keys.D);
		TutorialGame.key(Keys.SPACE);
		at(TutorialState.WALK);
		enabled(true, s.menuMoveItem);

		drag(Buttons.LEFT, X + 200, Y, X + 260, Y); // the ring menu's walk item lies east
		at(TutorialState.FORCE);
		// Walking leaves a GoToCast on the player's mage.
		assertTrue(model.getMe().getActiveCasts().stream().anyMatch(c -> c instanceof GoToCast));
		input().mouseMoved(X, Y + 220); // hover the boulder at (-350,-220)
		// One frame lets the hover take effect before the right button goes down on the boulder.
		TutorialGame.render(1);
		drag(Buttons.RIGHT, X, Y + 220, X + 40, Y + 180);
		at(TutorialState.SUMMON_PROJECTILE);
		enabled(true, s.menuProjectileItem);
		drag(Buttons.LEFT, X + 120, Y - 100, X + 120, Y - 100); // a click on the ground
		at(TutorialState.BARS);

		// The steps between BARS and CHANNEL are skipped with B.
		TutorialGame.skipTo(TutorialState.CHANNEL);
		enabled(true, s.menuChannelItem);
		b(TutorialState.RELEASE);
		enabled(true, s.menuHoldStartItem, s.menuHoldEndItem);
		b(TutorialState.DESTROY_CRYSTAL1);
		// One frame comes before the crystal is looked up at (300,-100).
		TutorialGame.render(1);
		// the crystal dies as in a lost collision; this skips DESTROY_CRYSTAL2
		WorldUtilities.getObjectOnPosition(new Vector(300, -100), world, WorldUtilities.FILTER_DEFAULT).die();
		at(TutorialState.ELEMENTS);
		input().keyTyped('2');
		assertEquals(ObjectType.EARTH, model.getCurrentObjectType());
		b(TutorialState.WALL1);
		enabled(true, s.menuWallItem);
		b(TutorialState.WALL2);
		drag(Buttons.LEFT, X + 150, Y + 100, X + 150, Y - 40); // out onto the outer ring's wall item
		at(TutorialState.LIFE);
	}
}
