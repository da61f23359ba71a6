/*
 * Runs the closing scene. init looks up the finish-words sprite and both Spine characters, starts
 * their looping "end" animations and then calls onPauseClicked. markReady enables the world and
 * drops in the finish words with the "end" sound. reload does not restart the scene: it disables
 * the world and exits half a second later.
 */
package com.obmebex.lms.zhstory.snowwhite.scene24;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import app.touch.game.PointerListener;

public class SnowwhiteScene24World extends BaseStandardWorld implements PointerListener {

    private SpriteEntity finishWordsEntity;
    private BaseStoryEntity snowwhiteEntity;
    private BaseStoryEntity princeEntity;

	public SnowwhiteScene24World(JadeAsset asset) {
        super(asset);
    }

    private void showFinishWords() {
        playSound("end");
        // Offset by 400 so that the tween below, whose target is read after this call, returns the
        // sprite to its laid-out y; for example, y 150 becomes -250 and tweens back to 150 after a
        // one-second delay.
        finishWordsEntity.setY(finishWordsEntity.getY() - 400);
        // drop the finish words in from above, then bounce once
        Tween.to(finishWordsEntity, 201, 0.2f).target(finishWordsEntity.getY() + 400).ease(aurelienribon.tweenengine.equations.Quad.OUT).delay(1).start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // Moves 50 down and back with one yoyo repeat, ending where the drop left it.
                Tween.to(finishWordsEntity, 201, 0.1f).target(finishWordsEntity.getY() - 50).ease(aurelienribon.tweenengine.equations.Quad.OUT).repeatYoyo(1, 0).start(getTweenManager());
            }
        });
    }

	@Override
	public void reload() {
		disable();
		runAfter(new Timer.Task() {
			@Override
			public void run() {
				// Exits through game2 after a 0.5-second delay instead of rebuilding the scene.
				game2.exit();
			}
		}, 0.5f);
	}

	@Override
	public void init() {
		super.init();
        finishWordsEntity = (SpriteEntity)getEntity2("finishwords");

        princeEntity = (BaseStoryEntity) getEntity2("prince");
        princeEntity.getAnimation().setAnimation("end", true);
        princeEntity.getAnimation().play();
        // Flips the root bone horizontally, mirroring the prince.
        princeEntity.getAnimation().setBoneFlipX("root", true);

        snowwhiteEntity = (BaseStoryEntity) getEntity2("snowwhite");
        snowwhiteEntity.getAnimation().setAnimation("end", true);
        snowwhiteEntity.setScale(0.75f);
        snowwhiteEntity.getAnimation().play();
        snowwhiteEntity.setScale(0.8f);

        onPauseClicked();
	}

	@Override
	public void markReady() {
		enable();
        showFinishWords();
	}

}
