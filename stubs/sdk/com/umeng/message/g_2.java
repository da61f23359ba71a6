package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng push SDK's push agent (under the name the app's code uses), which no package
 * registry serves: no push service is reached; each call is written to the log under the tag "UmengPush",
 * and registration reports that no device token could be had.
 */
public class g_2 {

	private static g_2 instance;

	public static synchronized g_2 a(Context context) {
		if (instance == null) {
			instance = new g_2();
		}
		return instance;
	}

	/** Registers the device for push messages. */
	public void a(c_2 callback) {
		Log.i("UmengPush", "register");
		callback.a("unavailable", "no push service in this build");
	}

	/** @return the device token of a registered device; empty, as none registers here */
	public String d() {
		return "";
	}

	/** Tells the push service that the app started. */
	public void z() {
		Log.i("UmengPush", "app start");
	}
}
