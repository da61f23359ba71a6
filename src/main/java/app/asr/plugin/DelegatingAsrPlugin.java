/*
 * Wraps another AsrPluginBase and forwards each overridden call to it, so listening, mode, phrases
 * and results live in the delegate. Methods not overridden here, such as setCallback, the scores
 * and synonyms accessors and the two-argument startListening, still use this wrapper's own
 * inherited state. For example, startListening(phrases, listener) stores the phrases in the
 * delegate, then passes this wrapper's resultCallback to delegate.startListening.
 */
package app.asr.plugin;

import app.plugin.base.AsrPluginBase;
import com.obmebex.gdx.asr.config.AsrConfig;

/**
 * 委托ASR
 */
public class DelegatingAsrPlugin extends AsrPluginBase {


    /**
     * Must be non-null before any forwarded call, since every forwarding method dereferences it;
     * being protected, subclasses can assign it.
     */
    protected AsrPluginBase delegate;

    @Override
    public boolean isSupported() {
        return delegate.isSupported();
    }

    @Override
    public boolean supportsRecording() {
        return delegate.supportsRecording();
    }

    @Override
    public boolean isInitiated() {
        return delegate.isInitiated();
    }

    @Override
    public float getVolume() {
        return delegate.getVolume();
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public boolean isListening() {
        return delegate.isListening();
    }

    @Override
    public String getRecordingPath() {
        return delegate.getRecordingPath();
    }

    @Override
    public String getRecordingDirectory() {
        return delegate.getRecordingDirectory();
    }

    @Override
    public void stopListening() {
        delegate.stopListening();
    }

    @Override
    public AsrConfig getMode() {
        // Reads the delegate's mode, so the mode field this wrapper inherits is not consulted.
        return delegate.getMode();
    }

    @Override
    public void init() {
        delegate.init();
    }

    @Override
    public boolean isPaused() {
        return delegate.isPaused();
    }

    @Override
    public void resume() {
        delegate.resume();
    }

    @Override
    public int getStatusCode() {
        return delegate.getStatusCode();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public void pause() {
        delegate.pause();
    }

    @Override
    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public void startListening(Callback2 callback) {
        delegate.startListening(callback);
    }

    @Override
    public void setAddPuncToEnd(boolean addPuncToEnd) {
        delegate.setAddPuncToEnd(addPuncToEnd);
    }

    @Override
    public void setMode(AsrConfig mode) {
        delegate.setMode(mode);
    }

    @Override
    public void setPhrases(String[] phrases, SuccessListener listener) {
        delegate.setPhrases(phrases, listener);
    }

    /**
     * Gives callers direct access to the wrapped plugin, bypassing the forwarding.
     */
    public AsrPluginBase getDelegate() {
        return delegate ;
    }
}
