package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics for Android (com.google.android.gms.analytics), which no package
 * registry here serves: hands out trackers.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}

	/**
	 * Seconds between dispatches of the hits held on the device; the stand-in keeps the setting
	 * only.
	 */
	public void setLocalDispatchPeriod(int seconds) {
		this.localDispatchPeriod = seconds;
	}

	private int localDispatchPeriod = 1800;
}
