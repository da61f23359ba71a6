/*
 * Shows one gem animation and then leaves. init fetches the gem entity, selects its one-shot
 * effect_1 animation and plays voice g5_7. One second after markReady, showGem plays effect_1, and
 * its completion calls exitNextIfActive. reload exits the game half a second after prepareReload.
 */
package com.obmebex.lms.zhstory.popup.start.game8;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;

public class PopupStartGame8World extends BaseStoryWorld {

    public BaseStoryEntity gemEntity;
    public PopupStartGame8World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    public void reload() {
        prepareReload();

        // Exits half a second after prepareReload, as in game 7.
        schedule(new Timer.Task() {

            @Override
            public void run() {
                PopupStartGame8World.this.game2.exit();
            }
        }, 0.5f);
    }
    public void showGem(){

        gemEntity.setVisibility(0);
        gemEntity.getSpineAnimation().setAnimation("effect_1", false);
        gemEntity.getSpineAnimation().play();
        gemEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                exitNextIfActive();
            }
        });
    }
    @Override
    public void init() {
        super.init();
        gemEntity = (BaseStoryEntity) getEntity2("gem");

        gemEntity.getSpineAnimation().setFlipped(false);
        // This only selects effect_1; showGem selects it again and plays it.
        gemEntity.getSpineAnimation().setAnimation("effect_1",false);
        glassPowerAnimation.setVisibility(1);

        new VoiceAction(gemEntity,"g5_7","").update();



    }

    @Override
    public void markReady() {
        prepareReady();
        // Unlike game 7, no steps are queued or restarted, so the one-second timer alone starts
        // the gem.
        schedule(new Timer.Task() {

            @Override
            public void run() {

                showGem();
            }

        }, 1.0f);
    }
}
