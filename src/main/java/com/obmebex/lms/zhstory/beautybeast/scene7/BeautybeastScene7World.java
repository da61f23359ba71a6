/*
 * Runs a scene where the beast starts hidden and Belle's bone83 is flipped on X at story step "6"
 * and flipped back at step "10". init caches the entities before adding these actions, and
 * markReady starts the scene and then restarts the steps after a delay.
 */
package com.obmebex.lms.zhstory.beautybeast.scene7;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class BeautybeastScene7World extends BaseStandardWorld implements PointerListener {

    public BaseStoryEntity beast;
    public BaseStoryEntity belle;

    public BeautybeastScene7World(JadeAsset asset) {
        super( asset );
    }

    /**
     * Nothing in this class makes the beast visible again after it is hidden here.
     */
    private void setUpEntities() {
        beast = (BaseStoryEntity) findEntity("beast");
        beast.setVisibility(Entity.INVISIBLE);
        belle = (BaseStoryEntity) findEntity("belle");
    }

    private void addStepActions() {
        // The runnable reads belle only when the step fires, so setUpEntities must already have
        // assigned it; init runs that first.
        storyBuilder.addAction("6", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                belle.getSpine().setBoneFlipX("bone83", true);
            }
        }));
        storyBuilder.addAction("10", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                belle.getSpine().setBoneFlipX("bone83", false);
            }
        }));
        addPhaseSteps();
    }

    @Override public void markReady() {
        startScene();
        // 0.5秒后开始播放故事
        schedule(new Timer.Task() {
            @Override
            public void run() {
                restartSteps();
            }
        }, 0.5F);
    }

    @Override public void init() {
        super.init();
        setUpEntities();
        addStepActions();
    }

    @Override public void reload() {
        prepareReload();
        finishStory();
    }
}
