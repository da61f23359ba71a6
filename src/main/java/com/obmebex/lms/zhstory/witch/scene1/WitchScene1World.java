/*
 * Builds the first witch scene: init centres the camera at origin plus 600,400 with zoom 0.5 and
 * finds the foreground, witch and owl. It starts the witch and owl on s1_a1, then adds an intro
 * step and an interaction phase. Both steps use the entities findEntities stores, so that call
 * must come first. markReady restarts the steps and starts a 3.5 centring tween; reload disables
 * the world and finishes the game 0.5 later.
 */
package com.obmebex.lms.zhstory.witch.scene1;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.SerialAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.task.PairTaskGroup;

public class WitchScene1World extends BaseStoryWorld {
    /**
     * Must equal the number of herbN entries in the scene table; each index i looks up "herb" + (i
     * + 1).
     */
    public static final int NUM_HERBS = 4;
    public BaseStoryEntity foreground;
    /**
     * Public so HerbTweenCallback can reach the witch for the splash animation.
     */
    public BaseStoryEntity witch;
    public BaseStoryEntity owl;

    public WitchScene1World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Casts each entity to BaseStoryEntity and starts the witch and owl on s1_a1 with false as the
     * second argument; the foreground is only looked up.
     */
    private void findEntities() {
        foreground = (BaseStoryEntity) getEntity2("fg_scene1");

        witch = (BaseStoryEntity) getEntity2("witch");
        SpineAnimationEntity spineWitch = witch.getAnimationEntity();
        spineWitch.playAnimationEntry("s1_a1", false);

        owl = (BaseStoryEntity) getEntity2("owl");
        SpineAnimationEntity spineOwl = owl.getAnimationEntity();
        spineOwl.playAnimationEntry("s1_a1", false);
    }


    private void addInteractionPhase() {
        {
            // One plain step holds every task: the foreground close-then-open, three owl and three
            // witch click tasks, and the four herb pairs.
            InteractionPhase phase = createPlainStep();
            addPhase(phase);

            // Foreground closes, then opens
            phase.addTask(new EntityTaskGroup(
                    foreground,
                    new SerialAction(
                            new AnimationAction(foreground, "s1_close", true),
                            new AnimationAction(foreground, "s1_open", true
                            ))));

            // The owl and the witch
            phase.addTask(
                    new EntityTaskGroup(owl,
                            new AnimationAction(owl,
                                    "s1_click", "s1_idle"),
                            new VoiceAction(owl, "s1_owl_1", ""
                            ))
            );

            // Each owl and witch task pairs s1_click with s1_idle and its own numbered voice line,
            // s1_owl_1 to 3 and s1_witch_1 to 3.
            phase.addTask(
                    new EntityTaskGroup(owl,
                            new AnimationAction(owl,
                                    "s1_click", "s1_idle"),
                            new VoiceAction(owl, "s1_owl_2", ""
                            ))
            );

            phase.addTask(
                    new EntityTaskGroup(owl,
                            new AnimationAction(owl,
                                    "s1_click", "s1_idle"),
                            new VoiceAction(owl, "s1_owl_3", ""
                            ))
            );

            phase.addTask(
                    new EntityTaskGroup(witch,
                            new AnimationAction(witch,
                                    "s1_click", "s1_idle"),
                            new VoiceAction(witch, "s1_witch_1", ""
                            ))
            );

            phase.addTask(
                    new EntityTaskGroup(witch,
                            new AnimationAction(witch,
                                    "s1_click", "s1_idle"),
                            new VoiceAction(witch, "s1_witch_2", ""
                            ))
            );

            phase.addTask(
                    new EntityTaskGroup(witch,
                            new AnimationAction(witch,
                                    "s1_click", "s1_idle"),
                            new VoiceAction(witch, "s1_witch_3", ""
                            ))
            );


            // The herbs
            for (int i = 0; i < NUM_HERBS; i++) {
                BaseStoryEntity herb = (BaseStoryEntity) getEntity2(
                        "herb" + (i + 1));
                // Each herb is paired with the witch under "bb_pot" and carries its own HerbTween
                // in a RunnableAction; i = 0 pairs herb1.
                RunnableAction herbAction = new RunnableAction(new HerbTween(this, herb));

                phase.addTask(
                        new PairTaskGroup(
                                herb,
                                witch,
                                "bb_pot",
                                herbAction));

            }
        }
    }

    /**
     * Added before the interaction phase in init; it pairs the s1_a1 voice on the foreground with
     * s1_a1 animations, s1_idle as second name, on the foreground, witch and owl.
     */
    private void addIntroStep() {
        // Intro step
        addPhase(createActionStep(
                new VoiceAction(foreground, "s1_a1", ""),
                new AnimationAction(foreground, "s1_a1", "s1_idle"),
                new AnimationAction(witch, "s1_a1", "s1_idle"),
                new AnimationAction(owl, "s1_a1", "s1_idle")));
    }

    @Override
    public void reload() {
        // Disables the world at once, then after 0.5 calls game2.finish() from a scheduled timer
        // task.
        disable();

        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.finish();
            }
        }, 0.5f);
    }


    @Override
    public void init() {
        super.init();
        // The camera is set on the scene center at 600,400 from the world origin, which matches the
        // "600c","400c" asset anchors.
        final float centerX = getOriginX() + 600.0F;
        final float centerY = getOriginY() + 400.0F;
        setCameraPositionZoom(centerX, centerY, 0.5f);

        findEntities();
        addIntroStep();
        addInteractionPhase();
    }

    @Override
    public void markReady() {
        super.markReady();
        // Steps restart each time the scene becomes ready, and the camera eases back to the centre over 3.5
        // seconds.
        restartSteps();
        createCenterTween(3.5f).start(getTweenManager());
    }
}
