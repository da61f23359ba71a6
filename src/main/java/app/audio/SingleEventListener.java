/*
 * Single-method callback that receives an AudioTrack, so it can be implemented with a lambda.
 */
package app.audio;

public interface SingleEventListener {
    void onEvent(AudioTrack track);
}
