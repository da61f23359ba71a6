/*
 * Shows the user a short toast about the network state instead of contacting any server, then
 * reports completion through a two-method callback; only onFinished is invoked here.
 */
package com.obmebex.lib.licensing.device;

import android.widget.Toast;

import app.context.AppContext;

public class DeviceNetworkChecker {
    public static final String TAG = "DeviceClient";
    public static final String API_URL = "https://api.licensing-service.example/licensing/device/v1";

    // No request is sent; the user is only notified and the callback always finishes.
    public void checkNetwork(final String mac, Callback2 callback2) {
        // When the app context reports the check as unsupported, a different message is shown and
        // the method returns early, so exactly one toast appears per call.
        if (AppContext.isNetworkCheckUnsupported()) {
            Toast.makeText(AppContext.getContext(), "暂不支持网络检测", Toast.LENGTH_SHORT).show();
            callback2.onFinished();
            return;
        }
        Toast.makeText(AppContext.getContext(), "网络连接失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
        callback2.onFinished();
    }

    public interface Callback2 {
        void onFinished();

        void onError(String error);
    }
}
