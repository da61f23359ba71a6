/*
 * Each world selection is logged, and its type string is then passed as the event name to the
 * analytics sink registered in ServiceLocator. With no sink set, the selection is only logged.
 */
package com.obmebex.lib.gdx.android.payment;

import com.badlogic.gdx.Gdx;

import app.plugin.AnalyticsSink;
import app.plugin.ServiceLocator;
import app.plugin.UiWorldListener;

/**
 * Counts the UI worlds the user reaches (splash, home, parental and payment dialogs) as pages of
 * the analytics sink.
 */
public class AndroidStatisticsPlugin implements UiWorldListener {

    private static final String TAG = "AndroidStatisticsPlugin";

    @Override
    public void onWorldSelected(String type) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, "world selected, world:" + type);
        }
        AnalyticsSink sink = ServiceLocator.analyticsSink;
        if (sink != null) {
            sink.logEvent(type);
        }
    }
}
