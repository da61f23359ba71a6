/*
 * Checks two input paths into a JadeWorld. A world subclass that is also a PointerListener logs
 * each onPointer call from TouchHandler as "action@x,y". A press, drag and release over empty
 * ground must log three entries in order. A TVInputHandler then drives a world whose
 * TVSelectionControl component is a dynamic proxy that logs method names, and the test counts the
 * confirm hooks while ENTER is held across ten frames.
 */
package com.obmebex.gdx.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.TVInputHandler;
import com.obmebex.gdx.tv.manager.TVSelectionControl;

import com.badlogic.gdx.Input;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.touch.game.PointerListener;
import app.touch.game.TouchHandler;

public class WorldPointerTest {

    static class PointerWorld extends JadeWorld<JadeGame, JadeAsset> implements PointerListener {
        final List<String> events = new ArrayList<>();

        /**
         * Reuses the game of a world from EngineTestSupport, at its standard size.
         */
        PointerWorld(JadeGame game) {
            super(game, EngineTestSupport.WIDTH, EngineTestSupport.HEIGHT);
        }

        @Override
        public void onPointer(int action, float x, float y) {
            // Coordinates are rounded, so 150.0 logs as "150" and small float error doesn't change
            // the string.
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
        PointerWorld world = new PointerWorld(EngineTestSupport.newWorld().getGame());
        TouchHandler touch = new TouchHandler();
        touch.setWorld(world);
        touch.enable();

        // the world's camera has y pointing down like the screen: screen (150, 150) is world (150, 150)
        touch.touchDown(150, 150, 0, 0);
        touch.touchDragged(200, 200, 0);
        touch.touchUp(200, 200, 0, 0);

        List<String> expected = new ArrayList<>();
        // Codes 1, 2 and 3 are expected for down, drag and up, each at the world point matching
        // its screen point.
        expected.add("1@150,150");
        expected.add("2@200,200");
        expected.add("3@200,200");
        assertEquals(expected, world.events);
    }

    @Test
    public void heldEnterConfirmsOnceAndTicksTheHold() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        List<String> calls = new ArrayList<>();
        // a remote control that is enabled and not paused and records the confirm-key hooks
        world.putComponent(TVSelectionControl.class, (TVSelectionControl) Proxy.newProxyInstance(
                TVSelectionControl.class.getClassLoader(), new Class<?>[]{TVSelectionControl.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    // Only isEnabled answers true; every other boolean method, such as isLocked,
                    // answers false, float methods answer 0, and the rest return null.
                    return method.getReturnType() == boolean.class ? (Object) method.getName().equals("isEnabled")
                            : method.getReturnType() == float.class ? (Object) 0f : null;
                }));
        TVInputHandler remote = new TVInputHandler();
        remote.setWorld(world);
        remote.enable();

        remote.keyDown(Input.Keys.ENTER);
        for (int i = 0; i < 10; i++) {
            // Ten 0.02 s frames hold the key for 0.2 s of world time.
            world.update(0.02f);
        }
        remote.keyUp(Input.Keys.ENTER);

        // one confirm on the press and one release, however long the key is held; the frames tick the hold
        assertEquals(1, calls.stream().filter("onConfirm"::equals).count());
        // The control was asked isLocked at least once.
        assertTrue(calls.contains("isLocked"));
        assertEquals(1, calls.stream().filter("onBack"::equals).count());
    }
}
