package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (UMConfigure), which no package registry serves: it writes each
 * call to the log under the tag "Umeng", so that a reader sees what would be reported.
 */
public class UMConfigure {

	public static final int DEVICE_TYPE_PHONE = 1;
	public static final int DEVICE_TYPE_BOX = 2;

	/**
	 * Drops the context and push secret, which Umeng's init uses.
	 */
	public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
		Log.i("Umeng", "init app key " + appKey + " channel " + channel + " device type " + deviceType);
	}

	public static void setLogEnabled(boolean enabled) {
		Log.i("Umeng", "log enabled: " + enabled);
	}
}
