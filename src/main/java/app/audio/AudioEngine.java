/*
 * Declares an audio engine's operations: lifecycle, loading keyed weights or bytes, weighted
 * playback, seeking, channel and pitch.
 */
package app.audio;

public interface AudioEngine {

    void start();

    void loadWeighted(String[] keys, float[] weights);

    void loadBytes(byte[] bytes);

    void playWeighted(String[] keys, float[] weights);

    void stop();

    void release();

    void seekTo(int position);

    void setChannel(int channel);

    void setPitch(float speed);
}
