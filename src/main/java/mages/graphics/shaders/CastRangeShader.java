package mages.graphics.shaders;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import mages.cast.CastRangeModifier;

/**
 * Draws the cast range circles around the mage ({@link CastRangeModifier#RADIUS_NEAR},
 * {@link CastRangeModifier#RADIUS_MEDIUM}, {@link CastRangeModifier#RADIUS_FAR}) on a blank,
 * unrotated and unscaled texture (drawn beneath them), fading out towards the texture's border.
 * Used by {@link mages.gui.ug.UGCastRange}, which draws a blank texture at the cursor,
 * so only the part of the circles near the cursor is shown.
 */
public class CastRangeShader extends CustomShader {

	private static final String FRAGMENT_SHADER = FRAGMENT_HEADER
		+ "uniform vec2 u_position;\n"
		+ "uniform vec2 u_center;\n"
		+ "uniform vec2 u_size;\n"
		+ "uniform vec3 u_radii;\n"
		+ "uniform float u_time;\n"
		+ "void main() {\n"
		// texture coordinate (0,0) is the top left corner of the drawn texture
		+ "	vec2 world = u_position + (v_texCoords - 0.5) * vec2(u_size.x, -u_size.y);\n"
		+ "	vec3 ringDistance = abs(vec3(distance(world, u_center)) - u_radii);\n"
		+ "	float line = 1.0 - smoothstep(1.0, 3.0, min(min(ringDistance.x, ringDistance.y), ringDistance.z));\n"
		+ "	float fade = 1.0 - smoothstep(0.25, 0.5, length(v_texCoords - 0.5));\n"
		+ "	float pulse = 0.7 + 0.3 * sin(3.0 * u_time);\n"
		+ "	float ring = v_color.a * line * fade * pulse;\n"
		+ "	vec4 tex = v_color * texture2D(u_texture, v_texCoords);\n"
		+ "	gl_FragColor = over(vec4(v_color.rgb, ring), tex);\n"
		+ "}\n";

	private float x, y, centerX, centerY, width, height;

	/** Creates the shader */
	public CastRangeShader() {
		super(FRAGMENT_SHADER);
	}

	/**
	 * Sets where the texture is drawn and around which point the circles are drawn.
	 * @param x world x coordinate of the texture's center
	 * @param y world y coordinate of the texture's center
	 * @param centerX world x coordinate of the circles' center (the mage)
	 * @param centerY world y coordinate of the circles' center (the mage)
	 * @param width width of the drawn texture, in world units
	 * @param height height of the drawn texture, in world units
	 */
	public void setData(float x, float y, float centerX, float centerY, float width, float height) {
		this.x = x;
		this.y = y;
		this.centerX = centerX;
		this.centerY = centerY;
		this.width = width;
		this.height = height;
	}

	/** {@inheritDoc} */
	@Override
	protected void applyUniforms(ShaderProgram p) {
		p.setUniformf("u_position", x, y);
		p.setUniformf("u_center", centerX, centerY);
		p.setUniformf("u_size", width, height);
		p.setUniformf("u_radii", CastRangeModifier.RADIUS_NEAR, CastRangeModifier.RADIUS_MEDIUM,
				CastRangeModifier.RADIUS_FAR);
	}
}
