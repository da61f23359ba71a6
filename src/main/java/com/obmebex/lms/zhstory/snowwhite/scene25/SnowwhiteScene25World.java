/*
 * Runs the closing scene: Snow White loops an idle animation, and once the world is ready the
 * finish words slide into place with a voice clip and a small bounce, while reload leaves the
 * game.
 */
package com.obmebex.lms.zhstory.snowwhite.scene25;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public class SnowwhiteScene25World extends BaseStoryWorld {
    private SpriteEntity finishWords;
    private BaseStoryEntity snowWhite;

	public SnowwhiteScene25World(JadeAsset asset) {
		super(asset);
	}


    /**
     * The words are first shifted 400 lower in Y, then tweened back over 0.2 seconds after a 1
     * second delay; the target is computed after the shift, so with Y at 300 they jump to -100 and
     * return to 300.
     */
    private void showFinishWords() {
        this.playVoiceClip("end");
        finishWords.setY(finishWords.getY()-400);
        Tween.to(this.finishWords,201,0.2f).target(finishWords.getY()+400).ease(aurelienribon.tweenengine.equations.Quad.OUT).delay(1).start(getTweenManager()).setCallback(new TweenCallback() {
            // Runs when the entrance tween completes, so getY is back at its layout value here and
            // the bounce goes 50 lower than that.
            @Override
            public void onEvent(int type, BaseTween<?> arg1) {
                // repeatYoyo(1, 0) plays this 0.1 second move forth and back, with no gap between the runs.
                Tween.to(finishWords,201,0.1f).target(finishWords.getY()-50).ease(aurelienribon.tweenengine.equations.Quad.OUT).repeatYoyo(1,0).start(getTweenManager());
            }
        });
    }

    @Override
    public void reload() {
        // Reload does not rebuild the scene: it disables the world and leaves the game half a
        // second later through runLater.
        this.disable();
        this.runLater(new Timer.Task() {
            @Override
            public void run() {
                SnowwhiteScene25World.this.game.exit();
            }
        }, 0.5f);
    }

    /**
     * 初始化本场景中的实体
     */
    @Override
    public void init() {
        super.init();
        this.finishWords = (SpriteEntity) this.getEntityByName("finishwords");
        this.snowWhite = (BaseStoryEntity) this.getEntityByName("snowwhite");
        this.snowWhite.getEntity().setAnimation("s9_g_idle3",true);
        this.snowWhite.getEntity().play();
        onPauseClicked();
    }

    /**
     * Relies on init having already fetched finishWords, since showFinishWords reads it straight
     * away.
     */
    @Override
    public void markReady() {
        this.enable();
        this.showFinishWords();
    }
}
