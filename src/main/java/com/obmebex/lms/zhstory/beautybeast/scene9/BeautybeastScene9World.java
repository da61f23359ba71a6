/*
 * Runs scene 9. init fetches belle and beast and hides both, registers an action for step 9, and
 * then registers the phase steps. markReady begins the scene and restarts the steps, and reload
 * disables the world and finishes the game after 0.5 seconds.
 */
package com.obmebex.lms.zhstory.beautybeast.scene9;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

/**
 * 游戏场景
 */
public class BeautybeastScene9World extends BaseStandardWorld implements PointerListener {

	/**
	 * Both fields are set in setUpEntities. The step-9 action reads belle, so init must run first.
	 */
	public BaseStoryEntity belle, beast;

	public BeautybeastScene9World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

	@Override
	public void init() {
		super.init();

		// Runs before addStepActions because the action added there uses belle.
		setUpEntities();
		addStepActions();
	}

	@Override
	public void markReady() {

		beginScene();
		restartSteps();

	}

	private void setUpEntities() {
		belle = (BaseStoryEntity) getEntity2("belle");
		belle.setVisibility(Entity.INVISIBLE);

		beast = (BaseStoryEntity) getEntity2("beast");
		// beast is hidden in the same way as belle; nothing else in this class touches it.
		beast.setVisibility(Entity.INVISIBLE);

	}

	private void addStepActions() {

		// Registered under the key "9" before addPhaseSteps runs. When it fires, it flips bone83
		// of belle's skeleton on the X axis.
		storyBuilder.addAction("9", new RunnableAction(new Runnable() {
			@Override
			public void run() {

				belle.getEntity().setBoneFlipX("bone83", true);

			}
		}));

		addPhaseSteps();

	}

	@Override
	public void reload() {
		disable();

		schedule(new Timer.Task() {

			@Override
			public void run() {
				game2.finish();
			}

		}, 0.5f);
	}

}
