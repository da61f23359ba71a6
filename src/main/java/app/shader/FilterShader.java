/*
 * Tints textured fragments toward a fixed color by linear blending, with the blend weight held in
 * a tweenable FloatObject. The vertex stage is the shared LIBGDX pass-through. The fragment stage
 * mixes each texel's rgb with the filter color by u_filter_alpha and keeps the texel's own alpha.
 * bind() uploads both the stored Color and the current weight each time, so changes made to either
 * object after construction take effect at the next bind.
 */
package app.shader;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.tween.target.FloatObject;

public class FilterShader extends DefaultShader {

	public FilterShader(Color color, float alpha) {
		// Vertex source first, fragment source second. The filter fields are assigned only after
		// super() returns, because instance fields cannot be touched before the superclass
		// constructor runs.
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
				"}", FILTER_SOURCE);
		// The Color reference is kept as given, so a caller that later edits that Color object
		// changes the tint seen at the next bind.
		this.filterColor = color;
		this.filterAlpha = new FloatObject(alpha);
	}

	/**
	 * Each channel is texel*(1-w)+filter*w. With texel red 0.2, filter red 1.0 and w 0.25, red
	 * becomes 0.2*0.75+1.0*0.25 = 0.4. A weight of 0 leaves the texel as it is, and 1 gives the
	 * flat filter color. v_color is not multiplied in, so the batch color does not tint this
	 * result.
	 */
	private static final String FILTER_SOURCE = "#ifdef GL_ES\n" + //
			"precision mediump float;\n" + //
			"precision mediump int;\n" + //
			"#endif\n" + //
			"\n" + //
			"// default uniforms\n" + //
			"uniform sampler2D u_texture;\n" + //
			"\n" + //
			"// custom uniforms\n" + //
			"uniform vec4 u_filter_color;\n" + //
			"uniform float u_filter_alpha;\n" + //
			"\n" + //
			"// variables passed in from vertex shader\n" + //
			"varying vec2 v_position;\n" + //
			"varying vec2 v_uv;\n" + //
			"varying vec4 v_color;\n" + //
			"\n" + //
			"void main() {\n" + //
			"    // get texture color\n" + //
			"    vec4 textureColor = texture2D(u_texture, v_uv);\n" + //
			"\n" + //
			"    // apply color filter\n" + //
			"    float r = textureColor.r * (1.0 - u_filter_alpha) + u_filter_color.r * u_filter_alpha;\n" + //
			"    float g = textureColor.g * (1.0 - u_filter_alpha) + u_filter_color.g * u_filter_alpha;\n" + //
			"    float b = textureColor.b * (1.0 - u_filter_alpha) + u_filter_color.b * u_filter_alpha;\n" + //
			"\n" + //
			"    // calculate fragment color\n" + //
			"    gl_FragColor = vec4(r, g, b, textureColor.a);\n" + //
			"}";

	private Color filterColor;

	private FloatObject filterAlpha;

	@Override
	public void bind() {
		super.bind();
		// The Color overload sends r, g, b and a as the vec4 u_filter_color; the fragment stage
		// reads only its rgb.
		setUniformf("u_filter_color", filterColor);
		// Both uniforms are set after super.bind() on every call, so the current values are always
		// the ones used.
		setUniformf("u_filter_alpha", filterAlpha.value);
	}

	/**
	 * Only the weight is exposed here; the color is reachable only through the reference passed to
	 * the constructor.
	 */
	public FloatObject getFilterAlpha() {
		return filterAlpha;
	}

}
