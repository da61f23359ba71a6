/*
 * Turns a system gesture setting on or off by sending a broadcast to the system UI package with a
 * boolean extra. A single lazily created instance is shared, and it keeps no state between calls.
 */
package com.obmebex.lib.gdx.android;

import android.content.Context;
import android.content.Intent;

/**
 * 智能手势开关控制
 */
public class GestureToggler {

    private static final String TOGGLE_ACTION = "com.xiaomi.mico.action.toggle_globalgesture";

    private static final String ENABLE_EXTRA = "enable";

    private static final String SYSTEM_UI_PACKAGE = "com.android.systemui";

    public static GestureToggler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization makes that creation happen exactly once.
     */
    private static class InstanceHolder {
        private static final GestureToggler INSTANCE = new GestureToggler();
    }

    private GestureToggler() {
    }

    public void enable(Context context) {
        sendToggle(context, true);
    }

    public void disable(Context context) {
        sendToggle(context, false);
    }

    /**
     * Builds a fresh broadcast for each call. setPackage limits delivery to the system UI package,
     * and the extra carries the requested on or off state.
     */
    private void sendToggle(Context context, boolean enable) {
        Intent intent = new Intent();
        intent.setAction(TOGGLE_ACTION);
        intent.setPackage(SYSTEM_UI_PACKAGE);
        intent.putExtra(ENABLE_EXTRA, enable);
        context.sendBroadcast(intent);
    }
}
