/*
 * Story world for scene 11 with no scene-specific entities or actions. init runs the base setup
 * and registers the phase steps, markReady restarts them after prepareReady, and reload restarts
 * the game 0.5 seconds after prepareReload.
 */
package com.obmebex.lms.zhstory.beautybeast.scene11;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;

import app.touch.game.PointerListener;

public class BeautybeastScene11World extends BaseStandardWorld implements PointerListener {

    public BeautybeastScene11World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }



    /**
     * Empty, so no entity is fetched or hidden in this scene.
     */
    private void setUpEntities() {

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
