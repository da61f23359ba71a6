/*
 * Sends raw touch events through a TouchHandler bound to a JadeWorld and counts taps on entities.
 * The first test places a plain Entity covering 100 to 200 on both axes and expects a tap only for
 * a press and release inside it. The second holds two presses on a ButtonEntity in real time and
 * expects its press-effect callback to run once.
 */
package com.obmebex.gdx.entity;

import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.widget.ButtonEntity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.touch.game.TouchHandler;
import app.touch.game.gesture.TapDetector;

public class EntityTapTest {

    @BeforeClass
    public static void setUpGdx() {
        EngineTestSupport.setUpGdx();
    }

    @AfterClass
    public static void tearDownGdx() {
        EngineTestSupport.tearDownGdx();
    }

    @Test
    public void tapListenerFiresOnTouchInsideOnly() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        Entity button = new Entity();
        button.setPosition(100, 100);
        button.setSize(100, 100);
        world.addEntity(button);
        AtomicInteger taps = new AtomicInteger();
        button.addTapListener(new TapDetector<Entity>() {
            @Override
            public void onTap(Entity entity) {
                taps.incrementAndGet();
            }
        });
        TouchHandler touch = new TouchHandler();
        touch.setWorld(world);
        touch.enable();

        // the world's camera has y pointing down like the screen: screen (500, 500) is far from it
        touch.touchDown(500, 500, 0, 0);
        touch.touchUp(500, 500, 0, 0);
        // (500, 500) is outside 100 to 200 on both axes, so no tap is counted.
        assertEquals(0, taps.get());

        // screen (150, 150) is inside the entity
        touch.touchDown(150, 150, 0, 0);
        touch.touchUp(150, 150, 0, 0);
        assertEquals(1, taps.get());
    }

    @Test
    public void buttonIgnoresATapRightAfterItsClick() throws InterruptedException {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        ButtonEntity button = new ButtonEntity();
        button.setPosition(100, 100);
        button.setSize(100, 100);
        world.addEntity(button);
        AtomicInteger clicks = new AtomicInteger();
        // The third argument runs on each click, so clicks counts them.
        button.setPressEffect(1, 0, clicks::incrementAndGet);
        TouchHandler touch = new TouchHandler();
        touch.setWorld(world);
        touch.enable();

        // each press is held 0.11 s, past the shortest press, so the click fires on release
        for (int tap = 0; tap < 2; tap++) {
            touch.touchDown(150, 150, 0, 0);
            // The hold is a real sleep, so each tap takes about 0.11 s and the second release
            // comes about 0.11 s after the first click.
            Thread.sleep(110);
            touch.touchUp(150, 150, 0, 0);
        }
        // the second tap falls inside the 0.25 s click disable window
        assertEquals(1, clicks.get());
    }
}
