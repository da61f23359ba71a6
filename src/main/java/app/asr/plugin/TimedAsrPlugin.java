/*
 * Simulates a recognizer with a fixed delay. After AppConfig.baseDelay divided by speedFactor, it
 * reports the preset phrases when Rand.nextFloat(1) falls below AppConfig.correctRate, and
 * otherwise a single empty phrase.
 */
package app.asr.plugin;

import app.task.TaskScheduler;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.util.Rand;

/**
 * Timed asr plugin, simulate recognition success or failure with a set delay length
 *
 * 定时ASR
 */
public class TimedAsrPlugin extends BaseAsrPlugin {

    @Override
    public boolean supportsRecording() {
        return false;
    }

    @Override
    public void startListening(final Callback2 callback) {
        listening = true;
        // The task goes to TaskScheduler, not postDelayed, so reset does not withdraw it and the
        // callback still fires.
        TaskScheduler.schedule(new Runnable() {

            @Override
            public void run() {
                String[] simulatedResults = Rand.nextFloat(1) < AppConfig.correctRate ? phrases : new String[]{""};
                RecognitionResult resultSet = recognize(simulatedResults);
                listening = false; // Reset listening state
                if (callback != null) {
                    callback.onResult(resultSet);
                }
            }

        }, AppConfig.baseDelay / AppConfig.speedFactor);
    }

}
