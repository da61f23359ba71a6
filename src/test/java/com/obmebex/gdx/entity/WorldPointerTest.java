/*
 * Checks that a world which implements PointerListener hears press, drag and release at their
 * world coordinates when no entity is under the pointer. Each event is recorded as an action code
 * and a rounded position.
 */
package com.obmebex.gdx.entity;

import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.touch.game.PointerListener;
import app.touch.game.TouchHandler;

public class WorldPointerTest {

    /**
     * Same world type as newWorld gives, plus a listener that stores each pointer event as
     * "action@x,y".
     */
    static class PointerWorld extends JadeWorld<JadeGame, JadeAsset> implements PointerListener {
        final List<String> events = new ArrayList<>();

        PointerWorld(JadeGame game) {
            super(game, EngineTestSupport.WIDTH, EngineTestSupport.HEIGHT);
        }

        @Override
        public void onPointer(int action, float x, float y) {
            // The positions are rounded so that tiny float errors from the camera unprojection do
            // not break the string comparison.
            events.add(action + "@" + Math.round(x) + "," + Math.round(y));
        }
    }

    @BeforeClass
    public static void setUpGdx() {
        EngineTestSupport.setUpGdx();
    }

    @AfterClass
    public static void tearDownGdx() {
        EngineTestSupport.tearDownGdx();
    }

    @Test
    public void worldHearsPressMoveAndReleaseOnEmptyGround() {
        // The minimal JadeGame is taken from a throwaway newWorld, so this world runs on the same
        // game setup.
        PointerWorld world = new PointerWorld(EngineTestSupport.newWorld().getGame());
        TouchHandler touch = new TouchHandler();
        touch.setWorld(world);
        touch.enable();

        // the world's camera has y pointing down like the screen: screen (150, 150) is world (150, 150)
        touch.touchDown(150, 150, 0, 0);
        // No entities are added, so all three events fall on empty ground.
        touch.touchDragged(200, 200, 0);
        touch.touchUp(200, 200, 0, 0);

        List<String> expected = new ArrayList<>();
        // The expected codes for press, drag and release are 1, 2 and 3, in the order the events
        // arrive.
        expected.add("1@150,150");
        expected.add("2@200,200");
        expected.add("3@200,200");
        assertEquals(expected, world.events);
    }
}
