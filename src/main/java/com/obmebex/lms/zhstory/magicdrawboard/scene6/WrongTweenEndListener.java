/*
 * Tween callback for the end of the wrong-answer shake timeline. It re-enables the scene the tap
 * handler disabled. On TV it also re-enables the selection manager and shows its indicator,
 * undoing the disable and hide done at tap time.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

class WrongTweenEndListener implements TweenCallback {

    final PortraitTapHandler tapHandler;

    WrongTweenEndListener(PortraitTapHandler tapHandler) {
        this.tapHandler = tapHandler;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        tapHandler.gameStep.getScene().enable();
        if (GameSetup.launchType == LaunchType.TV) {
            ((TVSelectManager) tapHandler.gameStep.getScene().getManager(TVSelectionControl.class)).enable();
            ((TVSelectManager) tapHandler.gameStep.getScene().getManager(TVSelectionControl.class)).showIndicator();
        }
    }
}
