/*
 * Story world for scene 1. init runs the base setup, hides the dad and horse entities, then
 * registers the phase steps. markReady restarts those steps after prepareReady, and reload
 * restarts the game half a second after prepareReload.
 */
package com.obmebex.lms.zhstory.beautybeast.scene1;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import app.touch.game.PointerListener;

public class BeautybeastScene1World extends BaseStandardWorld implements PointerListener {

    public BeautybeastScene1World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }


    public BaseStoryEntity dad;
    public BaseStoryEntity horse;



    /**
     * Looks up the entities by their AssetInfo keys and casts them to BaseStoryEntity. It runs
     * after super.init() in init, and both fields stay null until it does.
     */
    private void setUpEntities() {
        dad = (BaseStoryEntity)getEntity2("dad");
        horse = (BaseStoryEntity)getEntity2("horse");
        dad.setVisibility(Entity.INVISIBLE);
        horse.setVisibility(Entity.INVISIBLE);
    }



    private void loadDialogAssets() {
        addPhaseSteps();
    }

    @Override
    public void reload() {
        prepareReload();
        schedule(new Timer.Task() {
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
        prepareReady();

        restartSteps();

    }


}
