/*
 * Drives TvPathFollower with simulated touch drags in a JadeWorld and checks where the target
 * entity's centre ends up. The path is one list of two straight cubic Béziers at y = 100, running
 * from x 100 to 200 and from 200 to 300. setUpGdx prepares the engine, registers the tween types,
 * loads assets over NoGL and installs a silent audio; tearDownGdx undoes these in reverse order.
 */
package app.path.follow;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.AssetTestSupport;
import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.bezier.BezierCurve;

import app.plugin.ServiceLocator;

import app.touch.game.TouchHandler;

import host.NoGL;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The path follower keeps its target on the path while it is dragged forward, along one curve and
 * on into the next, and never lets a drag take it back.
 */
public class TvPathFollowerTest {

    @BeforeClass
    public static void setUpGdx() throws Exception {
        EngineTestSupport.setUpGdx();
        // the tween accessors, as the launcher registers them when the app starts
        Method register = GameLauncher.class.getDeclaredMethod("registerTweenTypes");
        register.setAccessible(true);
        register.invoke(ServiceLocator.gameState);
        AssetTestSupport.setUp(NoGL.gl20());
        // the trace's sounds play on an audio that makes no sound
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class},
                (proxy, method, args) -> Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{method.getReturnType()},
                        (sound, call, callArgs) -> call.getReturnType() == long.class ? 1L : call.getReturnType() == boolean.class ? false
                                : call.getReturnType() == float.class ? 0f : null));
    }

    @AfterClass
    public static void tearDownGdx() {
        Gdx.audio = null;
        AssetTestSupport.tearDown();
        EngineTestSupport.tearDownGdx();
    }

    private static BezierCurve line(float x0, float x1) {
        // Inner control points at one and two thirds of the way make a straight, evenly paced
        // segment at y = 100; line(100, 200) has controls at x 133.3 and 166.7.
        return new BezierCurve(new Vector2(x0, 100), new Vector2(x0 + (x1 - x0) / 3, 100), new Vector2(x0 + 2 * (x1 - x0) / 3, 100), new Vector2(x1, 100));
    }

    @Test
    public void targetFollowsTheDragAlongThePath() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        Entity target = new Entity();
        target.setSize(40, 40);
        world.add(target);
        List<List<BezierCurve>> paths = Collections.singletonList(Arrays.asList(line(100, 200), line(200, 300)));
        TvPathFollower follower = new TvPathFollower(world, paths, target);
        follower.setSpeed(1000);
        // execute places the target at the start of the first curve, so its centre x is 100.
        follower.execute();
        assertEquals(100, target.getCenterX(), 1);

        TouchHandler touch = new TouchHandler();
        touch.setWorld(world);
        touch.enable();
        touch.touchDown(100, 100, 0, 0);
        // Ten drags from x 105 to 150 in steps of 5, each followed by one world update. These
        // should leave the target on the first curve, at point index 0, near x 150.
        for (int x = 105; x <= 150; x += 5) drag(world, touch, x);
        assertEquals(0, follower.getPointIndex());
        assertEquals(150, target.getCenterX(), 2);
        assertEquals(100, target.getCenterY(), 1);

        // Dragging back to x 120 must leave the target at 150: a backward drag does not move it.
        drag(world, touch, 120);
        assertEquals(150, target.getCenterX(), 2);

        // Dragging past the join at x 200 up to 240 must carry the target onto the second curve,
        // at point index 1. The tolerance there is 3.
        for (int x = 155; x <= 240; x += 5) drag(world, touch, x);
        assertEquals(1, follower.getPointIndex());
        assertEquals(240, target.getCenterX(), 3);
    }

    private static void drag(JadeWorld<?, ?> world, TouchHandler touch, int x) {
        // Each drag is followed by a single 1/60 s world update, so the follower acts on one drag
        // before the next arrives.
        touch.touchDragged(x, 100, 0);
        world.update(1 / 60f);
    }
}
