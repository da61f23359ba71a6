/*
 * Runs a series of tries at one answer: start resets the count and limit, then installs a
 * MultipleAsrListener whose retries call startRecognition again.
 */
package com.obmebex.gdx.asr.manager;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;

import app.plugin.ServiceLocator;

public class MultipleAsrManager extends AsrManager {

	public static final String TAG = "MultipleAsrManager";

	/** 重试次数 **/
	int tryCount;

	/** 最大可重试次数，0代表无限重试 **/
	int maxTries;


	/** 获取尝试次数 **/
	public int getTryCount() {
		return tryCount;
	}

	/** 获取最大可重试次数 **/
	public int getMaxTries() {
		return maxTries;
	}

	/** Start multi-try **/
	public void start(String answer, int maxTries, MultiTryListener callback) {
		this.tryCount = 0;
		this.maxTries = maxTries;
		startRecognition(answer, callback);
	}

	/**
	 * Unlike start, leaves tryCount alone, so a retry continues the count instead of resetting it.
	 */
	void startRecognition(final String answer, final MultiTryListener callback) {
		if (GameConfig.debugLog) {
			Gdx.app.log(TAG, "Start asr, answer:" + answer + ", max try:" + maxTries);
		}
		ServiceLocator.asrPlugin.setCallback(new MultipleAsrListener(this,callback, answer));
	}

}
