package com.umeng.message.q;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng push SDK's message tracker (under the name the app's code uses), which no package
 * registry serves: each call is written to the log under the tag "UmengPush".
 */
public class c_2 {

	private static c_2 instance;

	public static synchronized c_2 a(Context context) {
		if (instance == null) {
			instance = new c_2();
		}
		return instance;
	}

	/** Turns message tracking on or off. */
	public void a(boolean enabled) {
		Log.i("UmengPush", "tracking " + enabled);
	}

	/** Reports a push message that the activity handled; the callback is told when that is done. */
	public void a(Activity activity, String message, b callback) {
		Log.i("UmengPush", "message handled: " + message);
		callback.a();
	}
}
