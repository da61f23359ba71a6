/*
 * Base class for story games. It saves progress when a game event carries a known story id, and it
 * reports exit under the story name taken from the game name, with snowwhite split by ending.
 */
package com.obmebex.lms.zhstory;

import com.obmebex.gdx.game.GameEventHandler;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.rad.RadGame;
import com.obmebex.lms.zhstory.data.DataManager;
import com.obmebex.lms.zhstory.navigation.StoryVersions;

/** 故事项目游戏的基类 */
public abstract class BaseZhstoryGame<U extends BaseZhstoryWorld, V extends BaseZhstoryAsset> extends RadGame<U, V> {

	public static final String SNOW_WHITE_ENDING_1 = "scene25";
	public static final String SNOW_WHITE_ENDING_2 = "scene24";

	public BaseZhstoryGame() {
		super();
		setListener(new GameEventHandler() {
			@Override
			public void handle(JadeGame game, Object data) {
				// Only data that is a key of StoryVersions.versions counts. That data is cast to
				// String, marked visited and saved at once.
				if(StoryVersions.versions.containsKey(data)){
					DataManager.getInstance().getProgressData().markStoryVisited((String) data);
					DataManager.getInstance().saveProgress();
				}
			}
		});
	}

	@Override
	public void exit() {
		// The name before the first dot is the story: snowwhite.scene25 reports snowwhite1,
		// snowwhite.scene24 reports snowwhite2, and any other snowwhite scene reports snowwhite.
		String[] list = getGameName().split("\\.");
		String pExitName = list[0];

		if (pExitName.equals("snowwhite")) {
			// 如果是白雪 按照结局来分
			if (getGameName().endsWith(SNOW_WHITE_ENDING_1)) {
				pExitName = pExitName + "1";
			} else if (getGameName().endsWith(SNOW_WHITE_ENDING_2)) {
				pExitName = pExitName + "2";
			}

		}
		super.notifyExit(pExitName);
	}

	@Override
	public String getGamePackage() {
		return "zhstory";
	}

	/**
	 * The folder the story files sit under (the game package).
	 */
	public String getAssetPath() {
		return getGamePackage();
	}
}
