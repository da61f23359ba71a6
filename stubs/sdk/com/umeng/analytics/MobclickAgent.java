package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (MobclickAgent), which no package registry serves: it writes each
 * call to the log under the tag "Umeng", so that a reader sees what would be reported.
 */
public class MobclickAgent {

	public static void setCatchUncaughtExceptions(boolean enabled) {
		Log.i("Umeng", "catch uncaught exceptions: " + enabled);
	}

	public static void onResume(Context context) {
		Log.i("Umeng", "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("Umeng", "pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.i("Umeng", "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.i("Umeng", "page end " + page);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
		Log.i("Umeng", "event " + eventId + " " + params + " value " + value);
	}

	public static void onProfileSignIn(String userId) {
		Log.i("Umeng", "sign in " + userId);
	}

	/**
	 * Only logs, whereas Umeng saves its pending statistics here, to be called before the app
	 * kills its own process.
	 */
	public static void onKillProcess(Context context) {
		Log.i("Umeng", "flush");
	}
}
