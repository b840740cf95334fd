package mages.graphics.shaders;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import mages.util.Vector;

/**
 * Draws the texture and over it a burst: a colored disc around a center (in world
 * coordinates), which grows with the percentage of the burst and fades out meanwhile.
 * Used by {@link mages.world.solid.FireTotem} when it creates a FireBall.
 *
 * The SpriteBatch does not flush when the same program is set again, so uniforms set
 * for one sprite would also apply to the sprites batched before it. Therefore this
 * shader switches between two copies of its program whenever its data changes.
 */
public class BurstCircleShader extends CustomShader {

	private static final String FRAGMENT_SHADER = FRAGMENT_HEADER
		+ "varying vec2 v_worldPos;\n"
		+ "uniform vec2 u_center;\n"
		+ "uniform float u_size;\n"
		+ "uniform float u_percentage;\n"
		+ "uniform vec3 u_color;\n"
		+ "void main() {\n"
		+ "	vec4 tex = v_color * texture2D(u_texture, v_texCoords);\n"
		+ "	float radius = 0.5 * u_size * u_percentage;\n"
		+ "	float d = distance(v_worldPos, u_center);\n"
		+ "	float inside = 1.0 - smoothstep(radius - 1.0, radius + 1.0, d);\n"
		+ "	float rim = 0.3 + 0.7 * clamp(d / max(radius, 1.0), 0.0, 1.0);\n"
		+ "	float on = u_size > 0.0 ? 1.0 : 0.0;\n"
		+ "	float burst = on * inside * rim * (1.0 - clamp(u_percentage, 0.0, 1.0));\n"
		+ "	gl_FragColor = over(vec4(u_color, burst), tex);\n"
		+ "}\n";

	private float centerX, centerY, size, percentage, r, g, b;
	private ShaderProgram secondProgram;
	private boolean useSecondProgram = false;

	/** Creates the shader; the burst is switched off until {@link #setData} is called. */
	public BurstCircleShader() {
		super(FRAGMENT_SHADER);
	}

	/**
	 * Sets the burst drawn from now on. All zeros switch the burst off.
	 * @param center center of the burst, in world coordinates
	 * @param size diameter of the fully grown burst
	 * @param percentage how far the burst has grown, from 0 to 1
	 * @param r red component of the burst color
	 * @param g green component of the burst color
	 * @param b blue component of the burst color
	 */
	public void setData(Vector center, float size, float percentage, float r, float g, float b) {
		if (center.getX() == centerX && center.getY() == centerY && size == this.size
				&& percentage == this.percentage && r == this.r && g == this.g && b == this.b) {
			return;
		}
		centerX = center.getX();
		centerY = center.getY();
		this.size = size;
		this.percentage = percentage;
		this.r = r;
		this.g = g;
		this.b = b;
		useSecondProgram = !useSecondProgram;
	}

	/** {@inheritDoc} */
	@Override
	public ShaderProgram getShaderProgram() {
		if (!useSecondProgram) {
			return super.getShaderProgram();
		}
		if (secondProgram == null) {
			secondProgram = compile();
		}
		return secondProgram;
	}

	/** {@inheritDoc} */
	@Override
	protected void applyUniforms(ShaderProgram p) {
		p.setUniformf("u_center", centerX, centerY);
		p.setUniformf("u_size", size);
		p.setUniformf("u_percentage", percentage);
		p.setUniformf("u_color", r, g, b);
	}
}
