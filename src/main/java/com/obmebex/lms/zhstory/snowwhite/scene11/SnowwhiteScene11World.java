/*
 * Builds and runs the scene 11 story. init first binds fields to named entities, then queues chain
 * steps of voice and animation actions, a scratch popup with its instruction, a drag step, and
 * last a plain step of per-character talk lines; markReady enables the world and restarts the
 * steps. ItemSearchStep reveals the item, wobbles it and slides it in. It advances only when the
 * item is dropped overlapping the snow entity, or on any drop under a TV launch. reload disables
 * the world and exits game2 half a second later.
 */
package com.obmebex.lms.zhstory.snowwhite.scene11;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AnimationSequenceAction;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.group.ActionGroup;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.popup.scratch1.PopupScratch1Game;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import f.g.b.i0.orbit.WobbleTween;

/**
 * 游戏世界
 */
public class SnowwhiteScene11World extends BaseStoryWorld {

    /**
     * Filled in setUpEntities; every step built later reads these fields, so that method must run
     * first.
     */
    public BaseStoryEntity cloud;
    public BaseStoryEntity tree;
    public BaseStoryEntity door;
    public BaseStoryEntity snow;
    public BaseStoryEntity blueDwarf;
    public BaseStoryEntity orangeDwarf;
    public BaseStoryEntity pinkDwarf;
    public BaseStoryEntity purpleDwarf;
    public BaseStoryEntity redDwarf;
    public BaseStoryEntity yellowDwarf1;
    public BaseStoryEntity yellowDwarf2;

    /**
     * Cast to SpriteEntity, unlike the other fields. setUpEntities sets its visibility to 1,
     * ItemSearchStep.start sets 0 before making it draggable, and a successful drop sets 1 again.
     */
    public SpriteEntity item;

    public SnowwhiteScene11World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }


    /**
     * The world is disabled at once, but game2.exit() runs only from a Timer task scheduled 0.5
     * seconds later.
     */
    @Override
    public void reload() {
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    /**
     * Order matters: the actions built by addStorySteps and addTalkTriggers capture the entity
     * fields, so setUpEntities must fill them first or those actions would hold null. Because
     * addTalkTriggers runs second, its step is added after all story steps.
     */
    @Override
    public void init() {
        super.init();

        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Enabling comes before restartSteps so the world is enabled when the first step starts.
        enable();
        restartSteps();
    }

    /**
     * Each cast relies on getEntity2 returning the expected type for that name; an entry of
     * another type fails here with a ClassCastException.
     */
    private void setUpEntities() {
        cloud = (BaseStoryEntity)getEntity2("cloud");
        tree = (BaseStoryEntity)getEntity2("tree");
        door = (BaseStoryEntity)getEntity2("door");
        snow = (BaseStoryEntity)getEntity2("snow");
        // Placed relative to the content offset: with offsets of 40 and 0 the snow entity lands at
        // (790, 450).
        snow.setPosition(getContentOffsetX() + 750, getContentOffsetY() + 450);
        // Flips the skeleton's root bone horizontally; the same is done for blue, orange and
        // yellowDwarf1, while pink, purple, red and yellowDwarf2 keep their default facing.
        snow.getEntity().setBoneFlipX("root", true);

        blueDwarf = (BaseStoryEntity)getEntity2("dwarf_blue");
        blueDwarf.getEntity().setBoneFlipX("root", true);
        orangeDwarf = (BaseStoryEntity)getEntity2("dwarf_orange");
        orangeDwarf.getEntity().setBoneFlipX("root", true);
        pinkDwarf = (BaseStoryEntity)getEntity2("dwarf_pink");
        purpleDwarf = (BaseStoryEntity)getEntity2("dwarf_purple");
        redDwarf = (BaseStoryEntity)getEntity2("dwarf_red");
        yellowDwarf1 = (BaseStoryEntity)getEntity2("dwarf_yellow_1");
        yellowDwarf1.getEntity().setBoneFlipX("root", true);
        yellowDwarf2 = (BaseStoryEntity)getEntity2("dwarf_yellow_2");

        item = (SpriteEntity)getEntity2("item");
        // Kept at visibility 1 until ItemSearchStep starts.
        item.setVisibility(1);
    }

    /**
     * Builds one plain step holding one ActionGroup per voice line, each group keyed to the entity
     * that speaks it. The snow entity gets three lines (1, 3 and 4), and each dwarf gets three.
     */
    private void addTalkTriggers() {
        InteractionPhase step = createPlainStep();
        addStep(step);
        ActionGroup actionGroup;
        actionGroup = new ActionGroup(snow,
            new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s12_snow_1));
        step.addActionGroup(actionGroup);

        actionGroup = new ActionGroup(snow,
            new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s12_snow_3));
        step.addActionGroup(actionGroup);

        actionGroup = new ActionGroup(snow,
            new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s12_snow_4));
        step.addActionGroup(actionGroup);

        actionGroup = new ActionGroup(redDwarf,
            new VoiceAction(redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf1_1));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(redDwarf,
            new VoiceAction(redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf1_2));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(redDwarf,
            new VoiceAction(redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf1_3));
        step.addActionGroup(actionGroup);

        actionGroup = new ActionGroup(purpleDwarf,
            new VoiceAction(purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf2_1));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(purpleDwarf,
            new VoiceAction(purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf2_2));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(purpleDwarf,
            new VoiceAction(purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf2_3));
        step.addActionGroup(actionGroup);

        actionGroup = new ActionGroup(yellowDwarf1,
            new VoiceAction(yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_1));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(yellowDwarf1,
            new VoiceAction(yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_2));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(yellowDwarf1,
            new VoiceAction(yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_3));
        step.addActionGroup(actionGroup);

        // Blue reuses the red dwarf's s12_dwarf1 clips.
        actionGroup = new ActionGroup(blueDwarf,
            new VoiceAction(blueDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf1_1));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(blueDwarf,
            new VoiceAction(blueDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf1_2));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(blueDwarf,
            new VoiceAction(blueDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf1_3));
        step.addActionGroup(actionGroup);

        // Orange reuses the purple dwarf's s12_dwarf2 clips.
        actionGroup = new ActionGroup(orangeDwarf,
            new VoiceAction(orangeDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf2_1));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(orangeDwarf,
            new VoiceAction(orangeDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf2_2));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(orangeDwarf,
            new VoiceAction(orangeDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf2_3));
        step.addActionGroup(actionGroup);

        // Pink and yellowDwarf2 both reuse yellowDwarf1's s12_dwarf3 clips.
        actionGroup = new ActionGroup(pinkDwarf,
            new VoiceAction(pinkDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_1));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(pinkDwarf,
            new VoiceAction(pinkDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_2));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(pinkDwarf,
            new VoiceAction(pinkDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_3));
        step.addActionGroup(actionGroup);

        actionGroup = new ActionGroup(yellowDwarf2,
            new VoiceAction(yellowDwarf2, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_1));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(yellowDwarf2,
            new VoiceAction(yellowDwarf2, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_2));
        step.addActionGroup(actionGroup);
        actionGroup = new ActionGroup(yellowDwarf2,
            new VoiceAction(yellowDwarf2, "dwarf_talk_2", VoiceInfoSnowwhite.s12_dwarf3_3));
        step.addActionGroup(actionGroup);
    }

    /**
     * Steps are added in story order; ItemSearchStep sits in the middle, and the chains after it
     * depend on its drop handler calling advanceStep.
     */
    private void addStorySteps() {
        // Opening step: tree and cloud get "bg2" and snow gets "s9_g_idle2", each with an empty
        // first animation name.
        addStep(createChainStep(
            new AnimationAction(tree, "", "bg2"),
            new AnimationAction(cloud, "", "bg2"),
            new AnimationAction(snow, "", "s9_g_idle2")
        ));

        // Narration is played through the cloud entity together with the seven dwarf animations.
        // Blue, orange, pink and yellowDwarf2 use "dwarf_a1", while purple, red and yellowDwarf1
        // use "s11_dwarf_a1". All of them end on "s11_dwarf_idle1".
        addStep(createChainStep(
            new VoiceAction(cloud, VoiceInfoSnowwhite.s12_a1_aside_1),
            new AnimationAction(blueDwarf, "dwarf_a1", "s11_dwarf_idle1"),
            new AnimationAction(orangeDwarf, "dwarf_a1", "s11_dwarf_idle1"),
            new AnimationAction(pinkDwarf, "dwarf_a1", "s11_dwarf_idle1"),
            new AnimationAction(purpleDwarf, "s11_dwarf_a1", "s11_dwarf_idle1"),
            new AnimationAction(redDwarf, "s11_dwarf_a1", "s11_dwarf_idle1"),
            new AnimationAction(yellowDwarf1, "s11_dwarf_a1", "s11_dwarf_idle1"),
            new AnimationAction(yellowDwarf2, "dwarf_a1", "s11_dwarf_idle1")
        ));

        // Purple, red and yellowDwarf1 each speak in a separate step, one line per step.
        addStep(createChainStep(
                new VoiceAction(purpleDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_a1_dwarf1_1)
        ));

        addStep(createChainStep(
            new VoiceAction(redDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_a1_dwarf2_1)
        ));

        addStep(createChainStep(
            new VoiceAction(yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s12_a1_dwarf3_1)
        ));

        // Narration on the cloud entity built with setWaitForEnd(false), unlike the VoiceAction
        // steps before it.
        addStep(createChainStep(
            new EntityAnimationAction(cloud, VoiceInfoSnowwhite.s12_g1_aside_1).setWaitForEnd(false)
        ));
        // Instruction step for the scratch popup, keyed by "s12_g1_aside_2".
        addStep(new PopupInstructionPhase(this, "s12_g1_aside_2", PopupScratch1Game.getInstance(), true));
        // The "snowwhite9" key matches the manifest's item image path
        // /popup/scratch/snowwhite9.png.
        addStep(createPopupStep(PopupScratch1Game.getInstance(), new String[] {"snowwhite9", "snowwhite10"}));
        addStep(new ItemSearchStep(this));

        // Reached only after ItemSearchStep calls advanceStep on a successful drop.
        addStep(createChainStep(
            new VoiceAction(yellowDwarf1, "dwarf_talk_2", VoiceInfoSnowwhite.s12_g1_dwarf3_1),
            new AnimationAction(snow, "s9_g_idle5", "")
        ));

        // AnimationSequenceAction plays "s9_g_a2_1" then "s9_g_a2_2" on snow and ends on
        // "s9_g_idle3".
        addStep(createChainStep(
            new VoiceAction(tree, VoiceInfoSnowwhite.s12_a2_aside_1),
            new AnimationSequenceAction(snow, new String[] {"s9_g_a2_1", "s9_g_a2_2"}, "s9_g_idle3")
        ));

        addStep(createChainStep(
            new VoiceAction(pinkDwarf, "dwarf_talk_2", VoiceInfoSnowwhite.s12_a2_dwarf1_1)
        ));

        addStep(createChainStep(
            new VoiceAction(snow, "g_talk_2", VoiceInfoSnowwhite.s12_a2_snow_1)
        ));

    }

    /**
     * 把物品拖到白雪公主身上
     */
    public class ItemSearchStep extends GameStep {

        public ItemSearchStep(BaseStoryWorld baseStoryWorld) {
            super(baseStoryWorld);
        }

        @Override
        public void start() {
            // This narration is started by calling update() directly rather than through a chain
            // step, again with setWaitForEnd(false).
            new EntityAnimationAction(tree, VoiceInfoSnowwhite.s12_g1_aside_3).setWaitForEnd(false).update();
            // Shows the item that setUpEntities set to visibility 1.
            item.setVisibility(0);
            shakeItemLoop();
            item.addDragHandler(new EntityDragHandler() {
                @Override
                public void onDragEnd(Entity entity, float x, float y, float pointer, float button, float totalDeltaX, float totalDeltaY) {
                    // Success needs the dropped item to overlap snow. On a TV launch the check is
                    // skipped, so any drop succeeds.
                    if (item.collidesWith(snow) || GameSetup.launchType == LaunchType.TV) {
                        // On success, the item goes back to visibility 1 and the "cut" cue plays.
                        // TV buttons are set up before advanceStep moves the story on.
                        item.setVisibility(1);
                        playConfiguredCue("cut", false);
                        world.setupTvButtons();
                        advanceStep();
                    } else {
                        // On a miss, the attempt count rises and the "wrong_effect" region plays,
                        // then the default EntityDragHandler handling runs.
                        incrementAttempts();
                        getRegion("wrong_effect").play();
                        super.onDragEnd(entity, x, y, pointer, button, totalDeltaX, totalDeltaY);
                    }
                }
            });
            item.addTouchHandler(new ScaleTweenHandler(1.2f, 0.05f, 0.05f));
            // Starts the slide tween after the drag and touch handlers are attached.
            slideItemIn();
            // Passes the item and snow entities to the world's setupFocusRound.
            world.setupFocusRound(item, snow);
        }


        /**
         * Self-rescheduling loop: each pass waits 1 second, runs a 0.3 second WobbleTween, and its
         * completion callback calls this method again. That gives about 1.3 seconds per cycle.
         */
        private void shakeItemLoop() {
            schedule(new Timer.Task() {
                @Override
                public void run() {
                    item.addModifier(new WobbleTween(1, 10).setDuration(0.3f)).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            shakeItemLoop();
                        }
                    });
                }
            }, 1);
        }

        /**
         * 放置
         */
        private void slideItemIn() {
            // Target is the content offset plus (120, 650); with offsets of 40 and 0 the item ends
            // at (160, 650).
            Vector2 position = new Vector2(getContentOffsetX() + 120, getContentOffsetY() + 650);
            // Tweens the item over 0.5 seconds on the step's tween manager toward that point.
            Tween.to(item, 202, 0.5f)
                .target(position.x, position.y)
                .start(getTweenManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                    }
                });
        }

    }

}
