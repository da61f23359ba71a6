/*
 * Runs scene 14. init starts the waterplant track and looks up the finish words, boy and flower.
 * It starts the boy's repeating end animation and the flower's looping effect, then calls
 * onPauseClicked. markReady enables the world and animates the finish words into place. reload
 * disables the world and exits after 0.5 s.
 */
package com.obmebex.lms.zhstory.jackbean.scene14;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public class JackbeanScene14World extends BaseStoryWorld {

	public JackbeanScene14World(JadeAsset jadeAssets) {
		super(jadeAssets);
	}

	public SpriteEntity finishWords;
	public BaseStoryEntity boy;
	public BaseStoryEntity flower;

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

	/**
	 * Plays "end" once without looping. The loop listener calls this method again, which restarts
	 * the clip and installs fresh listeners, so the animation repeats. Any animation event,
	 * whatever its name, plays the waterplant clip.
	 */
	public void playBoyEnd() {
		boy.getAnimation().setAnimation("end", false);
		boy.getAnimation().play();
		boy.getAnimation().setLoopListener(new AnimationLoopListener() {
			@Override
			public void onLoop(AnimationEntity entity) {
				playBoyEnd();
			}
		});

		boy.getAnimation().setEventListener(new AnimationEventListener() {
			@Override
			public void onEvent(AnimationEntity entity, String animation, String event) {
				playAudioClip("waterplant");
			}
		});
	}

	public void showFinishWords() {
		playStoryCue("end");

		// The tween target below is read after this offset, so it is the original y; for example,
		// y 500 becomes 100 and tweens back to 500.
		finishWords.setY(finishWords.getY() - 400);

		// drop the words in from above, then give them a short bounce once they land
		Tween.to(finishWords, 201, 0.2f)
			.target(finishWords.getY() + 400)
			.ease(aurelienribon.tweenengine.equations.Quad.OUT)
			.delay(1.0f)
			.start(getActionManager())
			.setCallback(new TweenCallback() {
				@Override
				public void onEvent(int i, BaseTween<?> baseTween) {
					// This target is read when the first tween ends, giving 50 below the landed y.
					// repeatYoyo(1, 0) goes there and back once, taking 0.1 s each way.
					Tween.to(finishWords, 201, 0.1f)
						.target(finishWords.getY() - 50)
						.ease(aurelienribon.tweenengine.equations.Quad.OUT)
						.repeatYoyo(1, 0f)
						.start(getActionManager());
				}
			});

	}

	@Override
	public void init() {
		super.init();

		this.playTrack("waterplant");

		// Fields must be set here before markReady uses them in showFinishWords.
		finishWords = (SpriteEntity)getEntity2("finishwords");

		boy = (BaseStoryEntity)getEntity2("boy");
		playBoyEnd();

		flower = (BaseStoryEntity)getEntity2("flower");
		flower.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 700);
		flower.getAnimation().setAnimation("effect", true);
		flower.getAnimation().play();

		onPauseClicked();
	}

	@Override
	public void markReady() {
		enable();

		showFinishWords();
	}
}
