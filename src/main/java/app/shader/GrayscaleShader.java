/*
 * Desaturates textured fragments by a tweenable amount. The vertex stage is the shared LIBGDX
 * pass-through. The fragment stage tints the texel by the batch color, averages its rgb into one
 * gray level, and blends toward that level by u_grayscale_alpha, leaving alpha as it was. The
 * weight is a FloatObject, both public and returned by getGrayscale(), and bind() uploads it on
 * each bind.
 */
package app.shader;

import com.obmebex.gdx.tween.target.FloatObject;

public class GrayscaleShader extends DefaultShader {

	/**
	 * The alpha parameter is the starting desaturation weight, not an opacity.
	 */
	public GrayscaleShader(float alpha) {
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
				"}", GRAYSCALE_SOURCE);
		// Wrapped in a FloatObject so the same instance can be shared with whatever animates it; 0
		// keeps full color and 1 gives full gray.
		this.grayscale = new FloatObject(alpha);
	}

	/**
	 * The gray level is a plain average of r, g and b with equal weights. For a tinted texel (0.9,
	 * 0.3, 0.0), grey is 0.4. With weight 0.5, r = 0.45 + 0.2 = 0.65, g = 0.15 + 0.2 = 0.35 and b
	 * = 0 + 0.2 = 0.2, while alpha passes through unchanged.
	 */
	private static final String GRAYSCALE_SOURCE = "#ifdef GL_ES\n" + //
			"precision mediump float;\n" + //
			"precision mediump int;\n" + //
			"#endif\n" + //
			"\n" + //
			"// default uniforms\n" + //
			"uniform sampler2D u_texture;\n" + //
			"\n" + //
			"// custom uniforms\n" + //
			"uniform float u_grayscale_alpha;\n" + //
			"\n" + //
			"// variables passed in from vertex shader\n" + //
			"varying vec2 v_position;\n" + //
			"varying vec2 v_uv;\n" + //
			"varying vec4 v_color;\n" + //
			"\n" + //
			"void main() {\n" + //
			"    // get texture color\n" + //
			"    vec4 textureColor = v_color * texture2D(u_texture, v_uv);\n" + //
			"\n" + //
			"    // convert color to gray scale\n" + //
			"    float grey = (textureColor.r + textureColor.g + textureColor.b) / 3.0;\n" + //
			"\n" + //
			"    // apply grayscale\n" + //
			"    float r = textureColor.r * (1.0 - u_grayscale_alpha) + grey * u_grayscale_alpha;\n" + //
			"    float g = textureColor.g * (1.0 - u_grayscale_alpha) + grey * u_grayscale_alpha;\n" + //
			"    float b = textureColor.b * (1.0 - u_grayscale_alpha) + grey * u_grayscale_alpha;\n" + //
			"\n" + //
			"    // calculate fragment color\n" + //
			"    gl_FragColor = vec4(r, g, b, textureColor.a);\n" + //
			"}";

	/**
	 * Public and also returned by the getter, so both give the same instance; reassigning this
	 * field swaps the object that bind() reads.
	 */
	public FloatObject grayscale;

	@Override
	public void bind() {
		super.bind();
		// The weight is read on every bind() call, so tweening it takes effect on the next draw.
		setUniformf("u_grayscale_alpha", grayscale.value);
	}

	/**
	 * A caller keeping this reference keeps writing to the old object if the public field is later
	 * reassigned, and those writes then no longer reach bind().
	 */
	public FloatObject getGrayscale() {
		return grayscale;
	}

}
