/*
 * Lazily created scene game whose name is AssetInfo.TYPE, linking it to the assets and items
 * declared under that type.
 */
package com.obmebex.lms.zhstory.nezha.scene1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class NezhaScene1Game extends BaseStoryGame<NezhaScene1World,NezhaScene1Asset>{

    private static NezhaScene1Game instance;
    /**
     * Created on the first call; later calls return the same instance.
     */
    public static NezhaScene1Game getInstance(){
        if(instance == null){
            instance = new NezhaScene1Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
