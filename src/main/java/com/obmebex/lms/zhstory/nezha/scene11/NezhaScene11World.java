/*
 * Plays the closing scene. init fetches the finish words sprite and the nezha entity, loops
 * nezha's "end" animation and raises the entity. markReady enables input and starts the finish
 * words sequence. reload disables input and exits after 0.5 seconds.
 */
package com.obmebex.lms.zhstory.nezha.scene11;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public class NezhaScene11World extends BaseStoryWorld {

    private SpriteEntity finishWords;

    private BaseStoryEntity nezhaEntity;

	public NezhaScene11World(JadeAsset asset) {
		super(asset);
	}

	private void showFinishWords() {
        // Plays the ending voice and animates the finish words.
        playVoiceClip("end");
        // Drops the sprite 400 below where it was placed. The target on the next line is read
        // after this drop, so it is the original y. For example, y 150 becomes -250 and the tween
        // targets 150.
        finishWords.setY(finishWords.getY() - 400);
        // After a 1 second delay the sprite rises over 0.2 seconds with Quad.OUT easing. Tween
        // type 201 is passed as it stands.
        Tween t = Tween.to(finishWords, 201, 0.2f).target(finishWords.getY() + 400)
                .ease(aurelienribon.tweenengine.equations.Quad.OUT)
                .delay(1.0f);
        t.start(getBaseController());
        // The callback runs when the rise completes, which is the tween engine's default trigger.
        // It is set after start but before any update, so it still fires.
        t.setCallback(new TweenCallback() {
            @Override
            public void onEvent (int type, BaseTween<?> source) {
                // The target y - 50 is read when the callback fires, which is the original y.
                // repeatYoyo(1, 0) then moves the sprite down 50 and back in 0.1 seconds each way.
                // For example, 150 goes to 100 and returns to 150.
                Tween.to(finishWords, 201, 0.1f).target(finishWords.getY() - 50)
                        .ease(aurelienribon.tweenengine.equations.Quad.OUT)
                        .repeatYoyo(1, 0.0f)
                        .start(getBaseController());
            }
        });

    }

	@Override
	public void reload() {
		disable();
		runAfter(new Timer.Task() {
			@Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
	}

	@Override
	public void init() {
		super.init();

        finishWords = (SpriteEntity) getEntity2("finishwords");

        // 哪吒自带动画
        nezhaEntity = (BaseStoryEntity) getEntity2("nezha");
        SpineAnimationEntity se = nezhaEntity.getEntity();
        // Loops the skeleton's "end" animation.
        se.setAnimation("end", true);
        se.play();
        // Shifts the entity's y by half its own height.
        nezhaEntity.setY(nezhaEntity.getY() + nezhaEntity.getHeight() / 2);

		onPauseClicked();
	}
	
	@Override
	public void markReady() {
		enable();
        showFinishWords();
	}
}
