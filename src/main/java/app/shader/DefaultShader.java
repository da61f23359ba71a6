/*
 * Compiles the vertex and fragment source strings through libGDX's ShaderProgram; callers check
 * its compile status.
 */
package app.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Base of the shaders in this package: a shader program built from its vertex and fragment
 * sources.
 */
public class DefaultShader extends ShaderProgram {

	public DefaultShader(String vertexShader, String fragmentShader) {
		super(vertexShader, fragmentShader);
	}
}
