/*
 * Collects textured, per-vertex-colored triangles into a float buffer and draws them in one mesh
 * render call when flush is called or the buffer fills. Each vertex takes eight floats: x, y, r,
 * g, b, a, u, v. The supplied shader must declare the a_position, a_color and a_texCoord0
 * attributes and the u_projTrans and u_texture uniforms. Nothing is drawn until flush runs, so
 * call it after the last triangle.
 */
package mages.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class MeshBatch {
	private static final int NUM_COMPONENTS = 8;
	private float[] vertices;
	private int idx;
	private OrthographicCamera cam;
	private ShaderProgram shader;
	private Mesh mesh;
	private Texture texture;

	public MeshBatch(int maxNumTriangles, OrthographicCamera cam, ShaderProgram shader, Texture texture) {
		// For example, 100 triangles give 300 vertices and a 2400-float buffer.
		int maxNumVertices = maxNumTriangles * 3;
		
		this.cam =cam;
		this.shader = shader;
		
		vertices =  new float[NUM_COMPONENTS * maxNumVertices];
		idx = 0;
		this.texture = texture;

		mesh = new Mesh(false, maxNumVertices,  0, new VertexAttribute(VertexAttributes.Usage.Position, 2, "a_position"), new VertexAttribute(VertexAttributes.Usage.ColorUnpacked, 4, "a_color"), new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));
	}
	
	public void drawTriangle(float x1, float y1, float x2, float y2, float x3, float y3, Color color1, Color color2, Color color3, float u1, float v1, float u2, float v2, float u3, float v3)
	{
		// The buffer holds whole triangles, so idx reaches its length exactly when full; the
		// pending triangles are drawn before the buffer is overwritten.
		if(idx == vertices.length)
		{
			flush();
		}
		
		vertices[idx++] = x1;
		vertices[idx++] = y1;
		vertices[idx++] = color1.r;
		vertices[idx++] = color1.g;
		vertices[idx++] = color1.b;
		vertices[idx++] = color1.a;
		vertices[idx++] = u1;
		vertices[idx++] = v1;
		
		vertices[idx++] = x2;
		vertices[idx++] = y2;
		vertices[idx++] = color2.r;
		vertices[idx++] = color2.g;
		vertices[idx++] = color2.b;
		vertices[idx++] = color2.a;
		vertices[idx++] = u2;
		vertices[idx++] = v2;
		
		vertices[idx++] = x3;
		vertices[idx++] = y3;
		vertices[idx++] = color3.r;
		vertices[idx++] = color3.g;
		vertices[idx++] = color3.b;
		vertices[idx++] = color3.a;
		vertices[idx++] = u3;
		vertices[idx++] = v3;
	}
	
	public void flush()
	{
		if(idx == 0)
		{
			return;
		}
		mesh.setVertices(vertices);
		// Depth writes are turned off while these blended triangles draw and are restored
		// afterwards; blending stays enabled after flush returns.
		Gdx.gl.glDepthMask(false);
		
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		
		
		// Each vertex uses eight floats, so after two triangles idx is 48 and six vertices are
		// drawn.
		int vertexCount = idx / NUM_COMPONENTS;

		shader.begin();
		shader.setUniformMatrix("u_projTrans", cam.combined);
		shader.setUniformi("u_texture", 0);
		texture.bind();
		this.mesh.render(shader, GL20.GL_TRIANGLES, 0, vertexCount);
		shader.end();
		
		Gdx.gl.glDepthMask(true);
		idx = 0;
	}
}
