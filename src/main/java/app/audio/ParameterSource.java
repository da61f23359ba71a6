/*
 * Supplies a float value for a named parameter on request.
 */
package app.audio;

public interface ParameterSource {
    float getParameter(String param);
}
