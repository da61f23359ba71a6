/*
 * Forwards analytics sink calls (page views, events with a value, events with parameters, and
 * exceptions) to the shared analytics manager, passing the current activity of the libGDX Android
 * application each time.
 */
package com.obmebex.lib.gdx.android.payment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.lib.analytics.AnalyticsManager;

import java.util.Map;

import app.plugin.AnalyticsSink;

public class AnalyticsReporter implements AnalyticsSink {

    @Override
    public void logEvent(String attribute) {
        // Every method drops the call when Gdx.app is not yet set, and each one needs Gdx.app to
        // be the Android application for the cast to work.
        if (Gdx.app != null) {
            AnalyticsManager.getInstance().trackPage(((GdxAndroidApplication) Gdx.app).getActivity(), attribute);
        }
    }

    @Override
    public void logEventWithValue(String category, String action, String label, long value) {
        if (Gdx.app != null) {
            AnalyticsManager.getInstance().trackEvent(((GdxAndroidApplication) Gdx.app).getActivity(), category, action, label, value);
        }
    }

    @Override
    public void logEventWithParams(String name, Map<String, String> params) {
        if (Gdx.app != null) {
            AnalyticsManager.getInstance().trackEventParams(((GdxAndroidApplication) Gdx.app).getActivity(), name, params);
        }
    }

    @Override
    public void logException(Throwable e) {
        if (Gdx.app != null) {
            AnalyticsManager.getInstance().reportException(((GdxAndroidApplication) Gdx.app).getActivity(), e);
        }
    }

}
