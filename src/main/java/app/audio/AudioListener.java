/*
 * Callbacks for a track's start, stop and completion; only onStart must be implemented.
 */
package app.audio;

public interface AudioListener {
    void onStart(AudioTrack track);

    default void onStop(AudioTrack track) {
    }

    default void onComplete(AudioTrack track) {
    }
}
