package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), which no package
 * registry here serves: a tracker that writes each hit it is sent, with the fields set on
 * it, to the log under the tag "GoogleAnalytics".
 */
public class Tracker {

	private final Map<String, String> fields = new HashMap<String, String>();

	Tracker(String trackingId) {
		fields.put("&tid", trackingId);
	}

	public void enableExceptionReporting(boolean enabled) {
		if (enabled && !(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionReporter)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(this, Thread.getDefaultUncaughtExceptionHandler()));
		}
	}

	/**
	 * Empty, as is setSessionTimeout; Google Analytics instead sends a screen view as each
	 * activity starts and applies the timeout.
	 */
	public void enableAutoActivityTracking(boolean enabled) {
	}

	public void setSampleRate(double sampleRate) {
		fields.put("&sf", String.valueOf(sampleRate));
	}

	public void setSessionTimeout(long seconds) {
	}

	public void setScreenName(String name) {
		fields.put("&cd", name);
	}

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		Log.i("GoogleAnalytics", "hit " + all);
	}
}
