/*
 * Touch handler that drives one spine animation through a press and a release. On each, it can
 * play a one-shot entry and then switch to a loop once the entry completes. A null name skips that
 * part. A null animation leaves both handlers doing only the base touch handling.
 */
package com.obmebex.lms.zhstory.framework.drag;

import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.handler.TouchHandler;

/**
 * 拖拽动画
 * 指定开始动画和连续动画，指定结束动画和连续动画
 */

public class DragAnimationHandler extends TouchHandler<Entity> {

	/**
	 * The one animation both press and release act on; the touched entity passed to the callbacks
	 * is not used for playback.
	 */
	private SpineAnimationEntity animation;
	private String startAnimation;
	private String startLoop;
	private String endAnimation;
	private String endLoop;


	public DragAnimationHandler(SpineAnimationEntity animation, String startAnimation, String startLoop, String endAnimation, String endLoop) {
		this.animation = animation;
		this.startAnimation = startAnimation;
		this.startLoop = startLoop;
		this.endAnimation = endAnimation;
		this.endLoop = endLoop;

	}


	@Override
	public void onPress(Entity e, int button, float pointerX, float pointerY) {
		super.onPress(e, button, pointerX, pointerY);
		// With a start entry, the loop waits for its complete listener; with only a loop name it
		// starts at once; with neither, nothing plays.
		if (null != animation) {
			if (null != startAnimation) {
				animation.playAnimationEntry(startAnimation, false);

				animation.setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity entity) {
						if (null != startLoop) {
							animation.playLooped(startLoop, true);
							animation.play();
						}
					}
				});

				animation.play();
			} else if (null != startLoop) {
				animation.playLooped(startLoop, true);
				animation.play();
			}

		}

	}

	@Override
	public void onRelease(Entity e, int button, float pointerX, float pointerY) {
		// Same order as onPress, using the end entry and the end loop.
		super.onRelease(e, button, pointerX, pointerY);
		if (null != animation) {
			if (null != endAnimation) {
                animation.playAnimationEntry(endAnimation, false);

				animation.setCompleteListener(new AnimationCompleteListener() {
					@Override
					public void onComplete(AnimationEntity entity) {
						if (null != endLoop) {
							animation.playLooped(endLoop, true);
							animation.play();
						}
					}
				});

				animation.play();
			} else if (null != endLoop) {
				animation.playLooped(endLoop, true);
				animation.play();
			}

		}
	}
}
