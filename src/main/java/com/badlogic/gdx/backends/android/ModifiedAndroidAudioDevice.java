/*
 * Streams 16-bit PCM to an AudioTrack that is created in stream mode and started in the
 * constructor. Float samples are clamped to [-1, 1] and scaled to shorts first. A speed control
 * changes the track's playback rate.
 */
package com.badlogic.gdx.backends.android;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.badlogic.gdx.audio.AudioDevice;

/**
 * 修改自{@link AndroidAudioDevice}，增加了调节播放速度的方法
 */
public class ModifiedAndroidAudioDevice implements AudioDevice {
	
	private final AudioTrack track;
	private final boolean isMono;
	/**
	 * Scratch space for converted float samples, grown when a larger input array arrives.
	 */
	private short[] buffer = new short[1024];
	private final int latency;
	
	public ModifiedAndroidAudioDevice (int samplingRate, boolean isMono) {
		this.isMono = isMono;
		
		int minSize = AudioTrack.getMinBufferSize(samplingRate, isMono ? AudioFormat.CHANNEL_OUT_MONO
			: AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, samplingRate, isMono ? AudioFormat.CHANNEL_OUT_MONO
			: AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minSize, AudioTrack.MODE_STREAM);
		track.play();
		// In reality it's 2x the buffer size for stereo
		int factor = 1;
		if (!isMono) {
			factor = 2;
		}
		// Example: a minSize of 4096 gives 2048 in stereo, while mono keeps 4096.
		latency = (minSize / factor);
	}

	@Override public void dispose () {
		track.stop();
		track.release();
	}

	@Override public int getLatency () {
		return latency;
	}

	@Override public boolean isMono () {
		return isMono;
	}

	public void setSpeed(float speed) {
		// Scales the track's native rate, so pitch changes with speed; a rate of 44100 at speed
		// 1.5 becomes 66150, with the cast truncating fractions.
		track.setPlaybackRate((int)(track.getSampleRate() * speed));
	}

	@Override
	public void setVolume(float volume) {
		track.setStereoVolume(volume, volume);
	}

	@Override public void writeSamples (short[] samples, int offset, int numSamples) {
		int written = track.write(samples, offset, numSamples);
		// write may accept fewer samples than asked, so the remainder is written again from the
		// advanced offset until the count matches.
		while(written != numSamples) {
			written += track.write(samples, offset + written, numSamples - written);
		}
	}

	@Override public void writeSamples (float[] samples, int offset, int numSamples) {
		// Sized to the whole input array, which covers numSamples whenever offset plus numSamples
		// stays within it.
		if (buffer.length < samples.length) {
			buffer = new short[samples.length];
		}
		for (int i = offset, j = 0; i < offset + numSamples; i++, j++) {
			float sample = samples[i];

			if (sample > 1.0f) sample = 1.0f;
			if (sample < -1.0f) sample = -1.0f;

			// Example: 0.5 gives 16383 after truncation, and -1 gives -32767.
			buffer[j] = (short)(sample * 32767);
		}

		int written = track.write(buffer, 0, numSamples);
		while(written != numSamples) {
			written += track.write(buffer, written, numSamples - written);
		}
	}
}
