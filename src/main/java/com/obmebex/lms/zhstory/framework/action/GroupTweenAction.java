/*
 * Runs its TweenSequences one after another and completes when the last one reports completion.
 * update() sets remaining to the list size and starts the first sequence. Each sequence's
 * completion handler detaches itself, decrements remaining, and either completes the action at
 * zero or starts the next sequence.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.tween.TweenSequence;
import com.obmebex.lms.zhstory.framework.tween.TweenSequenceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次执行一系列的Tween Sequence
 *
 */
public class GroupTweenAction extends Action {

	final static String TYPE_NAME = "group tween action";
	
	/** 当前还剩余的TWEEN　SEQUENCE数 */
	private int remaining;
	
	/** 补间的段序列 */
	private List<TweenSequence> tweens = new ArrayList<TweenSequence>();
	
	public GroupTweenAction(BaseStoryWorld world, TweenSequence... tween) {
		super(world);
		for (int i = 0; i < tween.length; i++) {
			tweens.add(tween[i]);
		}
	}
	
	/**
	 * 判断是否所有Tween Sequence都执行完毕
	 * @return 是否完成
	 */
	private boolean allDone() {
		return remaining == 0;
	}

	private void runNext() {
		// 按顺序取出当前要执行的Tween Sequence
		int currentIndex = tweens.size() - remaining;
		final TweenSequence tw = tweens.get(currentIndex);
		

		tw.start();
		tw.setOnComplete(new TweenSequenceCallback() {
			// 注册Listener, 来通知当前Sequence运行结束, 开始下个Sequence
			@Override
			public void run() {
				// Detaching first means that if the same sequence runs again, this old handler is
				// not called a second time.
				tw.setOnComplete((TweenSequenceCallback) null);

				// 剩余数减一
				remaining--;

				if (allDone()) {
					// 所有Sequence执行完毕
					complete();
				} else {
					// 执行下一个Sequence
					runNext();
				}
			}
		});

	}

	@Override
	public void update() {
		super.update();

		logStart();
		remaining = tweens.size();
		runNext();
	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}
	
	/**
	 * 增加一个Tween Sequence
	 */
	public void addTween(TweenSequence tw) {
		// A sequence added here counts only from the next update(), which recomputes remaining
		// from the list size.
		tweens.add(tw);
	}
	
	@Override
	public void logStart() {
		logName = TYPE_NAME;
		super.logStart();
	}

}
