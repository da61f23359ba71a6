/*
 * Groups TweenActions and runs them on the world's ActionManager, either all at once or one after
 * another, then runs onComplete after the last one finishes. start resets pendingCount, which
 * counts actions not yet finished. Each action's callback lowers that count, then either starts
 * the next action or completes the group.
 */
package com.obmebex.lms.zhstory.framework.tween;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import java.util.ArrayList;
import java.util.List;

public class TweenSequence {

	// 活动列表
	private List<TweenAction> actions = new ArrayList<TweenAction>();

	private CompleteCallback onComplete;

	private BaseStoryWorld world;

	private int pendingCount;

	private boolean parallel;
	private boolean finished;
	private String label;

	public TweenSequence(BaseStoryWorld world) {
		this.world = world;
	}

	private void startAllParallel() {
		for (int i = 0; i < actions.size(); i++) {
			// play is called first because setCallback needs the tween it creates; this callback
			// replaces the one play set.
			actions.get(i).play(world.getActionManager()).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					pendingCount--;
					if (isDone() && !finished) {
						complete();
					}
				}
			});
		}
	}

	private void startSequence() {
		// Finished actions come first, so with 3 actions, pending counts 3, 2 and 1 give indices
		// 0, 1 and 2.
		int index = actions.size() - pendingCount;
		actions.get(index).play(world.getActionManager()).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				pendingCount--;
				if (isDone() && !finished) {
					complete();
				} else {
					startSequence();
				}
			}
		});
	}

	/**
	 * 完成了
	 */
	private void complete() {
		finished = true;
		if (onComplete != null) {
			onComplete.run();
		}
	}

	/**
	 * 是否全部完成
	 *
	 * @return
	 */
	private boolean isDone() {
		return pendingCount == 0;
	}

	/**
	 * 添加
	 *
	 * @param tween
	 */
	public void add(TweenAction tween) {
		actions.add(tween);
	}

	/**
	 * 是否依次播放
	 *
	 * @return
	 */
	public boolean isParallel() {
		return parallel;
	}

	/**
	 * 开始
	 */
	public void start() {
		pendingCount = actions.size();
		// With parallel true the actions run one at a time; with false they all start together. An
		// empty list throws in the first case and never completes in the second.
		if (parallel) {
			startSequence();
		} else {
			startAllParallel();
		}
	}

	/**
	 * 设置是否依次播放
	 *
	 * @param parallel
	 */
	public void setParallel(boolean parallel) {
		this.parallel = parallel;
	}

	/**
	 * Set text label
	 *
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 获得标签
	 *
	 * @return
	 */
	public String getLabel() {
		return this.label;
	}

	/**
	 * 事件完成
	 *
	 * @param callback
	 */
	public void setOnComplete(CompleteCallback callback) {
		onComplete = callback;
	}
}
