/*
 * Asset holder for scene 8, which passes its game to BaseStoryAsset and adds nothing.
 */
package com.obmebex.lms.zhstory.fairytask.scene8;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

public class FairytaskScene8Asset extends BaseStoryAsset {

    public FairytaskScene8Asset(JadeGame<?, ?> game) {
       
    	super(game);
	}
}
