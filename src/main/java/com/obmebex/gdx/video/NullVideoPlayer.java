/*
 * A VideoPlayer that plays nothing: its queries return false, 0 or null, and its control methods
 * do nothing. Callbacks passed to open, seekTo and setVolume run at once on the calling thread, so
 * code waiting on them carries on. open runs its error callback because no file is ever prepared.
 * The only state is the completion listener: setCompletionListener stores it, and it runs only
 * when notifyCompletion is called, since nothing in this class ends playback. The back-key
 * listener is discarded.
 */
package com.obmebex.gdx.video;

public class NullVideoPlayer implements VideoPlayer {
    public NullVideoPlayer () {
    }

    @Override
    public void setVideoResizeMode(VideoResizeMode resizeMode) {
    }

    @Override
    public <T> void open(T file, Runnable completeOnError) {
        // Every file counts as unplayable, so isPrepared stays false after this call.
        if(completeOnError != null) {
            completeOnError.run();
        }
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public float getPosition() {
        return 0;
    }

    @Override
    public void seekTo(float position) {
    }

    @Override
    public void seekTo(float position, Runnable runOnSuccess) {
        // Reports success at once, although getPosition stays 0.
        if(runOnSuccess != null) {
            runOnSuccess.run();
        }
    }

    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public float getAspectRatio() {
        return 0;
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void setVolume(float volume, Runnable runOnFinish) {
        // Runs synchronously, and getVolume still returns 0.
        if(runOnFinish != null) {
            runOnFinish.run();
        }
    }

    @Override
    public void setPitch(float pitch) {
    }

    @Override
    public void setRate(float rate) {
    }

    @Override
    public float getBufferProgress() {
        return 0;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void mute() {
    }

    @Override
    public void unmute() {
    }
    
    private Runnable completionListener;

    @Override
    public Runnable getCompletionListener() {
        return completionListener;
    }

    @Override
    public void setCompletionListener(Runnable completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void notifyCompletion() {
        // A null listener is skipped, so notifying before a listener is set does nothing.
        if(this.completionListener != null) {
            this.completionListener.run();
        }
    }

    @Override
    public void release() {
    }

    @Override
    public void setBackKeyListener(Runnable runnable) {
    }

    /**
     * Always null, because setBackKeyListener does not keep its argument.
     */
    @Override
    public Runnable getBackKeyListener() {
        return null;
    }
}
