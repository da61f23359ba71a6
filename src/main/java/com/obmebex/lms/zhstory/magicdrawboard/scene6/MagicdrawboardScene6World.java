/*
 * Builds and runs story scene six. init resets the shared game arrays, looks up every entity and
 * queues the phases in call order. markReady then enables input, restarts the steps and starts the
 * camera tween and background sound. The queued flow plays idle animations and narration, an
 * instruction popup, the portrait colour game, the king's disappearance chain, a four-second wait,
 * and the closing narration with the prince's entrance; the tappable character lines are
 * registered last. In the portrait game, tapping a button stores its index in
 * PortraitGameStep.selectedIndex, and tapping the portrait with the same index settles it through
 * the package's handler classes, with portraitFlags recording which portraits are settled. In TV
 * launch mode, extra placeholder entities give focus targets for the buttons and drop spots.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 第六幕
 */
public class MagicdrawboardScene6World extends BaseStoryWorld {

    /**
     * Slot bounding-box suffixes for DragSlotStep, where entry i pairs with ANIMATION_NAMES[i]: a
     * drop inside bb_red plays click_pink and then pink.
     */
    public static final String[] SLOT_NAMES = {"blue", "red", "green", "orange", "yellow"};
    public static final String[] ANIMATION_NAMES = {"eplant", "pink", "pink_green", "skin_colour", "yellow"};
    /**
     * Backgrounds are looked up as background 0 to 2, and only background 0 joins shakeTargets.
     */
    public static final int NUM_GAME_BACKGROUNDS = 3;
    /**
     * Portrait animation per portrait index; BUTTON_ANIMATIONS keeps the same order with a click_
     * prefix, and the shared index is what ties button i to portrait i through the entity tags.
     */
    public static final String[] PORTRAIT_ANIMATIONS = {"eplant", "pink_green", "skin_colour", "pink", "yellow"};
    public static final String[] BUTTON_ANIMATIONS = {"click_eplant", "click_pink_green", "click_skin_colour", "click_pink", "click_yellow"};
    // TV 模式下两个特殊位置的占位实体
    private List<Entity> placeholderEntities = new ArrayList<Entity>();

    /**
     * Portrait states held in portraitFlags; settled portraits are played when the game items
     * appear and count towards round completion.
     */
    public static final int FLAG_SETTLE = 1;
    public static final int FLAG_UNSETTLE = 2;
    /**
     * Starting pattern that init copies into portraitFlags: only portrait 3 begins settled, so
     * four correct answers complete the round.
     */
    public static final int[] PORTRAIT_FLAGS = new int[]{FLAG_UNSETTLE, FLAG_UNSETTLE, FLAG_UNSETTLE, FLAG_SETTLE, FLAG_UNSETTLE};

    public BaseStoryEntity firstEntity;
    public BaseStoryEntity guards;
    public BaseStoryEntity boy;
    public BaseStoryEntity king;
    public BaseStoryEntity prince;
    public BaseStoryEntity paintingBoard;
    public BaseStoryEntity drawboard;
    public BaseStoryEntity kingPicture;
    /**
     * portraits, buttons and portraitFlags are indexed together, so PORTRAIT_ANIMATIONS,
     * BUTTON_ANIMATIONS and PORTRAIT_FLAGS must keep the same length.
     */
    public BaseStoryEntity[] portraits = new BaseStoryEntity[PORTRAIT_ANIMATIONS.length];
    public BaseStoryEntity[] buttons = new BaseStoryEntity[BUTTON_ANIMATIONS.length];
    public BaseStoryEntity[] backgrounds = new BaseStoryEntity[NUM_GAME_BACKGROUNDS];

    // 答错时一起晃动的实体
    public List<BaseStoryEntity> shakeTargets = new ArrayList<BaseStoryEntity>();

    /**
     * One flag per SLOT_NAMES entry, set by DragSlotStep on the first drop into that slot and
     * cleared again by init.
     */
    public boolean[] slotFilled = new boolean[SLOT_NAMES.length];

    /**
     * Live copy of PORTRAIT_FLAGS; DelayedResetTask sets entries to FLAG_SETTLE and
     * checkRoundComplete counts them.
     */
    public int[] portraitFlags = new int[PORTRAIT_FLAGS.length];

    public MagicdrawboardScene6World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Looks up entities by name, indexed for portraits, buttons and backgrounds, and fills
     * shakeTargets with the drawboard, the five portraits and background 0, seven targets in all.
     */
    private void initEntities() {
        drawboard = (BaseStoryEntity) findEntity("drawboard_b");
        // Visibility 1 is the value hideAllItems also uses; PortraitGameStep passes 0 when it
        // reveals the game items.
        drawboard.setVisibility(1);
        drawboard.setZOrder(1500);
        drawboard.getEntity().setAttachment("drawboard", null);
        drawboard.getEntity().setAttachment("brown_hair", null);

        shakeTargets.add(drawboard);

        king = (BaseStoryEntity) findEntity("king");

        prince = (BaseStoryEntity) findEntity("prince");
        prince.setVisibility(1);
        prince.setScale(0.75f);
        prince.setHintDotPosition(573, 384);

        kingPicture = (BaseStoryEntity) findEntity("kingpicture");
        kingPicture.setVisibility(1);

        guards = (BaseStoryEntity) findEntity("guards");
        guards.setLocation(getContentOffsetX() + 600, getContentOffsetY() + 300);
        guards.setHintDotPosition(237,295);

        boy = (BaseStoryEntity) findEntity("boy");
        boy.setLocation(getContentOffsetX() + 600, getContentOffsetY() + 400);
        boy.setHintDotPosition(280,547);

        for (int i = 0; i < portraits.length; ++i) {
            portraits[i] = (BaseStoryEntity) findEntity("portrait", i);
            portraits[i].setVisibility(1);
            // This tag is the index that PortraitTapHandler compares with the selected button's
            // index.
            portraits[i].setTag(new Integer(i));
            shakeTargets.add(portraits[i]);
        }

        for (int i = 0; i < buttons.length; ++i) {
            buttons[i] = (BaseStoryEntity) findEntity("button", i);
            buttons[i].setVisibility(1);
            // Each button carries the same index as its matching portrait; the onTap in
            // PortraitGameStep reads it back into selectedIndex.
            buttons[i].setTag(new Integer(i));
        }

        for (int i = 0; i < backgrounds.length; ++i) {
            backgrounds[i] = (BaseStoryEntity) findEntity("background", i);
            backgrounds[i].setVisibility(1);
        }

        shakeTargets.add(backgrounds[0]);

    }

    /**
     * Registers three click lines each for the boy, the guards and the prince in one interaction
     * phase. Because init calls this last, that phase is added after every phase of the animation
     * sequence.
     */
    private void initDialogue() {
        InteractionPhase talkToBoy = createInteractionPhase();
        addPhase(talkToBoy);
        talkToBoy.registerClickTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "boy_talk_1", "s6_boy_1", "画板的反面真神奇。")));
        talkToBoy.registerClickTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "boy_talk_1", "s6_boy_2", "哇~国王变成画了。")));
        talkToBoy.registerClickTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "boy_talk_1", "s6_boy_3", "我以后要小心使用画板的反面。")));

        talkToBoy.registerClickTrigger(new EntityTaskGroup(guards, new VoiceAction(guards, "s6_guard_1", "我的天哪，国王真的消失了。")));
        talkToBoy.registerClickTrigger(new EntityTaskGroup(guards, new VoiceAction(guards, "s6_guard_2", "这块画板好神奇。")));
        talkToBoy.registerClickTrigger(new EntityTaskGroup(guards, new VoiceAction(guards, "s6_guard_3", "希望王子会是个好国王。")));

        talkToBoy.registerClickTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "s6_prince_1", "我一定会爱护我的国民。")));
        talkToBoy.registerClickTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "s6_prince_2", "我会做个好国王。")));
        talkToBoy.registerClickTrigger(new EntityTaskGroup(prince, new VoiceAction(prince, "s6_prince_3", "大家一定会拥护我的。")));
    }

    /**
     * Queues the scene's phases in call order; setKingIdle feeds the first phase and setBoyIdle
     * the phase right after PortraitGameStep.
     */
    private void initAnimationSequence() {
        RunnableAction setKingIdle = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                king.getEntity().setAnimation("king_a1", false);
                king.getEntity().play();
                king.getEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity source) {
                        king.getEntity().setAnimation("king_idle1", true);
                        king.getEntity().play();
                    }
                });
            }
        });
        // Ending chain, each step started from the previous animation's completion listener. The
        // boy plays boy_s8_a1 at 0.75 speed. The king then plays king_disappear at 0.4 speed with
        // its sound. The king is hidden, the boy plays idle3, and the king picture shows pp.
        // Finally the boy loops idle4 and the sound stops.
        RunnableAction setBoyIdle = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                boy.getEntity().setFrameRate(0.75f);
                boy.getEntity().stop();
                boy.getEntity().setAnimation("boy_s8_a1", false);
                boy.getEntity().play();
                boy.getEntity().setCompleteListener(new AnimationCompleteListener() {

                    @Override
                    public void onComplete(AnimationEntity source) {
                        boy.getEntity().setFrameRate(1);
                        boy.getEntity().setAnimation("boy_s8_idle2", true);
                        boy.getEntity().play();
                        king.setZOrder(30);
                        clearTouchState();
                        playVoiceWithVolume("changetopicture", 1f);
                        king.getEntity().setAnimation("king_disappear", false);
                        king.getEntity().play();
                        king.getEntity().setFrameRate(0.4f);
                        king.getEntity().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity source) {
                                // The king's listener is cleared so the finished disappear
                                // animation cannot run this block again.
                                king.setVisibility(1);
                                king.getEntity().setCompleteListener(null);
                                boy.getEntity().setAnimation("boy_s8_idle3", false);
                                boy.getEntity().play();
                                boy.getEntity().setCompleteListener(new AnimationCompleteListener() {
                                    @Override
                                    public void onComplete(AnimationEntity source) {
                                        stopSound("changetopicture");
                                        boy.getEntity().setAnimation("boy_s8_idle4", true);
                                        boy.getEntity().play();
                                        boy.getEntity().setCompleteListener(null);
                                    }
                                });

                                kingPicture.setVisibility(0);
                                kingPicture.getEntity().setAnimation("pp", false);
                                kingPicture.getEntity().play();
                                kingPicture.getEntity().setLoopListener(new AnimationLoopListener() {
                                    @Override
                                    public void onLoop(AnimationEntity source) {
                                    }
                                });
                            }
                        });
                        // Runs right after the king's listener is installed and detaches this
                        // handler from the boy, so the boy's later animations do not restart the
                        // chain until the listener set inside the king's completion takes over.
                        boy.getEntity().setCompleteListener(null);
                    }
                });
            }
        });

        // Starts the king, prince, boy and guards animations together before any narration.
        addPhase(createActionPhase(setKingIdle, new AnimationAction(prince, "prince_a1", "prince_idle1"),
                new AnimationAction(boy, "", "boy_s8_idle1"), new AnimationAction(guards, "", "guards_idle1")));
        addPhase(createActionPhase(new VoiceAction(drawboard, "s6_a1_aside_1_1", "小男孩很快又被带到了国王面前。")));
        addPhase(createActionPhase(new VoiceAction(king, "s6_a1_king_1", "小朋友，你只要帮我画出一百块金块，\n我就放你回家。")));
        addPhase(createActionPhase(new VoiceAction(boy, "boy_talk_2", "s6_a1_boy_1", "画好了你真的会放我回家吗？")));
        addPhase(createActionPhase(new VoiceAction(drawboard, "s6_a1_aside_1_2", "小男孩才不相信国王的话呢。")));

        addPhase(createActionPhase(new VoiceAction(drawboard, "s6_a1_aside_1_3", "他想起了仙女跟他说过的画板反面的用处。")));
        addPhase(createActionPhase(new VoiceAction(drawboard, "s6_a1_aside_1_4", "小男孩假惺惺的给国王画金银财宝，\n偷偷的用画板的反面画了国王的画像。")));

        addPhase(new PopupInstructionPhase(this, "s6_p1_e1"));

        // The portrait game; it advances only when checkRoundComplete finds no portrait left
        // FLAG_UNSETTLE.
        addPhase(new PortraitGameStep(this));

        addPhase(createActionPhase(setBoyIdle));

        // Waits four seconds after setBoyIdle has started the disappearance chain.
        addPhase(new DelayedStartStep(this, 4f));

        addPhase(createActionPhase(new VoiceAction(drawboard, "s6_a2_aside_1_1", "小男孩画好以后，国王就突然消失不见了，他竟然变成了一幅画。")));
        addPhase(createActionPhase(new VoiceAction(drawboard, "s6_a2_aside_1_2", "因为平时国王贪得无厌，也不管国民的死活，大家并不爱戴他。")));

        // The prince is moved 800 to the right of his placed X and tweened back to the original X
        // over 3.5 s with a linear ease. The walkinto sound loops until the tween callback stops
        // it and switches him to idle. The narration runs in the same phase.
        addPhase(createActionPhase(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                loopSoundEffect("walkinto");
                prince.setVisibility(0);
                prince.getEntity().stop();
                prince.getEntity().setAnimation("prince_run", true);
                prince.getEntity().play();
                prince.setX(prince.getX() + 800);
                Tween.to(prince, 200,
                        3.5f).target(prince.getX() - 800).ease(aurelienribon.tweenengine.easing.Linear.INOUT).start(getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        stopSound("walkinto");
                        prince.getEntity().setAnimation("prince_idle1", true);
                        prince.getEntity().play();
                    }
                });
            }
        }), new VoiceAction(drawboard, "s6_a2_aside_1_3", "现在他失踪了，大家推举了善良的王子继承王位。")));
        addPhase(createActionPhase(new VoiceAction(prince, "s6_a2_prince_1", "小朋友，\n我会把你安全送出皇宫的。")));
    }

    /**
     * Step that waits delay seconds on the scene timer, then advances to the next phase and does
     * nothing else.
     */
    public class DelayedStartStep extends GameStep {

        public float delay;

        public DelayedStartStep(BaseStoryWorld world, float delay) {
            super(world);
            this.delay = delay;
        }

        @Override
        public void start() {
            scheduleTask(new Timer.Task() {

                @Override
                public void run() {
                    advanceStep();
                }
            }, delay);
        }
    }

    /**
     * The world is disabled first, so no input is handled during the 0.5 s before game2.restart()
     * is called.
     */
    @Override
    public void reload() {
        disable();
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    /**
     * Resets slotFilled and portraitFlags before building, so each init starts from the
     * PORTRAIT_FLAGS pattern. initEntities must run first, because the sequence and dialogue
     * phases take the entity fields when they are constructed.
     */
    @Override
    public void init() {
        super.init();

        for (int i = 0; i < slotFilled.length; ++i) {
            slotFilled[i] = false;
        }

        for (int i = 0; i < portraitFlags.length; ++i) {
            portraitFlags[i] = PORTRAIT_FLAGS[i];
        }

        loadSound("tap");
        loadSound("changetopicture");
        loadSound("boydrawpicture");

        initEntities();
        initAnimationSequence();
        initDialogue();
    }

    /**
     * Enables input and restarts the steps, then sets the camera to zoom 0.4 at the point offset
     * 553, 604 from the content origin and runs the tween from createCenterTween(3f).
     */
    @Override
    public void markReady() {
        enable();
        restartSteps();

        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604f, 0.4f);
        Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());


        playSoundWithListener("boydrawpicturebg",new AudioListener() {
            @Override
            public void onStart(AudioTrack track) {
                playSoundWithListener("boydrawpicturebg", null, false, 0.8f);
            }

            @Override
            public void onStop(AudioTrack track) {
                ListenerHelper.dispatch(this, track);
            }

            @Override
            public void onComplete(AudioTrack track) {
                ListenerHelper.skip(this, track);
            }
        },false,0.8f);
    }

    /**
     * Logs coordinates for pointer type 1, then always passes the event on to the base handler.
     */
    @Override
    public void onPointer(int type, float x, float y) {
        if (type == 1) {
            System.out.println("**************** touch down**************" + x + "*************" + y);
        }
        super.onPointer(type, x, y);
    }

    /**
     * Drag game on the painting board in which each of the five colour slots must receive one
     * drop; the step advances 0.5 s after the animation for the last new slot ends.
     */
    public class DragSlotStep extends GameStep {

        public DragSlotStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            paintingBoard.setVisibility(0);
            drawboard.setVisibility(0);
            paintingBoard.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer source, float worldX, float worldY, float containerX, float containerY, float pointerOffsetX, float pointerOffsetY) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer source, float worldX, float worldY, float containerX, float containerY, float pointerOffsetX, float pointerOffsetY) {
                    for (int i = 0; i < SLOT_NAMES.length; ++i) {
                        // Every slot whose bb_ box contains the drop point is checked, and each
                        // hit replays its click_ animation, even for a slot that is already
                        // filled.
                        if (paintingBoard.getEntity().isInBoundingBox("bb_" + SLOT_NAMES[i], worldX, worldY)) {
                            paintingBoard.getEntity().setAnimation("click_" + ANIMATION_NAMES[i], false);
                            paintingBoard.getEntity().play();
                            // Only the first drop on a slot records it and chains the follow-up
                            // colour animation.
                            if (!slotFilled[i]) {
                                slotFilled[i] = true;
                                final int index = i;
                                paintingBoard.getEntity().setCompleteListener(new AnimationCompleteListener() {
                                    @Override
                                    public void onComplete(AnimationEntity source) {
                                        paintingBoard.getEntity().setAnimation(ANIMATION_NAMES[index], false);
                                        paintingBoard.getEntity().play();
                                        // The board takes no drags while the colour animation
                                        // plays and is enabled again in the completion listener
                                        // below.
                                        paintingBoard.setEnabled(false);
                                        paintingBoard.getEntity().setCompleteListener(new AnimationCompleteListener() {
                                            @Override
                                            public void onComplete(AnimationEntity source) {
                                                paintingBoard.setEnabled(true);
                                                // Once all five slots are filled, the board is
                                                // hidden and the step advanced half a second later.
                                                if (allSlotsFilled()) {
                                                    scheduleTask(new Timer.Task() {
                                                        @Override
                                                        public void run() {
                                                            paintingBoard.setVisibility(1);
                                                            advanceStep();
                                                        }
                                                    }, 0.5f);

                                                }
                                                // Clearing the listener keeps a later animation on
                                                // the board from rerunning this check.
                                                paintingBoard.getEntity().setCompleteListener(null);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }

        /**
         * Returns true only when every slotFilled entry is set; an empty array would also give
         * true.
         */
        public boolean allSlotsFilled() {
            boolean result = true;
            for (int i = 0; i < slotFilled.length; ++i) {
                if (!slotFilled[i]) {
                    result = false;
                }
            }
            return result;
        }
    }


    /**
     * Portrait colour-matching step. start wires up button taps, TV placeholders and portrait tap
     * handlers at once, while revealing the items waits for the boy's boy_s8_a2 animation to
     * finish.
     */
    public class PortraitGameStep extends GameStep {
        /**
         * Index of the last tapped button, or -1 before any tap; PortraitTapHandler treats a
         * portrait tap as correct only when the portrait's tag equals this value.
         */
        public int selectedIndex = -1;

        /**
         * TV-only queue of focus placeholders over buttons 0, 1, 2 and 4. With the starting flags,
         * one is polled at the reveal and one after each of the first three correct answers, using
         * all four.
         */
        private Queue<Entity> pendingPlaceholders = new LinkedList<Entity>();

        /**
         * TV-only placeholders at five shuffled spots. They are disabled until the reveal,
         * disabled again while a correct animation finishes, and re-enabled by checkRoundComplete.
         */
        List<Entity> dropTargets = new ArrayList<Entity>();

        /**
         * Compared by checkRoundComplete with settledCount - 1; only TV mode increments it.
         */
        private int stage = 1;

        public PortraitGameStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Adds a content-wide touch listener that logs press coordinates and otherwise keeps
            // the base TouchHandler behaviour.
            world.getContent().addTouchListener(new TouchHandler<Entity>(){
                @Override
                public void onPress(Entity entity, int pointer, float x, float y) {
                    super.onPress(entity, pointer, x, y);
                    System.out.println("touchX: " + x + " touchY: " + y);
                }
            });

            boy.getEntity().setFrameRate(0.75f);
            boy.getEntity().setAnimation("boy_s8_a2", false);
            boy.getEntity().play();
            // This listener fires after start() has returned, so the placeholder queue and drop
            // targets built below already exist when TV focus is set here.
            boy.getEntity().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity source) {
                    boy.getEntity().setFrameRate(1);
                    for (int i = 0; i < portraits.length; i++) {
                        portraits[i].setVisibility(0);
                    }

                    for (int i = 0; i < buttons.length; i++) {
                        buttons[i].setVisibility(0);
                        // Each button's looping animation is assigned here but played only once
                        // that button is tapped.
                        buttons[i].getEntity().setAnimation(BUTTON_ANIMATIONS[i], true);
                    }

                    for (int j = 0; j < backgrounds.length; ++j) {
                        backgrounds[j].setVisibility(0);
                    }

                    drawboard.setVisibility(0);

                    // Plays the first settled portrait, and playPortraitAnimation then chains the
                    // other settled ones in index order; with the starting flags this is portrait
                    // 3 alone.
                    for (int i = 0; i < portraitFlags.length; ++i) {
                        if (portraitFlags[i] == FLAG_SETTLE) {
                            playPortraitAnimation(i);
                            break;
                        }
                    }

                    if (GameSetup.launchType == LaunchType.TV) {
                        // Gives focus to the first queued button placeholder and enables the drop
                        // targets.
                        world.addTvFocus(pendingPlaceholders.poll());
                        for (Entity entity : dropTargets) {
                            entity.setEnabled(true);
                        }
                    }

                }
            });

            for (int i = 0; i < buttons.length; ++i) {
                buttons[i].addTouchListener(new TapDetector<Entity>() {
                    @Override
                    public void onTap(Entity entity) {
                        Integer index = (Integer) entity.getTag();
                        // The previously selected button is stopped and its animation reset
                        // without play, so at most one button animates at a time.
                        if (selectedIndex != -1) {
                            buttons[selectedIndex].getEntity().stop();
                            buttons[selectedIndex].getEntity().setAnimation(BUTTON_ANIMATIONS[selectedIndex], true);
                        }
                        buttons[index].getEntity().stop();
                        buttons[index].getEntity().setAnimation(BUTTON_ANIMATIONS[index], true);
                        buttons[index].getEntity().play();
                        selectedIndex = index.intValue();
                    }
                });

                // TV 模式下为按钮创建可聚焦的占位实体
                if (GameSetup.launchType == LaunchType.TV) {
                    final Entity entity = new PlaceholderEntity();
                    entity.addTouchListener(new TouchHandler<Entity>() {
                    });
                    addEntity(entity);
                    entity.setCenter(buttons[i].getBounds().getCenter(new Vector2()));

                    // Button 3 gets a placeholder entity but is not queued for focus; its portrait
                    // is the one that starts settled.
                    if (i != 3) {
                        pendingPlaceholders.add(entity);
                    }
                }
            }

            if (GameSetup.launchType == LaunchType.TV) {
                // Five drop spots at fixed offsets from the content origin, shuffled so they are
                // created and added to TV focus in a random order.
                List<Vector2> locations = new ArrayList<Vector2>();
                Vector2 redLocation = new Vector2(getContentOffsetX() + 192, getContentOffsetY() + 610);
                Vector2 lastLoc = new Vector2(getContentOffsetX() + 540, getContentOffsetY() + 610);
                locations.add(new Vector2(getContentOffsetX() + 394, getContentOffsetY() + 344));
                locations.add(new Vector2(getContentOffsetX() + 368, getContentOffsetY() + 132));
                locations.add(redLocation);
                locations.add(new Vector2(getContentOffsetX() + 315, getContentOffsetY() + 593));
                locations.add(lastLoc);
                Collections.shuffle(locations);

                for (Vector2 loc: locations) {
                    Entity entity = new PlaceholderEntity();
                    entity.setPosition(loc);
                    addEntity(entity);

                    entity.addTouchListener(new TouchHandler<Entity>() {
                    });
                    addTvFocus(entity);
                    entity.setEnabled(false);
                    dropTargets.add(entity);
                    // The reference comparison works because the shuffled list holds the same
                    // Vector2 objects, so the two entities made from redLocation and lastLoc are
                    // the ones kept in placeholderEntities.
                    if (loc == redLocation || loc == lastLoc) {
                        placeholderEntities.add(entity);
                    }
                }
                ((TVSelectManager) getManager(TVSelectionControl.class)).setAutoSelect(false);
            }


            // Only portraits unsettled at the start get a tap handler, so portrait 3 gets none.
            for (int i = 0; i < portraits.length; i++) {
                if (portraitFlags[i] == FLAG_UNSETTLE) {
                    portraits[i].addTouchListener(new PortraitTapHandler(this));
                }
            }
        }

        /**
         * Hides every game item with visibility 1, the value initEntities set before the game.
         */
        public void hideAllItems() {
            for (int i = 0; i < portraits.length; i++) {
                portraits[i].setVisibility(1);
            }

            for (int i = 0; i < buttons.length; ++i) {
                buttons[i].setVisibility(1);
            }

            for (int j = 0; j < backgrounds.length; ++j) {
                backgrounds[j].setVisibility(1);
            }

            drawboard.setVisibility(1);
        }

        /**
         * settledCount counts the settled portraits. With one portrait settled at
         * the start and stage 1, the first correct answer gives 2 == stage + 1, which adds a new
         * TV placeholder.
         */
        public void checkRoundComplete() {
            // Called from DelayedResetTask after each correct answer; result stays true only if no
            // portrait is FLAG_UNSETTLE.
            boolean result = true;
            int settledCount = 0;
            for (int i = 0; i < portraitFlags.length; ++i) {
                if (portraitFlags[i] == FLAG_UNSETTLE) {
                    result = false;
                } else {
                    settledCount++;
                }
            }
            // With every portrait settled, the items are hidden, drop targets and portraits are
            // disabled and their components cleared, the TV buttons are set up and the step
            // advances to the ending.
            if (result) {
                hideAllItems();
                for (Entity entity: dropTargets) {
                    entity.setEnabled(false);
                    entity.clearComponents();
                }

                for (Entity entity : portraits) {
                    entity.setEnabled(false);
                    entity.clearComponents();
                }

                ((TVSelectManager) world.getManager(TVSelectionControl.class)).setIndicatorEnabled(false);
                world.setupTvButtons();
                advanceStep();
            } else if (settledCount == stage + 1) {
                // On TV, stage rises with settledCount (2, 3, 4), so every correct answer before
                // the last lands here. Outside TV, stage stays 1, so only the first correct answer
                // does.
                if (GameSetup.launchType == LaunchType.TV) {
                    world.addTvFocus(pendingPlaceholders.poll());
                    stage++;
                }
                // Re-enables the drop targets that PortraitAnimationEndListener disabled.
                for (Entity entity : dropTargets) {
                    entity.setEnabled(true);
                }
                if (GameSetup.launchType == LaunchType.TV) {
                    Entity selectedEntity = ((TVSelectManager) getManager(TVSelectionControl.class)).getSelected();
                    // The currently selected entity is disabled and hidden, and if it is one of
                    // the two special spots, both are hidden and the list is emptied.
                    if (selectedEntity != null){
                        selectedEntity.setEnabled(false);
                        selectedEntity.setVisible(false);
                        if (placeholderEntities.contains(selectedEntity)) {
                            for (Entity placeholderEntity : placeholderEntities) {
                                placeholderEntity.setVisible(false);
                            }
                            placeholderEntities.clear();
                        }
                    }
                    // Selection is re-enabled one second later with a select trigger scheduled,
                    // reversing the disable done in PortraitTapHandler.
                    runLater(new Runnable() {
                        @Override
                        public void run() {
                            ((TVSelectManager) getManager(TVSelectionControl.class)).enable();
                            ((TVSelectManager) getManager(TVSelectionControl.class)).scheduleSelectTrigger();
                        }
                    }, 1f);
                }
            } else {
                // Reached outside TV after the second and later correct answers; it re-enables the
                // drop targets and, on TV, restores selection and the indicator at once.
                for (Entity entity: dropTargets) {
                    entity.setEnabled(true);
                }
                if (GameSetup.launchType == LaunchType.TV) {
                    Entity selectedEntity = ((TVSelectManager) getManager(TVSelectionControl.class)).getSelected();
                    if (selectedEntity != null){
                        selectedEntity.setEnabled(false);
                        selectedEntity.setVisible(false);
                        if (placeholderEntities.contains(selectedEntity)) {
                            for (Entity placeholderEntity : placeholderEntities) {
                                placeholderEntity.setVisible(false);
                            }
                            placeholderEntities.clear();
                        }
                    }
                    ((TVSelectManager) getManager(TVSelectionControl.class)).enable();
                    ((TVSelectManager) getManager(TVSelectionControl.class)).showIndicator();
                }
            }
        }

        /**
         * Plays the portrait's animation once and, on completion, starts the next settled portrait
         * with a higher index, so settled portraits play one after another in ascending order
         * until the search finds no further one.
         */
        public void playPortraitAnimation(final int index) {
            portraits[index].getEntity().setAnimation(PORTRAIT_ANIMATIONS[index], false);
            portraits[index].getEntity().play();
            portraits[index].getEntity().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity source) {
                    for (int i = index + 1; i < portraitFlags.length; ++i) {
                        if (portraitFlags[i] == FLAG_SETTLE) {
                            playPortraitAnimation(i);
                            break;
                        }
                    }
                }
            });
        }

        /**
         * The outer scene instance, which the package-level handler classes use to reach the
         * shared arrays, sounds and timer.
         */
        final MagicdrawboardScene6World getScene() {
            return MagicdrawboardScene6World.this;
        }
    }
}
