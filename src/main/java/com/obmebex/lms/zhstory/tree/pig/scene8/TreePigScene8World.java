/*
 * Runs a story world with a background, a foreground, two pigs, a wolf and a wood house. init
 * places the camera and looks up the six entities by name. It then queues seventeen steps with
 * runAfter and finally adds one step holding six talk triggers. Four of the queued steps are
 * WolfDropAction instances that wait for the user to drag the wolf, so the sequence holds there
 * until a drag finishes. markReady enables the world, restarts the steps and tweens the camera,
 * while reload disables the world and exits the game after a delay.
 */
package com.obmebex.lms.zhstory.tree.pig.scene8;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class TreePigScene8World extends BaseStoryWorld {

    /**
     * A step that does nothing by itself: start installs a drag callback on the shared wolf
     * entity, and only the end of a drag calls advanceStep on the enclosing world, so the story
     * holds at this step until then.
     */
    public class WolfDropAction extends GameStep {
        public WolfDropAction(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // moves on to the next step once the wolf has been dragged and dropped
            wolf.setDragCallback(new DragCallback() {
                // Movement during the drag is ignored; only the finish matters to this step.
                @Override
                public void onDragMove(DragAndDropEntityContainer entity, float pointer, float x, float y,
                                        float offsetX, float offsetY, float delta) {

                }

                // The first finished drag advances the step, wherever the wolf is dropped; no target
                // position is checked.
                @Override
                public void onDragFinish(DragAndDropEntityContainer entity, float pointer, float x, float y,
                                         float offsetX, float offsetY, float delta) {
                    // Removes the callback before advancing, so later drags of the wolf no longer
                    // reach this step; the next WolfDropAction installs its own.
                    wolf.setDragCallback(null);
                    // The qualified this names the enclosing world, because inside the anonymous
                    // callback a plain this is the DragCallback.
                    TreePigScene8World.this.advanceStep();
                }
            });
        }
    }

    /**
     * Set in findEntities. They must be filled before addStorySteps and addTalkTriggers build
     * actions that hold these references.
     */
    public BaseStoryEntity sceneBackground;
    public BaseStoryEntity foregroundScene;
    public BaseStoryEntity pig1;
    public BaseStoryEntity pig2;
    public BaseStoryEntity wolf;
    public BaseStoryEntity woodHouse;

    public TreePigScene8World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Each lookup is cast to BaseStoryEntity, so an entity of another type throws
     * ClassCastException here; the background and foreground are found under the names scene3 and
     * fg_scene3.
     */
    private void findEntities() {
        sceneBackground = (BaseStoryEntity) getEntity2("scene3");
        foregroundScene = (BaseStoryEntity) getEntity2("fg_scene3");
        pig2 = (BaseStoryEntity) (getEntity2("pig2"));
        pig1 = (BaseStoryEntity) (getEntity2("pig1"));
        wolf = (BaseStoryEntity) (getEntity2("wolf"));
        woodHouse = (BaseStoryEntity) getEntity2("wood_house");
    }

    /**
     * Builds one plain interaction step with six triggers, three on pig1 and three on pig2, each
     * pairing an s8_talk animation with a voice clip. pig1's animations take s8_idle2 as their
     * second argument and pig2's take s8_idle, while both pigs use the voice names s8_pig1_1 to
     * s8_pig1_3.
     */
    private void addTalkTriggers() {
        InteractionPhase start = createPlainStep();
        // init calls this after addStorySteps, so the step is added once all the runAfter steps
        // are already queued.
        addStep(start);
        start.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s8_talk", "s8_idle2"),
                                             new VoiceAction(pig1, "s8_pig1_1","")));
        start.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s8_talk", "s8_idle2"),
                                             new VoiceAction(pig1, "s8_pig1_2","")));
        start.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s8_talk", "s8_idle2"),
                                             new VoiceAction(pig1, "s8_pig1_3","")));
        start.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s8_talk", "s8_idle"),
                                             new VoiceAction(pig2, "s8_pig1_1","")));
        start.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s8_talk", "s8_idle"),
                                             new VoiceAction(pig2, "s8_pig1_2","")));
        start.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s8_talk", "s8_idle"),
                                             new VoiceAction(pig2, "s8_pig1_3","")));
    }

    /**
     * Queues seventeen steps in order: thirteen chain steps, each holding one AnimationAction per
     * listed entity, with a WolfDropAction pause after the fourth, seventh, eighth and ninth chain
     * steps.
     */
    private void addStorySteps() {
        // In the first chain step only the wolf gets a non-empty first argument, s8_a1, while
        // every other entity gets an empty first argument and an idle name second; the next three
        // steps repeat this set with the wolf on s8_idle1.
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "s8_a1", ""),
                new AnimationAction(woodHouse, "", "s8_idle")
        ));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "", "s8_idle1"),
                new AnimationAction(woodHouse, "", "s8_idle")
        ));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "", "s8_idle1"),
                new AnimationAction(woodHouse, "", "s8_idle")
        ));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "", "s8_idle1"),
                new AnimationAction(woodHouse, "", "s8_idle")
        ));
        // The first drag pause; the chain step after it gives both the wolf and the wood house
        // s8_g1.
        runAfter(new WolfDropAction(this));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "s8_g1", ""),
                new AnimationAction(woodHouse, "s8_g1", "")
        ));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "s8_a2", ""),
                new AnimationAction(woodHouse, "", "s8_idle")
        ));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "s8_a3", ""),
                new AnimationAction(woodHouse, "", "s8_idle")
        ));
        // Three drag pauses begin here, and each leads to a chain step in which the wolf plays
        // s8_g2 while the wood house moves through s8_g2_a, s8_g2_b and s8_g2_c in turn.
        runAfter(new WolfDropAction(this));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "s8_g2", ""),
                new AnimationAction(woodHouse, "s8_g2_a", "")
        ));
        runAfter(new WolfDropAction(this));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "s8_g2", ""),
                new AnimationAction(woodHouse, "s8_g2_b", "")
        ));
        runAfter(new WolfDropAction(this));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "s8_g2", ""),
                new AnimationAction(woodHouse, "s8_g2_c", "")
        ));
        // From this step on the wood house has no action in the chain, so only five entities are
        // listed.
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "", "s8_idle2")
        ));
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "", "s8_idle"),
                new AnimationAction(pig2, "", "s8_idle"),
                new AnimationAction(wolf, "", "s8_idle2")
        ));
        // The last step puts s8_a4 in first position for both pigs and keeps the wolf on s8_idle2.
        runAfter(this.createChainStep(
                new AnimationAction(sceneBackground, "", "s8_idle"),
                new AnimationAction(foregroundScene, "", "s8_idle"),
                new AnimationAction(pig1, "s8_a4", ""),
                new AnimationAction(pig2, "s8_a4", ""),
                new AnimationAction(wolf, "", "s8_idle2")
        ));
    }

    @Override
    public void reload() {
        // The world is disabled at once, and game.exit is deferred to the scheduled Timer.Task,
        // which runs after a .5f delay.
        disable();
        schedule(new Timer.Task() {

            @Override
            public void run() {
                game.exit();
            }
        }, .5f);
    }

    @Override
    public void init() {
        super.init();
        // Centres the camera at the content offset plus (600, 400) with zoom 0.5; for an offset of
        // (0, 0) that is the point (600, 400).
        setCameraPositionZoom(this.getContentOffsetX() + 600.0f, this.getContentOffsetY() + 400.0f, 0.5f);
        // Must run before both builders, because the actions they create hold the entity field
        // values read at construction.
        findEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // enable comes before restartSteps, so the world is active when the steps start again;
        // tweenCameraToCenter(2.5f) then moves the camera away from the position set in init.
        restartSteps();
        tweenCameraToCenter(2.5f);
    }

}
