/*
 * Plays scene 21 of the story. init looks up the scene's entities and sets their skins, flips,
 * scale and places. It then queues a chain of story steps, followed by one interaction step of
 * voice triggers. The story steps start background animations, play four narration lines while the
 * characters animate, and fly three birds away through a parallel tween. reload defers preparation
 * by half a second, and markReady restarts the queued steps. The entity fields are read when
 * actions are built, so setUpEntities must run first.
 */
package com.obmebex.lms.zhstory.snowwhite.scene21;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene21World extends BaseStoryWorld {

    /**
     * Filled by setUpEntities during init; they are null before that, and every later step reads
     * them.
     */
    public BaseStoryEntity tree, sceneWitch, cloud;
    public BaseStoryEntity prince, princess;
    public BaseStoryEntity dwarfBlue, dwarfOrange, dwarfPink, dwarfPurple, dwarfRed, dwarfYellow1, dwarfYellow2;
    public BaseStoryEntity birdBlue, birdRed, birdYellow;

    public SnowwhiteScene21World(JadeAsset game) {
        super(game);
    }

    // 三只鸟飞走（200 为 X 方向，201 为 Y 方向）
    private void flyBirds() {
        // A parallel timeline starts all six tweens at once, so each bird moves on both axes for
        // the same 7 seconds. X eases linearly while Y uses Quad.OUT, which covers most of the Y
        // change early and bends the path.
        Timeline timeline = Timeline.createParallel();
        // Targets are offsets from each bird's position at the moment flyBirds runs, not at init.
        // For example, a blue bird at X 100 ends at X 2600, and its Y falls by 150.
        timeline.push(Tween.to(birdBlue, 200, 7.0f).target(birdBlue.getX() + 2500).ease(Linear.INOUT));
        timeline.push(Tween.to(birdBlue, 201, 7.0f).target(birdBlue.getY() - 150).ease(Quad.OUT));

        // The red and yellow birds head toward smaller X, by 2100 and 1150, while their Y rises by
        // 200 and 250.
        timeline.push(Tween.to(birdRed, 200, 7.0f).target(birdRed.getX() - 2100).ease(Linear.INOUT));
        timeline.push(Tween.to(birdRed, 201, 7.0f).target(birdRed.getY() + 200).ease(Quad.OUT));

        timeline.push(Tween.to(birdYellow, 200, 7.0f).target(birdYellow.getX() - 1150).ease(Linear.INOUT));
        timeline.push(Tween.to(birdYellow, 201, 7.0f).target(birdYellow.getY() + 250).ease(Quad.OUT));


        // The tweens belong to the world's tween manager, so they advance only while that manager
        // is updated.
        timeline.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
            }
        });
    }

    /**
     * Each lookup is cast to BaseStoryEntity, so an entity of another type fails here with
     * ClassCastException.
     */
    private void setUpEntities() {
        tree = (BaseStoryEntity) getEntity2("tree");
        sceneWitch = (BaseStoryEntity) getEntity2("scene_witch");
        cloud = (BaseStoryEntity) getEntity2("cloud");

        birdBlue = (BaseStoryEntity) getEntity2("bird_blue");
        // Skins are set on the inner entity rather than the wrapper, and each bird gets a
        // different one.
        birdBlue.getInnerEntity().setSkin("animal_8");

        birdYellow = (BaseStoryEntity) getEntity2("bird_yellow");
        birdYellow.getInnerEntity().setSkin("animal_9");

        birdRed = (BaseStoryEntity) getEntity2("bird_red");
        birdRed.getInnerEntity().setSkin("animal_10");

        prince = (BaseStoryEntity) getEntity2("prince");
        // Both royals are placed relative to the world origin: the prince at offset (470, 400) and
        // the princess at (370 + 360, 400) = (730, 400).
        prince.setPosition(getOriginX() + 470, getOriginY() + 400);

        princess = (BaseStoryEntity) getEntity2("princess");
        // Flipping the root bone mirrors the whole skeleton; the princess is also drawn at three
        // quarters size.
        princess.getInnerEntity().setBoneFlipX("root", true);
        princess.setScale(0.75f);
        princess.setPosition(getOriginX() + 370 + 360, getOriginY() + 400);

        // Only dwarfBlue, dwarfOrange and dwarfYellow1 are mirrored; the other four keep the
        // skeleton's default facing.
        dwarfBlue = (BaseStoryEntity) getEntity2("dwarf_blue");
        dwarfBlue.getInnerEntity().setBoneFlipX("root", true);
        dwarfOrange = (BaseStoryEntity) getEntity2("dwarf_orange");
        dwarfOrange.getInnerEntity().setBoneFlipX("root", true);
        dwarfPink = (BaseStoryEntity) getEntity2("dwarf_pink");
        dwarfPurple = (BaseStoryEntity) getEntity2("dwarf_purple");
        dwarfRed = (BaseStoryEntity) getEntity2("dwarf_red");
        dwarfYellow1 = (BaseStoryEntity) getEntity2("dwarf_yellow_1");
        dwarfYellow1.getInnerEntity().setBoneFlipX("root", true);
        dwarfYellow2 = (BaseStoryEntity) getEntity2("dwarf_yellow_2");
    }

    /**
     * Queues one plain interaction step with runAfter. Because init calls this after
     * addStorySteps, the step is registered after all the story steps.
     */
    private void addTalkTriggers() {
        // Each group below pairs one entity with one voice action, which gets a talk animation
        // name and a voice line; an entity with several lines gets one group per line.
        InteractionPhase phase = createPlainStep();
        runAfter(phase);

        // 公主
        phase.addTaskGroup(new EntityTaskGroup(princess, new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s23_snow_1)));
        phase.addTaskGroup(new EntityTaskGroup(princess, new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s23_snow_2)));
        phase.addTaskGroup(new EntityTaskGroup(princess, new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s23_snow_3)));
        phase.addTaskGroup(new EntityTaskGroup(princess, new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s23_snow_4)));

        // 王子
        phase.addTaskGroup(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s23_prince_1)));
        phase.addTaskGroup(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s23_prince_2)));
        phase.addTaskGroup(new EntityTaskGroup(prince, new VoiceAction(prince, "prince_talk_1", VoiceInfoSnowwhite.s23_prince_3)));

        // 小矮人1
        phase.addTaskGroup(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf1_1)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf1_2)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf1_3)));

        // 小矮人2
        phase.addTaskGroup(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_1)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_2)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_3)));
        // dwarfPurple is the only one of the first three dwarfs with a fourth line, and
        // dwarfOrange repeats all four.
        phase.addTaskGroup(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_4)));

        // 小矮人3
        phase.addTaskGroup(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_1)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_2)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_3)));

        // 小矮人4
        phase.addTaskGroup(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf1_1)));
        // Dwarfs 4 to 7 reuse the lines of dwarfs 1 to 3: dwarfBlue takes dwarfRed's, dwarfOrange
        // takes dwarfPurple's, and dwarfPink and dwarfYellow2 both take dwarfYellow1's. Changing
        // one of those constants therefore changes what two or three dwarfs say.
        phase.addTaskGroup(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf1_2)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf1_3)));

        // 小矮人5
        phase.addTaskGroup(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_1)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_2)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_3)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf2_4)));

        // 小矮人6
        phase.addTaskGroup(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_1)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_2)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_3)));

        // 小矮人7
        phase.addTaskGroup(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_1)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_2)));
        phase.addTaskGroup(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_1", VoiceInfoSnowwhite.s23_dwarf3_3)));
    }

    /**
     * Queues seven chain steps one after another with runAfter; each createChainStep receives its
     * actions as arguments.
     */
    private void addStorySteps() {
        // The tree, cloud and witch pass an empty first animation name, unlike the character
        // actions below, which name an opening animation and then a follow-up.
        runAfter(createChainStep(
                new AnimationAction(tree, "", "bg2"),
                new AnimationAction(cloud, "", "bg1"),
                new AnimationAction(sceneWitch, "", "bg3")));

        // The first narration line is voiced on the tree entity while all nine characters animate;
        // four dwarfs end on s8_dwarf_a1 and three on s21_dwarf_idle1.
        runAfter(createChainStep(
                new VoiceAction(tree, VoiceInfoSnowwhite.s23_a1_aside_1),
                new AnimationAction(princess, "s12_g_a1", "s12_g_idel1"),
                new AnimationAction(prince, "prince_a3", "prince_idle3"),
                new AnimationAction(dwarfBlue, "s21_dwarf_happy", "s8_dwarf_a1"),
                new AnimationAction(dwarfOrange, "s21_dwarf_happy", "s8_dwarf_a1"),
                new AnimationAction(dwarfPink, "s21_dwarf_happy", "s8_dwarf_a1"),
                new AnimationAction(dwarfPurple, "s21_dwarf_happy", "s21_dwarf_idle1"),
                new AnimationAction(dwarfRed, "s21_dwarf_happy", "s21_dwarf_idle1"),
                new AnimationAction(dwarfYellow1, "s21_dwarf_happy", "s21_dwarf_idle1"),
                new AnimationAction(dwarfYellow2, "s21_dwarf_happy", "s8_dwarf_a1")));

        // The birds get their animations in a step of their own, before the flight step.
        runAfter(createChainStep(
                new AnimationAction(birdBlue, "", "animal_5"),
                new AnimationAction(birdRed, "", "animal_7"),
                new AnimationAction(birdYellow, "", "animal_6")));

        // Wrapping flyBirds in a RunnableAction makes it run when the chain reaches this step, so
        // it reads the bird positions at that time. A direct call here would start the tweens
        // during init.
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        flyBirds();
                    }
                })));

        runAfter(createChainStep(
                new AnimationAction(princess, "s12_g_a1", "s12_g_idel1"),
                new VoiceAction(tree, VoiceInfoSnowwhite.s23_a1_aside_2)));

        runAfter(createChainStep(
                new AnimationAction(princess, "s12_g_a1", "s12_g_idel1"),
                new VoiceAction(tree, VoiceInfoSnowwhite.s23_a1_aside_3)));

        runAfter(createChainStep(
                new AnimationAction(princess, "s12_g_a1", "s12_g_idel1"),
                new VoiceAction(tree, VoiceInfoSnowwhite.s23_a1_aside_4)));
    }

    /**
     * prepareReload runs at once, while game2.prepare is deferred through the libGDX Timer, whose
     * delay is in seconds.
     */
    @Override
    public void reload() {
        prepareReload();

        // 0.5 秒后开始
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.prepare();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // super.init runs before the entity lookups. The three calls after it must keep this
        // order, because the step builders read the fields that setUpEntities sets, and the talk
        // step is meant to come after the story steps.
        super.init();

        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Calls prepareReady and then restartSteps, so each ready call restarts the queued steps.
        prepareReady();
        restartSteps();
    }
}
