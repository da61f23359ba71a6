/*
 * Runs a story world with a road, two pigs and a wolf. init places the camera and looks up the
 * four entities. It then queues a single chain step holding one AnimationAction per entity and
 * adds an interaction step with nine talk triggers. markReady enables the world, restarts the
 * steps and tweens the camera to the centre, while reload disables the world and exits the game
 * after a .5f delay.
 */
package com.obmebex.lms.zhstory.tree.pig.scene9;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class TreePigScene9World extends BaseStoryWorld {

    /**
     * Set in findEntities, before any step or trigger is built from them.
     */
    public BaseStoryEntity road;
    public BaseStoryEntity pig1;
    public BaseStoryEntity pig2;
    public BaseStoryEntity wolf;

    public TreePigScene9World(JadeAsset asset) {
        super(asset);
    }

    private void findEntities() {
        // Each result is cast to BaseStoryEntity, so an entity of another type throws
        // ClassCastException here.
        road = (BaseStoryEntity) getEntity2("road");
        pig2 = (BaseStoryEntity) (getEntity2("pig2"));
        pig1 = (BaseStoryEntity) (getEntity2("pig1"));
        wolf = (BaseStoryEntity) (getEntity2("wolf"));
    }

    /**
     * Nine triggers on one plain step, three each for pig1, pig2 and the wolf, each pairing
     * s9_talk and s9_idle with a voice clip. All three characters reuse the voice names s9_pig1_1
     * to s9_pig1_3.
     */
    private void addTalkTriggers() {
        InteractionPhase start = createPlainStep();
        addStep(start);
        start.addTrigger(new EntityTaskGroup(pig1,
                    new AnimationAction(pig1, "s9_talk", "s9_idle"),
                    new VoiceAction(pig1, "s9_pig1_1","")
        ));
        start.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s9_talk", "s9_idle"),
                new VoiceAction(pig1, "s9_pig1_2","")
        ));
        start.addTrigger(new EntityTaskGroup(pig1,
                new AnimationAction(pig1, "s9_talk", "s9_idle"),
                new VoiceAction(pig1, "s9_pig1_3","")
        ));
        start.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s9_talk", "s9_idle"),
                new VoiceAction(pig2, "s9_pig1_1","")
        ));
        start.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s9_talk", "s9_idle"),
                new VoiceAction(pig2, "s9_pig1_2","")
        ));
        start.addTrigger(new EntityTaskGroup(pig2,
                new AnimationAction(pig2, "s9_talk", "s9_idle"),
                new VoiceAction(pig2, "s9_pig1_3","")
        ));
        // The wolf's triggers use the same animation names as the pigs', so its animations need
        // s9_talk and s9_idle.
        start.addTrigger(new EntityTaskGroup(wolf,
                new AnimationAction(wolf, "s9_talk", "s9_idle"),
                new VoiceAction(wolf, "s9_pig1_1","")
        ));
        start.addTrigger(new EntityTaskGroup(wolf,
                new AnimationAction(wolf, "s9_talk", "s9_idle"),
                new VoiceAction(wolf, "s9_pig1_2","")
        ));
        start.addTrigger(new EntityTaskGroup(wolf,
                new AnimationAction(wolf, "s9_talk", "s9_idle"),
                new VoiceAction(wolf, "s9_pig1_3","")
        ));

    }

    private void addStorySteps() {
        // The only queued chain step gives every entity an empty first argument and s9_idle as its
        // second.
        runAfter(this.createChainStep(
                new AnimationAction(road, "", "s9_idle"),
                new AnimationAction(pig1, "", "s9_idle"),
                new AnimationAction(pig2, "", "s9_idle"),
                new AnimationAction(wolf, "", "s9_idle")
        ));
    }

    @Override
    public void reload() {
        // Disables the world right away and leaves game.exit to the scheduled task.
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
        setCameraPositionZoom(this.getContentOffsetX() + 600.0f, this.getContentOffsetY() + 400.0f, 0.5f);
        // Must come before both builders, which read the entity fields when they construct their
        // actions.
        findEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // Runs after enable, so the world is active when its steps start again.
        restartSteps();
        tweenCameraToCenter(2.5f);
    }
}
