/*
 * Holds the settings for the launch sequence: the game to start next, a start and an end
 * condition, and four tasks that run in the order start, load, finish, launch. Callers set these
 * before calling launch. With the Spine splash type, launch starts this game and the splash world
 * runs the tasks and conditions in turn. Otherwise launch runs each non-null task straight away on
 * the calling thread, and starts the next game only for the None type. The instance is held
 * through a weak reference, so once the old one is collected, a fresh one with no settings is
 * made.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.SplashType;

import app.plugin.ServiceLocator;

import java.lang.ref.WeakReference;

public class UiSplashGame extends JadeGame<UiSplashWorld, UiSplashAsset> {

	private static WeakReference<UiSplashGame> instanceRef;
	/**
	 * Read by the splash world both to prepare it and to check its readiness before the sequence
	 * continues.
	 */
	private JadeGame nextGame;
	private Runnable finishTask;
	private Runnable loadTask;
	private Runnable startTask;
	private Runnable launchTask;
	private Condition startCondition;
	private Condition endCondition;

	public UiSplashGame() {
		setPriority(1);
	}

	/**
	 * 获取实例
	 */
	public static UiSplashGame getInstance() {
		// A cleared or never-set reference both lead to a new instance, which replaces the stored
		// reference.
		UiSplashGame reference = instanceRef == null ? null : instanceRef.get();
		if (reference == null) {
			reference = new UiSplashGame();
			instanceRef = new WeakReference<UiSplashGame>(reference);
		}
		return reference;
	}

	@Override
	public String getGameName() {
		return AssetInfo.TYPE;
	}

	@Override
	public UiSplashAsset createAsset() {
		return new UiSplashAsset(this);
	}

	@Override
	public UiSplashWorld createWorld() {
		return new UiSplashWorld(asset);
	}

    @Override
    public String getGamePackage() {
        return "core";
    }

    /**
	 * 设置开始条件
	 */
	public void preloadAsset(Condition startCondition) {
		this.startCondition = startCondition;
	}

	/**
	 * 设置启动游戏
	 */
	public void setNextGame(JadeGame nextGame) {
		this.nextGame = nextGame;
	}

	/**
	 * Returns the start condition stored by preloadAsset unchanged; null lets the world play at
	 * once.
	 */
	public Condition resetFlags() {
		return startCondition;
	}

	public Runnable getFinishTask() {
		return finishTask;
	}

	public void setFinishTask(Runnable finishTask) {
		this.finishTask = finishTask;
	}

	public Condition getEndCondition() {
		return endCondition;
	}

	public JadeGame getNextGame() {
		return nextGame;
	}

	public void setLaunchTask(Runnable launchTask) {
		this.launchTask = launchTask;
	}

	public Runnable getLaunchTask() {
		return launchTask;
	}

	public void setLoadTask(Runnable loadTask) {
		this.loadTask = loadTask;
	}

	public Runnable getLoadTask() {
		return loadTask;
	}

	public void setStartTask(Runnable startTask) {
		this.startTask = startTask;
	}

	public Runnable getStartTask() {
		return startTask;
	}

	/**
	 * 执行任务,
	 * 若为 Spine 则启动开屏游戏,
	 * 否则直接依次运行各任务
	 */
	public void launch() {
	    // Only the Spine type hands the sequence to the splash world; the conditions are ignored
	    // on the other path.
	    if (GameSetup.splashType == SplashType.Spine) {
            if (GameConfig.debug) {
                Gdx.app.log("APP_LAUNCH", "launch splash game, system time:" + ServiceLocator.gameState.getElapsedTime());
            }

            // The splash world then runs the tasks itself, between its own waits, once this game
            // starts.
            ServiceLocator.gameState.startGame(this);
        } else {
            // 直接执行
            if (startTask != null) {
                startTask.run();
            }
            if (loadTask != null) {
                loadTask.run();
            }
            if (finishTask != null) {
                finishTask.run();
            }
            if (launchTask != null) {
                launchTask.run();
            }
            // For splash types other than Spine and None, all tasks run but no next game is
            // started here.
            if (GameSetup.splashType == SplashType.None && getNextGame() != null) {
                ServiceLocator.gameState.startGame(getNextGame());
            }
        }
	}


	/**
	 * 设置结束条件
	 */
	public void setEndCondition(Condition endCondition) {
		this.endCondition = endCondition;
	}
}
