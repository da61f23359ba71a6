/*
 * Answers connectivity questions from the active network of the Android ConnectivityManager,
 * reached through the libGDX activity. Off the Android backend it always reports no connection.
 * isReady is the same check as isConnected. showNoConnection routes a fixed message through the
 * shared theme manager, so it shows nothing until ServiceLocator.themeManager is set.
 */
package com.obmebex.lib.gdx.android.payment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;

import app.plugin.NetworkConnection;
import app.plugin.ServiceLocator;

/**
 * Network state of the device, read from Android's ConnectivityManager. No socket connection is
 * kept: connect only reports that none can be opened.
 */
public class AndroidNetworkPlugin implements NetworkConnection {

    static final String NO_CONNECTION_MESSAGE = "网络连接失败，请检查网络后重试";

    @Override
    public void close() {
    }

    @Override
    public void connect(String wss, String protocol, NetworkListener listener) {
        if (listener != null) {
            // The failure is reported synchronously, before connect returns, with code 0, a null
            // second argument and an exception that states why.
            listener.onError(0, null, new IllegalStateException("socket connections are not supported"));
        }
    }

    @Override
    public boolean open() {
        return false;
    }

    @Override
    public boolean isReady() {
        return isConnected();
    }

    @Override
    public void showNoConnection() {
        if (ServiceLocator.themeManager != null) {
            ServiceLocator.themeManager.showToast(NO_CONNECTION_MESSAGE);
        }
    }

    @Override
    public boolean isConnected() {
        if (!(Gdx.app instanceof GdxAndroidApplication)) {
            return false;
        }
        Context context = ((GdxAndroidApplication) Gdx.app).getActivity();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is still connecting does not count; only a connected one gives
        // true.
        return info != null && info.isConnected();
    }
}
