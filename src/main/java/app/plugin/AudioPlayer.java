/*
 * play takes a file path string. Progress, preparation, completion and errors reach the listener
 * given to setListener.
 */
package app.plugin;

/**
 * 背景音频播放器 (ServiceLocator.audioPlayer).
 */
public interface AudioPlayer {

    interface AudioPlayerListener {
        void onProgress(int position);

        void onCompletion();

        void onPrepared();

        void onError(Throwable e);
    }

    void play(String file);

    void pause();

    void stop();

    boolean isPlaying();

    boolean isPaused();

    int getCurrentPosition();

    int getDuration();

    void setListener(AudioPlayerListener listener);
}
