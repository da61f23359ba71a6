package com.obmebex.lms.zhstory.beautybeast.scene5;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

/**
 * Scene where Belle, the horse and the combined rider swap visibility at a story step.
 */
public class BeautybeastScene5World extends BaseStandardWorld implements PointerListener {

    public BaseStoryEntity belle;
    public BaseStoryEntity horse;
    public BaseStoryEntity belleHorse;

    public BeautybeastScene5World(JadeAsset asset) {
        super( asset );
    }

    /**
     * Caches the three entities and hides both horse sprites at init (visibility 1 is INVISIBLE);
     * a missing name would make a later call throw.
     */
    private void setUpEntities() {
        belle = (BaseStoryEntity) findEntity("belle");
        horse = (BaseStoryEntity) findEntity("horse");
        horse.setVisibility(Entity.INVISIBLE);
        belleHorse = (BaseStoryEntity) findEntity("belle_horse");
        belleHorse.setVisibility(Entity.INVISIBLE);
    }

    private void addStepActions() {
        // At story step "2" Belle and the horse are hidden and the combined rider is shown, so
        // the fields must already be set.
        storyBuilder.addAction("2", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                belle.setVisibility(Entity.INVISIBLE);
                horse.setVisibility(Entity.INVISIBLE);
                belleHorse.setVisibility(Entity.VISIBLE);
            }
        }));
        // Runs after the action is registered so navigation starts with the story's full action
        // list.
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
        // Base init must run first so findEntity can see the loaded entities.
        super.init();
        setUpEntities();
        addStepActions();
    }

    @Override public void reload() {
        // Scene is stopped before the story is finished.
        prepareReload();
        finishStory();
    }
}
