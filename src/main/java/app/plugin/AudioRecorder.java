/*
 * Only a float volume setter and a matching getter; there are no recording methods.
 */
package app.plugin;

/**
 * 录音音量: the volume of text-to-speech playback while recording is used.
 */
public interface AudioRecorder {

    void setVolume(float volume);

    float getVolume();
}
