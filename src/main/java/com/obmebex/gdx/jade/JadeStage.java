/*
 * Drives one step of a world's script through a fixed lifecycle. start waits for an optional start
 * condition, plays an optional start action, marks the stage started, queues its collected audio
 * actions on the world's action manager and calls execute. finish waits for an optional finish
 * condition, plays an optional finish action, marks the stage finished and runs the callback given
 * to start. A waiting step goes through the world's runWhen, which re-runs the same method once
 * the condition holds.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.action.audio.Audio;
import com.obmebex.gdx.action.data.ActionInfo;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import app.action.Action;
import app.audio.AudioSource;
import app.audio.AudioTrack;

import java.util.ArrayList;
import java.util.List;

public abstract class JadeStage {

	protected JadeWorld<?, ?> world;
	private boolean prepared;
	private boolean started;
	private boolean finished;
	private boolean stopped;
	private Runnable finishCallback;
	private Action startAction;
	private Condition startCondition;

	private Action finishAction;
	private Condition finishCondition;

	private List<Action> actions = new ArrayList<>();

	public JadeStage() {
		super();
	}

	/**
	 * 获得所在的世界
	 */
	public JadeWorld getWorld() {
		return world;
	}

	public final boolean isStopped() {
		return stopped;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final boolean isPrepared() {
		return prepared;
	}

	public final boolean isRunning() {
		return started && !finished;
	}

	public final boolean isStarted() {
		return started;
	}

	public void prepare() {
		prepared = true;
	}

	public JadeStage(JadeWorld world) {
		this.world = world;
	}

	/**
	 * Throws once the stage has started or finished, so a finished stage cannot be restarted.
	 */
	public void start(JadeWorld world, final Runnable finishCallback) {
		if (started || finished) {
			throw new AppRuntimeException("Illegal stage state");
		}
		this.world = world;
		this.finishCallback = finishCallback;

		if (!isPrepared()) {
			prepare();
		}

		// While the condition is false, the whole start is re-run later with the same world and
		// callback.
		if (startCondition != null && !startCondition.value()) {
			world.runWhen(startCondition, () -> {
				start(world, finishCallback);
			});
		} else {
			final JadeWorld jadeWorld = world;
			playStart(new Runnable() {

				@Override
				public void run() {
					// started is set only after the start action completes, so a finish call
					// before then logs an error and returns.
					started = true;
					for (Action action : actions) {
						action.addTo(jadeWorld.getActionManager());
					}
					execute();
				}

			});
		}
	}

	public abstract void execute();

	public void playFinish(Runnable callback) {
		playAction(finishAction, callback);
	}

	public void setFinishCondition(Condition finishCondition) {
		this.finishCondition = finishCondition;
	}

	public void setFinishAction(Action finishAction) {
		this.finishAction = finishAction;
	}

	public void stop() {
		stopped = true;
	}

	/**
	 * The callback is chained to the action and runs when it completes; with no action it runs at
	 * once, on the caller's stack.
	 */
	protected void playAction(Action action, Runnable callback) {
		if (action != null) {
			action.then(callback);
			action.addTo(world.getActionManager());
		} else {
			callback.run();
		}
	}

	protected void playInfo(ActionInfo info, Object extras, Runnable callback) {
		if (info != null) {
			Action action = info.createAction(world.getActionManager());
			playAction(action, callback);
		} else {
			callback.run();
		}
	}

	public void playStart(Runnable callback) {
		playAction(startAction, callback);
	}

	public void setStartCondition(Condition condition) {
		this.startCondition = condition;
	}

	public JadeStage addAudio(AudioTrack track) {
		this.actions.add(Audio.voicesFrom(track));
		return this;
	}

	/**
	 * 显式表明阶段结束
	 */
	public void finish() {
		if (!started) {
			ExceptionHandler.logThrowable(new IllegalStateException("Stage is not started"));
			return;
		} else if (finished) {
			ExceptionHandler.logThrowable(new IllegalStateException("Stage is already finished"));
			return;
		}

		// A false finish condition defers this same method, which repeats the started and finished
		// checks when the world runs it.
		if (finishCondition != null && !finishCondition.value()) {
			world.runWhen(finishCondition, this::finish);
		} else {
			playFinish(new Runnable() {

				@Override
				public void run() {
					finished = true;
					if (finishCallback != null) {
						finishCallback.run();
					}
				}

			});
		}
	}

	/**
	 * 设置开始时播放的Action
	 */
	public void setStartAction(Action action) {
		this.startAction = action;
	}

	/**
	 * 添加音效
	 */
	public JadeStage addAudios(AudioSource... audios) {
		// Each sound is loaded through the world field, so the stage needs a world, from the
		// constructor or an earlier start, before this is called.
		for (AudioSource audio : audios) {
			actions.add(Audio.soundEffect(audio.getAudio(world.getGame())));
		}
		return this;
	}

	public void onEnter() {}

	public void onExit() {}

}
