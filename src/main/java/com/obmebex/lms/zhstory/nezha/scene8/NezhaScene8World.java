/*
 * Runs scene 8 as a scrolling ride. init adds a ScrollingEntity built from the scene texture and
 * starts each items entity on an endless tween from the right edge to x = -150. It also caches
 * nezha's start position and registers a global action that tweens nezha out by 300 and back.
 * markReady starts the scene and restarts the steps after 0.5 s; reload disables the world and
 * finishes the game.
 */
package com.obmebex.lms.zhstory.nezha.scene8;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class NezhaScene8World extends BaseStandardWorld implements PointerListener {

    /**
     * Count of items entities cycled by setupItems; the last five get the opposite drift.
     */
    public final static int NUM_BACKGROUND_ACTORS = 20;
    /**
     * Horizontal velocity of the scrolling background; recycleEntity adds each item's drift to it
     * to get the item's travel speed.
     */
    public final static float SCROLL_SPEED = -300;

    private BaseStoryEntity nezha;
    public ScrollingEntity scrollBackground;
    /**
     * Copied with cpy() so that later moves of nezha leave the saved point unchanged; the return
     * tween targets its x.
     */
    private Vector2 nezhaStartPos;

    public NezhaScene8World(JadeAsset asset) {
        super(asset);
    }

    private void setUpEntities() {
        nezha = (BaseStoryEntity) getEntity("nezha");
        nezhaStartPos = nezha.getPosition().cpy();
    }

    private void addStepActions() {
        RunnableAction nezhaBounceAction = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // The frame rate is 1.4 during the 3 s outbound tween and is reset to 1 in its
                // completion callback.
                nezha.getAnimation().setFrameRate(1.4f);
                ((Tween.to(nezha, 200, 3f).target(nezha.getX() + 300).ease(Linear.INOUT).start(getTweenManager()))).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> tween) {
                        // The return leg targets only the saved x, over another 3 s, with no ease
                        // set.
                        Tween.to(nezha, 200, 3f).target(nezhaStartPos.x)
                                .start(getTweenManager());

                        nezha.getAnimation().setFrameRate(1f);
                    }
                });
            }
        });

        // Registered under the nezha key before the phase steps are built.
        storyBuilder.addGlobalAction("nezha", nezhaBounceAction);
        addPhaseSteps();
    }

    private void setupScrollingBackground() {
        TextureRegion bg = asset2.getTextureRegion("scene");
        scrollBackground = new ScrollingEntity(bg, new Vector2(SCROLL_SPEED, 0));
        addEntity(scrollBackground);

        getEntity("scene").setZIndex(-1);

        setupItems();
    }

    private void setupItems() {
        for (int i = 0; i < NUM_BACKGROUND_ACTORS; i++) {
            BaseStoryEntity actor = (BaseStoryEntity) getEntity("items" + (i + 1));
            // With 20 actors, i from 15 to 19 (items16–items20) get the direction param, which
            // makes recycleEntity flip the sign of their drift.
            if (i >= NUM_BACKGROUND_ACTORS - 5) {
                actor.setParam("direction", "opposite");
            }

            // Starts this item's own self-repeating tween loop.
            recycleEntity(actor);
        }
    }

    @Override
    public void init() {
        super.init();
        setupScrollingBackground();
        setUpEntities();
        addStepActions();
    }

    @Override
    public void markReady() {
        startScene();

        // 设置 0.5s 后开始。
        schedule(new Timer.Task() {
            @Override
            public void run() {
                restartSteps();
            }
        }, .5f);
    }

    @Override
    public void reload() {
        disable();

        game2.finish();
    }

    // 移到左侧屏幕外后从右侧重新进入，循环滚动
    private void recycleEntity(final BaseStoryEntity entity) {
        // Items that have passed the left edge restart at width + 150. An item at x 0 or more
        // keeps its x, so the first call from setupItems starts from the layout position.
        float rightEdge = getWidth() + 150;
        if (entity.getX() < 0) {
            entity.setX(rightEdge);
        }

        // The drift is a random value between -30 and 0, and the flagged items negate it. The
        // duration is the distance to -150 divided by |drift + SCROLL_SPEED|: an item at x 1000
        // with drift -20 travels 1150 / 320 ≈ 3.6 s, and a flagged one 1150 / 280 ≈ 4.1 s.
        float speed = Rand.nextFloat(-30, 0);
        if (entity.hasParam("direction")) {
            speed = -speed;
        }


        ((Tween.to(entity, 200, (entity.getX() - (-150)) / Math.abs(speed + SCROLL_SPEED))
                .target(-150)
                .ease(Linear.INOUT)
                .start(getTweenManager()))).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> tween) {
                // On completion the item sits at -150, below 0, so this call moves it to the right
                // edge and starts the next pass, repeating indefinitely.
                recycleEntity(entity);
            }
        });
    }

}
