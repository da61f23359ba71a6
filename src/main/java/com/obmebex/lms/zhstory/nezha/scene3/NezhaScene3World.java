/*
 * Runs the scene's story. init looks up the nezha entity and registers a step "1" action that
 * slides nezha in with "n_run_1". markReady starts the story and restarts the steps. reload
 * disables the world and finishes the game half a second later.
 */
package com.obmebex.lms.zhstory.nezha.scene3;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;

import app.touch.game.PointerListener;

public class NezhaScene3World extends BaseStandardWorld implements PointerListener {
	public BaseStoryEntity nezhaEntity;
	public NezhaScene3World(JadeAsset jadeAssets) {
		super(jadeAssets);
	}

	/**
	 * This only looks up "nezha". init calls it before addStepActions, whose
	 * step "1" uses nezhaEntity.
	 */
	private void findEntities() {
		// 哪吒
		nezhaEntity = (BaseStoryEntity) getEntity2("nezha");

	}

	private void addStepActions() {

		// advanceStep is called from the slide-in callback, so the next step follows the end of
		// the slide rather than the return of run.
		storyBuilder.addAction("1",new AsyncRunnableAction (new Runnable(){
			@Override
			public void run() {
				// 开始行走
				slideIn(nezhaEntity, "n_run_1", true, new Runnable() {
					@Override
					public void run() {
						advanceStep();
					}
				});
			}
		}));
		// Phase steps are added after the step "1" action is registered.
		addPhaseSteps();
	}
	@Override
	public void reload() {
		disable();
		//展示结束

		runAfterDelay(new Timer.Task() {
			@Override
			public void run() {
				game2.finish();
			}
		}, 0.5f);
	}
	@Override
	public void init() {
		super.init();
		findEntities();
		addStepActions();
	}

	@Override
	public void markReady() {
		startStory();
		restartSteps();
	}
}
