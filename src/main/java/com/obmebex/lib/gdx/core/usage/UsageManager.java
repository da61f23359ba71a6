/*
 * Keeps a usage point count in a lazily created shared instance, loaded from
 * ServiceLocator.mediaManager under USAGE_POINT_KEY; the constructor posts the load to the game
 * thread.
 */
package com.obmebex.lib.gdx.core.usage;

import app.plugin.ServiceLocator;

/**
 * 使用量管理器
 */
public class UsageManager {

	private static UsageManager instance;

	private int usagePoint;

	public static final String USAGE_POINT_KEY = "com.obmebex.lib.gdx.core.usage.point";

	/**
	 * Loading runs on the game thread, so usagePoint stays 0 until that callback runs.
	 */
	public UsageManager() {
		ServiceLocator.navigationManager.runOnGameThread(new Runnable() {
			@Override
			public void run() {
				loadUsagePoint();
			}
		});
	}

	private int loadUsagePoint() {
		// Zero counts as not loaded, so while the value is zero each call checks the store again.
		if (usagePoint == 0) {
			if (ServiceLocator.mediaManager.contains(USAGE_POINT_KEY)) {
				usagePoint = ServiceLocator.mediaManager.get(USAGE_POINT_KEY, Integer.class);
			}
		}
		return usagePoint;
	}

	private void saveUsagePoint() {
		ServiceLocator.mediaManager.put(USAGE_POINT_KEY, loadUsagePoint());
	}

	public static UsageManager getInstance() {
		if (instance == null) {
			instance = new UsageManager();
		}
		return instance;
	}

	public void addUsageProvider(UsageValueProvider provider) {

	}
}
