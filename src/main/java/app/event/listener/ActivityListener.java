/*
 * Callback contract for Activity events: one plain notification and one that carries a message
 * string.
 */
package app.event.listener;

import android.app.Activity;

/**
 * Android 层 Activity 事件监听接口
 */
public interface ActivityListener {
    public void onActivity(Activity activity);
    public void onActivityMessage(Activity activity, String message);
}
