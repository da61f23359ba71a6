/*
 * A timer action driven by an ActionManager: onFinish either fires the callback at once, when
 * there is no delay and no repeat, or sets running. After that each onUpdate hands delta and
 * invokeCallback to the inherited updateDelay, then fires a further call whenever duration passes
 * count times repeatDelay. count, running, paused and callback are the state these steps share
 * with delay, repeatCount, repeatDelay, elapsed and duration from RepeatableAction.
 */
package f.g.b.a.timer;

import app.action.ActionManager;
import app.action.Cancelable;
import app.action.Pausable;
import app.action.RepeatableAction;
import app.util.functional.ValueConsumer;

/**
 * Delayed function call.
 */
public class Timer2 extends RepeatableAction<Timer2> implements Pausable, Cancelable {

	// 定时器回调，使用了 ValueConsumer 接口
	protected ValueConsumer<Timer2> callback;

	// 是否正在运行
	private boolean running;

	// 是否暂停
	private boolean paused;

	// 计算执行了多少次
	private int count;

	/**
	 * Instances come only from fromRunnable or fromCallback, so callback is set until cancel()
	 * clears it.
	 */
	protected Timer2() {
	}

	/**
	 * @return 定时器，回调无输入值
	 */
	public static Timer2 fromRunnable(Runnable runnable) {
		Timer2 timer = new Timer2();
		timer.callback = t -> runnable.run();
		return timer;
	}

	/**
	 * @return 定时器，包含输入值
	 */
	public static Timer2 fromCallback(Callback callback) {
		Timer2 timer = new Timer2();
		// Unlike fromRunnable, the callback gets the timer itself, so it can read getCount or
		// cancel from inside.
		timer.callback = callback::run;
		return timer;
	}

	/**
	 * @return 定时器：只执行一次回调（配合 delay 使用）
	 */
	public static Timer2 call(Runnable runnable) {
		return fromRunnable(runnable);
	}

	/**
	 * @return 定时器：开始后每帧执行回调，直到取消
	 */
	public static Timer2 repeat(Callback callback) {
		return fromCallback(callback).repeat(REPEAT_INFINITE, 0);
	}

	/**
	 * 执行回调
	 */
	private void invokeCallback() {
		// A callback that cancels its timer leaves none for a second call in the same frame.
		if (callback == null) {
			return;
		}
		callback.accept(this);
		// The count rises after the callback returns, so inside the callback getCount() still
		// holds the number of earlier calls.
		count++;
	}

	/**
	 * 取消定时器
	 */
	@Override
	synchronized public void cancel() {
		// count, elapsed and duration are left as they are, so getCount and getElapsedTime still
		// report the cancelled run.
		this.running = false;
		// Clearing the callback makes a later onFinish return early instead of starting the timer
		// again.
		this.callback = null;
	}

	/**
	 * 暂停时恢复；无延迟且不重复时立即执行回调，否则开始计时
	 */
	@Override
	public void onFinish(ActionManager manager) {
		// 如果暂停了
		if (isPaused()) {
			// A paused timer that finishes is only resumed here; running and the callback are left
			// as they were.
			resume();
			return;
		}

		if (callback == null) {
			return;
		}

		// 无延迟且不重复时，直接执行回调
		if (delay == 0 && repeatCount == 0) {
			// With no delay and no repeats the callback fires once, right away, and running stays
			// false, so onUpdate does nothing.
			invokeCallback();

			return;
		}

		// From here onUpdate advances the timer each frame until the repeat limit clears running.
		running = true;
	}

	/**
	 * @return 延迟多久执行回调
	 */
	@Override
	public float getDelay() {
		return delay;
	}

	/**
	 * @return 是否暂停
	 */
	@Override
	synchronized public boolean isPaused() {
		return paused;
	}

	/**
	 * @return 是否开始
	 */
	@Override
	public boolean isRunning() {
		return running;
	}

	/**
	 * @return 计数
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @return 返回倒计时剩余时间
	 */
	public float getRemainingTime() {
		float timeLength;
		float time;

		// 如果回调尚未执行过
		if (count == 0) {
			timeLength = delay;
			// Before the first call the countdown runs toward delay; for example delay 2 with
			// elapsed 0.5 leaves 1.5.
			time = elapsed;
		} else {
			// After the first call the target moves on by repeatDelay per call; for example count
			// 2 and repeatDelay 0.5 give 1.0 minus duration.
			timeLength = count * repeatDelay;
			time = duration;
		}

		return timeLength - time;
	}

	/**
	 * 暂停定时器。
	 */
	@Override
	synchronized public void pause() {
		paused = true;
	}

	/**
	 * 恢复定时器
	 */
	@Override
	synchronized public void resume() {
		paused = false;
	}

	/**
	 * @return 是否处于初始状态
	 */
	public boolean isAtStart() {
		return count == 0;
	}

	/**
	 * @return 操作是否完成
	 */
	public boolean isComplete() {
		// With a repeatCount of -1 this is never true once the count has started rising.
		return count == repeatCount;
	}

	/**
	 * Reads the same flag as isRunning, but under the lock that cancel takes.
	 */
	synchronized public boolean isActive() {
		return running;
	}

	@Override
	public Timer2 delay(float v) {
		this.delay = v;
		return this;
	}

	@Override
	public void onUpdate(ActionManager manager, float delta) {
		if (!isRunning()) {
			// Stopped and paused timers return before updateDelay, so their delta is dropped, not
			// saved for later.
			return;
		}

		// 如果暂停了，直接返回
		if (isPaused()) {
			return;
		}

		// 执行数据
		float time = updateDelay(delta, this::invokeCallback);

		// 如果本次执行次数超过了预期的执行次数
		if (count - 1 >= repeatCount && repeatCount != -1) {
			// 停止执行
			running = false;

			// For example repeatCount 2 stops once count reaches 3, so the callback runs three
			// times, the first call plus two repeats; -1 runs until cancelled.
			return;
		}

		// 如果执行时间不正确
		if (time == -1) {
			// Only a positive time from updateDelay moves duration on and reaches the repeat
			// check.
			return;
		}

		// 如果是0
		if (time == 0) {
			return;
		}

		// 更新时间帧
		duration += time;

		// 如果此时超过了预期的执行时间
		if (duration > count * repeatDelay) {
			// With repeatDelay 0.5, the second call comes once duration passes 0.5 and the third
			// once it passes 1.0; this check fires at most once per frame, so one long frame does
			// not make up several missed calls.
			invokeCallback();
		}
	}

	@Override
	public void onAdded(ActionManager manager) {
		// Being added to a manager cancels the timer right away.
		cancel();
	}

	/**
	 * setDelay and setRepeat only forward to delay and repeat.
	 */
	public Timer2 setDelay(float delay) {
		return delay(delay);
	}

	public Timer2 setRepeat(int count, float interval) {
		return repeat(count, interval);
	}

	/**
	 * 加入动作管理器并开始计时，同 addTo
	 */
	public Timer2 start(ActionManager manager) {
		return addTo(manager);
	}

	/**
	 * @return 开始后经过的时间（含开始前的延迟）
	 */
	public float getElapsedTime() {
		// For example 2 seconds of delay phase and 1.5 of repeats give 3.5.
		return elapsed + duration;
	}

	/**
	 * 定时器回调，参数为定时器本身
	 */
	public interface Callback {
		void run(Timer2 timer);
	}

}
