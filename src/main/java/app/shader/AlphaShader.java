/*
 * Fades sprites drawn through a batch by scaling every channel of each textured fragment by one
 * adjustable factor. The vertex stage defines LIBGDX, so only its libgdx attribute branch is
 * compiled. The fragment stage multiplies the texel by the batch color and then by u_alpha. The
 * factor lives in a FloatObject whose value bind() uploads each time the shader is bound, so code
 * holding that object from getAlpha() can change or tween it between draws.
 */
package app.shader;

import com.obmebex.gdx.tween.target.FloatObject;

public class AlphaShader extends DefaultShader {

	public AlphaShader() {
		// The first argument is the vertex source and the second the fragment source. ALPHA_SOURCE
		// can be used before super() returns because it is a static constant, which an instance
		// field could not be.
		super("#define LIBGDX\n" + //
				"\n" + //
				"#ifdef LIBGDX\n" + //
				"// default libgdx attributes\n" + //
				"attribute vec4 a_position; // pixel position\n" + //
				"attribute vec2 a_texCoord0; // region position\n" + //
				"attribute vec4 a_color; // batch color\n" + //
				"\n" + //
				"// default libgdx uniforms\n" + //
				"uniform mat4 u_projTrans;\n" + //
				"#endif\n" + //
				"\n" + //
				"#ifdef THREE\n" + //
				"// default three.js attributes\n" + //
				"attribute vec3 position; // pixel position\n" + //
				"attribute vec2 uv; // region position\n" + //
				"\n" + //
				"// default three.js attributes for normal map\n" + //
				"// attribute vec3 normal;\n" + //
				"// attribute vec2 uv2;\n" + //
				"\n" + //
				"// default three.js uniforms available to both fragment and vertex shader\n" + //
				"uniform mat4 modelMatrix;\n" + //
				"uniform mat4 modelViewMatrix;\n" + //
				"uniform mat4 projectionMatrix;\n" + //
				"uniform mat4 viewMatrix;\n" + //
				"uniform mat3 normalMatrix;\n" + //
				"uniform vec2 uvScale;\n" + //
				"\n" + //
				"// default shaderforg uniforms\n" + //
				"uniform vec3 cameraPosition;\n" + //
				"uniform float time;\n" + //
				"#endif\n" + //
				"\n" + //
				"// variables passed to fragment shader\n" + //
				"varying vec2 v_position;\n" + //
				"varying vec2 v_uv;\n" + //
				"varying vec4 v_color;\n" + //
				"\n" + //
				"void main() {\n" + //
				"    // pass attributes to vertex fragment\n" + //
				"    #ifdef LIBGDX\n" + //
				"        v_position = a_position.xy;\n" + //
				"        v_uv = a_texCoord0;\n" + //
				"        v_color = a_color;        \n" + //
				"        gl_Position =  u_projTrans * a_position;\n" + //
				"    #endif\n" + //
				"    #ifdef THREE\n" + //
				"        v_position = position.xy;\n" + //
				"        v_uv = uv;\n" + //
				"        v_color = vec4(1,1,1,1); // color is conditional on three.js        \n" + //
				"        gl_Position = projectionMatrix * modelViewMatrix * vec4(position, 1.0);\n" + //
				"    #endif\n" + //
				"}", ALPHA_SOURCE);
	}

	/**
	 * Because rgb is scaled along with a, color and opacity drop together: a texel (1, 0.5, 0, 1)
	 * under a white batch color and u_alpha 0.5 becomes (0.5, 0.25, 0, 0.5).
	 */
	private static final String ALPHA_SOURCE = "#ifdef GL_ES\n" + //
			"precision mediump float;\n" + //
			"precision mediump int;\n" + //
			"#endif\n" + //
			"\n" + //
			"// default uniforms\n" + //
			"uniform sampler2D u_texture;\n" + //
			"\n" + //
			"// custom uniforms\n" + //
			"uniform float u_alpha;\n" + //
			"\n" + //
			"// variables passed in from vertex shader\n" + //
			"varying vec2 v_position;\n" + //
			"varying vec2 v_uv;\n" + //
			"varying vec4 v_color;\n" + //
			"\n" + //
			"void main() {\n" + //
			"   // get texture color\n" + //
			"   gl_FragColor = v_color * texture2D(u_texture, v_uv);\n" + //
			"\n" + //
			"   // apply alpha\n" + //
			"   gl_FragColor.rgba *= u_alpha;\n" + //
			"}";

	/**
	 * Starts at 1.0, which leaves every fragment unchanged until the value is lowered.
	 */
	private FloatObject alpha = new FloatObject(1.0f);

	@Override
	public void bind() {
		super.bind();
		// The uniform is pushed after super.bind(), so it is read again on each call and changes to
		// alpha show up without rebuilding the shader.
		setUniformf("u_alpha", alpha.value);
	}

	/**
	 * Returns the live instance that bind() reads, so writes to its value reach the next bind.
	 */
	public FloatObject getAlpha() {
		return alpha;
	}

}
