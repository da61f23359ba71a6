/*
 * Runs the first horseriver scene: init looks up ten entities by the names listed in scene1
 * AssetInfo, then passes three steps to runAfter in order: a chain that starts seven idle
 * animations, a DragSetupAction, and a plain wait step. markReady restarts the steps, places and
 * zooms the camera, tweens it back and starts the "bg" sound. The drag step does not advance by
 * itself; only the end of the horse animation, played after the horse house is dropped, calls
 * advanceStep.
 */
package com.obmebex.lms.zhstory.horseriver.scene1;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;

public class HorseriverScene1World extends BaseStoryWorld {

    /**
     * The entity fields stay null until findEntities runs in init; each is a BaseStoryEntity cast
     * from getEntity2.
     */
    public BaseStoryEntity foreground;
    public BaseStoryEntity cloud;
    public BaseStoryEntity flag;
    public BaseStoryEntity flower;
    public BaseStoryEntity leafpot;
    public BaseStoryEntity shrub;
    public BaseStoryEntity tree;
    public BaseStoryEntity catHouse, rabbitHouse;
    public BaseStoryEntity horseHouse;

    public HorseriverScene1World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Each string must match a name in scene1 AssetInfo, with "fg" going to foreground and
     * "tree_4" to tree.
     */
    private void findEntities(){
        foreground = (BaseStoryEntity) getEntity2("fg");
        cloud = (BaseStoryEntity) getEntity2("cloud_a");
        flag = (BaseStoryEntity) getEntity2("flag");
        flower = (BaseStoryEntity) getEntity2("flower");
        leafpot = (BaseStoryEntity) getEntity2("leafpot");
        shrub = (BaseStoryEntity) getEntity2("shrub");
        tree = (BaseStoryEntity) getEntity2("tree_4");

        catHouse = (BaseStoryEntity) getEntity2("cat_house");
        this.horseHouse = (BaseStoryEntity) getEntity2("horse_house");
        this.rabbitHouse = (BaseStoryEntity) getEntity2("rabbit_house");
    }

    @Override
    public void reload() {
        disable();
        // disable() runs first, then game2.reload() is handed to schedule inside a Timer.Task with
        // a 0.5f delay.
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.reload();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();
        // The shared tap sound is made ready before the steps are queued.
        playSharedAudio("tap");
        // The entity fields are filled here, before addStorySteps reads them to build
        // AnimationActions.
        findEntities();
        addStorySteps();
        addWaitStep();
    }

    @Override
    public void markReady() {
        super.markReady();
        restartSteps();
        // Sets the camera on 553, 604 from the world origin at zoom 0.4.
        setCameraPositionZoom(getOriginX() + 553, getOriginY() + 604, 0.4f);
        // The camera then eases back to the centre over 3 seconds.
        Timeline.createSequence().push(createCenterTween(3.0f)).start(getTweenManager());
        // The "bg" sound is started last, with no listener passed.
        playSoundWithListener("bg", null, false, 1.0f);
    }

    /**
     * Step that sets up drag handling on the three houses; start() returns without advancing, so
     * the sequence stays here until the horse animation completes.
     */
    public class DragSetupAction extends GameStep {

        public DragSetupAction(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {

            // Only catHouse is made movable and has animation track 0 cleared in this method.
            catHouse.setMovable(true);
            catHouse.getAnimation().clearTrack(0);
            // Dropping the cat or rabbit house plays its one-shot animation, and each later drop
            // plays it again, until the horse drop disables them.
            catHouse.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer dragAndDropEntity, float x, float y, float angle, float xv, float yv ,float av) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer dragAndDropEntity, float x, float y, float angle, float xv, float yv ,float av) {
                    catHouse.getAnimation().setAnimation("cat", false);
                    catHouse.getAnimation().play();
                }
            });
            rabbitHouse.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer dragAndDropEntity, float x, float y, float angle, float xv, float yv ,float av) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer dragAndDropEntity, float x, float y, float angle, float xv, float yv ,float av) {
                    rabbitHouse.getAnimation().setAnimation("rabbit", false);
                    rabbitHouse.getAnimation().play();
                }
            });
            horseHouse.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer dragAndDropEntity, float x, float y, float angle, float xv, float yv ,float av) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer dragAndDropEntity, float x, float y, float angle, float xv, float yv ,float av) {
                    // Finishing the horse drag plays "horse" once and disables all three houses
                    // together, ending the drag part whichever houses were dropped before.
                    horseHouse.getAnimation().setAnimation("horse", false);
                    horseHouse.getAnimation().play();
                    catHouse.setEnabled(false);
                    rabbitHouse.setEnabled(false);
                    horseHouse.setEnabled(false);
                    // Set after play(); when "horse" completes, the listener loops "horse_idle1",
                    // advances to the next step and removes itself.
                    horseHouse.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity animationEntity) {
                            horseHouse.getAnimation().setAnimation("horse_idle1",  true);
                            horseHouse.getAnimation().play();
                            HorseriverScene1World.this.advanceStep();
                            // Clearing the listener after advancing means the looping horse_idle1
                            // cannot call advanceStep again through it.
                            horseHouse.getAnimation().setCompleteListener(null);
                        }
                    });
                }
            });
        }
    }
    private void addWaitStep() {
            // Called after addStorySteps in init, so this plain step is the third one passed to
            // runAfter.
            runAfter(this.createPlainStep());
    }
    private void addStorySteps() {
        // The chain opens with a RunnableAction whose run does nothing, followed by one
        // AnimationAction per scenery entity with an empty second argument and that entity's idle
        // animation name.
        this.runAfter(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
            }
        }),
                new AnimationAction(foreground,"","fg_idle"),
                new AnimationAction(cloud,"","cloud_idle"),
                new AnimationAction(flag,"","flag_idle"),
                new AnimationAction(flower,"","flower_idle"),
                new AnimationAction(leafpot,"","leafpot_idle"),
                new AnimationAction(shrub,"","shrub_idle"),
                new AnimationAction(tree,"","tree_idle")));
        // Passed to runAfter after the chain step, so the drag setup comes second.
        this.runAfter(new DragSetupAction(this));

    }

}
