/*
 * Runs the scene's story. init looks up the yecha and nezha entities, sets starting visibilities
 * and registers actions for steps "start", "2" and "4" before adding the phase steps. markReady
 * starts the story, restarts the steps and starts the sea sound. reload disables the world and
 * finishes the game half a second later.
 */
package com.obmebex.lms.zhstory.nezha.scene3a;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class NezhaScene3aWorld extends BaseStandardWorld implements PointerListener {
	public BaseStoryEntity yechaEntity;
	public BaseStoryEntity nezhaEntity;
	public NezhaScene3aWorld(JadeAsset jadeAssets) {
		super(jadeAssets);
	}

	/**
	 * Looks up entities and sets their starting visibility. It must run before addStepActions,
	 * whose steps read yechaEntity.
	 */
	private void setUpEntities() {
		// 夜叉
		yechaEntity = (BaseStoryEntity) getEntity2("yecha");
		// Yecha and the four boy and girl entities start at visibility 1, and step "2" switches
		// yecha to 0.
		yechaEntity.setVisibility(1);

		getEntity2("boy").setVisibility(1);
		getEntity2("girl").setVisibility(1);
		getEntity2("girl_stand").setVisibility(1);
		getEntity2("boy_stand").setVisibility(1);
		// 哪吒
		nezhaEntity = (BaseStoryEntity) getEntity2("nezha");
		// Set on nezha only, before any step runs.
		nezhaEntity.setStoppedBeforeAnimation(true);
	}

	private void addStepActions() {

		storyBuilder.addAction("start",new RunnableAction (new Runnable(){
					@Override
					public void run() {
						// Step "start" plays the "sea" cue with true, alongside the sea rows
						// ItemInfo gives that step.
						playConfiguredCue("sea",true);
					}
				}));
		storyBuilder.addAction("2", new RunnableAction(new Runnable() {
			@Override
			public void run() {
				yechaEntity.setVisibility(0);
			}
		}));
		// Step "4" slows yecha's animation to 0.57 of its speed at once and plays hit_monster 1.5
		// seconds later.
		storyBuilder.addAction("4", new RunnableAction(new Runnable() {
			@Override
			public void run() {
				//延后播放
				runAfterDelay(new Runnable() {
					@Override
					public void run() {
						//打到怪兽
						getRegion("hit_monster").play();
					}
				},1.5f);

				//动画
				yechaEntity.getAnimation().setTimeScale(0.57f);
			}
		}));

		addPhaseSteps();
	}
	@Override
	public void reload() {
		// disable runs at once, and game2.finish runs on a Timer task 0.5 seconds later.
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
		setUpEntities();
		addStepActions();
	}

	@Override
	public void markReady() {
		startStory();
		// After the steps restart, the sea sound is started through playSoundWithListener with a
		// null listener.
		restartSteps();
		//背景音播放
	        playSoundWithListener("sea", null, true,0.5f);
	}

}
