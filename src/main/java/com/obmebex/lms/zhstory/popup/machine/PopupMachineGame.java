/*
 * Lazily created singleton popup game that pairs PopupMachineWorld with PopupMachineAsset and
 * names itself with AssetInfo.TYPE.
 */
package com.obmebex.lms.zhstory.popup.machine;

import com.obmebex.lms.zhstory.BasePopupGame;

public class PopupMachineGame extends BasePopupGame<PopupMachineWorld, PopupMachineAsset> {

    private static PopupMachineGame instance;

    public static PopupMachineGame getInstance() {
        if (instance == null) {
            instance = new PopupMachineGame();
        }
        return instance;
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }
}
