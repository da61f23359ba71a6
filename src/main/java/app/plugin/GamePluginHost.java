package app.plugin;

import com.obmebex.gdx.jade.AssetFile;
import com.obmebex.gdx.jade.JadeGame;

import app.preload.AssetLoadListener;
import app.preload.AssetPreloader;
import app.ui.dialog.Overlay;

/**
 * 资源预加载插件
 */
public interface GamePluginHost{

	/**
	 * 初始化
	 */
	void initialize();

	/**
	 * Does nothing in PreloadPlugin.
	 */
	void preload(JadeGame game);

	/**
	 * The loader that preloadAssets and getResourceLoader use.
	 */
	void setResourceLoader(AssetPreloader resourceLoader);

	/**
	 * 加载资源
	 */
	void preloadAssets(AssetFile[] assets, AssetLoadListener loadListener);

	/**
	 * 是否准备完成
	 */
	boolean isReady();

	/**
	 * PreloadPlugin always returns false.
	 */
	boolean isLoaded(JadeGame game);

	AssetPreloader getResourceLoader();

	void unload(JadeGame game);

	/**
	 * 创建预加载页面
	 */
	Overlay createScreen();

	/**
	 * 释放资源资源
	 */
	void release(JadeGame game);

	/**
	 * 游戏退出
	 */
	void onGameExit(JadeGame game);

	/**
	 * The loading screen shown while a game loads: made once by createScreen, then reused.
	 */
	Overlay getLoadingScreen();

	/**
	 * A game was created.
	 */
	default void addGame(JadeGame game) {
		preload(game);
	}

	/**
	 * A game is being destroyed: its resources go first, then the game itself.
	 */
	default void releaseGame(JadeGame game) {
		release(game);
	}

	default void removeGame(JadeGame game) {
		unload(game);
	}
}
