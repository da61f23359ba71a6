/*
 * Sets and reads the music stream volume through AudioManager, and records microphone audio to a
 * file with MediaRecorder. startRecording builds, prepares and starts a new recorder and sets the
 * recording flag; stopRecording stops, resets and releases it and clears the flag, so the two must
 * be called in that order.
 */
package com.obmebex.lib.gdx.android.payment;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.badlogic.gdx.files.FileHandle;

import app.plugin.AudioRecorder;

import java.io.IOException;

public class AudioRecorderPlugin implements AudioRecorder {

    public static final String PLUGIN_NAME = "AndroidAudioRecorderPlugin";

    private MediaRecorder recorder;
    private boolean recording;

    @Override
    public void setVolume(float volume) {
        AudioManager audioManager = (AudioManager) ((GdxAndroidApplication) Gdx.app).getActivity().getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Rounds up, so any nonzero fraction gives at least step 1; with 15 steps, 0.5 becomes
            // ceil(7.5) = 8.
            int curVolume = (int) Math.ceil(volume * maxVolume);

            try {
                // No UI flags are passed. A SecurityException from the system is ignored, leaving
                // the volume unchanged.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, 0);
            } catch (SecurityException e) {

            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void stopRecording() {

        // Needs a prior successful startRecording, since it uses the recorder field directly.
        recorder.stop();
        recorder.reset();
        recorder.release();

        recording = false;
    }

    @Override
    public float getVolume() {
        float res = 1f;
        AudioManager audioManager = (AudioManager) ((GdxAndroidApplication) Gdx.app).getActivity().getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Fraction of the maximum: 8 of 15 gives about 0.53. Without an AudioManager the
            // result stays 1.
            res = curVolume / (float) maxVolume;
        }

        return res;
    }

    public void startRecording(FileHandle fileHandle) throws IOException {

        // A new recorder is made on each call; if setup throws, the exception reaches the caller
        // and the flag is not set.
        recorder = new MediaRecorder();

        // The setters run in the order MediaRecorder requires: source, then format, then encoder
        // and output file, then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        recorder.setOutputFile(fileHandle.file().getAbsolutePath());
        recorder.prepare();
        recorder.start();

        recording = true;
    }

}
