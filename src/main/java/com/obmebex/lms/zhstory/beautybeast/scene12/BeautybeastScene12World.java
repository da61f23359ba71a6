/*
 * Story world for scene 12. init hides the mirror, arm and belle_s12 entities, leaves belle shown,
 * and registers one runnable action before the phase steps. At step "4" that action hides belle
 * and shows arm and belle_s12. markReady restarts the steps after prepareReady, and reload
 * restarts the game half a second after prepareReload.
 */
package com.obmebex.lms.zhstory.beautybeast.scene12;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class BeautybeastScene12World extends BaseStandardWorld implements PointerListener {

    public BeautybeastScene12World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }


    public BaseStoryEntity mirror;
    public BaseStoryEntity belle;
    public BaseStoryEntity belleS12;
    public BaseStoryEntity arm;

    /**
     * The step "4" action reads the fields set here, so this method must run before that step
     * fires. Each lookup is cast to BaseStoryEntity.
     */
    private void setUpEntities() {
        mirror = (BaseStoryEntity)getEntity2("mirror");
        mirror.setVisibility(Entity.INVISIBLE);

        belle = (BaseStoryEntity)getEntity2("belle");

        arm = (BaseStoryEntity)getEntity2("arm");
        arm.setVisibility(Entity.INVISIBLE);

        belleS12 = (BaseStoryEntity)getEntity2("belle_s12");
        belleS12.setVisibility(Entity.INVISIBLE);
    }

    private void addStepActions() {
        // The swap happens inside one runnable, so belle disappears in the same step in which arm
        // and belle_s12 appear.
        storyBuilder.addAction("4", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                belle.setVisibility(Entity.INVISIBLE);
                arm.setVisibility(Entity.VISIBLE);
                belleS12.setVisibility(Entity.VISIBLE);
            }
        }));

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
        addStepActions();
    }

    @Override
    public void markReady() {
        prepareReady();

        restartSteps();

    }


}
