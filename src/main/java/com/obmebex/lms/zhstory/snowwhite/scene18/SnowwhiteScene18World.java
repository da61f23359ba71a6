/*
 * Builds and runs the scene18 story world. init looks up the scenery and seven dwarf entities by
 * asset key, flips some of them, and queues six chained story steps with runAfter. It then adds an
 * interaction phase of voice-line triggers for every dwarf. markReady enables the world and
 * restarts its steps, and reload disables it and restarts the game after a delay. The steps and
 * triggers read the entity fields, so setUpEntities has to run first.
 */
package com.obmebex.lms.zhstory.snowwhite.scene18;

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

public class SnowwhiteScene18World extends BaseStoryWorld {

    /**
     * Public handles that only setUpEntities assigns; they stay null until init runs.
     */
    public BaseStoryEntity cloud;
    public BaseStoryEntity tree;
    public BaseStoryEntity door;
    public BaseStoryEntity snow;
    public BaseStoryEntity dwarfBlue;
    public BaseStoryEntity dwarfOrange;
    public BaseStoryEntity dwarfPink;
    public BaseStoryEntity dwarfPurple;
    public BaseStoryEntity dwarfRed;
    public BaseStoryEntity dwarfYellow1;
    public BaseStoryEntity dwarfYellow2;

    public SnowwhiteScene18World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Must run before addStorySteps and addTalkTriggers, which read these fields.
     */
    private void setUpEntities() {
        cloud = (BaseStoryEntity) getEntity2("cloud");
        tree = (BaseStoryEntity) getEntity2("tree");
        door = (BaseStoryEntity) getEntity2("door");

        snow = (BaseStoryEntity) getEntity2("snow");
        // Places snow relative to the content offset instead of at absolute coordinates; for
        // example, an offset of (0, 0) gives (600, 450).
        snow.setPosition(getContentOffsetX() + 600f, getContentOffsetY() + 450f);
        // Mirrors the snow skeleton horizontally by flipping its "root" bone; of the dwarves, only
        // blue, orange and yellow 1 get the same flip, and the rest keep their default facing.
        snow.getEntity().setBoneFlipX("root", true);

        dwarfBlue = (BaseStoryEntity) getEntity2("dwarf_blue");
        dwarfBlue.getEntity().setBoneFlipX("root", true);

        dwarfOrange = (BaseStoryEntity) getEntity2("dwarf_orange");
        dwarfOrange.getEntity().setBoneFlipX("root", true);

        dwarfPink = (BaseStoryEntity) getEntity2("dwarf_pink");
        dwarfPurple = (BaseStoryEntity) getEntity2("dwarf_purple");
        dwarfRed = (BaseStoryEntity) getEntity2("dwarf_red");

        dwarfYellow1 = (BaseStoryEntity) getEntity2("dwarf_yellow_1");
        dwarfYellow1.getEntity().setBoneFlipX("root", true);

        dwarfYellow2 = (BaseStoryEntity) getEntity2("dwarf_yellow_2");
    }

    private void addTalkTriggers() {
        // One plain step holds all 19 triggers, and each one binds a dwarf to a single voice line
        // played with the "dwarf_talk_2" animation.
        InteractionPhase phase = createPlainStep();
        addPhase(phase);

        phase.addTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf1_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf1_2)));

        phase.addTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf2_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf2_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf2_3)));

        phase.addTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_3)));

        // Blue reuses red's s20_dwarf1 lines, orange reuses purple's s20_dwarf2 lines, and pink
        // and yellow 2 reuse yellow 1's s20_dwarf3 lines; red and blue get two triggers each, and
        // the others get three.
        phase.addTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf1_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf1_2)));

        phase.addTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf2_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf2_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf2_3)));

        phase.addTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_3)));

        phase.addTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_1)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_2)));
        phase.addTrigger(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s20_dwarf3_3)));
    }

    private void addStorySteps() {
        // The first step has no voice and only starts scenery animations with an empty first name:
        // "bg2" on the tree and cloud, and "s11_g_idle2" on the snow.
        runAfter(createChainStep(
                new AnimationAction(tree, "", "bg2"),
                new AnimationAction(cloud, "", "bg2"),
                new AnimationAction(snow, "", "s11_g_idle2")
        ));
        // Narration on the cloud entity sits in the same chain step as each dwarf's intro
        // animation; purple, red and yellow 1 use the "s18_" pair, and the other four use
        // "dwarf_a1" then "s11_dwarf_idle1".
        runAfter(createChainStep(
                new VoiceAction(cloud, VoiceInfoSnowwhite.s20_a1_aside_1),

                new AnimationAction(dwarfBlue, "dwarf_a1", "s11_dwarf_idle1"),
                new AnimationAction(dwarfOrange, "dwarf_a1", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPink, "dwarf_a1", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPurple, "s18_dwarf_a1", "s18_dwarf_idle1"),
                new AnimationAction(dwarfRed, "s18_dwarf_a1", "s18_dwarf_idle1"),
                new AnimationAction(dwarfYellow1, "s18_dwarf_a1", "s18_dwarf_idle1"),
                new AnimationAction(dwarfYellow2, "dwarf_a1", "s11_dwarf_idle1")
        ));
        // Three single-line steps, each from its own runAfter call, are queued in the order yellow
        // 2, orange, yellow 1.
        runAfter(createChainStep(
                new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s20_a1_dwarf1_1)
        ));
        runAfter(createChainStep(
                new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s20_a1_dwarf2_1)
        ));
        runAfter(createChainStep(
                new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s20_a1_dwarf3_1)
        ));
        // The closing narration is attached to the tree entity.
        runAfter(createChainStep(
                new VoiceAction(tree, VoiceInfoSnowwhite.s20_a1_aside_2)
        ));

    }

    @Override
    public void reload() {
        disable();
        // Defers game2.restart() by a delay of 0.5 through a libGDX Timer.Task, after disable()
        // has been called, as the scene17 world's reload does.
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
        // setUpEntities comes right after super.init and before the steps and triggers, so
        // runAfter receives the six chain steps before addPhase receives the interaction phase.
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // Calls enable before restartSteps, the reverse of reload, which disables the world before
        // restarting.
        restartSteps();
    }
}
