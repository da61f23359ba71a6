/*
 * Checks the world's delayed tasks: a task runs once after its delay, and a timer stopped by an
 * earlier task in the same update runs its end callback once.
 */
package com.obmebex.gdx.game;

import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.jade.JadeWorld;

import app.game.base.action.timer.RepeatedTimer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorldDelayedTaskTest {

    @BeforeClass
    public static void setUpGdx() {
        EngineTestSupport.setUpGdx();
    }

    @AfterClass
    public static void tearDownGdx() {
        EngineTestSupport.tearDownGdx();
    }

    @Test
    public void delayedTaskRunsOnceAfterItsDelay() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        AtomicInteger runs = new AtomicInteger();

        // The task is due 0.5 s after this call.
        world.runAfter(runs::incrementAndGet, 0.5f);

        // The updates add up to 0.3, 0.6 and 0.9 s. Only the second one crosses 0.5, and the third
        // must not run the task again.
        world.update(0.3f);
        assertEquals(0, runs.get());
        world.update(0.3f);
        assertEquals(1, runs.get());
        world.update(0.3f);
        assertEquals(1, runs.get());
    }

    @Test
    public void taskStoppedByAnEarlierTaskInTheSameUpdateEndsOnce() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        AtomicInteger ends = new AtomicInteger();
        // A one-element array lets the first task's lambda reach a timer that is created after it.
        RepeatedTimer[] later = new RepeatedTimer[1];

        // This task is scheduled first and fires at 0.5 s, which stops the 2 s timer inside the
        // same update.
        world.runAfter(() -> world.stopAction(later[0]), 0.5f);
        later[0] = world.runAfter(() -> { }, 2f);
        later[0].then(ends::incrementAndGet);

        // 0.6 s reaches only the first delay. Stopping the later timer must run its end callback
        // exactly once, even though it is stopped partway through the update.
        world.update(0.6f);
        assertEquals(1, ends.get());
    }
}
