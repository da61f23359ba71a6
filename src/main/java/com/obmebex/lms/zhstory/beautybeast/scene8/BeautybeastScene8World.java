/*
 * Runs scene 8. init fetches belle, hides her and then registers the phase steps. markReady begins
 * the scene and restarts the steps, and reload disables the world and finishes the game half a
 * second later.
 */
package com.obmebex.lms.zhstory.beautybeast.scene8;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import app.touch.game.PointerListener;

/**
 * 游戏场景
 */
public class BeautybeastScene8World extends BaseStandardWorld implements PointerListener {

	/**
	 * Set in setUpEntities during init. It is null before init runs.
	 */
	public BaseStoryEntity belle;

	public BeautybeastScene8World(JadeAsset jadeAsset) {
		super(jadeAsset);

	}

	@Override
	public void init() {
		super.init();

		setUpEntities();
		// Runs after setUpEntities, so belle is already set when the steps are added.
		loadDialogAssets();
	}

	@Override
	public void markReady() {

		beginScene();
		restartSteps();

	}

	private void setUpEntities() {
		belle = (BaseStoryEntity) getEntity2("belle");
		belle.setVisibility(Entity.INVISIBLE);
	}

	private void loadDialogAssets() {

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
