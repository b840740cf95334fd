package mages;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import mages.gui.gdx.GUI;
import mages.gui.gdx.GdxUtils;
import mages.gui.gdx.states.Handover;
import mages.gui.gdx.states.State;
import resources.ResourceManager;

/**
 * Test support: libGDX's headless backend with a window size, a GL that
 * compiles every shader, and the game's resources under ./res. The test
 * thread plays the GL thread.
 */
public class HeadlessGame {
	public static final int WIDTH = 1200;
	public static final int HEIGHT = 645;

	public static void start() {
		// Set up once per JVM; later calls only make the calling thread the GL thread.
		if (Gdx.app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// -1 keeps the backend from rendering on its own, so frames come only from the tests'
			// render calls.
			config.updatesPerSecond = -1;
			new HeadlessApplication(new ApplicationAdapter() {
			}, config);
			// Must come after the application is built, because its constructor installs its own
			// mock graphics and input.
			Gdx.graphics = new MockGraphics() {
				@Override
				public DisplayMode getDisplayMode() {
					return new DisplayMode(WIDTH, HEIGHT, 60, 32) {
					};
				}

				@Override
				public int getWidth() {
					return WIDTH;
				}

				@Override
				public int getHeight() {
					return HEIGHT;
				}
			};
			// MockInput drops the processor it is given; keeping it lets click() reach the GUI's
			// processor.
			Gdx.input = new MockInput() {
				private InputProcessor processor;

				@Override
				public void setInputProcessor(InputProcessor processor) {
					this.processor = processor;
				}

				@Override
				public InputProcessor getInputProcessor() {
					return processor;
				}
			};
			Gdx.gl = Gdx.gl20 = gl();
			// Relative to the working directory, so tests must run from the project root.
			ResourceManager.setResourceBasePath("." + File.separator + "res");
		}
		GdxUtils.setThreadWithGlContext();
	}

	/** creates the GUI with the state, as the starters do, and runs its create() */
	public static GUI open(State state, Handover handover) {
		start();
		GUI gui = new GUI(state, handover);
		gui.create();
		return gui;
	}

	/** reads a field of one of the game's objects, declared in its class or a superclass */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws Exception {
		Class<?> c = object.getClass();
		// The field must be declared somewhere up the chain. The class nearest the object's own
		// class wins, so a subclass field hides a superclass field of the same name.
		while (Arrays.stream(c.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
			c = c.getSuperclass();
		}
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// Unchecked: a wrong T fails only where the caller assigns the result.
		return (T) f.get(object);
	}

	/** another copy of the game: a JVM on the same class path that runs the main class with the arguments */
	public static Process startJvm(Class<?> main, String... args) throws IOException {
		// Uses this JVM's own java binary and class path, so the child runs the same classes.
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), main.getName()));
		command.addAll(Arrays.asList(args));
		// Merges stderr into stdout, so one reader drains both and the child does not block on a
		// full pipe.
		return new ProcessBuilder(command).redirectErrorStream(true).start();
	}

	/** the lines on this JVM's standard input, as they come; the JVM ends when its input ends */
	public static Queue<String> standardInput() {
		Queue<String> lines = new ConcurrentLinkedQueue<>();
		// The child exits when its stdin closes, which happens when the parent ends or kills the
		// pipe.
		onLines(System.in, lines::add, () -> System.exit(0));
		return lines;
	}

	/** hands each line of the stream to the consumer on a thread of its own, then runs atEnd */
	public static void onLines(InputStream stream, Consumer<String> consumer, Runnable atEnd) {
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
				for (String line; (line = in.readLine()) != null;) {
					consumer.accept(line);
				}
			} catch (IOException e) {
			}
			atEnd.run();
		});
		// A daemon thread, so a read that is still blocked does not keep the JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	/** a GL that does nothing but hands out names and reports every shader compiled and linked */
	private static GL20 gl() {
		AtomicInteger names = new AtomicInteger();
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int query = (Integer) args[1];
						// Status queries answer 1, meaning compiled or linked. The active uniform
						// and attribute counts answer 0, so nothing is enumerated.
						boolean count = query == GL20.GL_ACTIVE_UNIFORMS || query == GL20.GL_ACTIVE_ATTRIBUTES;
						((IntBuffer) args[2]).put(0, count ? 0 : 1);
						return null;
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						// Object names start at 1, because GL treats 0 as no object.
						return name.startsWith("glGen") || name.startsWith("glCreate") ? names.incrementAndGet() : 0;
					}
					if (type == boolean.class) {
						return false;
					}
					if (type == float.class) {
						return 0f;
					}
					if (type == String.class) {
						return "";
					}
					return null;
				});
	}
}
