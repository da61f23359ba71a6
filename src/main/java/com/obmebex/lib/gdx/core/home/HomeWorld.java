package com.obmebex.lib.gdx.core.home;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.gdx.core.rad.RadAsset;
import com.obmebex.lib.gdx.core.rad.RadWorld;

/**
 * Home 游戏场景入口配置
 */
public class HomeWorld extends RadWorld {

	/**
	 * 配置构造
	 * @param asset 游戏配置
	 * @see HomeWorld#HomeWorld(RadAsset, int, int)
	 */
	public HomeWorld(RadAsset asset) {
		// Without explicit sizes, the design width and height come from DisplayConfig as they
		// stand when this constructor is called.
		this(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
	}

	/**
	 * 配置构造, 布局方式为 0
	 * @param asset 游戏配置
	 * @param screenWidth 设计屏幕宽度
	 * @param screenHeight 设计屏幕高度
	 * @see {@link RadWorld#RadWorld(RadAsset, int, int, int)}
	 */
	public HomeWorld(RadAsset asset, int screenWidth, int screenHeight) {
		// Layout 0 is passed through unchanged; what it means is decided by RadWorld.
		this(asset, screenWidth, screenHeight, 0);
	}

	/**
	 * 配置构造
	 * @param asset 游戏配置
	 * @param screenWidth 设计屏幕宽度
	 * @param screenHeight 设计屏幕高度
	 * @param layout 布局方式
	 * @see {@link RadWorld#RadWorld(RadAsset, int, int, int)}
	 */
	public HomeWorld(RadAsset asset, int screenWidth, int screenHeight, int layout) {
		// Every constructor chain ends here, so RadWorld receives the asset, the design width and
		// height, and the layout exactly as given.
		super(asset, screenWidth, screenHeight, layout);
	}

}
