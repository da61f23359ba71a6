/*
 * Forwards each analytics call to every registered AnalyticsTracker, in the order the trackers
 * were added, so callers use one object instead of several SDKs. The list is a
 * CopyOnWriteArrayList, so a tracker can be added while a loop runs; each loop walks the snapshot
 * taken when it began. Nothing catches exceptions, so one failing tracker stops the trackers after
 * it.
 */
package com.obmebex.lib.analytics;

import android.app.Activity;

import com.obmebex.lib.analytics.tracker.AnalyticsTracker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsManager {

	/**
	 * Created lazily by the first getInstance call; the public constructor can still make separate
	 * managers with their own lists.
	 */
	private static AnalyticsManager instance;

	private List<AnalyticsTracker> trackers;

	public AnalyticsManager() {
		trackers = new CopyOnWriteArrayList<AnalyticsTracker>();
	}

	public static AnalyticsManager getInstance() {
		if (instance == null) {
			instance = new AnalyticsManager();
		}
		return instance;
	}

	/**
	 * Duplicates are not filtered: a tracker added twice receives every call twice.
	 */
	public void addTracker(AnalyticsTracker tracker) {
		trackers.add(tracker);
	}

	public void onResume(Activity activity) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.onResume(activity);
		}
	}

	public void trackPage(Activity activity, String name) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.trackPage(activity, name);
		}
	}

	public void onPause(Activity activity) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.onPause(activity);
		}
	}

	public void trackEvent(Activity activity, String eventId, String subId, String label, long referCount) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.trackEvent(activity, eventId, subId, label, referCount);
		}
	}

	public void trackEventParams(Activity activity, String eventName, Map<String, String> params) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.trackEventParams(activity, eventName, params);
		}
	}

	public void reportException(Activity activity, Throwable throwable) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.reportException(activity, throwable);
		}
	}

	public void setUserId(String id) {
		for (AnalyticsTracker tracker : trackers) {
			tracker.setUserId(id);
		}
	}

	public void flush() {
		for (AnalyticsTracker tracker : trackers) {
			tracker.flush();
		}
	}
}
