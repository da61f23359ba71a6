/*
 * Each call builds a new DeviceInfo2, so the device details are read again every time.
 */
package app.device;

import android.content.Context;

/**
 * Reads the TV's device details for the store client.
 */
public class DeviceApi {

    public static DeviceInfo2 getDeviceInfo(Context context) {
        return new DeviceInfo2(context);
    }
}
