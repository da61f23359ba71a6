/*
 * Downloads the list of promoted apps as JSON from remote storage and hands it to a
 * MarketListener. Each public load method picks a directory, more apps or home apps, and
 * loadAppList first requests the file named after DisplayConfig.buildId. If that request fails for
 * any reason, it requests default.json instead. fetchJson makes one request through
 * ServiceLocator.storageManager and turns every unsuccessful outcome into onFailure. As a result,
 * the caller's listener sees onFailure only after both files have failed.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market.data;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.lib.gdx.core.EnvironmentConfig;

import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.StorageManager;

import java.util.List;

public class MarketManager {

	public final static String TAG = "Core-" + MarketManager.class.getSimpleName();

	public interface MarketListener {
		void onLoaded(List<MarketData> marketDatas);
		void onFailure();
	}

	/**
	 * Every list and image path contains this segment, so changing it moves all lookups to another
	 * folder at once.
	 */
	private final static String VERSION = "v1.4";
	private final static String MORE_APPS_DIR = EnvironmentConfig.ossSiteUrl + "/core/market/" + VERSION + "/more_apps";
	private final static String HOME_APPS_DIR = EnvironmentConfig.ossSiteUrl + "/core/market/" + VERSION + "/home_apps";
	public final static String IMAGE_DIR = EnvironmentConfig.ossSiteUrl + "/core/market/" + VERSION + "/image";
	public final static String HOME_IMAGE_DIR = EnvironmentConfig.ossSiteUrl + "/core/market/" + VERSION + "/home_image";
	public final static String IMAGE_IOS_DIR = EnvironmentConfig.ossSiteUrl + "/core/market/" + VERSION + "/image_ios";
	public final static String HOME_IMAGE_IOS_DIR = EnvironmentConfig.ossSiteUrl + "/core/market/" + VERSION + "/home_image_ios";
	
	/**
	 * Badge drawn over tiles of installed apps; it is read from the non-iOS image folder on every
	 * platform.
	 */
	public final static String INSTALLED_IMAGE = IMAGE_DIR + "/installed.png";

	public void loadMoreApps(final MarketListener listener) {
		loadAppList(MORE_APPS_DIR, listener);
	}
	
	private void fetchJson(String path, final MarketListener listener) {
		ServiceLocator.storageManager.fetch(path, new StorageManager.Callback() {
			@Override
			public void onFailure() {
				listener.onFailure();
			}
			
			@Override
			public void onResponse(StorageManager.Response response) {
				// Non-success responses, a null body and a body containing the "<Error>" marker
				// all count as failure, and that failure is what triggers the default.json
				// fallback.
				if (response.isSuccessful()) {
					String json = response.getBody();
					
					if (GameConfig.logEnabled) Gdx.app.log(TAG, "market json data:" + json);
					
					// 内容为空或包含<Error>时视为加载失败
					if (json == null || json.contains("<Error>")) {
						listener.onFailure();
					} else {
						// The parsed result is passed on without any check, so the fallback runs
						// only when the fetch itself is judged failed.
						List<MarketData> marketDatas = Services.objectLookup.parseList(MarketData.class, json);
						listener.onLoaded(marketDatas);
					}
				} else {
					listener.onFailure();
				}
			}
		});
	}

	public void loadHomeApps(final MarketListener listener) {
		loadAppList(HOME_APPS_DIR, listener);
	}

	private void loadAppList(String dirPath, final MarketListener listener) {
		// For buildId "ABC" and the more-apps folder this requests ".../more_apps/ABC.json", then
		// ".../more_apps/default.json".
		String json = dirPath + "/" + DisplayConfig.buildId + ".json";
		String jsonDefault = dirPath + "/" + "default.json";
		
		// 优先加载配置独有的列表，如列表不存在会加载默认列表
		fetchJson(json, new MarketListener() {
			@Override
			public void onLoaded(List<MarketData> marketDatas) {
				listener.onLoaded(marketDatas);
			}
			
			@Override
			public void onFailure() {
				// The caller's own listener is passed here, so a second failure reaches the caller
				// directly and no third attempt is made.
				fetchJson(jsonDefault, listener);
			}
		});
	}
	
}
