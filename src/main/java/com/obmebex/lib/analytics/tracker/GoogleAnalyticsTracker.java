/*
 * Wraps one Google Analytics Tracker that sends screen views and events. Each hit is tagged with
 * campaign parameters from a URL that is built once from the channel. The constructor also
 * attaches UncaughtExceptionParser to the crash reporter, so uncaught crashes carry device and
 * thread details. The other interface methods do nothing.
 */
package com.obmebex.lib.analytics.tracker;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.analytics.UncaughtExceptionParser;

import java.util.Map;

public class GoogleAnalyticsTracker implements AnalyticsTracker {

	private GoogleAnalytics analytics;

	private Tracker tracker;

	/**
	 * The utm_source is the channel, with "*" appended in debug builds, and every hit reuses this
	 * URL.
	 */
	private String campaignUrl;

	public GoogleAnalyticsTracker(Context context, String trackingId, String defaultChannel) {
		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker(trackingId);
		// Enabling exception reporting installs an ExceptionReporter as the default handler, and
		// the parser step below depends on that.
		tracker.enableExceptionReporting(true);
		tracker.enableAutoActivityTracking(true);
		// 采样率 百分制
		tracker.setSampleRate(100);
		// 会话结束时间
		tracker.setSessionTimeout(300);

		campaignUrl = String.format("http://www.kids-learning.example/index.html?utm_source=%s"
				+ "&utm_medium=app_store"
				+ "&utm_campaign=campaign"
				+ "&utm_content=content", defaultChannel + (DisplayConfig.debug ? "*" : ""));

		// 为默认未捕获异常处理器设置异常解析器
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The parser is attached only if the default handler is still that ExceptionReporter.
		if (handler instanceof ExceptionReporter) {
			((ExceptionReporter) handler).setExceptionParser(new UncaughtExceptionParser());
		}

		// 调试模式下缩短本地分发间隔
		if (DisplayConfig.debug) {
			// In debug builds, local hits are dispatched every 15 seconds so they appear quickly.
			analytics.setLocalDispatchPeriod(15);
		}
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
		// The screen name stays set on the tracker, so later hits carry it until the next
		// trackPage call.
		tracker.setScreenName(name);
		tracker.send(new HitBuilders.ScreenViewBuilder()
				.setCampaignParamsFromUrl(campaignUrl)
				.build());
	}

	public void setTrackingId(String trackingId) {
		// Replaces the "&tid" field on the existing tracker, so later hits go to the new property
		// without building a new Tracker.
		tracker.set("&tid", trackingId);
	}

	@Override
	public void trackEventParams(Activity activity, String eventId, Map<String, String> params) {

	}

	@Override
	public void trackEvent(Activity activity, String eventId, String eventAction, String subId, long referCount) {

		// Arguments map by position, not by name: the interface's subId becomes the action, its
		// label becomes the label, and referCount is the event value.
		tracker.send(new HitBuilders.EventBuilder()
				.setCampaignParamsFromUrl(campaignUrl)
		        .setCategory(eventId).setAction(eventAction) // 事件类型category 事件动作event action
		        .setLabel(subId) // 事件标签(商品编号或页面url等等)
		        .setValue(referCount) // 事件值跟踪任何数量与事件相关的label
		        .build());

	}

	@Override
	public void reportException(Activity activity, Throwable throwable) {

	}

	@Override
	public void setUserId(String id) {

	}
}
