/*
 * Plays an array of one-shot animations on an entity in order, then starts a looping final
 * animation. update() plays the element at index. Each playback installs a complete listener that
 * calls advance(), which increments index and either plays the next element or, once past the end,
 * starts finalAnimation and completes the action.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

/**
 * 播放一系列动画行动
 */
public class AnimationSequenceAction extends Action {

	final static String TYPE_NAME = "animation sequence action";

	private int index;

	/** 播放动画的物体 */
	private BaseStoryEntity entity;

	/** 需要播放的动画(播放一遍) */
	private String[] animations;

	/** 播放完毕后需播放的动画 */
	private String finalAnimation;

	public AnimationSequenceAction(BaseStoryEntity entity, String[] animations, String finalAnimation) {
		super(entity.getScene());		
		this.entity = entity;
		this.animations = animations;
		this.finalAnimation = finalAnimation;
	}

	private void advance() {
		index++;

		if (index >= animations.length) {
			finish();
		} else {
			playCurrent();
		}
	}

	private void finish() {
		// 绑定动作并播放
		AnimationBinder.reset(entity);
		AnimationBinder.bind(entity, finalAnimation);

		// An empty finalAnimation skips playback but the action still completes.
		if (!finalAnimation.equals("")) {
			entity.getSpine().setAnimation(finalAnimation, true);
			entity.getSpine().play();
		}

		this.complete();
	}

	private void playCurrent() {
		// index is never reset and starts at 0, so an empty array makes this first lookup go out
		// of bounds.
		String anim = animations[index];

		// 绑定动作并播放
		AnimationBinder.reset(entity);
		AnimationBinder.bind(entity, anim);

		entity.getSpine().setAnimation(anim, false);
		entity.getSpine().play();

		// The listener is set after play(); each completion installs a fresh listener for the next
		// element through advance().
		entity.getSpine().setCompleteListener(new AnimationCompleteListener() {
			@Override
			public void onComplete(AnimationEntity ae) {
				advance();
			}
		});
	}

	@Override
	public void update() {
		super.update();

		playCurrent();
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

}
