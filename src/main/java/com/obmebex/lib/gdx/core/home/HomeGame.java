package com.obmebex.lib.gdx.core.home;

import com.obmebex.lib.gdx.core.rad.RadGame;

/**
 * Home 游戏基类
 * 
 */
public abstract class HomeGame<W extends HomeWorld, A extends HomeAsset> extends RadGame<W, A> {

	/**
	 * @return 游戏名
	 */
	@Override
	public abstract String getGameName();

	/**
	 * @return 游戏包名
	 */
	@Override
	public abstract String getGamePackage();

}
