/*
 * Sets up the fourth scene with three characters. init hides dad, horse and beast and then
 * registers the phase steps. markReady enables the world and replays the steps, and reload
 * disables it and asks the game to restart after half a second.
 */
package com.obmebex.lms.zhstory.beautybeast.scene4;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import app.touch.game.PointerListener;

public class BeautybeastScene4World extends BaseStandardWorld implements PointerListener {

    public BaseStoryEntity dad;
    public BaseStoryEntity horse;
    public BaseStoryEntity beast;
	public BeautybeastScene4World(JadeAsset asset) {
		super(asset);
	}

    // 初始化角色
    private void setUpEntities() {
        // All three characters start hidden and stay reachable through public fields.
        dad = (BaseStoryEntity) getEntity2("dad");
        dad.setVisibility(Entity.INVISIBLE);
        horse = (BaseStoryEntity) getEntity2("horse");
        horse.setVisibility(Entity.INVISIBLE);
        beast =(BaseStoryEntity) getEntity2("beast");
        beast.setVisibility(Entity.INVISIBLE);

    }

    /**
     * This method only registers the phase steps, and init calls it after setUpEntities.
     */
    private void loadDialogAssets(){
        addPhaseSteps();
    }

    @Override
    public void reload() {

        disable();

        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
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
