/*
 * Runs scene 14. init binds the finishwords sprite and three characters, gives each character a
 * hint dot and a looping idle2 animation, then pauses. markReady later enables the world, starts
 * the finish-words slide-in and starts the bg6 sound with no listener. reload disables the world
 * and exits the game half a second later.
 */
package com.obmebex.lms.zhstory.threepig.scene14;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public class ThreepigScene14World extends BaseStoryWorld {

    public BaseStoryEntity child1;

    public BaseStoryEntity child2;

    public BaseStoryEntity child3;

    public SpriteEntity finishWords;

    public ThreepigScene14World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    public void showFinishWords() {
        playSound("end");

        // Moves the sprite 400 below its resting Y so the tween can bring it back. For example, a
        // resting Y of 500 becomes 100, and after a 1 s delay it returns to 500 over 0.2 s.
        finishWords.setY(finishWords.getY() - 400);
        Tween.to(finishWords, 201, 0.2f).target(finishWords.getY() + 400).ease(aurelienribon.tweenengine.equations.Quad.OUT).delay(1f).start(getTweenManager())
                .setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        // Runs when the return tween completes, so getY() is the resting value
                        // again. With a resting Y of 500 the sprite goes to 450, and the single
                        // yoyo repeat brings it back to 500.
                        Tween.to(finishWords, 201, 0.1f).target(finishWords.getY() - 50).ease(aurelienribon.tweenengine.equations.Quad.OUT).repeatYoyo(1, 0f).start(getTweenManager());
                    }

                });
    }

    @Override
    public void init() {
        super.init();

        finishWords = (SpriteEntity) getEntity("finishwords");
        child1 = (BaseStoryEntity) getEntity("child1");
        child1.setHintDotWorldPosition(260, 450);
        child2 = (BaseStoryEntity) getEntity("child2");
        child2.setHintDotWorldPosition(950, 480);
        child3 = (BaseStoryEntity) getEntity("child3");
        child3.setHintDotWorldPosition(730, 550);
        child1.getAnimation().setAnimation("child1_idle2", true);
        child1.getAnimation().play();
        child2.getAnimation().setAnimation("child2_idle2", true);
        child2.getAnimation().play();
        child3.getAnimation().setAnimation("child3_idle2", true);
        child3.getAnimation().play();

        // 默认暂停
        onPauseClicked();
    }

    @Override
    public void markReady() {
        enable();
        showFinishWords();

        playSoundWithListener("bg6", null, true, 0.5f);
    }

}
