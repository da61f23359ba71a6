/*
 * Base for audio clips that keeps volume, looping flag and name, with fluent setters that return
 * the subclass type T. A subclass supplies isDisposed and the no-argument play. play(float) sets
 * the capped volume and then delegates to play(), or logs an error and does nothing if the clip is
 * disposed.
 */
package app.audio;

import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

public abstract class AbstractAudio<T extends AbstractAudio> implements AudioClip {

    static final float DEFAULT_VOLUME = 1f;

    protected float volume = DEFAULT_VOLUME;
    protected boolean looping = false;
    protected String name;

    /**
     * Maps a 0..1 slider value onto a log curve with base 100: 0 gives 0, 1 gives 1, and 0.5 gives
     * 1 - ln(50.5)/ln(100), about 0.148.
     */
    public float toLogVolume(float linearVolume) {

        float amount = 100;

        return 1 - (float) (Math.log(amount - (amount - 1) * linearVolume) / Math.log(amount));
    }

    @Override
    public float getVolume() {
        return this.volume;
    }

    @Override
    public void setVolume(float volume) {
        // Values above 1 become 1. Anything lower, including negatives, is stored unchanged.
        this.volume = (volume > 1) ? 1 : volume;
    }

    public T withVolume(float volume) {
        setVolume(volume);
        return (T) this;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public T loop() {
        setLooping(true);
        return (T) this;
    }

    @Override
    public final synchronized void play(float volume) {
        // The disposed check comes first, so a disposed clip keeps its old volume.
        if (isDisposed()) {
            ExceptionHandler.logThrowable(new AppRuntimeException("fail to play audio, error: already disposed"));
            return;
        }
        // The volume is set before play() so the clip starts at the requested level.
        setVolume(volume);

        play();
    }

    public abstract boolean isDisposed();
}
