/*
 * Lazily built singleton that reports device id, MAC and platform from a device-info object
 * fetched through DeviceApi, plus the SDK level from Build. initContext must be called before the
 * first getInstance, or getInstance throws. The device object is static and fetched once by
 * install, so all callers share it.
 */
package com.xiaomi.mitv.utils;

import android.content.Context;
import android.os.Build;

import app.device.DeviceApi;
import app.device.DeviceInfo2;

public class DeviceInfo
{
    /**
     * All three are static, so later initContext calls only replace the stored context. Any
     * DeviceInfo already created keeps the device object it fetched.
     */
    private static DeviceInfo instance = null;
    private static Context mContext = null;
    private static app.device.DeviceInfo2 mDevice = null;

    public static void initContext(Context ctx)
    {
        mContext = ctx.getApplicationContext();
    }

    public String getDeviceId()
    {
        return mDevice.getDeviceId();
    }

    public static DeviceInfo getInstance()
    {
        String exc = "Context Uninitialized!";
        if (instance == null)
        {
            if (mContext == null)
            {
                // Without a stored context there is nothing to pass to DeviceApi, so the call
                // fails before any instance exists.
                throw new RuntimeException(exc);
            }
            instance = new DeviceInfo(mContext);
        }
        return instance;
    }

    public String getMac()
    {
        return mDevice.getMac();
    }

    public String getPlatform()
    {
        return mDevice.getPlatform();
    }

    public String getSdkVersion()
    {
        return Build.VERSION.SDK_INT + "";
    }

    public void install()
    {
        if (mDevice == null)
        {
            // Fetched only while mDevice is null. Repeated install calls reuse the first result.
            mDevice = app.device.DeviceApi.getDeviceInfo(mContext);
        }
    }

    private DeviceInfo(Context ctx)
    {
        // This is the context that initContext already converted to the application context.
        mContext = ctx;
        install();
    }
}
