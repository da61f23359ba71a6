/*
 * Fakes recognition: after mode.pauseLimit seconds it clears listening and returns the preset
 * phrases through recognize.
 */
package app.asr.plugin;

/**
 * 延迟的ASR  Mock
 */
public class DelayedAsrPlugin extends BaseAsrPlugin {

    @Override
    public boolean supportsRecording() {
        return false;
    }

    @Override
    public void startListening(Callback2 callback) {
        listening = true;
        postDelayed(() -> {
            listening = false;
            callback.onResult(recognize(phrases));
        }, mode.pauseLimit);
    }
}
