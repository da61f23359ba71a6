/*
 * Implements the theme manager's UI calls and device queries for the Android backend. UI work is
 * handed to the activity's UI thread through onUiThread, which drops the runnable when no Android
 * activity is available. Dialog button presses are posted back to the libGDX render thread with
 * Gdx.app.postRunnable. One ProgressDialog is created lazily and reused by showLoading and
 * hideLoading. Device queries fall back to an empty string, false or zero when there is no
 * activity.
 */
package com.obmebex.lib.gdx.android.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.config.DisplayConfig;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import app.plugin.MessageDialog;
import app.plugin.ThemeManager;
import app.plugin.base.DialogPlugin;

/**
 * The platform interface on Android (ServiceLocator.themeManager): toasts, a loading indicator and
 * dialogs on the activity's UI thread, and facts about the device.
 */
public class AndroidContextPlugin extends DialogPlugin implements ThemeManager {

    private static final String TAG = "AndroidContextPlugin";

    /**
     * Created on the first showLoading and then kept. It is only read or written inside runnables
     * passed to onUiThread, which keeps every access on the UI thread.
     */
    private ProgressDialog loading;

    private Activity getActivity() {
        return Gdx.app instanceof GdxAndroidApplication ? ((GdxAndroidApplication) Gdx.app).getActivity() : null;
    }

    private void onUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void showToast(final String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, "toast:" + message);
        }
        // The log line is written at once on the calling thread; the toast itself appears later,
        // on the UI thread.
        onUiThread(() -> Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showLoading(final String message) {
        onUiThread(() -> {
            // Because of setCancelable(false), the back key cannot close the indicator; only
            // hideLoading does. A second showLoading reuses the same dialog with the new message.
            if (loading == null) {
                loading = new ProgressDialog(getActivity());
                loading.setCancelable(false);
            }
            loading.setMessage(message);
            loading.show();
        });
    }

    @Override
    public void hideLoading() {
        onUiThread(() -> {
            if (loading != null) {
                loading.dismiss();
            }
        });
    }

    @Override
    public void showDialog(final String title, final String message, final String confirmLabel, final String cancelLabel, final MessageDialog.Listener listener) {
        onUiThread(() -> {
            // The dialog is not cancelable, so it closes only through a button. Each button is
            // added only when its label is non-null and non-empty.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setCancelable(false);
            if (confirmLabel != null && !confirmLabel.isEmpty()) {
                builder.setPositiveButton(confirmLabel, (dialog, which) -> {
                    if (listener != null) {
                        // Posting moves the listener off the Android UI thread, so it runs on the
                        // render thread with the game's other frame code.
                        Gdx.app.postRunnable(listener::onConfirm);
                    }
                });
            }
            if (cancelLabel != null && !cancelLabel.isEmpty()) {
                builder.setNegativeButton(cancelLabel, (dialog, which) -> {
                    if (listener != null) {
                        Gdx.app.postRunnable(listener::onCancel);
                    }
                });
            }
            builder.show();
        });
    }

    @Override
    public void debug(String message) {
        // With the debug display flag set, a debug message becomes a toast, which showToast also
        // logs. Otherwise it goes to the libGDX debug log, which prints only at the debug log
        // level.
        if (DisplayConfig.debug) {
            showToast(message);
        } else if (Gdx.app != null) {
            Gdx.app.debug(TAG, message);
        }
    }

    @Override
    public void cleanUp() {
        collectGarbage();
    }

    @Override
    public boolean isInstalled(String packageName) {
        Activity activity = getActivity();
        if (activity == null || packageName == null) {
            return false;
        }
        try {
            // Flags 0 asks for no extra package detail; only whether the lookup throws matters, so
            // a name unknown to the package manager gives false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public String getDeviceId() {
        Activity activity = getActivity();
        // ANDROID_ID can come back null. The empty string is returned then, and also when there is
        // no activity, so callers never get null.
        String id = activity != null ? Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
        return id != null ? id : "";
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getDeviceName() {
        // E.g. manufacturer "M" and model "X1" give "M X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getPlatformId() {
        return "android";
    }

    @Override
    public String getChannelId() {
        // The channel is the build id from DisplayConfig, the same value ChannelChecks compares
        // against its fixed ids.
        return DisplayConfig.buildId;
    }

    @Override
    public String getClientIp() {
        try {
            // Returns the first non-loopback address whose raw form is 4 bytes, meaning IPv4;
            // 16-byte IPv6 addresses are skipped. Interfaces are tried in the order the platform
            // lists them, so on a device with several networks the result follows that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        // Reached when no IPv4 address turns up or the enumeration failed, e.g. a null interface
        // list makes Collections.list throw.
        return "";
    }

    @Override
    public long getMaxMemory() {
        // The most heap this process may use, in bytes, not the memory currently free.
        return Runtime.getRuntime().maxMemory();
    }

    @Override
    public long getFreeSpace() {
        Activity activity = getActivity();
        // Usable bytes on the volume that holds the app's private files directory; 0 without an
        // activity.
        return activity != null ? activity.getFilesDir().getUsableSpace() : 0;
    }
}
