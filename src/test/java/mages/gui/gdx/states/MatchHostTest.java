/*
 * Starts one headless host match on a_river and plays it through the game's MagesInputProcessor,
 * feeding mouse and key events and rendering frames in between. The static fields hold the parts
 * of that single GameState, and the other match tests use them through static imports, so open
 * must run before any helper. Tests run in name order against the same world and mage, and each
 * leaves behind what it summoned. h_ makes the mage dead and so comes last. at, drag, objectAt,
 * holdOn and cast translate between positions relative to the mage, screen events, and the world's
 * objects and casts.
 */
package mages.gui.gdx.states;

import static mages.HeadlessGame.field;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;


import little.sound.SoundType;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import mages.HeadlessGame;
import mages.cast.*;
import mages.commandProcessor.commands.cast.EndAllCastsCommand;
import mages.commandProcessor.commands.cast.ForceCommand;
import mages.commandProcessor.commands.cast.HoldObjectCommand;
import mages.commandProcessor.commands.cast.summon.SummonWallCommand;
import mages.graphics.GraphicFactory;
import mages.gui.GUIModel;
import mages.gui.gdx.GUI;
import mages.network.Lobby;
import mages.player.GamePlayer;
import mages.sound.MagesSoundManager;
import mages.util.Vector;
import mages.world.World;
import mages.world.WorldObject;
import mages.world.solid.*;
import resources.MapInfoLoader;

/** A host's match on a_river, headless, driven through the game's input processor as a player would. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MatchHostTest {
	/**
	 * Each render advances the match; frames and until depend on this.
	 */
	static GUI gui;
	static GameState gs;
	static GUIModel m;
	static World w;
	static GamePlayer me;
	static MagesInputProcessor in;
	/**
	 * Milliseconds from opening until the world timer was running, checked by the first test.
	 */
	static long countdown;


	@BeforeClass
	public static void open() throws Exception {
		HeadlessGame.start();
		Handover h = Handover.create();
		h.putParameter(GameState.HOST_PARAM, true);
		// The only map information given; as host, the GameState sets up the rest of the match
		// from it.
		h.putParameter(GameState.MAP_INFORMATION_PARAM, new MapInfoLoader().loadId("maps[]a_river.map"));
		long start = System.currentTimeMillis();
		open(h);
		// The timer starts only after the countdown, so the tests begin when it runs.
		until(() -> w.getTimer().isRunning());
		countdown = System.currentTimeMillis() - start;
	}

	/** opens the GameState as the starters do and keeps its parts at hand */
	static void open(Handover h) throws Exception {
		gs = new GameState();
		gui = HeadlessGame.open(gs, h);
		// Read by the field name in GameState, so renaming that field breaks this lookup.
		m = field(gs, "guiModel");
		w = field(gs, "world");
		in = field(gs, "magesInputProcessor");
		// The local player, whose mage is the origin of at and objectAt.
		me = m.getMe();
	}

	/**
	 * Closes the lobby the GameState holds; the other match tests call it themselves in finally or
	 * in their own AfterClass.
	 */
	@AfterClass
	public static void close() {
		((Lobby) gs.getHandover().getParameter(GameState.LOBBY_PARAM)).close();
	}

	/**
	 * Each call renders n frames of the match.
	 */
	static void frames(int n) {
		for (int i = 0; i < n; i++)
			gui.render();
	}

	/** world position relative to the mage, as screen coordinates (y down) */
	static int[] at(float dx, float dy) {
		// Example: with the view centred on the mage and both display factors 1, at(100, -100) is
		// (600 + 100, 322.5 + 100), rounded to (700, 423); 600 and 322.5 are where the view centre
		// lands on screen.
		Vector p = me.getMage().getPosition();
		return new int[] { Math.round((p.getX() + dx - m.getWorldViewX()) / m.getWorldViewDisplayFactorWidth() + 600),
				Math.round(322.5f - (p.getY() + dy - m.getWorldViewY()) / m.getWorldViewDisplayFactorHeight()) };
	}

	/** left or right press at a, drags through the points, releases and renders a frame after each event */
	static void drag(int button, int[] a, int[]... points) {
		// The move and a frame come before the press, so the game sees the cursor there first, as
		// with a real mouse.
		in.mouseMoved(a[0], a[1]);
		frames(1);
		in.touchDown(a[0], a[1], 0, button);
		frames(1);
		for (int[] p : points) {
			in.touchDragged(p[0], p[1], 0);
			frames(1);
		}
		// With no drag points the release lands where the press was, which makes a plain click.
		int[] e = points.length > 0 ? points[points.length - 1] : a;
		in.touchUp(e[0], e[1], 0, button);
		frames(1);
	}

	/**
	 * First object of that type within 30 of the point relative to the mage; if there are several,
	 * the order of getWorldObjects decides.
	 */
	static <T extends SolidObject> T objectAt(Class<T> type, float dx, float dy) {
		Vector p = me.getMage().getPosition().addN(new Vector(dx, dy));
		for (WorldObject o : w.getWorldObjects())
			if (type.isInstance(o) && Vector.distance(o.getPosition(), p) < 30)
				return type.cast(o);
		return null;
	}

	/**
	 * First active cast of the given class, or null when the mage has none.
	 */
	static <T extends Cast> T cast(Class<T> type) {
		for (Cast c : me.getActiveCasts())
			if (type.isInstance(c))
				return type.cast(c);
		return null;
	}

	@Test
	public void a_countdownStartsTheClockAndAClickOnItPausesAndResumes() {
		// Opening must have waited through the countdown, more than 2.5 seconds.
		assertTrue(countdown > 2500);
		// The clock is expected at (20, 5) near the top-left corner; the first click pauses it and
		// the same click again resumes it.
		drag(MagesInputProcessor.LEFT_MOUSE, new int[] { 20, 5 });
		assertFalse(w.getTimer().isRunning());
		drag(MagesInputProcessor.LEFT_MOUSE, new int[] { 20, 5 });
		assertTrue(w.getTimer().isRunning());
	}

	@Test
	public void b_cameraElementAndSoundKeys() {
		float x = m.getWorldViewX(), y = m.getWorldViewY();
		in.keyDown(Keys.D);
		in.keyDown(Keys.UP);
		frames(10);
		in.keyUp(Keys.D);
		in.keyUp(Keys.UP);
		frames(2);
		// Ten frames with D and UP held are expected to move the view 50 right and 50 up, and the
		// two frames after the release must not move it further.
		assertEquals(x + 50, m.getWorldViewX(), 0.1);
		assertEquals(y + 50, m.getWorldViewY(), 0.1);
		// SPACE centres the view on the mage, which the next assertion compares exactly.
		in.keyDown(Keys.SPACE);
		frames(1);
		assertEquals(me.getMage().getPosition(), new Vector(m.getWorldViewX(), m.getWorldViewY()));

		in.keyTyped('2');
		assertEquals(ObjectType.EARTH, m.getCurrentObjectType());
		in.keyTyped('1');
		assertEquals(ObjectType.FIRE, m.getCurrentObjectType());
		drag(MagesInputProcessor.LEFT_MOUSE, new int[] { 617, 17 }); // the earth icon of the element menu
		assertEquals(ObjectType.EARTH, m.getCurrentObjectType());
		drag(MagesInputProcessor.LEFT_MOUSE, new int[] { 582, 17 });
		assertEquals(ObjectType.FIRE, m.getCurrentObjectType());

		MagesSoundManager sound = MagesSoundManager.getInstance();
		// Both keys act on key up, starting from volume 1: one M and one N mute music and effects,
		// and a second M brings music back to 1.
		in.keyUp(Keys.M);
		in.keyUp(Keys.N);
		assertEquals(0, sound.getSoundTypeVolumeFactor(SoundType.BACKGROUND), 0);
		assertEquals(0, sound.getSoundTypeVolumeFactor(SoundType.EFFECT), 0);
		in.keyUp(Keys.M);
		assertEquals(1, sound.getSoundTypeVolumeFactor(SoundType.BACKGROUND), 0);
	}

	/**
	 * Renders frames until done holds or 30 seconds pass, checking before each frame, and returns
	 * without failing either way.
	 */
	static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			frames(1);
			Thread.sleep(5);
		}
	}

	@Test
	public void c_walkStopsAtTheTargetAndOnlyAStandingMageRefillsMana() throws Exception {
		Vector target = me.getMage().getPosition().addN(new Vector(100, 0));
		int[] a = at(100, 0);
		me.setCurrentMana(10);
		// The press is at the target, 100 right of the mage, and the short drag to its right makes
		// the mage walk there.
		drag(MagesInputProcessor.LEFT_MOUSE, a, new int[] { a[0] + 30, a[1] }, new int[] { a[0] + 60, a[1] });
		until(() -> me.isWalking());
		float mana = me.getCurrentMana();
		// Six frames while walking must leave the mana where it was.
		frames(6);
		assertEquals(mana, me.getCurrentMana(), 0);
		until(() -> !me.isWalking());
		// The mage must end within 10 of the target.
		assertEquals(0, Vector.distance(target, me.getMage().getPosition()), 10);
		assertTrue(me.getMage().getVelocity().isNull());
		frames(5);
		// Five frames standing still are enough for the mana to rise above the 10 it was set to.
		assertTrue(me.getCurrentMana() > 10);
	}

	static HoldObjectCast holdOn(SolidObject o) {
		for (Cast c : me.getActiveCasts())
			if (c instanceof HoldObjectCast && ((HoldObjectCast) c).getHeldObject() == o)
				return (HoldObjectCast) c;
		return null;
	}

	static int[] plus(int[] a, int dx, int dy) {
		return new int[] { a[0] + dx, a[1] + dy };
	}

	@Test
	public void d_projectileWallChannelHoldAndRelease() {
		// a quick click summons a held fire ball at the cursor for its mana
		in.keyTyped('1');
		// From 90, a ball leaves about 72, so it costs about 18, give or take 3.
		me.setCurrentMana(90);
		drag(MagesInputProcessor.LEFT_MOUSE, at(0, 150));
		CircleProjectile fire = objectAt(CircleProjectile.class, 0, 150);
		assertEquals(ObjectType.FIRE, fire.getType());
		assertEquals(72, me.getCurrentMana(), 3);
		assertNotNull(holdOn(fire));

		// holding still on the projectile item summons an earth ball and channels it until the release
		in.keyTyped('2');
		me.setCurrentMana(90);
		// a is the press on the ball's place; b is 60 left of it and c one pixel further, for the
		// hold-still drag below.
		int[] a = at(0, -150), b = plus(a, -60, 0), c = plus(a, -61, 0);
		in.touchDown(a[0], a[1], 0, MagesInputProcessor.LEFT_MOUSE);
		in.touchDragged(b[0], b[1], 0);
		// Alternating between c and b, one pixel apart, keeps the drag going while the cursor
		// stays in place.
		for (int i = 0; i < 12; i++)
			in.touchDragged((i % 2 == 0 ? c : b)[0], b[1], 0);
		frames(30);
		CircleProjectile earth = objectAt(CircleProjectile.class, 0, -150);
		assertEquals(ObjectType.EARTH, earth.getType());
		assertNotNull(cast(ChannelObjectCast.class));
		// More than 15 energy after the 30 frames shows the channel fed the ball.
		assertTrue(earth.getEnergy() > 15);
		in.touchUp(b[0], b[1], 0, MagesInputProcessor.LEFT_MOUSE);
		frames(1);
		assertNull(cast(ChannelObjectCast.class));

		// a drag into the outer ring and on builds a wall along the drag, at most 250 long
		me.setCurrentMana(95);
		a = at(-100, 100);
		// The wall is looked for 125 left of the press, half of the 250 maximum, so it is expected
		// to start at the press and run the full length leftward.
		drag(MagesInputProcessor.LEFT_MOUSE, a, plus(a, -130, 0), plus(a, -200, 0));
		Wall wall = objectAt(Wall.class, -225, 100);
		assertEquals(ObjectType.EARTH, wall.getType());
		assertEquals(SummonWallCommand.WALL_MAX_LENGTH, wall.getWidth(), 0);
		// Four times the 18 a ball costs, give or take 3.
		assertEquals(95 - 4 * 18, me.getCurrentMana(), 3);
		assertNotNull(holdOn(wall));
		me.setCurrentMana(95);
		// A wall requested with 10 through a command is expected to come out WALL_MIN_LENGTH wide.
		w.sendCommand(new SummonWallCommand(me.getId(), me.getMage().getPosition().addN(new Vector(-200, 250)), 10, 0, ObjectType.FIRE, "short"));
		frames(1);
		assertEquals(SummonWallCommand.WALL_MIN_LENGTH, objectAt(Wall.class, -200, 250).getWidth(), 0);

		// without the mana for it, no ball
		me.setCurrentMana(5);
		// 5 mana is below the about 18 a ball costs.
		drag(MagesInputProcessor.LEFT_MOUSE, at(150, -150));
		assertNull(objectAt(CircleProjectile.class, 150, -150));

		// C channels the hovered object while it is held down
		me.setCurrentMana(90);
		// Energy of the fire ball summoned at the start of this test, which is still held.
		float energy = fire.getEnergy();
		a = at(0, 150);
		in.mouseMoved(a[0], a[1]);
		frames(1);
		// C acts on the hovered object, so the mouse is moved onto the fire ball first.
		in.keyDown(Keys.C);
		frames(10);
		assertNotNull(cast(ChannelObjectCast.class));
		in.keyUp(Keys.C);
		frames(1);
		assertNull(cast(ChannelObjectCast.class));
		assertTrue(fire.getEnergy() > energy);

		// unlock gives up the fire ball, which then dies; lock takes hold of a free one
		drag(MagesInputProcessor.LEFT_MOUSE, a, plus(a, -30, 0), plus(a, -60, 0));
		assertFalse(fire.isAlive());
		CircleProjectile free = CircleProjectile.create(ObjectType.FIRE, me.getMage().getPosition().addN(new Vector(0, 150)), Vector.NULL());
		w.addObject(free);
		drag(MagesInputProcessor.LEFT_MOUSE, a, plus(a, -30, 0), plus(a, -60, 0));
		assertNotNull(holdOn(free));
	}

	/**
	 * Adds a ball at an offset from the mage and returns it, so a test can change its energy or
	 * watch it.
	 */
	static CircleProjectile ball(ObjectType type, float dx, float dy, Vector velocity) {
		CircleProjectile b = CircleProjectile.create(type, me.getMage().getPosition().addN(new Vector(dx, dy)), velocity);
		w.addObject(b);
		return b;
	}

	@Test
	public void e_hoverSelectsAndForcePushesWhatIsPaidFor() throws Exception {
		CircleProjectile ball = ball(ObjectType.FIRE, 100, -100, Vector.NULL());
		int[] a = at(100, -100), away = at(300, -300);
		in.mouseMoved(a[0], a[1]);
		frames(1);
		// Hovering selects the ball both in the model and in the hover listener.
		assertSame(ball, m.getCurrentlySelectedObject());
		assertSame(ball, ((mages.gui.ObjectHoverListener) field(gs, "hoverListener")).getHoveredObject());
		in.mouseMoved(away[0], away[1]);
		frames(1);
		assertNull(((mages.gui.ObjectHoverListener) field(gs, "hoverListener")).getHoveredObject());
		// the blank texture the cast range is drawn on is complete under its filter (else GL draws it opaque black)
		com.badlogic.gdx.graphics.Texture t = field(GraphicFactory.createBlankTextureEntity(256, 256).getDrawableElements().get(0), "t");
		assertTrue(!t.getMinFilter().isMipMap() || t.getTextureData().useMipMaps());

		me.setCurrentMana(90);
		// A rightward drag pushes along +x: the ball gains x speed, keeps y near 0, and costs more
		// than 5 mana.
		drag(MagesInputProcessor.RIGHT_MOUSE, a, plus(a, 150, 0), plus(a, 300, 0));
		assertTrue(ball.getVelocity().getX() > 0);
		assertEquals(0, ball.getVelocity().getY(), 0.01);
		assertTrue(me.getCurrentMana() < 85);

		CircleProjectile still = ball(ObjectType.FIRE, -100, -100, Vector.NULL());
		// With 1 mana the push is not paid for: the ball is selected but stays still, and the mana
		// does not drop.
		me.setCurrentMana(1);
		a = at(-100, -100);
		drag(MagesInputProcessor.RIGHT_MOUSE, a, plus(a, 400, 0), plus(a, 800, 0));
		assertSame(still, m.getCurrentlySelectedObject());
		assertTrue(still.getVelocity().isNull());
		assertTrue(me.getCurrentMana() >= 1);

		// a long push is cut: on a still ball to 5 times its energy, along and against a moving ball's motion to that give or take its speed
		float[] gain = new float[3];
		for (int i = 0; i < 3; i++) {
			CircleProjectile b = ball(ObjectType.EARTH, -100 + 100 * i, 100, new Vector(i == 0 ? 0 : 3, 0));
			b.setEnergy(5);
			me.setCurrentMana(99);
			// Sent to the world directly, so the full 100 push is asked for whatever the drag
			// would give.
			w.sendCommand(new ForceCommand("push" + i, me.getId(), b.getObjectId(), new Vector(i == 2 ? -100 : 100, 0)));
			gain[i] = Math.abs(b.getVelocity().getX() - (i == 0 ? 0 : 3));
			b.die();
		}
		assertTrue(gain[0] > 0);
		assertEquals(2 * gain[0], gain[1] + gain[2], 0.01);
	}

	@Test
	public void f_overTheConcentrationLimitTheOldestCastEndsAndABarClickEndsACast() {
		// Clears what earlier tests left held so only the three holds below count.
		w.sendCommand(new EndAllCastsCommand(me.getId()));
		CircleProjectile[] balls = new CircleProjectile[3];
		for (int i = 0; i < 3; i++) {
			balls[i] = ball(ObjectType.EARTH, -450, -200 + 200 * i, Vector.NULL());
			w.sendCommand(new HoldObjectCommand(me.getId(), balls[i].getObjectId(), "hold" + i));
		}
		// One frame is enough for the third hold to end the oldest, whose ball then dies, so two
		// holds is the limit here.
		frames(1);
		assertFalse(balls[0].isAlive());
		assertNotNull(holdOn(balls[1]));
		assertNotNull(holdOn(balls[2]));
		assertEquals(2, me.getActiveCasts().size());

		// A click at the bottom of the concentration bar, where the test expects it, ends one of
		// the two holds.
		drag(MagesInputProcessor.LEFT_MOUSE, new int[] { 1164, 550 }); // the bottom of the concentration bar
		assertEquals(1, me.getActiveCasts().size());
	}

	@Test
	public void g_collisionsCostEnergyAndAHitMageDiesWithItsCasts() throws Exception {
		CircleProjectile fire = ball(ObjectType.FIRE, 150, 200, new Vector(0.5f, 0));
		CircleProjectile earth = ball(ObjectType.EARTH, 250, 200, new Vector(-0.5f, 0));
		fire.setEnergy(30);
		earth.setEnergy(30);
		// Waits until the two 30-energy balls, 100 apart and each moving toward the other at 0.5,
		// have met.
		until(() -> earth.getEnergy() < 30);
		// earth beats fire: the fire ball dies, the earth ball loses energy and speed
		assertFalse(fire.isAlive());
		assertTrue(earth.isAlive() && earth.getEnergy() > 15 && earth.getEnergy() < 30 && earth.getVelocity().length() < 0.5f);

		// A second player made here and joined straight into the world as a bot.
		GamePlayer bot = new GamePlayer(null, Color.GRAY);
		bot.setId("AI-test");
		bot.setBot(true);
		w.joinPlayer(bot);
		Vector botAt = bot.getMage().getPosition();
		// The x offset is the bot's x minus the host mage's, so the held ball sits 300 above the
		// bot.
		CircleProjectile held = ball(ObjectType.EARTH, botAt.getX() - me.getMage().getPosition().getX(), 300, Vector.NULL());
		w.sendCommand(new HoldObjectCommand(bot.getId(), held.getObjectId(), "botHold"));
		assertEquals(1, bot.getActiveCasts().size());
		w.addObject(CircleProjectile.create(ObjectType.FIRE, botAt.addN(new Vector(-100, 0)), new Vector(0.5f, 0)));
		until(() -> bot.getCurrentState() == GamePlayer.PlayerState.DEAD);
		assertEquals(GamePlayer.PlayerState.DEAD, bot.getCurrentState());
		// A dead player's casts end, and the ball it held dies with them.
		assertTrue(bot.getActiveCasts().isEmpty());
		assertFalse(held.isAlive());
		assertFalse(w.getAlivePlayers().contains(bot));
	}

	@Test
	public void h_aDeadPlayerKeepsOnlyTheLeaveKey() throws Exception {
		// Set directly: one frame later the input processor is expected to keep only
		// LeaveGameListener and no mouse listeners, and the shared mage stays dead afterwards.
		me.setCurrentState(GamePlayer.PlayerState.DEAD);
		frames(1);
		assertEquals(java.util.Arrays.asList(mages.gui.LeaveGameListener.getInstance()), field(in, "keyboardListeners"));
		assertTrue(((java.util.List<?>) field(in, "mouseListeners")).isEmpty());
	}
}
