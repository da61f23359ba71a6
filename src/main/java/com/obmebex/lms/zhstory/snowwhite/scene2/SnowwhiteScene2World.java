/*
 * Scripts the scene as an ordered list of steps: narration and animation chains, three interactive
 * steps and a final animation sequence. The three interactive steps are dragging the bottle to the
 * baby, dragging the rabbit to the baby, and tapping the baby. init looks up the entities by their
 * asset names, appends the story steps and then a trigger step. markReady enables the world and
 * restarts the steps. Each interactive step is an inner GameStep that plays a voice line, wires
 * touch and drag handlers, and calls advanceStep once its goal is met. The entities live in public
 * fields shared by the world and its inner steps.
 */
package com.obmebex.lms.zhstory.snowwhite.scene2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;
import f.g.b.i0.orbit.WobbleTween;

public class SnowwhiteScene2World extends BaseStoryWorld {

    /**
     * These values act as a one-shot guard in BabyTapStep. The baby gets TAG_DEFAULT when the step
     * starts and TAG_SETTLE after the first accepted release.
     */
    static public final int TAG_DEFAULT = 10;
    static public final int TAG_SETTLE = 12;
    /**
     * setUpEntities fills these from the asset names in AssetInfo. They stay null until init runs,
     * so any step, action or listener that reads them must be created after that.
     */
    public BaseStoryEntity windowEntity;
    public BaseStoryEntity curtainEntity;
    public BaseStoryEntity rabbitEntity;
    public BaseStoryEntity dadEntity;
    public BaseStoryEntity babyEntity;

    public SpriteEntity bottleEntity;
    public SpriteEntity rabbitImageEntity;

    public SnowwhiteScene2World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }


    /**
     * Chains the dad's clips through loop listeners. Each listener, when it fires, starts the next
     * clip and installs the listener for the stage after it. The order is king_a3_1, then
     * king_a3_2 with the baby on king_a3_4, then king_a3_3 with the baby on looping s_a2, then
     * looping king_idle1.
     */
    private void playKingAnimations(){

        dadEntity.getAnimation().setAnimation("king_a3_1",false);
        dadEntity.getAnimation().play();
        dadEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
            @Override
            public void onLoop(AnimationEntity entity) {
                // The rabbit's visibility is set to 1 when the first clip's listener fires, at the
                // same moment the baby and dad clips below start.
                rabbitEntity.setVisibility(1);
                babyEntity.getAnimation().setAnimation("king_a3_4",false);
                babyEntity.getAnimation().setLoopCount(4);
                babyEntity.getAnimation().play();

                dadEntity.getAnimation().setAnimation("king_a3_2",false);
                dadEntity.getAnimation().setLoopCount(4);
                dadEntity.getAnimation().play();

                // Setting a new listener here moves the chain forward, because it replaces the
                // listener currently running.
                dadEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                    @Override
                    public void onLoop(AnimationEntity entity) {
                        babyEntity.getAnimation().setAnimation("s_a2",true);
                        babyEntity.getAnimation().play();

                        dadEntity.getAnimation().setAnimation("king_a3_3",false);
                        dadEntity.getAnimation().play();
                        dadEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                dadEntity.getAnimation().setAnimation("king_idle1",true);
                                dadEntity.getAnimation().play();
                                // Clearing the listener ends the chain, so the looping idle clip
                                // does not start any stage again.
                                dadEntity.getAnimation().setLoopListener(null);
                            }
                        });
                    }
                });

            }
        });



    }

    /**
     * The casts expect the SPINE assets to yield BaseStoryEntity and the IMAGE assets bottle and
     * toy_rabbit_image to yield SpriteEntity. Any other type throws ClassCastException during
     * init.
     */
    private void setUpEntities(){
        windowEntity = (BaseStoryEntity) getEntity("window");
        curtainEntity = (BaseStoryEntity) getEntity("curtain");
        dadEntity = (BaseStoryEntity) getEntity("dad");
        babyEntity = (BaseStoryEntity) getEntity("baby");
        bottleEntity = (SpriteEntity) getEntity("bottle");
        rabbitEntity = (BaseStoryEntity) getEntity("toy_rabbit");
        // Visibility starts at 1 here. RabbitStep sets it to 0 on a successful drop, and
        // playKingAnimations sets it back to 1.
        rabbitEntity.setVisibility(1);
        rabbitImageEntity = (SpriteEntity) getEntity("toy_rabbit_image");
    }


    /**
     * Adds one plain step that carries voice triggers on the dad and the baby. It is added after
     * the steps from addStorySteps, so it comes last in the order.
     */
    private void addTalkTriggers() {
        final InteractionPhase voicePhase = createPlainStep();
        this.addStep(voicePhase);
        voicePhase.addTrigger(new EntityTaskGroup(dadEntity, new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_king_1)));
        voicePhase.addTrigger(new EntityTaskGroup(dadEntity, new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_king_2)));
        voicePhase.addTrigger(new EntityTaskGroup(dadEntity, new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_king_3)));

        voicePhase.addTrigger(new EntityTaskGroup(dadEntity, new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_king_4)));

        // The four dad triggers use VoiceAction, while the baby trigger uses an
        // EntityAnimationAction with the snow voice info.
        voicePhase.addTrigger(new EntityTaskGroup(babyEntity, new EntityAnimationAction(babyEntity, VoiceInfoSnowwhite.s2_g1_snow_1)));
    }

    /**
     * Steps run in the order of these addStep calls. First comes the opening narration with
     * background and idle clips, then two more narration steps and a sequential animation action.
     * BottleStep follows, then a dad line with baby and dad clips, then RabbitStep and another dad
     * line. BabyTapStep comes next, and a last step starts playKingAnimations alongside the final
     * dad line.
     */
    private void addStorySteps() {

        this.addStep(
                createChainStep(
                        new VoiceAction(curtainEntity, VoiceInfoSnowwhite.s2_a1_aside_1),

                        new AnimationAction(curtainEntity, "", "bg1"),
                        new AnimationAction(windowEntity, "", "bg2"),
                        new AnimationAction(babyEntity, "", "s_idle1"),
                        new AnimationAction(dadEntity, "", "king_idle1")
                )
        );

        this.addStep(
                createChainStep(
                        new VoiceAction(curtainEntity, VoiceInfoSnowwhite.s2_a1_aside_2),

                        new AnimationAction(dadEntity, "king_a1", "king_idle1")
                )
        );

        this.addStep(
                createChainStep(

                        new VoiceAction(curtainEntity, VoiceInfoSnowwhite.s2_a1_aside_3)
                )
        );

        this.addStep(
                createChainStep(
                        new EntityAnimationAction(curtainEntity, VoiceInfoSnowwhite.s2_g1_aside_1).setSequential(true)
                )
        );

        // The inner steps get this world, so their handlers reach the same entity fields and
        // helpers.
        addStep(new BottleStep(this));

        this.addStep(
                createChainStep(
                        placeAction(new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_g1_king_2)),
                        new AnimationAction(babyEntity, "s_a1", "s_idle1"),
                        new AnimationAction(dadEntity, "king_a2", "king_idle1")
                )
        );

        addStep(new RabbitStep(this));

        this.addStep(
                createChainStep(
                        placeAction(new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_g1_king_4)),
                        new AnimationAction(babyEntity, "s_idle2", "s_idle1"),
                        new AnimationAction(rabbitEntity, "", "s_a2")
                )

        );

        addStep(new BabyTapStep(this));

        // Wrapping playKingAnimations in a RunnableAction delays it until this chain runs. Without
        // the wrapper it would run when init builds the steps.
        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                playKingAnimations();
            }
        }),placeAction(new VoiceAction(dadEntity,VoiceInfoSnowwhite.s2_g1_king_6))));

    }



    /**
     * Disables the world first, then calls exit on game2 half a second later through runAfter, not
     * within this call.
     */
    @Override
    public void reload() {
        disable();
        this.runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    /**
     * super.init runs first. setUpEntities must come before addStorySteps, because the actions are
     * built with the entity fields and those would still be null.
     */
    @Override
    public void init() {
        super.init();

        setUpEntities();
        addStorySteps();
        addTalkTriggers();

    }

    /**
     * The world is enabled before restartSteps, so the first step starts in an enabled world.
     */
    @Override
    public void markReady() {
        enable();
        restartSteps();
    }


    /**
     * Sets the voice's focus point to the content offset plus 300 on each axis. With an offset of
     * (40, 20), the point is (340, 320). It returns the same action, so it can be wrapped inline
     * inside createChainStep.
     */
    private VoiceAction placeAction(VoiceAction voiceAction) {

        voiceAction.setFocusPoint(new Vector2(this.getContentOffsetX() + 300, this.getContentOffsetY() + 300));
        return voiceAction;
    }


    /**
     * Waits for a release on the baby. The tag check lets only the first release advance the step.
     */
    public class BabyTapStep extends GameStep {

        public BabyTapStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {

            // The king_5 line is placed and updated when the step starts, and no callback is
            // attached to it.
            final VoiceAction king5Action = new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_g1_king_5);
            placeAction(king5Action);
            king5Action.update();

            // The tag is reset on each start, so a restarted step accepts one release again.
            babyEntity.setTag(TAG_DEFAULT);
            babyEntity.addTouchHandler(new TouchHandler() {
                @Override
                public void onRelease(Entity actor, int pointer, float x, float y) {
                    // The first release sees 10, advances the step and sets 12. A second release
                    // sees 12 and does nothing, so advanceStep runs at most once per start.
                    if (babyEntity.getIntTag()==TAG_DEFAULT){
                        advanceStep();
                        babyEntity.setTag(TAG_SETTLE);
                        playConfiguredCue("success",false);
                    }
                }

                @Override
                public void onPress(Entity actor, int pointer, float x, float y) {
                }
            });

            // A placeholder at the content offset plus (514, 450) gets an empty touch handler and
            // is registered with addTvFocus.
            PlaceholderEntity tapPlaceholder = new PlaceholderEntity();
            world.addEntity(tapPlaceholder);
            tapPlaceholder.setCenter(world.getContentOffsetX() + 514 , world.getContentOffsetY() + 450);
            tapPlaceholder.addTouchHandler(new TouchHandler<Entity>() {



            });
            world.addTvFocus(tapPlaceholder);
        }

    }

    /**
     * Asks for the rabbit image to be dragged onto the baby. While it waits, the baby plays
     * looping s_a4 and the "baby" sound, and the image wobbles after the king_3 line.
     */
    public class RabbitStep extends GameStep {

        @Override
        public void start() {

            final VoiceAction king3Action = new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_g1_king_3);
            placeAction(king3Action);
            king3Action.update();

            // When king_3 completes, pulse starts the repeating wobble on the rabbit image.
            king3Action.setCallback(new ActionCallback2() {

                @Override
                public void onComplete(Action action) {
                    pulse();
                }
            });

            // The sound starts looping and is stopped by name only in the successful branch of
            // onDragEnd.
            playSoundWithListener( "baby",null, true, 1.0f);
            babyEntity.getAnimation().setAnimation("s_a4",true);
            babyEntity.getAnimation().play();

            // Pressing the image plays the click cue, and release has no effect.
            rabbitImageEntity.addTouchHandler(new TouchHandler() {
                @Override
                public void onPress(Entity actor, int pointer, float x, float y) {
                    playConfiguredCue("click",false);
                }

                @Override
                public void onRelease(Entity actor, int pointer, float x, float y) {

                }
            });
            rabbitImageEntity.addDragHandler(new EntityDragHandler() {
                @Override
                public void onDragEnd(Entity entity, float totalDragX, float totalDragY, float startX, float startY, float x, float y) {
                    // A hit sets the image's visibility to 1 and the rabbit's to 0, stops the baby
                    // sound, plays the success cue, resets the TV buttons, clears the image's
                    // components and advances the step last. A miss falls back to
                    // EntityDragHandler's own onDragEnd.
                    if (rabbitImageEntity.collidesWith(babyEntity)) {
                        rabbitImageEntity.setVisibility(1);
                        rabbitEntity.setVisibility(0);

                        stopSound("baby");
                        playConfiguredCue("success",false);

                        world.setupTvButtons();

                        rabbitImageEntity.clearComponents();

                        advanceStep();
                    }
                    else {
                        super.onDragEnd(entity, totalDragX, totalDragY, startX, startY, x, y);
                    }
                }
            });

            // setupFocusRound receives the dragged image and its drop target, the baby.
            world.setupFocusRound(rabbitImageEntity, babyEntity);
            rabbitImageEntity.addTouchHandler(new ScaleTweenHandler(1.2f, 0.05f, 0.05f));
        }

        /**
         * pulse reschedules itself. runAfter waits 1 second, then adds a WobbleTween lasting 0.3
         * seconds, and the tween's callback calls pulse again. One cycle is therefore about 1.3
         * seconds and repeats for as long as that callback fires.
         */
        public void pulse(){
            runAfter(new Timer.Task() {
                @Override
                public void run() {
                    rabbitImageEntity.addModifier(new WobbleTween(1, 10).setDuration(0.3f)).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            pulse();
                        }
                    });
                }
            }, 1);
        }

        public RabbitStep(BaseStoryWorld world) {
            super(world);
        }
    }

    /**
     * Uses the same drag-onto-baby pattern as RabbitStep, but for the bottle, with no looping
     * sound and no clip change on the baby.
     */
    public class BottleStep extends GameStep {

        @Override
        public void start() {

            final VoiceAction king1Action = new VoiceAction(dadEntity, VoiceInfoSnowwhite.s2_g1_king_1);
            placeAction(king1Action);
            king1Action.update();

            // On a TV launch, one more voice line plays and pulse starts only when it completes.
            // Otherwise pulse starts as soon as king_1 completes.
            king1Action.setCallback(new ActionCallback2() {
                @Override
                public void onComplete(Action action) {
                    if(GameSetup.launchType==LaunchType.TV){
                        // This VoiceAction is built from a plain name string rather than a
                        // VoiceInfoSnowwhite constant.
                        VoiceAction pointer = new VoiceAction(dadEntity,"s2_g1_aside_2","");
                        pointer.update();
                        pointer.setCallback(new ActionCallback2() {
                            @Override
                            public void onComplete(Action action) {
                                pulse();
                            }
                        });
                    }
                    else{
                        pulse();
                    }
                }
            });

            bottleEntity.addDragHandler(new EntityDragHandler() {
                @Override
                public void onDragEnd(Entity entity, float totalDragX, float totalDragY, float startX, float startY, float x, float y) {
                    // A hit sets the bottle's visibility to 1, plays the success cue, resets the
                    // TV buttons and advances. A miss falls back to the base onDragEnd.
                    if (bottleEntity.collidesWith(babyEntity)) {
                        bottleEntity.setVisibility(1);

                        playConfiguredCue("success",false);

                        world.setupTvButtons();

                        advanceStep();
                    }
                    else {
                        super.onDragEnd(entity, totalDragX, totalDragY, startX, startY, x, y);
                    }
                }
            });

            // The bottle is given focus handling toward the baby, a scale tween handler and a
            // click cue on press, mirroring RabbitStep.
            world.setupFocusRound(bottleEntity, babyEntity);
            bottleEntity.addTouchHandler(new ScaleTweenHandler(1.2f, 0.05f, 0.05f));
            bottleEntity.addTouchHandler(new TouchHandler() {
                @Override
                public void onPress(Entity actor, int pointer, float x, float y) {
                    playConfiguredCue("click",false);
                }

                @Override
                public void onRelease(Entity actor, int pointer, float x, float y) {

                }
            });

        }

        /**
         * Follows the same self-rescheduling 1-second wait and 0.3-second wobble as
         * RabbitStep.pulse, applied to the bottle.
         */
        public void pulse(){
            runAfter(new Timer.Task() {
                @Override
                public void run() {
                    bottleEntity.addModifier(new WobbleTween(1, 10).setDuration(0.3f)).setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            pulse();
                        }
                    });
                }
            }, 1);
        }

        public BottleStep(BaseStoryWorld world) {
            super(world);
        }
    }
}
