/*
 * Defines the contract the manager forwards to; an implementation may leave any method empty, and
 * the Bugly, Google Analytics and Umeng trackers each implement only part of it.
 */
package com.obmebex.lib.analytics.tracker;

import android.app.Activity;

import java.util.Map;

/**
 * 统计分析工具
 */
public interface AnalyticsTracker {

	void onResume(Activity activity);

	void onPause(Activity activity);

	void flush();

	void trackPage(Activity activity, String name);

	void trackEvent(Activity activity, String eventId, String subId, String label, long referCount);

	void trackEventParams(Activity activity, String eventName, Map<String, String> params);

	void reportException(Activity activity, Throwable throwable);

	void setUserId(String id);

}
