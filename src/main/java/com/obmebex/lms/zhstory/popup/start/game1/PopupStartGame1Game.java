/*
 * Holds one lazily created game for this popup, typed to its world and asset classes; getInstance
 * builds it on the first call and returns that same object on every later call, and its game name
 * is AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.start.game1;

import com.obmebex.lms.zhstory.framework.BaseStoryGame;

public class PopupStartGame1Game extends BaseStoryGame<PopupStartGame1World, PopupStartGame1Asset> {

    private static PopupStartGame1Game instance;

    public static PopupStartGame1Game getInstance(){
        if(instance == null){
            instance = new PopupStartGame1Game();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
