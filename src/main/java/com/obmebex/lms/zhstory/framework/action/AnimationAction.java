/*
 * Plays a one-shot animation on an entity's Spine animation, then switches to a looping animation
 * when it ends, and completes the action at that point. update() checks which of the two named
 * animations the Spine entity has and sets blends both ways when both exist. It then clears the
 * entity's complete and loop listeners and picks one path: the one-shot through
 * playWithCallback(), the loop alone through playLoop() with immediate completion, or immediate
 * completion when neither exists. Every playback calls AnimationBinder.reset and bind first.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

/**
 * 播放一段动画行动
 *
 */
public class AnimationAction extends Action {
	
	/**
	 * Mix duration passed to setDefaultMix in both directions between the one-shot and loop
	 * animations.
	 */
	final static float BLEND_TIME = 0.5f;

	final static String TYPE_NAME = "animation action";

	/** 播放动画的物体 */
	private BaseStoryEntity entity;

	/** 需要播放的动画(播放一遍) */
	private String animation;

	/** 播放动画后紧接着循环播放该动画 */
	private String loopAnimation;

	/** 播放前是否停止当前动画 */
	private boolean stopFirst;

	/** 动画播放完而没有loop动画时，是否跳过对该动画的处理 */
	private boolean skipMissing;

	/**
	 * 基本的动画类
	 */
	public AnimationAction(BaseStoryEntity entity, String animation, String loopAnimation) {
		super(entity.getScene());

		this.entity = entity;
		this.animation = animation;
		this.loopAnimation = loopAnimation;
	}

	/**
	 * Restarts the entity on loopAnimation with looping on; callers check first that the Spine
	 * entity has that animation.
	 */
	private void playLoop() {
		if (stopFirst) {
			this.entity.getSpine().stop();
		}

		// 绑定动作并播放
		AnimationBinder.reset(entity);
		AnimationBinder.bind(entity, loopAnimation);

		this.entity.getSpine().setAnimation(loopAnimation, true);
		this.entity.getSpine().play();
	}

	private void playWithCallback() {
		// 需在动画播放完之后再继续播放loop动画，因此增加完成动画通知
		final AnimationCompleteListener previousListener = entity.getSpine().getCompleteListener();
		entity.getSpine().setCompleteListener(new AnimationCompleteListener() {
			@Override
			public void onComplete(AnimationEntity ae) {
				// 在动画完成后增加LOOP播放动画
				if (loopAnimation != null && entity.getSpine().hasAnimation(loopAnimation)) {
					playLoop();
				} else if (!skipMissing) {
					// 没有loop动画时，结束刚播放的动画
					entity.getSpine().stopSpineNamed(animation);
				}

				// 通知之前的完成Listener
				if (previousListener != null) {
					previousListener.onComplete(ae);
				}

				AnimationAction.this.complete();
			}
		});

		if (stopFirst) {
			entity.getSpine().stop();
		}

		// 绑定动作并播放
		AnimationBinder.reset(entity);
		AnimationBinder.bind(entity, animation);

		entity.getSpine().setAnimation(animation, false);
		entity.getSpine().play();
	}

	@Override
	public void update() {
		super.update();

		SpineAnimationEntity sae = entity.getSpine();
		// The entity's setting overwrites any stopFirst given to the constructor or setter, each
		// time update() runs.
		stopFirst = entity.isStoppedBeforeAnimation();

		// 如果两个动画都存在，则设置互相交融 
		if (animation != null && sae.hasAnimation(animation)) {
			if (loopAnimation != null && sae.hasAnimation(loopAnimation)) {
				sae.setDefaultMix(loopAnimation, animation, BLEND_TIME);
				sae.setDefaultMix(animation, loopAnimation, BLEND_TIME);
			}
		}
		
		// Clears listeners left on the shared Spine entity by earlier playbacks, so only the
		// listener installed below reacts to this run.
		sae.setCompleteListener((AnimationCompleteListener) null);
		sae.setLoopListener((AnimationLoopListener) null);

		// 优先播放animation
		if (animation != null && sae.hasAnimation(animation)) {
			// Example: if 'wave' exists and the loop 'idle' does not, the one-shot plays and
			// completion waits for it to end. If 'wave' is missing but 'idle' exists, the loop
			// starts and the action completes at once.
			playWithCallback();
		} else if (loopAnimation != null && sae.hasAnimation(loopAnimation)) {
			// 如果没有播放动画，则直接进行loop动画
			playLoop();
			// 执行回调
			complete();
		} else {
			// 如果两个都没有,直接完成
			complete();
		}
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

	/**
	 * @return the entity
	 */
	public BaseStoryEntity getEntity() {
		return entity;
	}

	/**
	 * @return the loopAnimation
	 */
	public String getLoopAnimation() {
		return loopAnimation;
	}

	/**
	 * @return the animation
	 */
	public String getAnimation() {
		return animation;
	}

	/**
	 * @return the skipMissing
	 */
	public boolean isSkipMissing() {
		return skipMissing;
	}

	/**
	 * 播放之前是否停止当前的动画
	 * @param stopFirst
	 */
	public void setStopFirst(boolean stopFirst) {
		this.stopFirst = stopFirst;
	}

	/**
	 * @param skipMissing
	 *        the skipMissing to set
	 */
	public void setSkipMissing(boolean skipMissing) {
		this.skipMissing = skipMissing;
	}

	/**
	 * 基本的动画类
	 * @param skipMissing
	 *        动画播放完而没有loop动画时，是否跳过对该动画的处理
	 */
	public AnimationAction(BaseStoryEntity entity, String animation, boolean skipMissing) {
		// Passes no loop animation, so after the one-shot ends the missing-loop branch runs, which
		// is where skipMissing takes effect.
		this(entity, animation, null);
		this.skipMissing = skipMissing;
	}

	/**
	 * @param stopFirst
	 *        指定播放前是否停止前一段动画
	 */
	public AnimationAction(BaseStoryEntity entity, String animation, String loopAnimation, boolean stopFirst) {
		this(entity, animation, loopAnimation);
		this.stopFirst = stopFirst;
	}

}
