/*
 * Wraps one SoundPool sample as a libGDX Sound. Every play and loop call ends in start, which
 * splits pan into left and right volume and records the stream id; the per-stream methods narrow
 * the long id back to int for SoundPool. The prepared flag is only stored and read here, and start
 * never checks it.
 */
package com.badlogic.gdx.backends.android;

import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.IntArray;

import app.audio.ManagedSound;

/**
 * 修改自{@link AndroidSound}: SoundPool 异步加载, 加载完成后由 {@link ModifiedAndroidAudio} 调用
 * {@link #setPrepared(boolean)}; 播放方 ({@link ManagedSound}) 在准备好之前稍后重试.
 */
public class ModifiedAndroidSound implements Sound, ManagedSound.Preparable {
	final SoundPool soundPool;
	final AudioManager manager;
	final int soundId;
	/**
	 * Newest stream id first, at most 8 entries; stop() stops every id still in the list.
	 */
	final IntArray streamIds = new IntArray(8);
	/**
	 * Volatile because it is written when loading completes and read by the player, which may run
	 * on another thread.
	 */
	private volatile boolean prepared;

	ModifiedAndroidSound(SoundPool pool, AudioManager manager, int soundId) {
		this.soundPool = pool;
		this.manager = manager;
		this.soundId = soundId;
	}

	public void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void dispose() {
		soundPool.unload(soundId);
	}

	@Override
	public long play() {
		return play(1);
	}

	@Override
	public long play(float volume) {
		return play(volume, 1, 0);
	}

	@Override
	public long play(float volume, float pitch, float pan) {
		return start(volume, pitch, pan, 0);
	}

	@Override
	public long loop() {
		return loop(1);
	}

	@Override
	public long loop(float volume) {
		return loop(volume, 1, 0);
	}

	@Override
	public long loop(float volume, float pitch, float pan) {
		return start(volume, pitch, pan, -1);
	}

	private long start(float volume, float pitch, float pan, int loop) {
		// With 8 ids held, pop drops the last one, which is the oldest because new ids go in at
		// index 0. That stream is not stopped here, but stop() no longer reaches it.
		if (streamIds.size == 8) streamIds.pop();
		float leftVolume = volume;
		float rightVolume = volume;
		// Pan lowers only the far side. Example: volume 1 and pan -0.25 give left 1 and right
		// 0.75; pan 0 leaves both at volume.
		if (pan < 0) {
			rightVolume *= (1 - Math.abs(pan));
		} else if (pan > 0) {
			leftVolume *= (1 - Math.abs(pan));
		}
		// Priority 1. SoundPool plays once for loop 0 and repeats without end for -1, and pitch is
		// passed as the playback rate.
		int streamId = soundPool.play(soundId, leftVolume, rightVolume, 1, loop, pitch);
		// standardise error code with other backends
		if (streamId == 0) return -1;
		streamIds.insert(0, streamId);
		return streamId;
	}

	@Override
	public void stop() {
		for (int i = 0, n = streamIds.size; i < n; i++)
			soundPool.stop(streamIds.get(i));
	}

	@Override
	public void stop(long soundId) {
		// Ids returned by start fit in int, since they came from SoundPool.play.
		soundPool.stop((int) soundId);
	}

	@Override
	public void pause() {
		// autoPause acts on every active stream of the shared SoundPool, not only this sound's
		// streams; autoResume below does the same.
		soundPool.autoPause();
	}

	@Override
	public void pause(long soundId) {
		soundPool.pause((int) soundId);
	}

	@Override
	public void resume() {
		soundPool.autoResume();
	}

	@Override
	public void resume(long soundId) {
		soundPool.resume((int) soundId);
	}

	@Override
	public void setPitch(long soundId, float pitch) {
		soundPool.setRate((int) soundId, pitch);
	}

	@Override
	public void setVolume(long soundId, float volume) {
		soundPool.setVolume((int) soundId, volume, volume);
	}

	@Override
	public void setLooping(long soundId, boolean looping) {
		// The stream is resumed after setLoop, so a stream that was paused before this call is
		// left playing.
		soundPool.pause((int) soundId);
		soundPool.setLoop((int) soundId, looping ? -1 : 0);
		soundPool.resume((int) soundId);
	}

	@Override
	public void setPan(long soundId, float pan, float volume) {
		// Same left and right split as start, applied to a stream that is already playing.
		float leftVolume = volume;
		float rightVolume = volume;
		if (pan < 0) {
			rightVolume *= (1 - Math.abs(pan));
		} else if (pan > 0) {
			leftVolume *= (1 - Math.abs(pan));
		}
		soundPool.setVolume((int) soundId, leftVolume, rightVolume);
	}
}
