/*
 * Turns remote-control key presses into calls on the world's TVSelectionControl, creating a
 * TVSelectManager there on first use. keyDown records the single pressed key and starts a
 * per-frame poll task. When the control allows it, keyDown also starts a repeat task. keyUp for
 * that same key cancels both tasks and sends the matching release or end call. Back keys only
 * return the control's isAutoLoop or isBusy flag. pressedKey and activeKey are the shared state,
 * and disable and enable reset both and pause or resume the control.
 */
package com.obmebex.gdx.tv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.RuntimeConfig;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;

import app.touch.game.TouchHandler;
import f.g.b.a.timer.Timer2;

/**
 * TV事件处理器，主要对于遥控信号处理
 */
public class TVInputHandler  extends TouchHandler {
	
	// 存储下第一个被按下的按键，事件监听的时候使用
	private int pressedKey;
	
	// 当前按键对应的活动键，为0时没有活动键
	private int activeKey;
	
	/**
	 * Returns 0 when nothing is held, HOLD_STATE while confirm is held, or a direction code (101
	 * to 104) while a direction is held.
	 */
	public int init(){
		return activeKey;
	}
	
	@Override
	public boolean keyUp(int key){
		if (GameConfig.debug) {
			Gdx.app.log("KEY", "key up, code:" + key);
		}
		super.keyUp(key);
		
		if (!isEnabled()) {
			return true;
		}
		
		// Only the key recorded by keyDown is finished here; any other key returns false and leaves
		// pressedKey set.
		if (pressedKey != key) {
			return false;
		}
		
		// 重置清理是为了下次选择使用
		pressedKey = 0;
		
		// 尚未绑定应用或场景时不处理
		if (Gdx.app == null || world == null) {
			// pressedKey is already cleared at this point, so a release with no app or world still
			// frees the slot for the next press.
			return false;
		}
		
		// 后退类型
		if (key == Input.Keys.BACK || key == Input.Keys.DEL || key == 131) {
			// Back, DEL and code 131 share one path. The result is whatever the control's isBusy
			// returns.
			return handleBackUp();
		}
		
		// 确定键
		if (key == Input.Keys.CENTER || key == Input.Keys.ENTER) {
			// 两项配置同时开启时，按下时已经结束，松开时不再处理
			if (!(DisplayConfig.fullscreen && RuntimeConfig.debugOverlay))
				cancelRepeat();
			return true;
		}
		
		// 停止方向键重复事件轮询
		if (key == Input.Keys.LEFT || key == Input.Keys.RIGHT
				|| key == Input.Keys.UP || key == Input.Keys.DOWN) {
			// Input.Keys LEFT, RIGHT, UP and DOWN have the same values as the DPAD_ codes, so
			// keyCodeToDirection maps them to 101 to 104.
			endHold(TVDirection.keyCodeToDirection(key));
			return true;
		}
		return false;
	}
	
	public int getPressedKey(){
		return pressedKey;
	}
	
	@Override
	public boolean keyDown(int key){
		if (GameConfig.debug) {
			Gdx.app.log("KEY", "key down, code:" + key);
		}
		super.keyDown(key);
		
		if (!isEnabled()) {
			return true;
		}
		
		// 尚未绑定应用或场景时不处理
		if (Gdx.app == null || world == null) {
			return false;
		}
		
		// 确保一次只有一个key被按下
		if (pressedKey != 0) {
			// A second key pressed while one is held is ignored, and pressedKey stays on the first
			// key until that key's keyUp.
			return false;
		}
		
		// Recorded before the key type is checked, so even an unhandled key blocks other keys
		// until it is released.
		pressedKey = key;
		
		// 后退类型
		if (key == Input.Keys.BACK || key == Input.Keys.DEL || key == 131) {
			return handleBackDown();
		}
		
		// 确定键
		if (key == Input.Keys.CENTER || key == Input.Keys.ENTER) {
			// When fullscreen and debugOverlay are both set, the hold starts and is cancelled at
			// once, so confirm acts as one start/end pair and keyUp skips its cancel.
			startRepeat();
			// 两项配置同时开启时，按下后立即结束
			if(DisplayConfig.fullscreen && RuntimeConfig.debugOverlay)
				cancelRepeat();
			return true;
		}
		
		// 开启方向键轮询
		if (key == Input.Keys.LEFT || key == Input.Keys.RIGHT
				|| key == Input.Keys.UP || key == Input.Keys.DOWN) {
			beginHold(TVDirection.keyCodeToDirection(key));
			return true;
		}
		return false;
	}
	
	public boolean isDirectionKeyPressed() {
		// True only for the four direction keys. A value of 0 or any other key maps to -1.
		return TVDirection.keyCodeToDirection(pressedKey) != -1;
	}
	
	public boolean isConfirmKeyPressed() {
		int key = pressedKey;
		return key == Input.Keys.CENTER || key == Input.Keys.ENTER;
	}
	
	// 开始按下方向键轮询
	private void beginHold(final int keyCode) {
		// Returns with activeKey unchanged when the control is disabled.
		final TVSelectionControl control = getManager();
		if (!control.isEnabled()) {
			return;
		}
		activeKey = keyCode;
		// 开启时按设定的延迟和间隔重复触发按下与释放
		if (control.isSelectionEnabled()) {
			// Cancelling any earlier task keeps one repeat task per handler. Each run sends a
			// press and then a release, acting as a repeated step.
			if (directionHoldTask != null && directionHoldTask.isActive()) {
				directionHoldTask.cancel();
			}
			directionHoldTask = world.schedule(new Runnable() {
				@Override
				public void run() {
					if (control.isPaused()) {
						return;
					}
					isOtherPointerDown(keyCode);
					dispatchRelease(keyCode);
				}
			}, control.getMoveDuration(), control.getRadius());
		}
		// 每帧触发一次重复事件
		if (directionPollTask != null && directionPollTask.isActive()) {
			directionPollTask.cancel();
		}
		// 0.016 s is about one 60 fps frame, so the tick runs roughly 62 times a second while the
		// key is held. Paused runs do nothing but remain scheduled.
		directionPollTask = world.schedule(new Runnable() {
			@Override
			public void run() {
				if (control.isPaused()) {
					return;
				}
				tickRepeat(keyCode);
			}
		}, 0.016F, 0.016F);
		// 按下方向键
		isOtherPointerDown(keyCode);
	}
	
	// 结束按下方向键轮询
	private void endHold(int keyCode) {
		// 控制器启用或仍是当前活动键时才处理
		if (getManager().isEnabled() || activeKey == keyCode) {
			// 更新当前活动键
			activeKey = 0;

			// 取消重复调度
			if (directionHoldTask != null && directionHoldTask.isActive()) {
				directionHoldTask.cancel();
			}
			// 取消时间轮询
			if (directionPollTask != null && directionPollTask.isActive()) {
				directionPollTask.cancel();
			}
			// 松开方向键抬起
			dispatchRelease(keyCode);
		}
	}
	
	/**
	 * Called by the direction poll task on each tick. It sends canMoveDirection and the cursor's
	 * onSelect for the held direction.
	 */
	private void tickRepeat(int key) {
		// 控制器启用或仍是当前活动键时才处理
		if (getManager().isEnabled() || activeKey == key) {
			// 触发重复事件
			dispatchRepeat(key);
		}

	}
	
	// 按下键盘确定键（方向键中间按钮）
	private void startRepeat() {
		final TVSelectionControl control = getManager();
		if (!control.isEnabled()) {
			return;
		}

		// HOLD_STATE (100) lies outside 101 to 104, so init and the checks in cancelRepeat and
		// tickHold can tell a held confirm from a held direction.
		activeKey = TVDirection.HOLD_STATE;

		// 开启时按设定的延迟和间隔重复触发确定
		if (control.isAnimating()) {
			// 取消之前的调度
			if (keyHoldTask != null && keyHoldTask.isActive()) {
				keyHoldTask.cancel();
			}
			// 时间调度
			keyHoldTask = world.schedule(new Runnable() {
				@Override
				public void run() {
					if (control.isPaused()) {
						return;
					}
					// Each repeat sends a full start followed by an end, like a separate press of
					// confirm.
					notifyHoldStart();
					notifyHoldEnd();
				}
			}, control.getTimeout(), control.getHoverTime());
		}
		// 每帧触发一次持续事件
		if (keyPollTask != null && keyPollTask.isActive()) {
			keyPollTask.cancel();
		}
		keyPollTask = world.schedule(new Runnable() {
			@Override
			public void run() {
				if (control.isPaused()) {
					return;
				}
				tickHold();
			}
		}, 0.016F, 0.016F);
		// 开始按下
		notifyHoldStart();
	}
	
	// 松开确定键
	private void cancelRepeat() {
		// 控制器未启用且不在按住状态时不处理
		if (!getManager().isEnabled() && activeKey != TVDirection.HOLD_STATE) {
			// Skips notifyHoldEnd only when the control is disabled and confirm is not held.
			return;
		}
		// 更新当前选中key
		activeKey = 0;
		// 取消重复调度
		if (keyHoldTask != null && keyHoldTask.isActive()) {
			keyHoldTask.cancel();
		}
		// 取消时间轮询
		if (keyPollTask != null && keyPollTask.isActive()) {
			keyPollTask.cancel();
		}
		// 结束确定
		notifyHoldEnd();
	}
	
	// 确定键按住期间的每帧处理
	private void tickHold() {
		// 控制器启用或处于按住状态时才处理
		if (getManager().isEnabled() || activeKey == TVDirection.HOLD_STATE) {
			notifyHoldTick();
		}
	}
	
	// 处理退后按键
	private boolean handleBackDown() {
		return getManager().isAutoLoop();
	}
	
	// 处理退后弹起
	private boolean handleBackUp() {
		return getManager().isBusy();
	}
	
	// 从场景中取得控制器，不存在时创建
	private TVSelectionControl getManager() {
		// Creates the control when missing. Callers need world to be non-null, which keyDown and
		// keyUp check first.
		return findManager(true);
	}
	
	// 从场景中取得控制器，createIfMissing 为 true 时不存在则创建
	private TVSelectionControl findManager(boolean createIfMissing) {
		if (world != null) {
			// The control is stored as a world component keyed by TVSelectionControl, so handlers
			// on the same world share one instance.
			if (!world.has(TVSelectionControl.class)) {
				if (createIfMissing) {
					world.putComponent(TVSelectionControl.class,
							new TVSelectManager(world));
				}
			}
			return world.getComponent(TVSelectionControl.class);
		} else {
			return null;
		}
	}

	// 通知开始
	private void notifyHoldStart() {
		final TVSelectionControl control = getManager();
		control.onConfirm();
        if (control.getLayout() != null) {
            control.getLayout().onBegin();
        }
    }

    // 通知结束
    private void notifyHoldEnd() {
        final TVSelectionControl control = getManager();
        control.onBack();
        if (control.getLayout() != null) {
            control.getLayout().onEnd();
        }
    }
    
    // 通知tick
    private void notifyHoldTick() {
        final TVSelectionControl control = getManager();
        control.isLocked();
        if (control.getLayout() != null) {
            control.getLayout().onReset();
        }
    }
	
	// 处理方向按下事件
	private void isOtherPointerDown(int key) {
		TVSelectionControl control = getManager();
		// Press path: onKeyPress on the control, then onDeselect on the cursor if set.
		// dispatchRepeat and dispatchRelease follow the same pattern with
		// canMoveDirection/onSelect and canStep/onFocus.
		control.onKeyPress(key);
		if (control.getCursor() != null) {
			control.getCursor().onDeselect(key);
		}
	}
	
	// 处理方向重复事件
	private void dispatchRepeat(int key) {
		TVSelectionControl control = getManager();
		control.canMoveDirection(key);
		if (control.getCursor() != null) {
			control.getCursor().onSelect(key);
		}
	}
	
	// 处理方向释放事件
	private void dispatchRelease(int key) {
		TVSelectionControl control = getManager();
		control.canStep(key);
		if (control.getCursor() != null) {
			control.getCursor().onFocus(key);
		}
	}
	
	@Override
	public synchronized void disable() {
		if (GameConfig.debug) {
			Gdx.app.log("KEY", "disable tv input handler");
		}
		// 暂停控制器
		TVSelectionControl control = findManager(false);
		// findManager(false) avoids creating a control just to pause it.
		if (control != null && !control.isPaused()) {
			control.pause();
		}

		// Tasks are cancelled and nulled after super.disable, so the next beginHold or startRepeat
		// schedules fresh ones.
		super.disable();
		pressedKey = 0;
		activeKey = 0;
		if (keyPollTask != null && keyPollTask.isActive()) {
			keyPollTask.cancel();
		}
		if (directionPollTask != null && directionPollTask.isActive()) {
			directionPollTask.cancel();
		}
		if (keyHoldTask != null && keyHoldTask.isActive()) {
			keyHoldTask.cancel();
		}
		if (directionHoldTask != null && directionHoldTask.isActive()) {
			directionHoldTask.cancel();
		}
		keyPollTask = null;
		directionPollTask = null;
		keyHoldTask = null;
		directionHoldTask = null;
	}
	
	@Override
	public synchronized void enable() {
		if (GameConfig.debug) {
			Gdx.app.log("KEY", "attach game world, world:" + world.getGame().getName());
		}
		// Unlike disable, this creates the control if the world has none. Resetting both keys
		// drops any press whose keyUp arrived while disabled.
		super.enable();
		// 恢复控制器
		TVSelectionControl control = getManager();
		if (control.isPaused()) {
			control.resume();
		}
		pressedKey = 0;
		activeKey = 0;
	}

	// 定时调度任务
	private Timer2 keyPollTask;
	/**
	 * Per-tick direction poll started by beginHold.
	 */
	private Timer2 directionPollTask;
	/**
	 * Confirm repeat task, scheduled only while control.isAnimating is true.
	 */
	private Timer2 keyHoldTask;
	/**
	 * Direction repeat task, scheduled only while control.isSelectionEnabled is true.
	 */
	private Timer2 directionHoldTask;
}
