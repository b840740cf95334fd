package mages.gui.gdx.states;

import static mages.gui.gdx.states.MatchHostTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import mages.commandProcessor.commands.cast.summon.SummonWallCommand;
import mages.util.Vector;
import mages.world.solid.ObjectType;
import mages.world.solid.Wall;

/** World objects in a host's match on a_river ({@link MatchHostTest}'s match), headless. */
public class MatchWorldTest {

	/**
	 * Opens a match of its own through MatchHostTest, whose static fields then hold this match.
	 */
	@BeforeClass
	public static void openMatch() throws Exception {
		MatchHostTest.open();
	}

	@AfterClass
	public static void closeMatch() {
		MatchHostTest.close();
	}

	@Test
	public void aHeldWallKeepsItsRotationWhenHoveredWithItsHoldIcon() {
		me.setCurrentMana(95);
		// A wall 150 long, turned by -30, without the mouse, so only hovering can change it below.
		w.sendCommand(new SummonWallCommand(me.getId(), me.getMage().getPosition().addN(new Vector(-150, 150)), 150, -30, ObjectType.EARTH, "wall"));
		frames(1);
		Wall wall = objectAt(Wall.class, -150, 150);
		assertNotNull(wall);
		// the mouse on the wall: it is highlighted with the icon of its holder
		int[] p = at(-150, 150);
		in.mouseMoved(p[0], p[1]);
		// Three frames to let the hover pick the wall and draw its holder's icon.
		frames(3);
		assertEquals(wall, m.getCurrentlySelectedObject());
		assertEquals(-30, wall.getRotation(), 0);
	}
}
