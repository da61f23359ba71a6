package app.audio;

/**
 * Track lifecycle callbacks: start, stop and complete.
 */
public interface AudioListener {
    void onStart(AudioTrack track);

    void onStop(AudioTrack track);

    void onComplete(AudioTrack track);
}
