/*
 * Story world for littlered scene 1 that sets up no entities and adds only the base phase steps.
 * init builds the base world and then adds the steps. markReady calls enable and restarts the
 * steps. reload calls disable and exits game2 half a second later.
 */
package com.obmebex.lms.zhstory.littlered.scene1;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;

import app.touch.game.PointerListener;

public class LittleredScene1World extends BaseStandardWorld implements PointerListener {

    public LittleredScene1World(JadeAsset asset) {
        super(asset);
    }

    private void loadDialogAssets() {

        addPhaseSteps();

    }

    @Override
    public void reload() {

        disable();

        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5F);
    }

    @Override
    public void init() {
        super.init();

        // setUpEntities runs before loadDialogAssets, which then calls addPhaseSteps.
        setUpEntities();

        loadDialogAssets();
    }

    @Override
    public void markReady() {

        enable();
        restartSteps();
    }

    private void setUpEntities() {
    }
}
