/*
 * Outputs texture colors in premultiplied-alpha form by scaling rgb by the fragment's alpha. The
 * vertex stage is the shared LIBGDX pass-through. The fragment stage multiplies the texel by the
 * batch color and then multiplies rgb by the resulting alpha. No custom uniforms are declared, so
 * the class has no fields and does not override bind().
 */
package app.shader;

public class PremultipliedAlphaShader extends DefaultShader {

	public PremultipliedAlphaShader() {
		// Vertex source first, fragment source second; the fragment source comes from the static
		// PREMULTIPLIED_SOURCE constant.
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
				"}", PREMULTIPLIED_SOURCE);
	}

	/**
	 * The alpha used is the one after the batch tint. A texel (1, 0.5, 0, 1) with batch color (1,
	 * 1, 1, 0.5) becomes (1, 0.5, 0, 0.5) and then (0.5, 0.25, 0, 0.5). Alpha itself is only
	 * tinted, never rescaled, and a texel with alpha 0 ends with rgb 0.
	 */
	private static final String PREMULTIPLIED_SOURCE = "#ifdef GL_ES\n" + //
			"#define LOWP lowp\n" + //
			"precision mediump float;\n" + //
			"precision mediump int;\n" + //
			"#else\n" + //
			"#define lowp\n" + //
			"#endif\n" + //
			"\n" + //
			"// default uniforms\n" + //
			"uniform sampler2D u_texture; // texture sampler\n" + //
			"\n" + //
			"// variables passed from vertex shader\n" + //
			"varying vec2 v_position;\n" + //
			"varying vec2 v_uv;\n" + //
			"varying vec4 v_color;\n" + //
			"\n" + //
			"void main() {  \n" + //
			"   gl_FragColor = v_color * texture2D(u_texture, v_uv);\n" + //
			"   gl_FragColor.rgb *= gl_FragColor.a;\n" + //
			"}";
}
