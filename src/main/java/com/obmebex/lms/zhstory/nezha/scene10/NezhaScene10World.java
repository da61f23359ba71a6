/*
 * Runs scene 10. init sets up the base world, mirrors the dad character and registers the phase
 * steps. markReady enables input and restarts the steps. reload disables input and exits the game
 * after half a second.
 */
package com.obmebex.lms.zhstory.nezha.scene10;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import app.touch.game.PointerListener;

public class NezhaScene10World extends BaseStandardWorld implements PointerListener {

    public BaseStoryEntity dadEntity;

	public NezhaScene10World(JadeAsset asset) {
		super(asset);
	}

    private void setUpEntities() {
        dadEntity = (BaseStoryEntity) getEntity2("dad");
        SpineAnimationEntity se = dadEntity.getEntity();
        // Flips the dad skeleton's root bone on the x axis, so the whole character is mirrored.
        se.setBoneFlipX("root", true);
    }

	private void loadDialogAssets() {
        addPhaseSteps();
	}

	@Override
	public void reload() {
		// Input is disabled first, so no taps are handled during the 0.5 second wait before exit.
		disable();
		runAfter(new Timer.Task() {
			@Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
	}

	@Override
	public void init() {
		super.init();
        setUpEntities();
		
		loadDialogAssets();
	}
	
	@Override
	public void markReady() {
		enable();
        restartSteps();
	}
}
