/*
 * Runs Universal Tween Engine tweens through the app's accessors. The first test tweens an Entity
 * through a JadeWorld's own TweenManager, with Gdx.graphics swapped for a proxy reporting 1280x720
 * and restored in finally. The others drive a bare TweenManager on a Matrix4, a Vector2 and a
 * slide preset, and check values part way through against worked numbers. Each test registers the
 * accessors it needs before starting its tween.
 */
package com.obmebex.gdx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.tween.accessor.EntityTweenAccessor;
import app.tween.accessor.Matrix4Accessor;
import app.tween.accessor.Vector2Accessor;
import app.tween.preset.MotionPresets;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class WorldTweenTest {

    @Test
    public void tweenOnWorldMovesEntityOverFramesAndCompletesOnce() {
        GdxNativesLoader.load();
        Tween.registerAccessor(Entity.class, new EntityTweenAccessor());
        // The world's viewports read the screen size; nothing else of the graphics is used here.
        Graphics graphics = Gdx.graphics;
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
                (proxy, method, args) -> method.getName().equals("getWidth") ? 1280 : method.getName().equals("getHeight") ? 720 : null);
        try {
            JadeWorld<?, ?> world = new JadeWorld<>(new JadeGame() {
                @Override
                public String getGameName() {
                    return "test";
                }

                @Override
                public String getGamePackage() {
                    return "test";
                }
            }, 1280, 720, 0);
            Entity entity = new Entity(0, 0, 10, 10);
            world.add(entity);
            List<Integer> events = new ArrayList<>();
            // X goes from 0 to 100 over 1 s; by default a callback is triggered only on COMPLETE,
            // so one event is expected.
            Tween.to(entity, EntityTweenAccessor.X, 1f).target(100).setCallback((type, source) -> events.add(type))
                    .start(world.getTweenManager());

            float last = entity.getX();
            // Four 0.25 s frames span the tween's 1 s, and x must rise in each.
            for (int frame = 0; frame < 4; frame++) {
                world.update(0.25f);
                assertTrue("x grows in frame " + frame, entity.getX() > last);
                last = entity.getX();
            }
            // Two frames past the end check that x stays at 100 and COMPLETE isn't sent again.
            world.update(0.25f);
            world.update(0.25f);

            assertEquals(100f, entity.getX(), 1e-4f);
            assertEquals(Collections.singletonList(TweenCallback.COMPLETE), events);
        } finally {
            Gdx.graphics = graphics;
        }
    }

    @Test
    public void positionTweenOnMatrixStartsFromItsTranslation() {
        Tween.registerAccessor(Matrix4.class, new Matrix4Accessor());
        Matrix4 matrix = new Matrix4().setToTranslation(10, 20, 0);
        TweenManager manager = new TweenManager();
        Tween.to(matrix, Matrix4Accessor.POSITION, 1f).target(30, 40).start(manager);

        // Half way with the default easing, from the matrix's own translation.
        manager.update(0.5f);

        // The default Quad.INOUT easing gives 0.5 at half time, so x is 10 + 0.5 × 20 = 20 and y
        // is 20 + 0.5 × 20 = 30.
        assertEquals(20f, matrix.val[Matrix4.M03], 1e-4f);
        assertEquals(30f, matrix.val[Matrix4.M13], 1e-4f);
    }

    @Test
    public void rotationTweenOnMatrixKeepsItsTranslationAndScale() {
        Tween.registerAccessor(Matrix4.class, new Matrix4Accessor());
        Matrix4 matrix = new Matrix4().setToTranslationAndScaling(10, 20, 0, 2, 2, 1);
        TweenManager manager = new TweenManager();
        Tween.to(matrix, Matrix4Accessor.ROTATION, 1f).target(90).start(manager);

        manager.update(0.5f);

        // Half way, at 45 degrees, the translation (10, 20) and the x scale of 2 must survive the
        // rotation.
        assertEquals(10f, matrix.val[Matrix4.M03], 1e-4f);
        assertEquals(20f, matrix.val[Matrix4.M13], 1e-4f);
        assertEquals(2f, matrix.getScaleX(), 1e-4f);
    }

    @Test
    public void lengthTweenOnVectorScalesItAlongItsDirection() {
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Vector2 vector = new Vector2(3, 4);
        TweenManager manager = new TweenManager();
        Tween.to(vector, Vector2Accessor.LENGTH, 1f).target(10).start(manager);

        // Half way from length 5 to 10 is 7.5, along (0.6, 0.8).
        manager.update(0.5f);

        // So x is 0.6 × 7.5 = 4.5 and y is 0.8 × 7.5 = 6.
        assertEquals(4.5f, vector.x, 1e-3f);
        assertEquals(6f, vector.y, 1e-3f);
    }

    @Test
    public void slideGoesOutOverHalfItsDurationAndBackOverTheOther() {
        Tween.registerAccessor(Entity.class, new EntityTweenAccessor());
        Entity entity = new Entity(0, 0, 10, 10);
        TweenManager manager = new TweenManager();
        // A distance of 10 over 1 s, split into 0.5 s out and 0.5 s back.
        MotionPresets.createSlide(entity, 10, 1f).build().start(manager);

        // 0.4 s of the 0.5 s way out with Cubic.OUT: 1 - 0.2^3 of the distance.
        manager.update(0.4f);

        // 0.4 of 0.5 s is 0.8, leaving 0.2. 1 - 0.008 = 0.992 of 10 is 9.92, and the minus sign
        // means the slide moves toward negative y.
        assertEquals(-9.92f, entity.getY(), 1e-3f);
    }
}
