package com.obmebex.lib.gdx.core.home;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.rad.RadAsset;

/**
 * Home 游戏的资源配置
 */
public class HomeAsset extends RadAsset {

	/**
	 * 配置构造, WebGL 下使用 Internal 文件类型, 其余平台使用 Local
	 * @param game 游戏实例
	 * @see {@link #HomeAsset(JadeGame, Files.FileType)}
	 */
	public HomeAsset(JadeGame<?, ?> game) {
		// Gdx.app must already exist here, since the platform type is read before the other
		// constructor runs. WebGL builds get Internal files; every other platform reads resources
		// as Local files.
		this(game, Gdx.app.getType() == Application.ApplicationType.WebGL ? Files.FileType.Internal : Files.FileType.Local);
	}

	/**
	 * 配置构造
	 * @param game 游戏实例
	 * @param fileType 资源文件类型
	 * @see {@link RadAsset#RadAsset(JadeGame, Files.FileType)}
	 */
	public HomeAsset(JadeGame<?, ?> game, Files.FileType fileType) {
		// All asset setup is left to RadAsset; this class adds only the default file type choice.
		super(game, fileType);
	}

}
