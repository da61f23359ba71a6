package com.obmebex.lms.zhstory.trace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class SmoothCircle {

	private static final String vertexShader =
		"#ifdef GL_ES\n"
		+ "precision mediump float;\n"
		+ "#endif\n"
		+ "attribute vec2 a_position;\n"
		+ "uniform mat4 u_projTrans;\n" 		// proj matrix
		+ "uniform vec2 u_pos_center;\n" 		// center of circle - world coord
		+ "varying vec4 v_pos_pixel;\n"			// vertex pos - comp coord
		+ "varying vec4 v_pos_center;\n" 		// center pos - comp coord
		+ "void main() {\n" 
		+ "v_pos_pixel  =  u_projTrans * vec4(a_position.xy, 0.0 , 1.0);\n" //convert vertex pos to comp surface coords
		+ "v_pos_center = u_projTrans * vec4(u_pos_center.xy, 0.0 , 1.0);\n" //convert center pos to comp surface coords
		+ "gl_Position = v_pos_pixel;\n" // given shader variable that decides the pixel pos
		+ "}";
	private static final String fragmentShader =
		"#ifdef GL_ES\n"
		+ "precision mediump float;\n"
		+ "#endif\n"
		+ "varying vec4 v_pos_pixel;\n" 		// vertex pos - comp coord
		+ "varying vec4 v_pos_center;\n" 		// circle center pos comp coord
		+ "uniform mat4  u_projTrans;\n" 		// projection matrix
		+ "uniform vec4  u_color;\n" 			// line color with alpha
		+ "uniform float u_radius;\n" 			// circle radius comp coords
		+ "uniform float u_scale;\n" 			// screen height / width ratio
		+ "void main() {\n" 
		+ "vec4 r = u_projTrans * vec4(u_radius,0.0,0.0,0.0);\n"
		+ "vec4 p_pixel = v_pos_pixel;\n"
		+ "vec4 p_center = v_pos_center;\n"
		+ "p_pixel.x /= u_scale;\n"
		+ "p_center.x /= u_scale;\n"

		+ "float dist = distance(p_pixel.xy, p_center.xy);\n" // check the distance
		+ "float alpha = smoothstep(r.x, r.x + 0.05, dist);\n" 
		+ "vec4 col = mix(u_color, vec4(0.0), alpha);\n"
		// this make the alpha smooth on the outer edge by checking a range of distance for the alpha value where 
		// the first value is the inner limit and the second value is the outer limit
		+ "col.w = smoothstep(r.x + 0.005, r.x,dist);\n" 
		// multiply by the color's alpha so geometry can fade in and out
		+ "col.w *= u_color.w / 1.0;" 
		+ "gl_FragColor = col;\n" 
		+ "}";

	private float x;
	private float y;
	private float radius;
	float scale = 1.0f;
	
	private Vector2 origin = new Vector2(0, 0), offset = new Vector2(0, 0);
	
	Mesh mesh;
	
	public SmoothCircle(float x, float y, float radius) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.mesh = createMesh();
	}
	
	/**
	 * Turns off the static flag before compiling, then throws with the compile log on failure. A
	 * log from a successful compile is only printed.
	 */
	public static ShaderProgram createShader() {
		ShaderProgram.pedantic = false;
		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		String log = shader.getLog();
		if (!shader.isCompiled())
			throw new GdxRuntimeException(log);
		if (log != null && log.length() != 0)
			Gdx.app.log("SmoothCircle", "shader Log: " + log);
		return shader;
	}

	protected Mesh createMesh () {
		// Four 2-float vertices make a quad, drawn as two triangles by the six indices.
		Mesh mesh = new Mesh(true, 4, 6, 
				new VertexAttribute(1, 2, "a_position"));
		mesh.setIndices(new short[] { 0, 1, 2, 1, 2, 3 });
		return mesh;
	}
	
	public void setScale(float scale) {
		this.scale = scale;
	}
	
	public void setX(float x) {
		this.x = x;
	}
	
	public void setY(float y) {
		this.y = y;
	}
	
	public float getRadius() {
		return radius;
	}
	
	public float getScale() {
		return scale;
	}

	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public void setOrigin(float x, float y) {
		this.origin.set(x, y);
	}
	
	public Vector2 getOffset() {
		return offset;
	}	

	public Vector2 getOrigin() {
		return origin;
	}
	
	public void setRadius(float radius) {
		this.radius = radius;
	}	
	
	public void dispose() {
		mesh.dispose();
	}
	
	public void setOffset(float x, float y) {
		this.offset.set(x, y);
	}
	
	public void draw(ShapeRenderer renderer, ShaderProgram shader, boolean isEnabled) {
		// Scales the point about the origin and then adds the offset: (p - origin) * scale +
		// origin + offset.
		Vector2 center = new Vector2(x, y).sub(origin)
				.scl(scale).add(origin).add(offset);
		
		float r = radius * scale;
		
		if (isEnabled) {
			// The local scale shadows the field and holds the screen height divided by the width.
			// The shader divides x by the same ratio, so distances match on non-square screens.
			float scale = (float)(Gdx.graphics.getHeight()) / (float)(Gdx.graphics.getWidth());
			shader.setUniformf("u_scale", scale);
			r /= scale;
			
			shader.setUniformf("u_radius", r);
			shader.setUniformf("u_pos_center", center);

			mesh.setVertices(computeVertices(center.x, center.y, r));
	
			mesh.render(shader, GL20.GL_TRIANGLES, 0, 6);
		} else {
			renderer.circle(center.x, center.y, r);
		}
	}

	protected float[] computeVertices (float cx, float cy, float radius) {
		// The quad's half-size is 1.5 times the radius, which leaves room for the smoothstep edge
		// fade around the circle.
		float f = radius * 1.5f;

		float[] vertices = new float[8];
		vertices[0] = cx - f;
		vertices[1] = cy - f;

		vertices[2] = cx - f;
		vertices[3] = cy + f;

		vertices[4] = cx + f;
		vertices[5] = cy - f;

		vertices[6] = cx + f;
		vertices[7] = cy + f;

		return vertices;
	}
}
