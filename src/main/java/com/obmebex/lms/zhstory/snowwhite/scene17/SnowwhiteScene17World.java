/*
 * Builds and runs the scene17 story world. init looks up the queen, mirror, three dresses, cloak
 * and wig by asset key into public fields. It then queues four chained story steps with runAfter
 * and adds an interaction phase whose triggers play voice lines on the queen or mirror. markReady
 * enables the world and restarts the steps, and reload disables it and restarts the game after a
 * delay.
 */
package com.obmebex.lms.zhstory.snowwhite.scene17;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene17World extends BaseStoryWorld {

    /**
     * Sizes the dresses array; setUpEntities loops to dresses.length, so each index i needs a
     * "dress_" + (i + 1) key in AssetInfo.
     */
    public static final int NUM_CLOTHES = 3;

    public BaseStoryEntity mirror;
    public BaseStoryEntity queen;
    public BaseStoryEntity cloak;
    public BaseStoryEntity[] dresses = new BaseStoryEntity[NUM_CLOTHES];
    public BaseStoryEntity displayWig;

    public SnowwhiteScene17World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Must run before addStorySteps and addTalkTriggers, which read these fields and would
     * otherwise build actions on null entities.
     */
    private void setUpEntities() {
        queen = (BaseStoryEntity) getEntity2("queen");

        mirror = (BaseStoryEntity) getEntity2("mirror");
        SpineAnimationEntity mirrorAnim = mirror.getEntity();

        // Plays "mirror_appear" directly on the mirror's Spine entity at setup, and the first
        // story step names the same entry again through AnimationAction.
        mirrorAnim.playAnimationEntry("mirror_appear", false);

        for (int i = 0; i < dresses.length; i++) {
            // Builds keys from the 1-based index: i = 0 gives "dress_1" with tag 0, and i = 2
            // gives "dress_3" with tag 2.
            dresses[i] = (BaseStoryEntity) getEntity2("dress_" + (i + 1));
            dresses[i].setTag(i);
            dresses[i].setVisibility(1);
        }

        cloak = (BaseStoryEntity) getEntity2("cloak");
        cloak.setVisibility(1);

        displayWig = (BaseStoryEntity) getEntity2("display_wig");
        displayWig.setVisibility(1);
    }

    private void addTalkTriggers() {
        // Each trigger pairs an entity with one voice line; queen lines also name the
        // "stepmother_talk_2" animation, while mirror lines pass none.
        InteractionPhase phase = createPlainStep();
        addPhase(phase);

        phase.addTrigger(new EntityTaskGroup(queen, new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s19_witch_1)));
        phase.addTrigger(new EntityTaskGroup(queen, new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s19_witch_2)));
        phase.addTrigger(new EntityTaskGroup(queen, new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s19_witch_3)));

        phase.addTrigger(new EntityTaskGroup(mirror, new VoiceAction(mirror, VoiceInfoSnowwhite.s19_mirror_1)));
        phase.addTrigger(new EntityTaskGroup(mirror, new VoiceAction(mirror, VoiceInfoSnowwhite.s19_mirror_2)));
        phase.addTrigger(new EntityTaskGroup(mirror, new VoiceAction(mirror, VoiceInfoSnowwhite.s19_mirror_3)));
    }

    private void addStorySteps() {
        // Four chain steps are queued in this order; the narration lines that open and close the
        // sequence are attached to the cloak entity.
        runAfter(createChainStep(
            new VoiceAction(cloak, VoiceInfoSnowwhite.s19_a1_aside_1),
            new AnimationAction(mirror, "mirror_appear", "mirror_idle1"),
            new AnimationAction(queen, "", "s3_stepmother_idle1")
        ));

        runAfter(createChainStep(
            new VoiceAction(queen, "stepmother_talk_1", VoiceInfoSnowwhite.s19_a1_witch_1),
            new AnimationAction(queen, "s3_stepmother_a2", "s3_stepmother_idle1")
        ));

        runAfter(createChainStep(
            new VoiceAction(mirror, VoiceInfoSnowwhite.s19_a1_mirror_1),
            new AnimationAction(mirror, "mirror_a1", "mirror_idle1")
        ));

        runAfter(createChainStep(
            new VoiceAction(cloak, VoiceInfoSnowwhite.s19_a1_aside_2)
        ));
    }

    @Override
    public void reload() {
        disable();
        // Defers game2.restart() by a delay of 0.5 through a libGDX Timer.Task, after disable()
        // has been called.
        runAfterDelay(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();
        setUpEntities();
        // Story steps are queued before the talk-trigger phase is added.
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
    }
}
