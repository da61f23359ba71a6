package com.obmebex.gdx.entity;

import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.jade.JadeWorld;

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

        // screen y grows downwards: screen (500, 100) is world (500, 500), far from the entity
        touch.touchDown(500, 100, 0, 0);
        touch.touchUp(500, 100, 0, 0);
        assertEquals(0, taps.get());

        // screen (150, 450) is world (150, 150), inside the entity
        touch.touchDown(150, 450, 0, 0);
        touch.touchUp(150, 450, 0, 0);
        assertEquals(1, taps.get());
    }
}
