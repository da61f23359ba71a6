package com.obmebex.gdx.asr.manager;

import app.plugin.AsrPlugin;
import app.plugin.ServiceLocator;
import com.obmebex.gdx.asr.config.AsrConfig;

import java.util.LinkedHashSet;
import java.util.Set;

/** Provides a unified interface to perform asr operations **/
public class AsrManager {

	/**
	 * Passed as maxTries, zero means unlimited retries.
	 */
	public static final int NONE = 0;

	/** Set asr configuration **/
	public void setConfig (AsrConfig config) {
		// Initialization is lazy, so the backend is set up on first use before the config is
		// applied.
		if (!ServiceLocator.asrPlugin.isInitialized()) {
			ServiceLocator.asrPlugin.init();
		}
		ServiceLocator.asrPlugin.setConfig(config);
	}
	
	/** Indicate whether ASR is enabled **/
	public boolean isEnabled() {
		return ServiceLocator.asrPlugin.isEnabled();
	}

	/** Start listening **/
	public void startListening(String[] keywords,  AsrPlugin.SuccessListener listener) {
		if (!ServiceLocator.asrPlugin.isInitialized()) {
			ServiceLocator.asrPlugin.init();
		}
		// LinkedHashSet drops duplicate keywords while keeping the keywords first and their
		// similar words after, in insertion order.
		Set<String> expand = new LinkedHashSet<String>();
		for (String keyword : keywords) {
			expand.add(keyword);
			// getSimilarWords must return a collection here, because addAll on null throws.
			expand.addAll(ServiceLocator.asrPlugin.getSimilarWords(keyword));
		}
		ServiceLocator.asrPlugin.startListening(expand.toArray(new String[0]), listener);
	}

	/** Get the current level, 0 if not initialized **/
	public float getLevel () {
		if (ServiceLocator.asrPlugin.isInitialized()) {
			return ServiceLocator.asrPlugin.getLevel();
		}
		return 0;
	}

}
