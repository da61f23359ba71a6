/*
 * Completes a HerbTween: hides the herb it moved, then has the witch play s1_herb_splash with
 * s1_idle through a one-off AnimationAction updated once; world.witch must already be set by
 * findEntities.
 */
package com.obmebex.lms.zhstory.witch.scene1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.lms.zhstory.framework.action.AnimationAction;

class HerbTweenCallback implements TweenCallback {
    final HerbTween tween;

    HerbTweenCallback(HerbTween tween) {
        this.tween = tween;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        tween.entity.hide();
        new AnimationAction(tween.world.witch,
                "s1_herb_splash",
                "s1_idle").update();
    }
}
