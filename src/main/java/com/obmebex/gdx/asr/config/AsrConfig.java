/*
 * Holds five ASR tuning values passed to the plugin through AsrManager.setConfig. Both presets are
 * built once at class load, so their pause limit of 3 on a TV launch or 5 otherwise follows the
 * launch type at that moment.
 */
package com.obmebex.gdx.asr.config;

import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

public class AsrConfig {
	public static final AsrConfig DEFAULT = new AsrConfig(0.75f, 0.75f, 10f, GameSetup.launchType == LaunchType.TV ? 3f : 5f, 3f);
	public static final AsrConfig SECONDARY = new AsrConfig(0.75f, 0.75f, 10f, GameSetup.launchType == LaunchType.TV ? 3f : 5f, 3f);

	/** Start threshold **/
	public float startThreshold;

	/** End threshold **/
	public float endThreshold;

	/** Timeout limit **/
	public float timeout;

	/** Pause limit **/
	public float pauseLimit;

	/** Retry delay **/
	public float retryDelay;

	public AsrConfig (float startThreshold, float endThreshold, float timeout, float pauseLimit, float retryDelay) {
		this.startThreshold = startThreshold;
		this.endThreshold = endThreshold;
		this.timeout = timeout;
		this.pauseLimit = pauseLimit;
		this.retryDelay = retryDelay;
	}

	/**
	 * Reads indices 0 to 4 in field order; a shorter array throws ArrayIndexOutOfBoundsException
	 * and extra elements are ignored.
	 */
	public AsrConfig (float[] value) {
		this(value[0], value[1], value[2], value[3], value[4]);
	}

}
