/*
 * Forwards lifecycle, page, event, user and flush calls to MobclickAgent after setting up
 * UMConfigure in the constructor. reportException does nothing. The current page name is kept so
 * that each new page closes the previous one.
 */
package com.obmebex.lib.analytics.tracker;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.obmebex.gdx.config.DisplayConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计代理
 */
public class UmengTracker implements AnalyticsTracker {

	private String currentPage;

	private final Context context;

	public UmengTracker(Context context, String appKey, String secret, String defaultChannel) {
		this.context = context;
		UMConfigure.init(context, appKey, defaultChannel + (DisplayConfig.debug ? "*" : ""), 1, secret);
		UMConfigure.setLogEnabled(false);
		// Umeng's own capture of uncaught exceptions is switched off.
		MobclickAgent.setCatchUncaughtExceptions(false);
	}

	@Override
	public void onResume(Activity activity) {
		MobclickAgent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		MobclickAgent.onPause(activity);
	}

	@Override
	public void trackPage(Activity activity, String name) {
		// The first call has no page to end. After trackPage("A") and then trackPage("B"), "A" is
		// ended before "B" starts. The last page stays open until another trackPage call.
		if (currentPage != null) {
			MobclickAgent.onPageEnd(currentPage);
		}
		MobclickAgent.onPageStart(name);
		currentPage = name;
	}

	@Override
	public void trackEvent(Activity activity, String eventId, String subId, String label, long referCount) {
		Map<String, String> params = new HashMap<String, String>();
		// Builds a one-entry attribute map, so subId "level" with label "3" gives {level=3}.
		// referCount is narrowed to int, which keeps only its low 32 bits.
		params.put(subId, label);
		MobclickAgent.onEventValue(activity, eventId, params, (int) referCount);
	}

	@Override
	public void trackEventParams(Activity activity, String eventId, Map<String, String> params) {
		// Sends the caller's map with an event value of 0.
		MobclickAgent.onEventValue(activity, eventId, params, 0);
	}

	@Override
	public void reportException(Activity activity, Throwable exception) {
	}

	@Override
	public void setUserId(String id) {
		MobclickAgent.onProfileSignIn(id);
	}

	@Override
	public void flush() {
		// Flushing is done through onKillProcess, using the context stored at construction.
		MobclickAgent.onKillProcess(context);
	}
}
