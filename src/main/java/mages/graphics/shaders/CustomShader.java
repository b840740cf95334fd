package mages.graphics.shaders;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A GLSL shader program for drawing with a {@link com.badlogic.gdx.graphics.g2d.SpriteBatch}.
 *
 * The program is compiled on the first call of {@link #getShaderProgram()}, so
 * a CustomShader may be created on any thread, but it must be used on the GL thread.
 * Subclasses set their own uniforms in {@link #applyUniforms(ShaderProgram)}.
 */
public class CustomShader {

	/**
	 * Vertex shader of libGDX's default sprite shader, which additionally passes the
	 * untransformed (world) position to the fragment shader as <code>v_worldPos</code>.
	 */
	public static final String SPRITE_VERTEX_SHADER =
		"attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
		+ "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
		+ "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
		+ "uniform mat4 u_projTrans;\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "varying vec2 v_worldPos;\n"
		+ "void main() {\n"
		+ "	v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
		+ "	v_color.a = v_color.a * (255.0 / 254.0);\n"
		+ "	v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
		+ "	v_worldPos = " + ShaderProgram.POSITION_ATTRIBUTE + ".xy;\n"
		+ "	gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
		+ "}\n";

	/**
	 * Header of every fragment shader: float precision for GL ES, the varyings
	 * of {@link #SPRITE_VERTEX_SHADER}, the texture <code>u_texture</code> and the function
	 * <code>vec4 over(vec4 top, vec4 bottom)</code>, which composes two (not premultiplied) colors.
	 */
	public static final String FRAGMENT_HEADER =
		"#ifdef GL_ES\n"
		+ "precision mediump float;\n"
		+ "#endif\n"
		+ "varying vec4 v_color;\n"
		+ "varying vec2 v_texCoords;\n"
		+ "uniform sampler2D u_texture;\n"
		+ "vec4 over(vec4 top, vec4 bottom) {\n"
		+ "	float a = top.a + bottom.a * (1.0 - top.a);\n"
		+ "	return vec4((top.rgb * top.a + bottom.rgb * bottom.a * (1.0 - top.a)) / max(a, 0.0001), a);\n"
		+ "}\n";

	/** Fragment shader of libGDX's default sprite shader: the texture tinted by the vertex color */
	public static final String DEFAULT_FRAGMENT_SHADER = FRAGMENT_HEADER
		+ "void main() {\n"
		+ "	gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n"
		+ "}\n";

	/** Name of the optional uniform, which receives {@link ShaderLibrary#getTime()} */
	public static final String TIME_UNIFORM = "u_time";

	private final String vertexShader;
	private final String fragmentShader;
	private ShaderProgram program;

	/**
	 * Creates a sprite shader with the given fragment shader and {@link #SPRITE_VERTEX_SHADER}.
	 * @param fragmentShader GLSL source of the fragment shader
	 */
	public CustomShader(String fragmentShader) {
		this(SPRITE_VERTEX_SHADER, fragmentShader);
	}

	/**
	 * Creates a shader from the given sources.
	 * @param vertexShader GLSL source of the vertex shader
	 * @param fragmentShader GLSL source of the fragment shader
	 */
	public CustomShader(String vertexShader, String fragmentShader) {
		this.vertexShader = vertexShader;
		this.fragmentShader = fragmentShader;
	}

	/**
	 * Returns the program, compiling it on the first call (needs the GL context).
	 * @return the compiled program
	 * @throws IllegalArgumentException if the program does not compile or link
	 */
	public ShaderProgram getShaderProgram() {
		if (program == null) {
			program = compile();
		}
		return program;
	}

	/**
	 * Compiles a new program from this shader's sources (needs the GL context).
	 * @return the compiled program
	 * @throws IllegalArgumentException if the program does not compile or link
	 */
	protected ShaderProgram compile() {
		ShaderProgram p = new ShaderProgram(vertexShader, fragmentShader);
		if (!p.isCompiled()) {
			String log = p.getLog();
			p.dispose();
			throw new IllegalArgumentException("Error compiling shader: " + log);
		}
		return p;
	}

	/**
	 * Binds the program and sets its uniforms. Called right after
	 * <code>batch.setShader(getShaderProgram())</code>.
	 */
	public void setUniforms() {
		ShaderProgram p = getShaderProgram();
		p.bind();
		if (p.hasUniform(TIME_UNIFORM)) {
			p.setUniformf(TIME_UNIFORM, ShaderLibrary.getInstance().getTime());
		}
		applyUniforms(p);
	}

	/**
	 * Sets the uniforms specific to this shader; does nothing by default.
	 * @param p the bound program
	 */
	protected void applyUniforms(ShaderProgram p) {
	}
}
