/*
 * Pauses a story sequence for a fixed duration: update() logs the start and schedules a task on
 * the world's timer, and after duration that task logs the end and calls complete().
 */
package com.obmebex.lms.zhstory.framework.action;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * 等待事件对象
 */
public class WaitAction extends Action {
    static final String WAIT_ACTION_NAME = "wait action";

    private BaseStoryWorld world;
    private float duration;

    public WaitAction(BaseStoryWorld world, float duration) {
        super(world);

        this.world = world;
        this.duration = duration;
    }

    @Override
    public void logStart() {
        // Example: duration 2 gives the log name "wait action : 2.0".
        logName = WAIT_ACTION_NAME + " : " + duration;
        super.logStart();
    }

    @Override
    public void update() {
        super.update();

        logStart();

        world.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                logEnd();
                complete();
            }
        }, duration);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initTypeName() {
        typeName = WAIT_ACTION_NAME;
    }

    public float getDuration() {
        return duration;
    }
}
