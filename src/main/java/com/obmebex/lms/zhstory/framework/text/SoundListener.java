/*
 * Callbacks for the stages of one sound's playback: start, stop, pause, resume and completion.
 */
package com.obmebex.lms.zhstory.framework.text;

/**
 * 音效播放回调接口
 *
 */
public interface SoundListener {

	void onStart();

	void onStop();

	void onPause();

	void onResume();

	void onComplete();
}
