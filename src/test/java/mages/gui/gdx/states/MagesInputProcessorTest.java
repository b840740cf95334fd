/*
 * Tests MagesInputProcessor on its own, with no game running. A touch down is passed to mouse
 * listeners in the order they were added until one returns true. With listeners that all return
 * false, touch ups and scrolls reach all of them. A key down stops at the first keyboard listener
 * that consumes it, but a typed key reaches both. A mouse position becomes world coordinates
 * through the WindowProperties view. Recorder writes each event into a log shared by all
 * listeners, so one assertion checks both which listeners were called and in what order.
 */
package mages.gui.gdx.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import mages.util.Vector;

public class MagesInputProcessorTest {

	/** records the events it gets and consumes touch downs if told so */
	private static class Recorder implements MouseListener {
		final String name;
		final List<String> log;
		final boolean consume;
		/**
		 * Last world position handed over by the processor; null until the processor sets one.
		 */
		Vector world;

		Recorder(String name, List<String> log, boolean consume) {
			this.name = name;
			this.log = log;
			this.consume = consume;
		}

		public boolean touchDown(int x, int y, int button) {
			log.add(name + " down " + x + "," + y + " " + button);
			return consume;
		}

		public boolean touchUp(int x, int y, int button) {
			log.add(name + " up");
			return false;
		}

		public boolean touchDragged(int x, int y) {
			log.add(name + " dragged");
			return false;
		}

		public boolean mouseMoved(int x, int y) {
			return false;
		}

		public boolean scrolled(int amount) {
			log.add(name + " scrolled " + amount);
			return false;
		}

		public void setWorldCoordinates(float x, float y) {
			world = new Vector(x, y);
		}
	}

	@Test
	public void firstListenerThatReturnsTrueConsumesTheEvent() {
		List<String> log = new ArrayList<>();
		MagesInputProcessor processor = new MagesInputProcessor(new WindowProperties(100, 100, 0, 0, 100, 100));
		processor.addMouseListener(new Recorder("a", log, false));
		processor.addMouseListener(new Recorder("b", log, true));
		processor.addMouseListener(new Recorder("c", log, false));

		// The recorders are expected to log the button as 1, and c is never reached because b
		// returns true.
		assertTrue(processor.touchDown(10, 20, 0, MagesInputProcessor.RIGHT_MOUSE));
		assertEquals(List.of("a down 10,20 1", "b down 10,20 1"), log);
		assertTrue(processor.isMouseDown(MagesInputProcessor.RIGHT_MOUSE));
		assertFalse(processor.isMouseDown(MagesInputProcessor.LEFT_MOUSE));

		log.clear();
		assertFalse(processor.touchUp(10, 20, 0, MagesInputProcessor.RIGHT_MOUSE));
		// A scroll of -3 is expected to reach each listener as -1, not as the raw amount.
		processor.scrolled(0, -3);
		assertEquals(List.of("a up", "b up", "c up", "a scrolled -1", "b scrolled -1", "c scrolled -1"), log);
		assertFalse(processor.isMouseDown(MagesInputProcessor.RIGHT_MOUSE));

		log.clear();
		// With every listener removed, the drag has nobody to log it.
		processor.clearAllListeners();
		processor.touchDragged(1, 1, 0);
		assertTrue(log.isEmpty());
	}

	@Test
	public void keyboardListenersAreAskedInOrderUntilOneConsumes() {
		List<String> log = new ArrayList<>();
		MagesInputProcessor processor = new MagesInputProcessor(new WindowProperties(100, 100, 0, 0, 100, 100));
		for (final String name : new String[] { "first", "second" }) {
			processor.addKeyboardListener(new KeyboardListener() {
				public boolean keyDown(int keycode) {
					log.add(name);
					return name.equals("first");
				}

				public boolean keyUp(int keycode) {
					return false;
				}

				public boolean keyTyped(char character) {
					log.add(name + " " + character);
					return false;
				}
			});
		}
		// true because "first" consumed the key, so "second" is never asked; keyTyped returns
		// false in both, so 'x' reaches both.
		assertTrue(processor.keyDown(42));
		processor.keyTyped('x');
		assertEquals(List.of("first", "first x", "second x"), log);
	}

	@Test
	public void worldCoordinatesFollowTheMouseAndTheView() {
		// A 200 by 100 window whose view is centred on (0,0): screen x 150 is 150 - 100 = 50 right
		// of the centre, and screen y 25 is 50 - 25 = 25 above it, because y is flipped.
		WindowProperties window = new WindowProperties(200, 100, 0, 0, 200, 100);
		MagesInputProcessor processor = new MagesInputProcessor(window);
		Recorder listener = new Recorder("a", new ArrayList<>(), false);
		processor.addMouseListener(listener);

		processor.mouseMoved(150, 25);
		// screen y points down, world y up, the view centred on (0,0)
		assertEquals(new Vector(50, 25), listener.world);
		assertEquals(new Vector(50, 25), processor.getWorldCoordinates());

		// The listener only sees the shifted view after update(), which yields 1000 + 50 = 1050
		// for the same mouse position.
		window.setWorldViewX(1000);
		processor.update();
		assertEquals(new Vector(1050, 25), listener.world);
	}
}
