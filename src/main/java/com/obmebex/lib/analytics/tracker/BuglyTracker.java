/*
 * Sets up CrashReport in the constructor and forwards only reportException; every other tracker
 * call is a no-op.
 */
package com.obmebex.lib.analytics.tracker;

import android.app.Activity;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.obmebex.gdx.config.DisplayConfig;

import java.util.Map;

public class BuglyTracker implements AnalyticsTracker {

	/**
	 * Both the development-device flag and initCrashReport follow DisplayConfig.debug, with the
	 * flag set first. In debug builds the channel gets a trailing asterisk, so channel "store" is
	 * reported as "store*".
	 */
	public BuglyTracker(Context context, String appId, String defaultChannel) {
		CrashReport.setIsDevelopmentDevice(context, DisplayConfig.debug);
		CrashReport.initCrashReport(context, appId, DisplayConfig.debug);
		CrashReport.setAppChannel(context, defaultChannel + (DisplayConfig.debug ? "*" : ""));
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void flush() {

	}

	@Override
	public void trackPage(Activity activity, String name) {

	}

	@Override
	public void trackEventParams(Activity activity, String eventId, Map<String, String> params) {

	}

	@Override
	public void trackEvent(Activity activity, String eventId, String subId, String label, long referCount) {

	}

	@Override
	public void reportException(Activity activity, Throwable throwable) {
		// Reports an exception the app already caught; the Activity argument is not used.
		CrashReport.postCatchedException(throwable);
	}

	@Override
	public void setUserId(String id) {

	}
}
