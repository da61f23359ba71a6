/*
 * Records microphone audio into the file at the inherited path, as MPEG-4 with AMR-NB audio.
 * startRecording builds and starts a MediaRecorder. stopRecording stops and releases it on a
 * Handler after STOP_DELAY_MS, and clears the recording flag there. Duration is never measured
 * here; callers store it through setDuration.
 */
package app.sound;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class AudioRecorder extends FileSound {

	/**
	 * Non-null from a successful start until the delayed stop runs. A failed start leaves it set.
	 */
	private MediaRecorder recorder = null;
	private long duration;
	private boolean recording;
	/**
	 * Used as the divisor, plus one, in getAmplitude.
	 */
	static final int AMPLITUDE_REFERENCE = 32768;
	/**
	 * Milliseconds stopRecording waits before stopping.
	 */
	static final int STOP_DELAY_MS = 500;

	public AudioRecorder(String path) {
		super(path);
	}

	public void deleteRecording() {
		File file = new File(getPath());
		// The boolean result of delete is not checked.
		file.delete();
	}

	/**
	 * Holds only what setDuration stored; nothing here measures it.
	 */
	public long getDuration() {
		return this.duration;
	}

	public int getAmplitude() {
		if (recorder != null) {
			// This maps getMaxAmplitude onto about 0..99. For example 32767 * 100 / 32769 = 99.
			return (recorder.getMaxAmplitude() * 100) / (AMPLITUDE_REFERENCE + 1);
		}
		// -1 means no recorder is active.
		return -1;
	}

	public boolean isRecording() {
		return recording;
	}

	/**
	 * Returns false if a recording is already running or if prepare or start fails. After a
	 * failure the recorder is left unreleased.
	 */
	public synchronized boolean startRecording() {
		// A second call while recording returns false and keeps the running recorder.
		if (!recording) {
			// A fresh recorder each time, since a released MediaRecorder cannot be reused.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(getPath());
			try {
				recorder.prepare();
				recorder.start();
				// The flag is set only after start succeeds, so a failed prepare or start leaves
				// it false.
				recording = true;
				return true;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	// Stops and releases the recorder after a short delay.
	public synchronized void stopRecording() {
		// This needs a Looper thread. The recording flag stays true until the delayed stop runs.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A second delayed stop finds the recorder already null and does nothing.
				if (recorder != null) {
					try {
						recorder.stop();
						recorder.release();
						recorder = null;
						// Note: duration is dealt outside
						recording = false;
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
		}, STOP_DELAY_MS);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

}
