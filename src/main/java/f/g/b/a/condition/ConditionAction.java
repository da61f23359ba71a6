/*
 * Polls a Condition on each action-manager update and runs a callback when it holds, either once
 * or repeatedly when looping. checkInterval throttles polling against the manager's elapsed time.
 * isActive then gates on the looping, triggered and cancelled flags, and only after both pass is
 * the condition read.
 */
package f.g.b.a.condition;

import app.action.ActionManager;
import app.action.BaseAction;
import app.action.Cancelable;
import com.obmebex.gdx.condition.Condition;

public class ConditionAction extends BaseAction<ConditionAction> implements Cancelable {

	// 条件
	protected Condition condition;

	// 回调函数
	protected Runnable callback;

	// 循环
	protected boolean looping;

	// 两次检查之间的时间间隔
	protected float interval;

	// 当前条件是否被触发
	private boolean triggered;

	// 取消
	private boolean cancelled;

	// 上一次检查的时间
	private float lastTime;

	/**
	 * Instances come only from create(); interval defaults to 0, which means poll on every update.
	 */
	private ConditionAction() {

	}

	/**
	 * 创建一个条件行为
	 */
	public static ConditionAction create(Condition condition, Runnable callback) {
		ConditionAction action = new ConditionAction();
		action.condition = condition;
		action.callback = callback;

		return action;
	}

	public ConditionAction setInterval(float interval) {
		this.interval = interval;
		return this;
	}

	@Override
	synchronized public void cancel() {
		this.cancelled = true;
	}

	/**
	 * @return 判断条件的结果是否符合预期
	 */
	public boolean isConditionMet() {
		return condition.value();
	}

	/**
	 * @return 判断是否处于活动状态
	 */
	public boolean isActive() {
		// A looping action stays active after triggering. Any action stays inactive once
		// cancelled, since nothing clears that flag.
		return (looping || !triggered) && !cancelled;
	}

	@Override
	public boolean isRunning() {
		return isActive();
	}

	public Condition getCondition() {
		return condition;
	}

	public float getInterval() {
		return interval;
	}

	/**
	 * 监测条件循环
	 */
	public ConditionAction loop() {
		return this.setLooping(true);
	}

	public Runnable getCallback() {
		return callback;
	}

	public boolean isLooping() {
		return looping;
	}

	public boolean isTriggered() {
		return triggered;
	}

	/**
	 * 循环条件
	 */
	public ConditionAction setLooping(boolean flag) {
		this.looping = flag;
		return this;
	}

	/**
	 * 检查时间间隔
	 */
	public boolean checkInterval(float time) {
		// 设置了时间间隔时，间隔到达后才检查
		if (interval > 0) {
			// With interval 0.5 and lastTime 0, elapsed 0.3 fails, while 0.6 passes and sets
			// lastTime to 0.6, so the next pass needs 1.1. lastTime takes the actual time, so late
			// checks push the schedule later.
			if (time - lastTime >= interval) {
				lastTime = time;
				return true;
			}

			return false;
		}
		// 未设置时间间隔时，每次都检查
		else {
			return true;
		}
	}

	/**
	 * The interval is checked before isActive and the condition, so lastTime advances even on
	 * updates that then return early.
	 */
	@Override
	public void onUpdate(ActionManager manager, float delta) {
		// Check after the condition interval has passed
		if (!checkInterval(manager.getElapsed())
				// Stop checking if the action is no longer active
				|| !isActive()
				// Check the condition and fire the callback if met.
				|| !isConditionMet()) {
			return;
		}

		// Set before the callback runs, so a non-looping action already reports not running from
		// inside the callback.
		triggered = true;
		callback.run();
	}


	@Override
	public void onAdded(ActionManager manager) {
		cancel();
	}

	@Override
	public void onFinish(ActionManager manager) {

	}

}
