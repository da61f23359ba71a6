package app.tween.stub;

import app.plugin.AudioRecorder;

/**
 * Stub that always reads 0 and ignores writes, for callers that need an AudioRecorder but no real
 * value.
 */
public class NullFloatValue implements AudioRecorder {
    @Override
    public float getVolume() {
        return 0;
    }

    @Override
    public void setVolume(float value) {
    }
}
