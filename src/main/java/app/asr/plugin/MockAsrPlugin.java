/*
 * Records real microphone audio to a PCM file and judges from loudness over time when speech
 * starts and ends, but it reports the preset phrases rather than decoding the audio.
 * startListening launches a recorder thread that runs a per-buffer state machine, plus a
 * max-timeout timer. Either path ends in stopListening, which releases the recorder and delivers
 * one result on the game thread. sessionId ties the thread and the timer to the session that
 * created them, so a restart makes older ones stand down. The recorder field is guarded by the
 * object lock.
 */
package app.asr.plugin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.ExceptionHandler;

import app.plugin.ServiceLocator;
import f.g.b.q.audio.PcmUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * ASR  Mock
 * ASR模拟插件
 */
public class MockAsrPlugin extends BaseAsrPlugin {

    private static final String TAG = "MockAsrPlugin";

    /**
     * A buffer with volume below 0.01 counts as quiet; any buffer at or above it counts as loud.
     */
    private static final float SILENCE_THRESHOLD = 0.01f; // 静音音量阈值
    /**
     * Seconds of consecutive loud buffers needed to enter speaking, and of quiet buffers needed to
     * leave it: 0.1 / 0.016 rounds up to 7 buffers.
     */
    private static final float VOICE_THRESHOLD = 0.1f; // 开始说话检测间隙
    /**
     * Total loud time that marks the utterance complete while speaking; about 13 loud buffers,
     * including those heard before detection.
     */
    private static final float VOICE_COMPLETE_THRESHOLD = 0.2f; // 说话完成间隙

    /**
     * Nulled once a result is delivered, so each start yields at most one result.
     */
    private Callback2 callback;
    private AudioRecorder recorder;
    private String recordingPath;
    private float volume;
    /**
     * Incremented by every start; the loop and the timeout compare their captured value with it.
     */
    private int sessionId;
    /**
     * Set once enough speech is heard; stopListening then returns the phrases instead of an empty
     * result.
     */
    private boolean voiceCompleted;

    /**
     * Synchronized with the recorder thread's publish and clear steps. Disposal errors are
     * reported, and the field is cleared regardless, which makes the loop return on its next
     * check.
     */
    private synchronized void releaseRecorder() {
        if (null != recorder) {
            try {
                recorder.dispose();
            } catch (Throwable e) {
                ExceptionHandler.reportThrowableDebug(e);
            } finally {
                recorder = null;
            }
        }
    }

    @Override
    public boolean supportsRecording() {
        return true;
    }

    private void deliverResult(final Callback2 callback, final RecognitionResult result) {
            // stopListening can run on the recorder thread or a timer, so the callback is handed
            // to runOnGameThread.
            ServiceLocator.navigationManager.runOnGameThread(()->callback.onResult(result));

    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public boolean isListening() {
        return listening;
    }

    @Override
    public String getRecordingPath() {
        return recordingPath;
    }

    @Override
    public String getRecordingDirectory() {
        return Gdx.files.getLocalStoragePath() + "/mock-asr-recordings";
    }

    @Override
    public void stopListening() {
        // Via reset this cancels the max-timeout timer and clears listening, which also ends the
        // recorder loop.
        super.stopListening();

        releaseRecorder();

        if (null != callback) {
            // Because callback is nulled right after, a repeated stopListening delivers nothing
            // more.
            deliverResult(callback, voiceCompleted ? recognize(phrases) : RecognitionResult.EMPTY);
            callback = null;
        }
    }

    @Override
    public void setPhrases(String[] phrases, SuccessListener listener) {
        this.phrases = phrases;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void startListening(final Callback2 callback) {
        // Captured after the increment, so this session's thread and timer recognize only this
        // start.
        final int session = ++sessionId;
        this.callback = callback;

        recordingPath = getRecordingDirectory() + "/" + UUID.randomUUID() + ".pcm";

        listening = true;
        paused = false;
        // Cleared so that speech from an earlier session cannot count toward this one.
        voiceCompleted = false;

        new Thread(new Runnable() {

            @Override
            public void run() {
                FileHandle f=new FileHandle(recordingPath);
                OutputStream out =f.write(false);

                // 16 kHz mono; each 256-sample read covers 256 / 16000 = 0.016 s, which is the
                // step added to every duration below.
                final AudioRecorder own = Gdx.audio.newAudioRecorder(16000, true);
                // Published under the lock so releaseRecorder can dispose it from another thread.
                synchronized (MockAsrPlugin.this) {
                    recorder = own;
                }
                try {
                    short[] buffer = new short[256];
                    boolean speaking = false;
                    float silenceDuration = 0;
                    float voiceDuration = 0;
                    float speakingDuration = 0;
                    while (listening && session == sessionId) {
                        // While paused it checks every 16 ms; nothing is read, written or timed.
                        if (paused) {
                            try {
                                Thread.sleep(16L);
                            } catch (InterruptedException e) {
                                ExceptionHandler.reportThrowableDebug(e);
                            }
                            continue;
                        }

                        // releaseRecorder has run, so the thread stops and the finally block
                        // closes the file.
                        if (null == recorder) {
                            return;
                        }
                        own.read(buffer, 0, buffer.length);
                        volume = PcmUtils.normalizedDeviation(buffer);

                        if (GameConfig.debug) {
                            Gdx.app.log(TAG, "volume rms:" + volume);
                        }

                        if (volume < SILENCE_THRESHOLD) {
                            silenceDuration += 0.016f;
                            if (!speaking) {
                                if (voiceCompleted) {
                                    // Example: with endThreshold 1 it stops after more than 1.5 s
                                    // of quiet. The count continues from the quiet run that ended
                                    // speaking.
                                    if (silenceDuration > mode.endThreshold * 1.5f) {
                                        if (GameConfig.debug) {
                                            Gdx.app.log(TAG, "Stop listening due to any input timeout, silence duration:" + silenceDuration);
                                        }
                                        stopListening();
                                    }
                                } else {
                                    // Stop listening if nothing has been said within the pause limit
                                    if (silenceDuration > mode.pauseLimit) {
                                        if (GameConfig.debug) {
                                            Gdx.app.log(TAG, "Stop listening due to no input timeout, silence duration:" + silenceDuration);
                                        }
                                        stopListening();
                                    }
                                }
                                // Resetting on every quiet buffer means the loud run must be
                                // unbroken to count as voice.
                                voiceDuration = 0;
                            } else {
                                // Switch to silence mode
                                if (silenceDuration >= VOICE_THRESHOLD) {
                                    // silenceDuration is deliberately not reset here, so the 0.1 s
                                    // already spent counts toward the end threshold.
                                    speaking = false;
                                    if (GameConfig.debug) {
                                        Gdx.app.log(TAG, "Silence detected");
                                    }
                                    voiceDuration = 0;
                                }
                            }
                        } else {
                            voiceDuration += 0.016f;
                            // Never reset during a session, so separate loud stretches add up
                            // toward VOICE_COMPLETE_THRESHOLD.
                            speakingDuration += 0.016f;
                            if (speaking) {
                                if (speakingDuration > VOICE_COMPLETE_THRESHOLD && !voiceCompleted) {
                                    voiceCompleted = true;
                                    if (GameConfig.debug) {
                                        Gdx.app.log(TAG, "Voice completed");
                                    }
                                }
                                // Any loud buffer while speaking restarts the quiet count.
                                silenceDuration = 0;
                            } else {
                                // Switch to voice mode
                                if (voiceDuration >= VOICE_THRESHOLD) {
                                    speaking = true;
                                    if (GameConfig.debug) {
                                        Gdx.app.log(TAG, "Voice detected");
                                    }
                                    silenceDuration = 0;
                                }
                            }
                        }

                        // Every unpaused buffer is written, quiet or loud, as raw PCM bytes.
                        out.write(PcmUtils.toBytes(buffer));
                    }
                } catch (IOException e) {
                    ExceptionHandler.reportThrowableDebug(e);
                    if (GameConfig.debug) {
                        Gdx.app.log(TAG, "Stop listening due to io exception");
                    }
                    stopListening();
                } finally {
                    try {
                        out.flush();
                    } catch (Exception ignored) {
                    }
                    StreamUtils.closeQuietly(out);
                    synchronized (MockAsrPlugin.this) {
                        // A newer session may already have published its own recorder; only this
                        // thread's recorder is cleared.
                        if (recorder == own) {
                            recorder = null;
                        }
                    }
                    try {
                        own.dispose();
                    } catch (Throwable e) {
                        ExceptionHandler.reportThrowableDebug(e);
                    }
                }
            }

        }).start();

        // The max timeout of mode.timeout seconds goes through postDelayed, so reset cancels it.
        // The session check also keeps a late run from stopping a newer session.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                if (listening && session == sessionId) {
                    if (GameConfig.debug) {
                        Gdx.app.log(TAG, "Stop listening due to max timeout");
                    }
                    stopListening();
                }
            }

        }, mode.timeout);
    }
}
