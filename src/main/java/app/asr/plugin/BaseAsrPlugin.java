/*
 * Shared base for the app's ASR plugins: it keeps the initiated and paused flags beside the
 * inherited listening flag, and tracks every timer scheduled through postDelayed so it can be
 * withdrawn. Both stopListening and cancel go through reset, which cancels those timers and clears
 * listening and paused. Subclasses supply startListening, and the remaining methods give fixed
 * defaults such as not supported, zero volume and no recording path.
 */
package app.asr.plugin;

import f.g.b.a.timer.Timer2;
import app.plugin.ServiceLocator;
import app.plugin.base.AsrPluginBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基础的ASR
 */
public abstract class BaseAsrPlugin extends AsrPluginBase {

    protected String[] phrases;
    /**
     * Timers from postDelayed; the copy-on-write list lets cancelCallbacks iterate a snapshot
     * while other threads add to it.
     */
    protected List<Timer2> callbacks = new CopyOnWriteArrayList<>();

    protected boolean initiated = false;
    protected boolean paused = false;

    @Override
    public void setPhrases(String[] phrases, SuccessListener listener) {
        // Only the array reference is stored, and success is reported synchronously before the
        // method returns.
        this.phrases = phrases;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public abstract void startListening(Callback2 callback);

    @Override
    public void setAddPuncToEnd(boolean addPuncToEnd) {
        // 可以在子类重写
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isInitiated() {
        return initiated;
    }

    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isListening() {
        return listening;
    }

    @Override
    public String getRecordingPath() {
        return null;
    }

    @Override
    public String getRecordingDirectory() {
        return null;
    }

    @Override
    public void stopListening() {
        reset();
    }

    @Override
    public void init() {
        initiated = true;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public void cancel() {
        reset();
    }

    @Override
    public void pause() {
        paused = true;
    }

    protected void cancelCallbacks() {
        for (Timer2 callback : callbacks) {
            // Timers that already fired or were cancelled are skipped.
            if (callback.isActive()) {
                callback.cancel();
            }
        }
        callbacks.clear();
    }

    /**
     * Any delayed work still pending from the current session is dropped before the flags are
     * cleared.
     */
    public void reset() {
        cancelCallbacks();
        listening = false;
        paused = false;
    } // 重置

    /**
     * 在指定的延迟时间（秒）后运行指定的Runnable
     */
    protected void postDelayed(Runnable r, float sec) {
        callbacks.add(ServiceLocator.gameState.runAfter(r, sec));
    }
}
