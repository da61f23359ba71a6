/*
 * Lazily creates a single shared game for this scene on the first getInstance call, and names it
 * with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.fairytask.scene4;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class FairytaskScene4Game extends BaseStoryGame<FairytaskScene4World,FairytaskScene4Asset> {

    private static FairytaskScene4Game instance;

    public static FairytaskScene4Game getInstance(){
        if(instance==null){
            instance=new FairytaskScene4Game();
        }
        return instance;
    }
    @Override
    public String getGameName(){
        return AssetInfo.TYPE;
    }
}
