/*
 * Connects the Umeng message library to the ActivityListener events. The constructor installs a
 * registration callback that, when DisplayConfig.fullscreen is set, logs app, channel, model,
 * device JSON and token, or the error. onActivity and onActivityMessage pass the Activity to the
 * library. buildDeviceInfoJson builds a JSON object from a MAC address read from sysfs and a
 * device id that falls back from IMEI to MAC to ANDROID_ID. hasPermission guards the IMEI read.
 */
package app.event.listener;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.g_2;
import com.umeng.message.q.c_2;
import com.obmebex.gdx.config.DisplayConfig;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class UmengTracker implements ActivityListener {
    private static final String TAG = "UmengAnalyticsTracker";

    /**
     * The callback may run after construction returns, so it captures context and builds the
     * device JSON only at that point.
     */
    public UmengTracker(final Context context, String pushAppKey, String channel, String pushSecret) {

        g_2 pushAgent = g_2.a(context);
        c_2.a(context).a(false);

        // S2 机型不注册推送
        if (!Build.MODEL.equals("S2")) {
            // Build.MODEL is compared case-sensitively with equals, so only the exact model "S2"
            // skips installing the callback.
            pushAgent.a(new com.umeng.message.c_2() {
                // 注册成功
                @Override
                public void a(String deviceToken) {

                    // Both callbacks log only while DisplayConfig.fullscreen is true; otherwise
                    // they do nothing.
                    if (DisplayConfig.fullscreen) {
                        String appNameLog = "app name:" + DisplayConfig.appName + "\r\n";
                        String channelLog = "channel name:" + DisplayConfig.buildId + "\r\n";
                        String modelLog = "device name:" + Build.MODEL + "\r\n";
                        // buildDeviceInfoJson returns null on any exception, and string
                        // concatenation then prints "umeng device id:null".
                        String umengIdLog = "umeng device id:" + buildDeviceInfoJson(context) + "\r\n";
                        String tokenLog = "umeng push device token:" + deviceToken + "\r\n";
                        // The parts are joined with CRLF and written as one debug entry under TAG.
                        Log.d(TAG, appNameLog + channelLog + modelLog + umengIdLog + tokenLog);
                    }
                }

                @Override
                public void a(String error, String message) {

                    if (DisplayConfig.fullscreen) {
                        Log.d(TAG, "fail to register device, error:" + error + ", message:" + message);
                    }
                }
            });
        }
    }

    @Override
    public void onActivity(Activity activity) {
        // z() is called only when d() returns a non-null, non-empty string; g_2.a(activity) is
        // looked up again for each of the three calls.
        if(g_2.a(activity).d() != null && g_2.a(activity).d().length() > 0) {
            g_2.a(activity).z();
        }
    }

    @Override
    public void onActivityMessage(Activity activity, String message) {
        // The anonymous callback's a() is empty, so nothing in this class runs when the library
        // invokes it.
        c_2.a(activity).a(activity,message,new com.umeng.message.q.b() {
            @Override
            public void a() {
            }
        });
    }
    //自定个设备唯一标识方法：返回包含 mac 与 device_id 的 JSON
    private String buildDeviceInfoJson(Context context) {
        // Any exception thrown while building the JSON or reading system services makes the method
        // return null instead of a partial result.
        try {
            JSONObject json = new JSONObject();
            String macAddr = null;
            FileReader macReader = null;
            try {
                // wlan0 is tried first, and eth0 only if wlan0's file cannot be opened; if neither
                // opens, macAddr stays null.
                macReader = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException ignored) {
            }
            if (macReader == null) {
                try {
                    macReader = new FileReader("/sys/class/net/eth0/address");
                } catch (FileNotFoundException ignored) {
                }
            }
            if (macReader != null) {
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(macReader, 1024);
                    // Only the first line of the file is kept; an IOException while reading leaves
                    // macAddr null.
                    macAddr = bufferedReader.readLine();
                } catch (IOException io) {
                } finally {
                    // Both readers are closed on every path; a failure in either close is only
                    // printed.
                    if (macReader != null) {
                        try {
                            macReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }


            // "mac" is written before macAddr is reused for the device id, so this field keeps the
            // real address. With org.json, a null value leaves the key out.
            json.put("mac", macAddr);

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            // The IMEI is read only when READ_PHONE_STATE is granted; otherwise deviceId stays
            // null.
            if (hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                deviceId = tm.getDeviceId();
            }
            // Device id precedence: a non-empty IMEI replaces the MAC, otherwise the MAC stays,
            // and ANDROID_ID is used only if both are empty. For example, with no permission and a
            // wlan0 address read, device_id equals the MAC.
            if (!TextUtils.isEmpty(deviceId)) {
                macAddr = deviceId;
            }

            if (TextUtils.isEmpty(macAddr)) {
                macAddr = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", macAddr);

            return json.toString();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 检查权限；API 23 及以上通过反射调用 Context.checkSelfPermission
     */
    private boolean hasPermission(Context context, String permissionName) {
        boolean hasPermission = false;
        // Below API 23 the answer comes from PackageManager.checkPermission, and 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.checkPermission(permissionName, context.getPackageName()) == 0) {
                hasPermission = true;
            }
            return hasPermission;
        }
        try {
            // On API 23 and above, checkSelfPermission is called by reflection; any reflection or
            // invocation failure leaves the result false.
            Class aClazz = Class.forName("android.content.Context");
            Method method = aClazz.getMethod("checkSelfPermission", String.class);
            int result = (Integer) method.invoke(context, permissionName);
            if (result == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        } catch (Exception ignored) {
        }
        return hasPermission;
    }
}
