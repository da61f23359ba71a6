/*
 * Runs the scene. init looks up the story entities and background items by asset id, groups six
 * items by drift direction and registers actions for steps "start", "3", "7", "8" and "10.1".
 * markReady enables the world and restarts the steps. The "start" action sends each grouped item
 * on an endless chain of random drifts. Step "3" slides the shrimp and dragon king in and advances
 * when the dragon king arrives.
 */
package com.obmebex.lms.zhstory.nezha.scene9;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.WaitAction;

import app.touch.game.PointerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NezhaScene9World extends BaseStandardWorld implements PointerListener {

    /**
     * These are the keys of groupedItems and the case labels in launchItem, so they must stay
     * compile-time constant strings for the switch to compile.
     */
    final static String DIRECTION_LEFT_RIGHT = "left_right";
    final static String DIRECTION_DOWN_UP = "down_up";
    final static String DIRECTION_RIGHT_LEFT = "right_left";
    private final static int SPAWN_MIN = 20;
    private final static int SPAWN_MAX = 30;
    private final static int SPAWN_START = 0;

    /**
     * These fields are filled in setUpEntities from asset ids and are null until init has run. The
     * step actions read them when they fire.
     */
    public BaseStoryEntity shrimp;
    public BaseStoryEntity dragonKing;
    public BaseStoryEntity longgong;
    public BaseStoryEntity nezha;
    public BaseStoryEntity dragonKingPart;

    /**
     * Maps a drift direction to the entities that move that way. It is filled in setUpEntities
     * and must be filled before the "start" step runs.
     */
    private HashMap<String, List<Entity>> groupedItems = new HashMap<>();

    public NezhaScene9World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Starts one drift per grouped item. Each drift's completion callback launches the next, so a
     * single call keeps an item moving for as long as the tween manager is updated.
     */
    private void startDrifting() {

        for (String key : groupedItems.keySet()) {
            for (Entity item : groupedItems.get(key))
                launchItem(key, item);
        }
    }

    private void setUpEntities() {
        nezha = (BaseStoryEntity) getEntity2("nezha");

        shrimp = (BaseStoryEntity) getEntity2("shrimp");
        shrimp.setVisibility(1);
        shrimp.getAnimationEntity().setBoneFlipX("root", true);

        dragonKing = (BaseStoryEntity) getEntity2("dragon_king");
        dragonKing.setVisibility(1);

        dragonKingPart = (BaseStoryEntity) getEntity2("dragon_king_part");
        dragonKingPart.setVisibility(1);

        longgong = (BaseStoryEntity) getEntity2("longgong");

        groupedItems.put(NezhaScene9World.DIRECTION_LEFT_RIGHT, new ArrayList<Entity>());
        groupedItems.put(NezhaScene9World.DIRECTION_RIGHT_LEFT, new ArrayList<Entity>());
        groupedItems.put(NezhaScene9World.DIRECTION_DOWN_UP, new ArrayList<Entity>());

        groupedItems.get(NezhaScene9World.DIRECTION_DOWN_UP).add(getEntity2("items1"));
        groupedItems.get(NezhaScene9World.DIRECTION_DOWN_UP).add(getEntity2("items2"));

        groupedItems.get(NezhaScene9World.DIRECTION_LEFT_RIGHT).add(getEntity2("items4"));
        groupedItems.get(NezhaScene9World.DIRECTION_LEFT_RIGHT).add(getEntity2("items5"));

        groupedItems.get(NezhaScene9World.DIRECTION_RIGHT_LEFT).add(getEntity2("items3"));
        groupedItems.get(NezhaScene9World.DIRECTION_RIGHT_LEFT).add(getEntity2("items6"));
    }

    private void addStepActions() {
        storyBuilder.addAction("start", new RunnableAction(new Runnable() {

            @Override
            public void run() {
                startDrifting();
            }
        }));
        // Only the dragon king's slide passes a callback that advances the step, so the story
        // moves on when its 3-second tween completes.
        storyBuilder.addAction("3", new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() {
                shrimp.setVisibility(0);
                slideInSimple(shrimp, false, null);

                dragonKing.setVisibility(0);
                // Visibility was set to 1 in setUpEntities and is reset to 0 here, just before the
                // slides begin.
                dragonKingPart.setVisibility(0);

                slideIn(dragonKing, false, new Runnable() {
                    @Override
                    public void run() {
                        advanceStep();
                    }
                });

                // The part uses the same offset, duration and easing as dragonKing and starts at
                // the same asset position, so it stays aligned with the body throughout.
                slideIn(dragonKingPart, false, null);
            }
        }));

        storyBuilder.addAction("7", new RunnableAction(new Runnable() {
            @Override
            public void run() {
                dragonKing.getAnimationEntity().setTimeScale(0.133f);
                dragonKingPart.getAnimationEntity().setTimeScale(0.133f);
            }
        }));

        storyBuilder.addAction("8", new WaitAction(this, 5f));

        storyBuilder.addAction("10.1", new RunnableAction(new Runnable() {
            @Override
            public void run() {

                // Tweens longgong with type 400 to 0 over one second. On completion it resets the
                // animation to idle2, tweens type 400 back to 1 and plays the "appear" cue.
                Tween.to(longgong, 400, 1f)
                        .target(0)
                        .start(getTweenManager())
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                longgong.getAnimationEntity().stop();
                                longgong.getAnimationEntity().setAnimation("idle2");
                                Tween.to(longgong, 400, 1f)
                                        .target(1)
                                        .start(getTweenManager());
                                playConfiguredCue("appear", false);

                            }
                        });
            }
        }));

        addPhaseSteps();
    }

    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.prepare();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // super.init runs first, then the entity lookups, then the actions, whose runnables need
        // the fields set before any step fires.
        super.init();
        setUpEntities();
        addStepActions();
    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
    }

    /**
     * Shifts the entity one world width away, right if inverse is true and left otherwise, then
     * tweens type 200 back to its original X over 3 s and runs onFinished if given. Example: with
     * a width of 1200, X 469 and inverse false, X becomes -731 and the target is -731 + 1200 =
     * 469.
     */
    private void slideIn(BaseStoryEntity entity, boolean inverse, final Runnable onFinished) {

        float actualWidth;
        if (inverse)
            actualWidth = getWorldWidth();
        else
            actualWidth = -getWorldWidth();

        entity.setX(entity.getX() + actualWidth);

        Tween.to(entity, 200, 3f)
                .ease(Linear.INOUT)
                .target(entity.getX() - actualWidth)
                .start(getTweenManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        if (onFinished != null)
                            onFinished.run();
                    }
                });
    }

    /**
     * Places the entity off one edge using random margins, then tweens types 200 and 201 by the
     * path values, with the duration and delay taken from Rand.
     */
    private void launchItem(final String direction, final Entity entity) {
        float time = Rand.nextFloat(15, 20);
        float delay = Rand.nextFloat(5);

        float marginX = Rand.nextFloat(100, 150);
        float marginY = Rand.nextFloat(100, 150);

        float scaleY = 0;
        float scaleX = 0;

        float pathX = 0;
        float pathY = 0;

        // An unknown direction matches no case, so the entity is placed at 0,0 and its tweens move
        // it nowhere before it relaunches.
        switch (direction) {
            // Example: with a world height of 720 and marginY 120, start Y is 840 and the path is
            // -960, so end Y is -120, past the full height by a margin on each side.
            case DIRECTION_DOWN_UP:
                pathY = -(getWorldHeight() + marginY * 2);
                pathX = Rand.nextFloat(-30, 30);

                scaleY = marginY + getWorldHeight();
                scaleX = Rand.nextFloat((float) getWorldWidth());

                break;
            // Example: with a width of 1200 and marginX 100, start X is -100 and the path is 1400,
            // so end X is 1300. right_left mirrors this, moving from 1300 to -100.
            case DIRECTION_LEFT_RIGHT:
                pathX = getWorldWidth() + marginX * 2;
                pathY = Rand.nextFloat(-30, 30);

                scaleX = -marginX;
                scaleY = Rand.nextFloat(getContentOffsetY() + 500);

                break;
            case DIRECTION_RIGHT_LEFT:
                pathX = -(getWorldWidth() + marginX * 2);
                pathY = Rand.nextFloat(-30, 30);

                scaleX = getWorldWidth() + marginX;
                scaleY = Rand.nextFloat(getContentOffsetY() + 500);

                break;
        }
        entity.setX(scaleX);
        entity.setY(scaleY);

        Timeline timeline = Timeline.createParallel();

        timeline.push(Tween.to(entity, 200, time).target(entity.getX() + pathX));
        timeline.push(Tween.to(entity, 201, time).target(entity.getY() + pathY));
        timeline.delay(delay);

        timeline.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // start the next drift across the screen
                launchItem(direction, entity);
            }
        });
    }
}
