/*
 * Scene 3 game typed to its world and asset classes. getInstance creates its one instance lazily,
 * and the game reports AssetInfo.TYPE as its name.
 */
package com.obmebex.lms.zhstory.horseriver.scene3;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class HorseriverScene3Game extends BaseStoryGame<HorseriverScene3World, HorseriverScene3Asset>
{
	private static HorseriverScene3Game instance;

	public static HorseriverScene3Game getInstance()
	{
		if ( instance == null )
		{
			instance = new HorseriverScene3Game();
		}

		return instance;
	}

	@Override
	public String getGameName()
	{
		return AssetInfo.TYPE;
	}
}
