/*
 * Decides whether the app may run by first storing the callback and then taking one of three paths
 * chosen by a mode string. The web path only checks the age of the last verification. The local
 * path first checks that the device id is listed in a bundled JSON file, and then uses a persisted
 * server-verification flag and a verify timestamp. When the server is asked, its reply can refresh
 * the timestamp or clear the flag. A non-cancelable dialog ends denied cases by reporting failure.
 */
package com.obmebex.lib.licensing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.packages.AssetHelper;

import com.obmebex.lib.licensing.data.Device;
import com.obmebex.lib.licensing.device.DeviceNetworkChecker;

import app.context.AppContext;
import common.android.util.Preferences;

public class LicenseVerifier {

    /**
     * Fourteen days in milliseconds: 14 × 24 × 60 × 60 × 1000 = 1,209,600,000.
     */
    public static final long VERIFY_INTERVAL_MS = 14L * 24 * 60 * 60 * 1000;

    public static final String MODE_NONE = "none";

    public static final String MODE_WEB = "web";

    public static final String MODE_LOCAL = "local";

    /**
     * The two RESULT values are passed as requestServerLicense's mode. They set the outcome when
     * the request finishes and how a non-"true" reply is treated.
     */
    public static final int RESULT_DENIED = 0;

    public static final int RESULT_GRANTED = 1;

    private Activity activity;

    private LicenseCallback callback;

    public interface LicenseCallback {
        /** 成功 */
        void onSuccess();

        /** 失败 */
        void onFailure();
    }

    public LicenseVerifier(Activity activity) {
        this.activity = activity;
    }

    private Boolean isServerVerificationEnabled() {
        // Passes true as the default argument, so a device never told "false" is treated as
        // verified.
        return Preferences.get("server_verification", Boolean.class, true);
    }

    private void verifyLicense() {
        // 设备是否在列表中
        if (isDeviceListed()) {
            // 是否强制验证
            if (isServerVerificationEnabled()) {
                // 是否过期
                if (isVerificationExpired()) {
                    // 是否有网络
                    if (AppContext.isNetworkAvailable()) {
                        // For a device that is still verified, the request uses RESULT_GRANTED, so
                        // only a literal "false" reply revokes it.
                        requestServerLicense(RESULT_GRANTED);
                    } else {
                        // While offline, an expired but still verified device keeps running.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            } else {
                if (AppContext.isNetworkAvailable()) {
                    // For a device previously revoked, the request uses RESULT_DENIED, so any
                    // reply other than "true" keeps it denied.
                    requestServerLicense(RESULT_DENIED);
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        } else {
            showLicenseDialog();
        }
    }

    private boolean isVerificationExpired() {
        long verifyDate = getVerifyDate();
        // Zero means never verified. A check exactly fourteen days old already counts as expired,
        // because the comparison is >=: 15 days ago gives 1,296,000,000 ≥ 1,209,600,000.
        return verifyDate == 0 || System.currentTimeMillis() - verifyDate >= VERIFY_INTERVAL_MS;
    }

    private void saveVerifyDate() {
        Preferences.put("verify_date", System.currentTimeMillis());
    }

    private void showLicenseDialog() {
        // Posted to the UI thread because this can be reached from a network callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.licensing_title))
                        .setMessage(String.format(activity.getResources().getString(R.string.licensing_message), AppContext.getDeviceId(), "help@vendor.example"))
                        .setCancelable(false)
                        .setPositiveButton(activity.getResources().getString(R.string.licensing_confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        });
                builder.show();
            }
        });
    }

    private void verifyWeb() {
        // 是否过期
        if (isVerificationExpired()) {
            // The web path asks the server with RESULT_DENIED, so a reply that is not "true" shows
            // the dialog.
            requestServerLicense(RESULT_DENIED);
        } else {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    private long getVerifyDate() {
        return Preferences.get("verify_date", Long.class, 0L);
    }

    public void verify(String mode, LicenseCallback callback) {
        // Stored before dispatch because the asynchronous paths read this field later. mode must
        // be non-null, and callback must be non-null for the none and unknown branches, which call
        // it directly.
        this.callback = callback;
        if (mode.equals(MODE_NONE)) {
            callback.onSuccess();
        } else if (mode.equals(MODE_WEB)) {
            verifyWeb();
        } else if (mode.equals(MODE_LOCAL)) {
            verifyLicense();
        } else {
            callback.onFailure();
        }
    }

    public void requestServerLicense(final int mode) {
        DeviceNetworkChecker checker = new DeviceNetworkChecker();
        // onError passes the reply text on for parsing, while onFinished ignores any reply and
        // reports by mode alone.
        checker.checkNetwork(AppContext.getDeviceId(), new DeviceNetworkChecker.Callback2() {

            @Override
            public void onError(String response) {
                handleServerResponse(response, mode);
            }

            @Override
            public void onFinished() {
                if (mode == RESULT_DENIED) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                } else if (mode == RESULT_GRANTED) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        });
    }

    private void handleServerResponse(String response, int mode) {
        // Only the exact string "true" grants and refreshes the timestamp; case and whitespace
        // matter.
        boolean verification = response.equals("true");
        if (verification) {
            saveServerVerification(true);
            saveVerifyDate();
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            // && binds tighter than ||. With RESULT_DENIED any other reply revokes; with
            // RESULT_GRANTED only "false" does, and any other text changes nothing and shows no
            // dialog.
            if (mode == RESULT_DENIED || mode == RESULT_GRANTED && response.equals("false")) {
                saveServerVerification(false);
                showLicenseDialog();
            }
        }
    }

    private boolean isDeviceListed() {
        // A missing file or device list means the device is not listed. Matching is exact string
        // equality against the device id.
        Device device = AssetHelper.readJson("data/license.json", Device.class);
        if (device != null && device.getDevices() != null) {
            for (String str : device.getDevices()) {
                if (str.equals(AppContext.getDeviceId())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void saveServerVerification(Boolean result) {
        Preferences.put("server_verification", result);
    }
}
