/*
 * The constructor reads all three values once and the getters only hand back what was stored, so a
 * change after construction, such as joining another network, is not seen by an existing instance.
 * A missing value becomes an empty string instead of null.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The TV's device details as the store client sends them: its id, its network card's address and
 * its platform, read once when made.
 */
public class DeviceInfo2 {

    private final String deviceId;
    private final String mac;
    private final String platform;

    @SuppressLint("HardwareIds")
    DeviceInfo2(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID is stored as an empty string, so getDeviceId never returns null.
        deviceId = id != null ? id : "";
        String address = null;
        // A SecurityException from the Wi-Fi lookup is swallowed. A missing Wi-Fi service,
        // connection info or address leaves address null, and that is stored as an empty string.
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            address = info != null ? info.getMacAddress() : null;
        } catch (SecurityException ignored) {
        }
        mac = address != null ? address : "";
        // The platform is the device's product name, which is empty only on an unknown device.
        platform = Build.PRODUCT;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public String getPlatform() {
        return platform;
    }
}
