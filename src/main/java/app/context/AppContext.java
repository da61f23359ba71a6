/*
 * Static holder for the Android Application and the app's Storage, plus device and network queries
 * built on the application; every query falls back to an empty or false answer until the
 * application is set.
 */
package app.context;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import app.storage.Storage;

/**
 * Holds the Android application and the app's file storage for code that has no Context of its
 * own. PlatformApplication.configure sets both first; the launcher sets them again if one is missing.
 */
public class AppContext {

    private static Application application;

    private static Storage storage;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    /**
     * The Application is itself a Context, so this is null before setApplication runs.
     */
    public static Context getContext() {
        return application;
    }

    public static Storage getStorage() {
        return storage;
    }

    public static void setStorage(Storage fileStorage) {
        storage = fileStorage;
    }

    /**
     * Returns the same storage as getStorage; the setter below also writes that one field.
     */
    public static Storage getFileStorage() {
        return getStorage();
    }

    public static void setFileStorage(Storage fileStorage) {
        setStorage(fileStorage);
    }

    /**
     * @return the device's ANDROID_ID, or "" before the application is set
     */
    public static String getDeviceId() {
        if (application == null) {
            return "";
        }
        // The system may have no ANDROID_ID, so a null result is also returned as "".
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * @return true when the network state can't be read (no application yet, or no connectivity service)
     */
    public static boolean isNetworkCheckUnsupported() {
        return getConnectivityManager() == null;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = getConnectivityManager();
        if (manager == null) {
            return false;
        }
        // Null when no network is active, which counts as disconnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Gives the same answer as isNetworkConnected.
     */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /**
     * @return true when the application is set and the network is connected, so online services
     * (payment, login) can be used
     */
    public static boolean isAvailable() {
        return application != null && isNetworkConnected();
    }

    private static ConnectivityManager getConnectivityManager() {
        if (application == null) {
            return null;
        }
        // getSystemService may return null; isNetworkCheckUnsupported reports that case, and the
        // other queries treat it as offline.
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
