/*
 * Scene 3 asset holder that adds nothing to BaseStoryAsset and only passes the game to it.
 */
package com.obmebex.lms.zhstory.horseriver.scene3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class HorseriverScene3Asset extends BaseStoryAsset
{
	public HorseriverScene3Asset( JadeGame<?,?> game )
	{
		super( game );
	}
}
