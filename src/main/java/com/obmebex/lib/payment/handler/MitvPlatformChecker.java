/*
 * Reports whether the device exposes a MITV platform string. It initialises MitvClient with the
 * activity first, then treats null, empty or the literal text "null" as unavailable.
 */
package com.obmebex.lib.payment.handler;

import android.app.Activity;

import com.xiaomi.mitv.client.MitvClient;
import com.xiaomi.mitv.utils.DeviceInfo;

/**
 * Check the current platform is satisfy the need.
 */
public class MitvPlatformChecker {
    public static boolean isPlatformAvailable(Activity activity) {
        MitvClient.initContext(activity);
        String deviceInfo = DeviceInfo.getInstance().getPlatform();
        if (deviceInfo == null || deviceInfo.equals("") || deviceInfo.equals("null")) {
            return false;
        }
        return true;
    }
}
