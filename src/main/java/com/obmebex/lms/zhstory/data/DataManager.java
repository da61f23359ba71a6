/*
 * Keeps one lazily created store of the player's story progress, loaded from the media manager
 * under a fixed key and written back on request. Callers get and edit the same cached ProgressData
 * object before saving it. Its visited fraction is reported as the usage value.
 */
package com.obmebex.lms.zhstory.data;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.gdx.core.usage.UsageValueProvider;

import app.plugin.ServiceLocator;

public class DataManager implements UsageValueProvider {

    public static final String TAG = "DataManager";

    public static final long VERSION = 1;

    private static final String PROGRESS_KEY = "com.obmebex.lms.zhstory.data.progress";

    public static DataManager instance;

    public static DataManager getInstance() {

        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    private ProgressData progress;

    public DataManager() {
    }

    @Override
    public float getUsageValue() {
        return getProgressData().getProgressFraction();
    }

    /**
     * A failed or empty lookup falls back to a fresh ProgressData, so callers never get null, and
     * the result is cached after the first call.
     */
    public ProgressData getProgressData() {
        if (progress == null) {
            try {
                progress = ServiceLocator.mediaManager.get(PROGRESS_KEY, ProgressData.class);
            } catch (Exception e) {
                if (GameConfig.debug) {
                    Gdx.app.log(TAG, "failed to retrieve data");
                }
            }
        }
        if (progress == null) {
            progress = new ProgressData();
        }
        return progress;
    }

    public void saveProgress() {
        ServiceLocator.mediaManager.put(PROGRESS_KEY, getProgressData());
    }
}
