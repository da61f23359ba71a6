/*
 * Drives scene 15 with no custom actions, steps or entity setup: init runs the base setup and then
 * adds only the phase steps. reload disables the world and ends the game after 0.5 seconds, and
 * markReady enables it and restarts the steps.
 */
package com.obmebex.lms.zhstory.beautybeast.scene15;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;

import app.touch.game.PointerListener;

public class BeautybeastScene15World extends BaseStandardWorld implements PointerListener {

    public BeautybeastScene15World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    private void setUpEntities() {
    }

    /**
     * Its only work is adding the phase steps.
     */
    private void loadDialogAssets() {

        addPhaseSteps();
    }

    @Override
    public void reload() {
        disable();
        // 自定义跳转
        schedule(new Timer.Task() {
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
        loadDialogAssets();
    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
    }
}
