/*
 * Checks AudioRecorder under Robolectric. The first startRecording succeeds and a second one while
 * recording returns false. The MediaRecorder in the private recorder field records from MIC to the
 * given path. stopRecording takes effect only after STOP_DELAY_MS of main-looper time, which
 * idleFor advances without real waiting.
 */
package app.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaRecorder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The recorder records the microphone to its file, refuses a second start while it records, and
 * stops half a second after it is asked to.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void recordsToItsFileAndStopsAfterTheDelay() throws Exception {
        String path = new File(dir.getRoot(), "voice.m4a").getPath();
        AudioRecorder recorder = new AudioRecorder(path);

        assertTrue(recorder.startRecording());
        assertFalse(recorder.startRecording());
        // The MediaRecorder is held in the private field recorder, so it is read by reflection to
        // reach its shadow.
        Field field = AudioRecorder.class.getDeclaredField("recorder");
        field.setAccessible(true);
        ShadowMediaRecorder shadow = shadowOf((MediaRecorder) field.get(recorder));
        assertEquals(path, shadow.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());

        recorder.stopRecording();
        // Still recording right after stopRecording: the stop waits on the main looper and does
        // not happen at once.
        assertTrue(recorder.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AudioRecorder.STOP_DELAY_MS));
        assertFalse(recorder.isRecording());
        // After the delay the MediaRecorder must be released, not only stopped.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
    }
}
