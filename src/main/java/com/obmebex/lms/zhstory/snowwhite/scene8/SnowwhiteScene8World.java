/*
 * Builds and scripts one story scene. init looks up the scene's entities by name and hides the
 * dwarves, the select pieces and the sandwiches. It then queues steps in a fixed order: narration
 * with the princess running in, a popup, a drag-and-drop mini-game, the dwarves running in,
 * dialog, and finally a plain interaction step holding per-character voice lines. Several of these
 * steps move on only when a tween or animation callback calls advanceStep, so each of those paths
 * must call it exactly once. The mini-game is an inner class that reads the world's entity fields
 * and chains its rounds through loop listeners on gameEntity.
 */
package com.obmebex.lms.zhstory.snowwhite.scene8;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineGame;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

/**
 * Entity references are public fields so the inner game class and the anonymous callbacks can read
 * them. They stay null until setUpEntities runs from init.
 */
public class SnowwhiteScene8World extends BaseStoryWorld {

    /**
     * Draggable pieces of the mini-game, filled from the entities named "select" at indices 0 to
     * 5. The array length drives the setup loop while NUM_SELECT_ENTITIES decides when the game
     * ends, so both must stay 6.
     */
    public SpriteEntity[] selectEntities = new SpriteEntity[6];
    /**
     * Filled by a loop of NUM_ITEMS iterations, so the length must be at least NUM_ITEMS or
     * setUpEntities throws ArrayIndexOutOfBoundsException. finishGame reveals every element of
     * this array.
     */
    public SpriteEntity[] sandwiches = new SpriteEntity[7];


    // z-orders

    public static final int Z_ORDER_BACK = 20;

    public static final int Z_ORDER_ACTOR = 22;

    public static final int Z_ORDER_FRONT = 25;

    /**
     * Number of sandwich entities looked up in setUpEntities.
     */
    public static final int NUM_ITEMS = 7;

    /**
     * Number of successful drops that ends the mini-game. A value above the length of
     * selectEntities would make setupSelectEntity index past the array.
     */
    public static final int NUM_SELECT_ENTITIES = 6;


    // 游戏实体
    public BaseStoryEntity gameEntity;
    //窗户
    public BaseStoryEntity window;
    //白雪公主
    public BaseStoryEntity princess;
    //七个小矮人
    public BaseStoryEntity dwarfBlue, dwarfOrange, dwarfPink, dwarfPurple, dwarfRed, dwarfYellow1, dwarfYellow2;

    /**
     * Only hands the asset to the base class. Entity lookup and step building happen later in
     * init.
     */
    public SnowwhiteScene8World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Starts each dwarf 1200 units to the right of its placed X, shows it, loops its run animation
     * and tweens it back over 12 seconds. When the parallel timeline completes, the footstep loops
     * stop and the step advances, so the step that started this ends only after the dwarves
     * arrive.
     */
    private void runDwarvesIn() {
        float distance = 1200;

        // The shift must happen before the tween targets are computed below. Each target, getX() -
        // distance, is read after the shift, so it equals the placed X again (for example 300 +
        // 1200 - 1200 = 300).
        dwarfBlue.setX(dwarfBlue.getX() + distance);
        dwarfOrange.setX(dwarfOrange.getX() + distance);
        dwarfPink.setX(dwarfPink.getX() + distance);
        dwarfPurple.setX(dwarfPurple.getX() + distance);
        dwarfRed.setX(dwarfRed.getX() + distance);
        dwarfYellow1.setX(dwarfYellow1.getX() + distance);
        dwarfYellow2.setX(dwarfYellow2.getX() + distance);

        // 0 shows an entity, 1 hides it
        dwarfBlue.setVisibility(0);
        dwarfOrange.setVisibility(0);
        dwarfPink.setVisibility(0);
        dwarfPurple.setVisibility(0);
        dwarfRed.setVisibility(0);
        dwarfYellow1.setVisibility(0);
        dwarfYellow2.setVisibility(0);

        //run
        dwarfBlue.getAnimation().setAnimation("dwarf_run", true);
        dwarfBlue.getAnimation().play();
        // Each dwarf gets its own random frame rate between 0.8 and 1.0, so the seven run cycles
        // do not stay in step.
        dwarfBlue.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));

        dwarfOrange.getAnimation().setAnimation("dwarf_run", true);
        dwarfOrange.getAnimation().play();
        dwarfOrange.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));

        dwarfPink.getAnimation().setAnimation("dwarf_run", true);
        dwarfPink.getAnimation().play();
        dwarfPink.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));

        dwarfPurple.getAnimation().setAnimation("dwarf_run", true);
        dwarfPurple.getAnimation().play();
        dwarfPurple.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));

        dwarfRed.getAnimation().setAnimation("dwarf_run", true);
        dwarfRed.getAnimation().play();
        dwarfRed.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));

        dwarfYellow1.getAnimation().setAnimation("dwarf_run", true);
        dwarfYellow1.getAnimation().play();
        dwarfYellow1.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));

        dwarfYellow2.getAnimation().setAnimation("dwarf_run", true);
        dwarfYellow2.getAnimation().play();
        dwarfYellow2.getAnimation().setFrameRate(Rand.nextFloat(0.8f, 1.0f));

        // All seven tweens run together with the same 12-second duration. The timeline's callback
        // therefore fires once, after all of them have finished.
        Timeline animation = Timeline.createParallel();

        animation.push(Tween.to(dwarfBlue, 200, 12f).target(dwarfBlue.getX() - distance));
        animation.push(Tween.to(dwarfOrange, 200, 12f).target(dwarfOrange.getX() - distance));
        animation.push(Tween.to(dwarfPink, 200, 12f).target(dwarfPink.getX() - distance));
        animation.push(Tween.to(dwarfPurple, 200, 12f).target(dwarfPurple.getX() - distance));
        animation.push(Tween.to(dwarfRed, 200, 12f).target(dwarfRed.getX() - distance));
        animation.push(Tween.to(dwarfYellow1, 200, 12f).target(dwarfYellow1.getX() - distance));
        animation.push(Tween.to(dwarfYellow2, 200, 12f).target(dwarfYellow2.getX() - distance));

        // Both footstep clips loop from here until the timeline callback stops them by the same
        // names.
        playVoiceLooped("footsteps_1", null, true, 0.5f);
        playVoiceLooped("footsteps_2", null, true, 0.5f);
        // The callback is attached right after start. The tween manager only advances the timeline
        // on later updates, so completion cannot be missed.
        animation.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                stopVoiceClip("footsteps_1");
                stopVoiceClip("footsteps_2");
                advanceStep();
            }
        });
    }

    /**
     * Casts each lookup to its expected type. An entity of another type fails here with
     * ClassCastException, before any step is built.
     */
    private void setUpEntities() {
        gameEntity = (BaseStoryEntity) getEntity2("s7_game1");
        SpineAnimationEntity spine = gameEntity.getAnimation();
        // Plays the non-looping "j" entry on the game board at scene start. playOpenAnimation
        // plays "j" again when the mini-game begins.
        spine.playAnimationEntry("j", false);

        window = (BaseStoryEntity) getEntity2("window");

        //公主
        princess = (BaseStoryEntity) getEntity2("princess");
        // Places the princess 100 units left of and 400 units above the content origin.
        // runPrincessIn then treats this as the spot she runs to.
        princess.setPosition(getContentOffsetX() + -100, getContentOffsetY() + 400);

        dwarfBlue = (BaseStoryEntity) getEntity2("dwarf_blue");
        spine = dwarfBlue.getAnimation();
        // Mirrors the skeleton on its root bone. The same flip is applied to all seven dwarves
        // before they are first shown.
        spine.setBoneFlipX("root", true);

        dwarfOrange = (BaseStoryEntity) getEntity2("dwarf_orange");
        spine = dwarfOrange.getAnimation();
        spine.setBoneFlipX("root", true);

        dwarfPink = (BaseStoryEntity) getEntity2("dwarf_pink");
        spine = dwarfPink.getAnimation();
        spine.setBoneFlipX("root", true);

        dwarfPurple = (BaseStoryEntity) getEntity2("dwarf_purple");
        spine = dwarfPurple.getAnimation();
        spine.setBoneFlipX("root", true);

        dwarfRed = (BaseStoryEntity) getEntity2("dwarf_red");
        spine = dwarfRed.getAnimation();
        spine.setBoneFlipX("root", true);

        dwarfYellow1 = (BaseStoryEntity) getEntity2("dwarf_yellow_1");
        spine = dwarfYellow1.getAnimation();
        spine.setBoneFlipX("root", true);

        dwarfYellow2 = (BaseStoryEntity) getEntity2("dwarf_yellow_2");
        spine = dwarfYellow2.getAnimation();
        spine.setBoneFlipX("root", true);

        // All dwarves start hidden and appear only when runDwarvesIn runs during the story.
        dwarfBlue.setVisibility(1);
        dwarfOrange.setVisibility(1);
        dwarfPink.setVisibility(1);
        dwarfPurple.setVisibility(1);
        dwarfRed.setVisibility(1);
        dwarfYellow1.setVisibility(1);
        dwarfYellow2.setVisibility(1);

        // Tags are 1-based (ix + 1) because the drop handler builds the animation name "bg" + tag,
        // and "bg0" is already used as the pre-game animation.
        for (int ix = 0; ix < selectEntities.length; ix++) {
            selectEntities[ix] = (SpriteEntity) findEntity("select", ix);
            selectEntities[ix].setTagObject(ix + 1);
            selectEntities[ix].setVisibility(1);
        }

        // The sandwiches stay hidden until finishGame reveals them one by one.
        for (int ix = 0; ix < NUM_ITEMS; ++ix) {
            sandwiches[ix] = (SpriteEntity) findEntity("sandwich", ix);
            sandwiches[ix].setVisibility(1);

        }

    }

    //群聊准备工作
    private void addTalkTriggers() {
        // This step is added after every step from addStorySteps, because init calls
        // addTalkTriggers last.
        InteractionPhase convo = super.createPlainStep();
        // The step is registered before its task groups are filled. Groups added afterwards go
        // into the same step object.
        addStep(convo);
        // Prepare all the dialog actions.
        convo.addTaskGroup(new EntityTaskGroup(princess, new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_snow_1)));
        convo.addTaskGroup(new EntityTaskGroup(princess, new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_snow_2)));
        convo.addTaskGroup(new EntityTaskGroup(princess, new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_snow_4)));

        //小矮人语音
        convo.addTaskGroup(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf1_1)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf1_2)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfRed, new VoiceAction(dwarfRed, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf1_3)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf2_1)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf2_2)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfPurple, new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf2_3)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_1)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_2)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfYellow1, new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_3)));

        // Blue, Orange and Pink reuse the dwarf1, dwarf2 and dwarf3 clip sets already given to
        // Red, Purple and Yellow1. Yellow2 below reuses the dwarf3 set as well.
        convo.addTaskGroup(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf1_1)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf1_2)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfBlue, new VoiceAction(dwarfBlue, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf1_3)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf2_1)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf2_2)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfOrange, new VoiceAction(dwarfOrange, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf2_3)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_1)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_2)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfPink, new VoiceAction(dwarfPink, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_3)));

        convo.addTaskGroup(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_1)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_2)));
        convo.addTaskGroup(new EntityTaskGroup(dwarfYellow2, new VoiceAction(dwarfYellow2, "dwarf_talk_2", VoiceInfoSnowwhite.s9_dwarf3_3)));

    }

    // 故事步骤：旁白、游戏和对话
    private void addStorySteps() {

        // First chain step: narration, the window switching to "bg8", and the princess's entrance,
        // which calls advanceStep from its own completion callback.
        addStep(super.createChainStep(
                new VoiceAction(gameEntity, VoiceInfoSnowwhite.s9_a1_aside_1),
                new AnimationAction(window, "", "bg8"),
                new AsyncRunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Like runDwarvesIn, this calls advanceStep itself once the princess
                        // finishes her action.
                        runPrincessIn();

                    }
                })));

        addStep(super.createChainStep(new VoiceAction(gameEntity, VoiceInfoSnowwhite.s9_a1_aside_2)));
        addStep(super.createChainStep(new VoiceAction(gameEntity, VoiceInfoSnowwhite.s9_a1_aside_3)));

        addStep(super.createChainStep(new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_11_snow_1)));
        // Instruction popup for the mini-game, using the "s9_g1_aside_1" clip. The game rounds
        // continue from "s9_g1_aside_2" onward through solvedCount + 2.
        addStep(new PopupInstructionPhase(this, "s9_g1_aside_1", PopupMachineGame.getInstance(), true));
        addStep(super.createPopupStep(PopupMachineGame.getInstance(), "snowwhite7", "2", ""));
        // Within this step, advanceStep is called only from finishGame, 2.5 seconds after the
        // closing animation first loops.
        addStep(new SandwichSelectGame(this));

        addStep(super.createChainStep(
                new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_g1_snow_2),
                new AnimationAction(princess, "s7_g_a2", "s7_g_idle1")));

        // runDwarvesIn starts the dwarves' 12-second run while the princess plays "s9_g_idle6".
        // The dwarves' timeline callback is what advances past this step.
        addStep(super.createChainStep(
                new VoiceAction(gameEntity, VoiceInfoSnowwhite.s9_a2_aside_1),
                new AsyncRunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        runDwarvesIn();

                    }
                }), new AnimationAction(princess, "s9_g_idle6", "s9_g_idle6")));

        // Once the dwarves have arrived, each is put into an idle animation. Purple, Red and
        // Yellow1 use the "s18" idle and the others use "s11".
        addStep(super.createChainStep(
                new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s9_a2_dwarf1_1),
                new AnimationAction(dwarfBlue, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfOrange, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPink, "", "s11_dwarf_idle1"),
                new AnimationAction(dwarfPurple, "", "s18_dwarf_idle1"),
                new AnimationAction(dwarfRed, "", "s18_dwarf_idle1"),
                new AnimationAction(dwarfYellow1, "", "s18_dwarf_idle1"),
                new AnimationAction(dwarfYellow2, "", "s11_dwarf_idle1")));

        addStep(super.createChainStep(new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_a2_snow_1)));
        addStep(super.createChainStep(
               new VoiceAction(gameEntity, VoiceInfoSnowwhite.s9_a2_aside_2)));
        addStep(super.createChainStep(
                new VoiceAction(dwarfYellow1, "dwarf_talk_2", VoiceInfoSnowwhite.s9_a2_dwarf2_1)));
        addStep(super.createChainStep(
                new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_a2_snow_2)));
        addStep(super.createChainStep(
                new VoiceAction(dwarfPurple, "dwarf_talk_2", VoiceInfoSnowwhite.s9_a2_dwarf3_1)));
    }

    /**
     * Disables the world at once and calls exit on game2 from a task scheduled 0.5 seconds later,
     * not immediately.
     */
    @Override
    public void reload() {
        disable();
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, .5f);
    }

    /**
     * Moves the princess one world width to the right of her set position, shows her and loops her
     * run animation. She is then tweened back to that position over 6 seconds.
     */
    private void runPrincessIn() {
        float distance = getWorldWidth();

        princess.setVisibility(0);
        princess.setX(princess.getX() + distance);
        princess.getAnimation().setAnimation("s4_g_run", true);
        princess.getAnimation().play();

        // The target is again read after the shift, so it equals the position set in
        // setUpEntities. Linear easing keeps her speed constant for the whole run.
        Tween tween = Tween.to(princess, 200, 6).target(princess.getX() - distance).ease(aurelienribon.tweenengine.easing.Linear.INOUT).start(getTweenManager());
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // On arrival, three named bones are mirrored before the standing animation plays.
                princess.getAnimation().setBoneFlipX("bone25", true);
                princess.getAnimation().setBoneFlipX("bone49", true);
                princess.getAnimation().setBoneFlipX("bone51", true);

                // This action is driven here rather than by a step. update() is called once by
                // hand, and the listener's onComplete is the only place this path calls
                // advanceStep.
                AnimationAction action = new AnimationAction(princess, "s7_g_a1", "s7_g_idle1");
                action.update();
                action.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action action) {
                        advanceStep();
                    }
                });
            }
        });

    }

    /**
     * Game step in which the player drags six pieces, one per round, onto gameEntity. Each correct
     * drop plays that piece's board animation before the next round or the ending.
     */
    private class SandwichSelectGame extends GameStep {

        /**
         * Number of correct drops so far. It also gives the index of the next select entity and
         * the round's voice key: round n plays "s9_g1_aside_" + (n + 2), so round 0 plays aside_2
         * and round 5 plays aside_7.
         */
        public int solvedCount;

        public SandwichSelectGame(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Plays the princess's opening line first. The board animation and the first round start
         * only from that voice's completion callback.
         */
        @Override
        public void start() {
            VoiceAction voiceAction = new VoiceAction(princess, "g_talk_1", VoiceInfoSnowwhite.s9_g1_snow_1);
            voiceAction.update();
            voiceAction.setListener(new ActionCallback() {
                @Override
                public void onComplete(Action action) {
                    playOpenAnimation();
                }
            });
        }

        /**
         * Plays the board's "c" animation from 0.2 seconds in. On its first loop it hides the
         * board and reveals sandwich i after 0.1 + i * 0.3 seconds, that is at 0.1, 0.4 and so on
         * up to 1.9 seconds for i = 6. advanceStep runs at 2.5 seconds, after the last sandwich is
         * shown.
         */
        public void finishGame() {
            gameEntity.getAnimation().setAnimation("c", false); //游戏结束
            gameEntity.getAnimation().play();
            gameEntity.getAnimation().setStartTime(0.2f);
            gameEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                @Override
                public void onLoop(AnimationEntity entity) {
                    gameEntity.setVisibility(1);
                    for (int i = 0; i < sandwiches.length; i++) {
                        final SpriteEntity sandwich = sandwiches[i];
                        SnowwhiteScene8World.this.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sandwich.setVisibility(0);
                            }
                        }, 0.1f + i * 0.3f);
                    }
                    SnowwhiteScene8World.this.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            advanceStep();
                        }
                    }, 2.5f);
                    // Clearing the listener keeps the reveal and advanceStep from running again on
                    // later loops of "c".
                    gameEntity.getAnimation().setLoopListener(null);
                }
            });
        }


        /**
         * Chains two board animations through loop listeners: "j", then "bg0", then round 0. Each
         * listener replaces the previous one, and the last one clears itself so round 0 is set up
         * only once.
         */
        public void playOpenAnimation() {
            gameEntity.getAnimation().setAnimation("j", false);
            gameEntity.getAnimation().play();
            gameEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                @Override
                public void onLoop(AnimationEntity entity) {
                    gameEntity.getAnimation().setAnimation("bg0", false);
                    gameEntity.getAnimation().play();
                    gameEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                        @Override
                        public void onLoop(AnimationEntity entity) {
                            // 游戏开始
                            setupSelectEntity(0);
                            gameEntity.getAnimation().setLoopListener(null);
                        }
                    });
                }
            });
        }

        /**
         * Sets up one round. Round 0 runs playIntro before its voice, while later rounds call
         * showContentWindow instead. The round's piece is shown, given TV focus and handlers, and
         * its drop decides whether the next round runs. index must be below 6, the length of
         * selectEntities.
         */
        public void setupSelectEntity(int index) {
            if (index == 0) {
                playIntro(new Runnable() {
                    @Override
                    public void run() {
                        playVoiceThen("s9_g1_aside_" + (solvedCount + 2), new Runnable() {
                            @Override
                            public void run() {
                                playTalk();
                            }
                        });
                    }
                });
            } else {
                showContentWindow();
                playVoiceThen("s9_g1_aside_" + (solvedCount + 2), new Runnable() {
                    @Override
                    public void run() {
                        playTalk();
                    }
                });
            }

            // Handlers are added to a different piece each round, because solvedCount, and so
            // index, only increases.
            final SpriteEntity selectEntity = selectEntities[index];
            selectEntity.setVisibility(0);

            // TV focus is given to only the current round's piece.
            addTvFocus(new Entity[]{selectEntity});

            selectEntity.addTouchHandler(new ScaleTweenHandler(1.2f, 0.05f, 0.05f));
            selectEntity.addTouchHandler(new TouchHandler() {
                @Override
                public void onPress(Entity entity, int pointer, float localX, float localY) {
                    playSharedClip("click_local");
                }

                @Override
                public void onRelease(Entity entity, int pointer, float localX, float localY) {

                }
            });

            // A drop counts only if the piece overlaps gameEntity. Otherwise the base drag
            // handler's onDragEnd handles the release and the round stays open.
            selectEntity.addDragHandler(new EntityDragHandler() {
                @Override
                public void onDragEnd(Entity entity, float localX, float localY, float previousX, float previousY, float deltaX, float deltaY) {
                    if (selectEntity.overlaps(gameEntity)) {
                        selectEntity.setVisibility(1);
                        // The tag was set to ix + 1 in setUpEntities, so select entity 0 plays
                        // "bg1" and entity 5 plays "bg6"; "bg0" is the animation played before the
                        // first round.
                        int i = (Integer) selectEntity.getTag();
                        playAudioClip("success_local");
                        // The current board animation is stopped before switching, so the
                        // animation for this piece starts from its own beginning.
                        gameEntity.getAnimation().stop();
                        gameEntity.getAnimation().setAnimation("bg" + i, false); //跳转到对应动画
                        gameEntity.getAnimation().play();
                        gameEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                // Each correct drop runs this exactly once, because the listener
                                // is cleared first; after the sixth drop solvedCount reaches
                                // NUM_SELECT_ENTITIES (6) and the game ends, otherwise the next
                                // select entity is set up with solvedCount as its index, so they
                                // appear in order 0 to 5.
                                gameEntity.getAnimation().setLoopListener(null);
                                if (++solvedCount >= NUM_SELECT_ENTITIES) {
                                    finishGame();
                                    // playTalkOut starts right after finishGame begins, so it
                                    // overlaps the closing animation instead of waiting for it.
                                    playTalkOut();
                                } else {
                                    setupSelectEntity(solvedCount);
                                }
                            }
                        });

                    } else {
                        super.onDragEnd(entity, localX, localY, previousX, previousY, deltaX, deltaY);
                    }

                }
            });
        }
    }


    /**
     * Order matters. The actions built in addStorySteps and addTalkTriggers capture the entity
     * fields when they are constructed, so setUpEntities must run first or they would hold null
     * references.
     */
    @Override
    public void init() {
        super.init();
        // Register the shared audio.
        playSharedAudio("click_local");
        playSharedAudio("success_local");
        //构建游戏
        setUpEntities();
        //各阶段声音和动画
        addStorySteps();
        //准备群聊所需语音
        addTalkTriggers();
    }

    /**
     * Re-enables input, which reload disables, and starts the queued steps from the beginning.
     */
    @Override
    public void markReady() {
        enable();
        restartSteps();
    }


}
