package com.obmebex.gdx.video;

/**
 * Playback contract; NullVideoPlayer is the no-op implementation.
 */
public interface VideoPlayer {

    /**
     * Sets the resize mode
     * @param resizeMode the resize mode
     */
    void setVideoResizeMode(VideoResizeMode resizeMode);

    /**
     * Opens the given media file
     * @param file the media file
     * @param completeOnError runnable for when the file cannot be played
     */
    <T> void open(T file, Runnable completeOnError);

    /**
     * @return returns true when opening succeeded, false otherwise
     */
    boolean isPrepared();

    /**
     * Plays or continues playing
     */
    void play();

    /**
     * Pauses
     */
    void pause();

    /**
     * Resumes playback after pause.
     */
    void resume();

    /**
     * Stops playing
     */
    void stop();

    /**
     * Resets the state
     */
    void reset();

    /**
     * @return returns true if it is playing, false otherwise
     */
    boolean isPlaying();

    /**
     * @return true if buffering
     */
    boolean isBuffering();

    /**
     * @return the current position
     */
    float getPosition();

    /**
     * Seeks to the given position
     * @param position the position
     */
    void seekTo(float position);

    /**
     * Seeks to the given position
     * @param position the position
     * @param runOnSuccess will be called when successfully seeked
     */
    void seekTo(float position, Runnable runOnSuccess);

    /**
     * @return the duration
     */
    long getVideoDuration();

    /**
     * @return the width of the video
     */
    int getVideoWidth();

    /**
     * @return the height of the video
     */
    int getVideoHeight();

    /**
     * @return the aspect ratio of the video
     */
    float getAspectRatio();

    /**
     * @return true if looping is enabled
     */
    boolean isLooping();

    /**
     * @return true if the video has reached its end
     */
    boolean isFinished();

    /**
     * @return the volume
     */
    float getVolume();

    /**
     * Sets the volume
     * @param volume the volume
     */
    void setVolume(float volume);

    /**
     * Sets the volume
     * @param volume the volume
     * @param runOnFinish runnable that will be run when volume is set
     */
    void setVolume(float volume, Runnable runOnFinish);

    /**
     * Sets the pitch
     * @param pitch the pitch (audio speed)
     */
    void setPitch(float pitch);

    /**
     * sets the playback rate (speed)
     * @param rate the playback rate of the media
     */
    void setRate(float rate);

    /**
     * @return the buffered amount of the data
     */
    float getBufferProgress();

    /**
     * Shows the video player
     */
    void show();

    /**
     * Hides the video player
     */
    void hide();

    /**
     * Mutes the audio of the video
     */
    void mute();

    /**
     * Unmutes the audio of the video
     */
    void unmute();

    /**
     * @return complete listener that will be called when video finishes playback
     */
    Runnable getCompletionListener();

    /**
     * Sets the video completion listener
     * @param completionListener the completion listener
     */
    void setCompletionListener(Runnable completionListener);

    /**
     * Issues a video completion listener
     */
    void notifyCompletion();

    /**
     * Disposes the video player
     */
    void release();

    /**
     * Sets the key back listener
     */
    void setBackKeyListener(Runnable runnable);

    /**
     * Key back listener
     */
    Runnable getBackKeyListener();

}
