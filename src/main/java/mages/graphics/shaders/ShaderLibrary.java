package mages.graphics.shaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Holds all shaders of the game. The GLSL programs are compiled lazily when they are
 * first used, so {@link #getInstance()} may be called on any thread and before the GL
 * context exists; the shaders themselves must be used on the GL thread.
 */
public final class ShaderLibrary {

	/** The time after which {@link #getTime()} starts at 0 again: 200 pi, so that sin(k * time) stays continuous */
	private static final float TIME_PERIOD = (float) (200 * Math.PI);

	/** Draws only the edges of the opaque part of the texture, as white lines */
	private static final String WHITE_LINE_FRAGMENT_SHADER = CustomShader.FRAGMENT_HEADER
		+ "const float LINE_WIDTH = 0.03;\n"
		+ "float alphaAt(vec2 uv) {\n"
		+ "	if (uv.x < 0.0 || uv.y < 0.0 || uv.x > 1.0 || uv.y > 1.0) return 0.0;\n"
		+ "	return texture2D(u_texture, uv).a;\n"
		+ "}\n"
		+ "void main() {\n"
		+ "	float a = alphaAt(v_texCoords);\n"
		+ "	float neighbours = min(min(alphaAt(v_texCoords + vec2(LINE_WIDTH, 0.0)), alphaAt(v_texCoords - vec2(LINE_WIDTH, 0.0))),\n"
		+ "			min(alphaAt(v_texCoords + vec2(0.0, LINE_WIDTH)), alphaAt(v_texCoords - vec2(0.0, LINE_WIDTH))));\n"
		+ "	gl_FragColor = vec4(1.0, 1.0, 1.0, v_color.a * clamp(a - neighbours, 0.0, 1.0));\n"
		+ "}\n";

	/** Draws the texture brightened */
	private static final String GLOW_FRAGMENT_SHADER = CustomShader.FRAGMENT_HEADER
		+ "void main() {\n"
		+ "	vec4 tex = v_color * texture2D(u_texture, v_texCoords);\n"
		+ "	gl_FragColor = vec4(min(tex.rgb + 0.3, 1.0), tex.a);\n"
		+ "}\n";

	private static ShaderLibrary instance;

	/** libGDX's default sprite shader */
	public final CustomShader defaultShader = new CustomShader(CustomShader.DEFAULT_FRAGMENT_SHADER);
	/** The default shader of the game's SpriteBatch; currently the default sprite shader */
	public final CustomShader fireShader = defaultShader;
	/** Shader for previews; currently the default sprite shader */
	public final CustomShader previewShader = defaultShader;
	/** Shader for points; currently the default sprite shader */
	public final CustomShader pointsShader = defaultShader;
	/** Draws the texture brightened */
	public final CustomShader highlightShaderGlow = new CustomShader(GLOW_FRAGMENT_SHADER);
	/** Draws the edges of the texture's opaque part as white lines, to highlight an object drawn beneath */
	public final CustomShader highlightShaderWhiteLine = new CustomShader(WHITE_LINE_FRAGMENT_SHADER);
	/** Shader for water; currently the default sprite shader */
	public final CustomShader waterShader = defaultShader;
	/** Shader for shiny objects; currently the default sprite shader */
	public final CustomShader shinyShader = defaultShader;
	/** Shader of the {@link mages.util.MeshBatch} of the mana environment visualisation; the default sprite shader */
	public final CustomShader manaEnvVisuShader = defaultShader;
	/** Draws a burst around a fire totem */
	public final BurstCircleShader burstCircleShader = new BurstCircleShader();
	/** Draws the cast range around the mage */
	public final CastRangeShader castRangeShader = new CastRangeShader();

	/** The time in seconds for animating shaders, see {@link #getTime()} */
	private float time = 0;

	private ShaderLibrary() {
	}

	/**
	 * Returns the single instance, creating it on the first call.
	 * @return the shader library
	 */
	public static synchronized ShaderLibrary getInstance() {
		if (instance == null) {
			instance = new ShaderLibrary();
		}
		return instance;
	}

	/** Advances the time of the animating shaders; called once a frame. */
	public void update() {
		time = (time + Gdx.graphics.getDeltaTime()) % TIME_PERIOD;
	}

	/**
	 * Returns the time in seconds, which shaders receive in the uniform <code>u_time</code>.
	 * @return the time, between 0 and 200 pi
	 */
	public float getTime() {
		return time;
	}
}
