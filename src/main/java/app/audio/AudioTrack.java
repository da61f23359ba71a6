/*
 * Extends an audio clip with completion listeners, ready and playing states, and primary and
 * secondary listener accessors.
 */
package app.audio;

public interface AudioTrack extends AudioClip {

    void addCompletionListener(AudioListener listener);

    void removeCompletionListener(AudioListener listener);

    boolean isReady();

    AudioListener getPrimary();

    AudioListener getSecondary();

    boolean isPlaying();
}
