/*
 * Runs the second pig's wood-house scene. init looks up nine entities named in AssetInfo, builds a
 * draggable plank sprite, and queues the narration, the dialogue, a writing popup and the
 * wood-delivery step, followed by the talk triggers. markReady enables the world, restarts the
 * queued steps, frames the camera and starts the background music. Most of the animation order
 * comes from completion and event listeners that the steps install on the entities. The child
 * pig's tag holds a chop counter that those listeners share, and the inner GameStep classes read
 * and change the world's entity fields directly.
 */
package com.obmebex.lms.zhstory.threepig.scene4;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.ActionGroup;
import com.obmebex.lms.zhstory.framework.phase.DialogStep;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.popup.write.PopupWriteGame;
import com.obmebex.lms.zhstory.threepig.scene4.entity.DraggingEntity;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;

/**
 * This is the scene where the second pig builds the wooden house. Steps are added in play order by
 * addStorySteps and addTalkTriggers, so init must run them after setUpEntities has looked up
 * the entities.
 */
public class ThreepigScene4World extends BaseStoryWorld {

    // ACT 1 DATA START
    public BaseStoryEntity foregroundGrass;
    public BaseStoryEntity sun;
    public BaseStoryEntity cloud;
    public BaseStoryEntity tree;
    public BaseStoryEntity house;
    public BaseStoryEntity childPig;
    public BaseStoryEntity woodPile;
    public BaseStoryEntity hammer;
    public BaseStoryEntity shrub;

    /**
     * plankSprite holds the plank texture, and draggingPlank wraps it. draggingPlank is the object
     * WoodDeliveryTask tweens, enables for dragging and, on TV, registers for selection.
     */
    public SpriteEntity plankSprite;
    public DraggingEntity draggingPlank;

    public ThreepigScene4World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Each getEntity2 name is an id from AssetInfo, and each result is cast to BaseStoryEntity.
     */
    private void setUpEntities() {
        foregroundGrass = (BaseStoryEntity) getEntity2("s4_fg");
        cloud = (BaseStoryEntity) getEntity2("cloud");
        sun = (BaseStoryEntity) getEntity2("sun_1");
        tree = (BaseStoryEntity) getEntity2("tree");
        shrub = (BaseStoryEntity) getEntity2("shrub");
        childPig = (BaseStoryEntity) getEntity2("child2");
        childPig.setHintDotPositionWithHeight(-281f, -33f);
        // The chop counter starts at 0 here. The event listener in workTogether reads the tag back
        // as an Integer, so it must be set before that step runs.
        childPig.setTag(new Integer(0));

        house = (BaseStoryEntity) getEntity2("house_a");
        SpineAnimationEntity spineAnimationEntity = house.getAnimationEntity();
        // The house hides its hammer attachment until the building step. That step shows it for
        // construction1 and clears it again when the animation completes.
        spineAnimationEntity.setAttachment("hammer", null);
        // The house is set to visibility 1 here, and workTogether switches it to 0 when building
        // starts.
        house.setVisibility(1);
        hammer = (BaseStoryEntity) getEntity2("hammer_1");
        hammer.setVisibility(1);

        // the plank to be dragged around
        TextureRegion plankTR = asset.loadTextureRegion(asset.getGameFolder() + "/threepig2.png");
        plankSprite = new SpriteEntity(plankTR);
        addEntity(plankSprite);
        // The centre adds the content offsets as well as the constant values. With a zero offset it
        // is 597.64, 543.12.
        plankSprite.setCenter(getContentOffsetX() + 597.64f, getContentOffsetY() + 543.12f);
        plankSprite.setZOrder(20);
        plankSprite.setVisibility(1);
        draggingPlank = new DraggingEntity(plankSprite);
        draggingPlank.setVisibility(1);
        draggingPlank.setZOrder(20);

        //wood
        woodPile = (BaseStoryEntity) getEntity2("wood");
        woodPile.setVisibility(1);
        // Centres the pile half a plank beyond (600, 600) plus offsets, the point WoodDeliveryTask
        // tweens the plank to. With zero offsets and a 100 by 40 plank, the centre is 650, 620.
        woodPile.setCenter(getContentOffsetX() + 600 + draggingPlank.getWidth() / 2f, getContentOffsetY() + 600 + draggingPlank.getHeight() / 2f);
    }

    /**
     * This trigger step is added after all the steps from addStorySteps, so it comes after the
     * whole building sequence. Each trigger pairs the child pig with one voice line.
     */
    private void addTalkTriggers() {
        InteractionPhase dialogTrigger = createPlainStep();
        addStep(dialogTrigger);
        // Each trigger's EntityTaskGroup ties the child pig to one voice id and its subtitle text.
        dialogTrigger.addTrigger(new EntityTaskGroup(childPig, new VoiceAction(childPig, "s4_pig2_1", "我可以开开心心的住在里面了。")));
        dialogTrigger.addTrigger(new EntityTaskGroup(childPig, new VoiceAction(childPig, "s4_pig2_2", "我真厉害，房子盖得真漂亮。")));
        dialogTrigger.addTrigger(new EntityTaskGroup(childPig, new VoiceAction(childPig, "s4_pig2_3", "我要请妈妈来我的新房子做客。")));
    }

    private void addStorySteps() {
        // Plays child2_run once, and its completion listener then switches the pig to child2_idle2
        // with looping on.
        RunnableAction childPigIdle = new RunnableAction(new Runnable() {
            @Override
            public void run() {

                childPig.getAnimationEntity().setAnimation("child2_run", false);
                childPig.getAnimationEntity().play();

                childPig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        childPig.getAnimationEntity().setAnimation("child2_idle2", true);
                        childPig.getAnimationEntity().play();
                    }
                });
            }
        });

        // Starts the house's construction1 animation with the hammer shown, and the pig's chopping
        // animation. run returns once these are started, and the rest unfolds through the
        // listeners installed below.
        RunnableAction workTogether = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                house.getAnimationEntity().setAttachment("hammer", "hammer");
                house.setVisibility(0);

                house.getAnimationEntity().setAnimation("construction1", false);
                house.getAnimationEntity().play();
                house.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        house.getAnimationEntity().setAttachment("hammer", null);
                    }
                });

                childPig.getAnimationEntity().setAnimation("child2_a1", false);
                childPig.getAnimationEntity().setLoopCount(7);
                childPig.getAnimationEntity().play();
                // plays the chop sound on each animation event, at most eight times
                childPig.getAnimationEntity().setEventListener(new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String trackName, String eventName) {
                        // The tag is never reset, so the count carries over if this step runs
                        // again in the same world. For example, ten events sound the chop on tags
                        // 0 to 7 and leave the tag at 10.
                        int tag = (Integer) childPig.getTag();
                        if (tag < 8) {
                            playSound("chop", 1.0f);
                        }
                        tag++;
                        childPig.setTag(new Integer(tag));
                    }
                });

                // When child2_a1 ends, the pig plays child2_idle1 with loop count 1. The listener
                // installed after idle1 starts then plays child2_idle2 once, without looping.
                childPig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        System.out.println("********completion******");
                        childPig.getAnimationEntity().setAnimation("child2_idle1", false);
                        childPig.getAnimationEntity().setLoopCount(1);
                        childPig.getAnimationEntity().play();

                        childPig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity entity) {
                                childPig.getAnimationEntity().setAnimation("child2_idle2", false);
                                childPig.getAnimationEntity().play();
                            }
                        });

                    }
                });


            }
        });

        AnimationAction cloudIdle = new AnimationAction(cloud, "", "cloud_idle1");
        AnimationAction sunIdle = new AnimationAction(sun, "", "sun_idle1");
        AnimationAction treeIdle = new AnimationAction(tree, "", "tree_idle1");
        AnimationAction shrubAnimation = new AnimationAction(shrub, "", "shrub_idle1");

        // 动画、语音
        ActionGroup actionGroup = createChainStep(childPigIdle, cloudIdle, sunIdle, treeIdle, shrubAnimation);
        addStep(actionGroup);

        // 对话一
        VoiceAction workAside1 = new VoiceAction(foregroundGrass, "s4_a1_aside_1", "猪二哥在树林里走着走着，看到了一捆木头。");
        // Narration lines are voiced on foregroundGrass and pig lines on childPig. Each line is
        // wrapped in its own chained step, so the lines play one step at a time in the order
        // added.
        ActionGroup workActionAside = createChainStep(workAside1);
        addStep(workActionAside);
        VoiceAction workDialog1 = new VoiceAction(childPig, "s4_a1_pig2_1_1", "这里有木头，我可以用木头来\n盖一座木房子，肯定又快又漂亮。");
        ActionGroup workDiaglog1 = createChainStep(workDialog1);
        addStep(workDiaglog1);
        VoiceAction workDialog1_1 = new VoiceAction(childPig, "s4_a1_pig2_1_2", "我今天就可以把房子盖好了。");
        ActionGroup workDiaglog1_1 = createChainStep(workDialog1_1);
        addStep(workDiaglog1_1);
        VoiceAction workDialog1_2 = new VoiceAction(childPig, "s4_a1_pig2_1_3", "晚上我就能在自己的房子里面睡觉了。");
        ActionGroup workDiaglog1_2 = createChainStep(workDialog1_2);
        addStep(workDiaglog1_2);

        // 盖房子
        VoiceAction workAside2 = new VoiceAction(foregroundGrass, "s4_a1_aside_2_1", "猪二哥热火朝天的干起活来。");
        // workTogether and the second narration line share one step, so the building animations
        // start with that line.
        ActionGroup workActionAside_1 = createChainStep(workTogether, workAside2);
        addStep(workActionAside_1);

        VoiceAction workAside3 = new VoiceAction(foregroundGrass, "s4_a1_aside_2_2", "先把木头劈成合适盖房子的木板，然后把木板搭成房子的外墙。");
        ActionGroup workActionAside_2 = createChainStep(workAside3);
        addStep(workActionAside_2);

        VoiceAction workAside4 = new VoiceAction(foregroundGrass, "s4_a1_aside_2_3", "做着做着，他发现木头快要用完了。");
        ActionGroup workActionAside_3 = createChainStep(workAside4);
        addStep(workActionAside_3);

        VoiceAction workDialog2 = new VoiceAction(childPig, "s4_a1_pig2_2", "木头不够了，我要去哪里\n再多找点木头呢？");
        ActionGroup workDiaglog2 = createChainStep(workDialog2);
        addStep(workDiaglog2);

        addStep(new PopupInstructionPhase(this, "s4_p1_e1", PopupWriteGame.getInstance()));
        // The dialog arguments are all strings, and the last is the text "null", not a Java null.
        DialogStep writeStep = createDialogStep("popup.write", new String[]{"threepig2", "1", "null"});
        addStep(writeStep);

        WoodDeliveryTask woodDeliveryTask = new WoodDeliveryTask(this);
        // The delivery step is the last one before the closing line, which plays with the house's
        // construction3 animation.
        addStep(woodDeliveryTask);

        VoiceAction workDialog3 = new VoiceAction(childPig, "s4_g1_pig2_2", "真不错，我的木屋盖好了。\n真是又快又漂亮。");
        AnimationAction roofAnimation = new AnimationAction(house, "construction3", true);
        ActionGroup workDiaglog3 = createChainStep(workDialog3, roofAnimation);
        addStep(workDiaglog3);

    }

    @Override
    public void reload() {
        // Disables the world first; game2.restart then runs half a second later through the
        // world's scheduler.
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    /**
     * Plays bg7 with the arguments false and 0.75f. onStop hands the track to
     * ListenerHelper.dispatch, and onComplete hands it to ListenerHelper.skip.
     */
    public void playBackgroundMusic() {
        String music = "bg7";

        // replays the background music two seconds after each play
        playSoundWithListener(music, new AudioListener() {
            @Override
            public void onStart(AudioTrack track) {
                schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        playBackgroundMusic();
                    }
                }, 2f);

            }

            @Override
            public void onStop(AudioTrack track) {
                ListenerHelper.dispatch(this, track);
            }

            @Override
            public void onComplete(AudioTrack track) {
                ListenerHelper.skip(this, track);
            }
        }, false, 0.75f);
    }

    @Override
    public void init() {
        // super.init runs before the entity lookups. The shared sounds tap, chop and roof are
        // played here by name, and chop is the same name playSound uses in the building step.
        super.init();
        playSharedAudio("tap");
        playSharedAudio("chop");
        playSharedAudio("roof");

        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // restartSteps starts the steps queued in init from the first one.
        restartSteps();
        // Puts the camera at (553, 604) plus offsets with zoom 0.4, then runs a 3-second centre
        // tween on the world's tween manager.
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);

        Timeline.createSequence().push(createCenterTween(3.0f)).start(getTweenManager());
        playBackgroundMusic();
    }

    /**
     * Hides the dragging plank, plays the wood-supply line and tweens the plank to (600, 600) plus
     * offsets over half a second. When the line finishes, the pile hides and the plank is synced
     * and enabled for dragging.
     */
    public class WoodDeliveryTask extends GameStep {

        public WoodDeliveryTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            draggingPlank.setVisibility(0);
            // The two branches differ only in the voice id, and the TV id ends in _tv.
            if (GameSetup.launchType == LaunchType.TV) {
                VoiceAction woodSupplyTVAction = new VoiceAction(childPig, "s4_g1_pig2_1_tv", "太棒了，现在木头有了。\n小朋友，帮我一起把木板装到房顶上去吧。");
                woodSupplyTVAction.update();

                woodSupplyTVAction.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action source) {
                        woodPile.hide();
                        draggingPlank.syncToEntity();
                        draggingPlank.setEnabled(true);
                        // This branch only runs on TV, so the check here is always true. The plank
                        // joins the remote's targets (the next arrow stays one of them).
                        if (GameSetup.launchType == LaunchType.TV) {
                            ((TVSelectManager) getManager(TVSelectionControl.class)).addEntities(new Entity[]{draggingPlank});
                        }
                    }
                });
            } else {
                VoiceAction woodSupplyAction = new VoiceAction(childPig, "s4_g1_pig2_1", "太棒了，现在木头有了。\n小朋友，帮我一起把木板装到房顶上去吧。");
                woodSupplyAction.update();

                woodSupplyAction.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action source) {
                        woodPile.hide();
                        draggingPlank.syncToEntity();
                        draggingPlank.setEnabled(true);
                        if (GameSetup.launchType == LaunchType.TV) {
                            ((TVSelectManager) getManager(TVSelectionControl.class)).addEntities(new Entity[]{draggingPlank});
                        }
                    }
                });
            }


            Vector2 end = new Vector2(getContentOffsetX() + 600, getContentOffsetY() + 600);
            Tween.to(draggingPlank, 202, 0.5f).target(end.x, end.y).start(getTweenManager())
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> baseTween) {
                            schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                }
                            }, 0.5f);
                        }
                    });
        }
    }

    /**
     * Counts drops of the wood pile onto the house and advances the step once hitCount reaches
     * TARGET_HITS.
     */
    public class WoodPlacementTask extends GameStep {
        /**
         * At 1, the first drop that lands on the house advances the step.
         */
        private static final int TARGET_HITS = 1;

        /**
         * Starts at 0 for each instance, and start does not reset it.
         */
        private int hitCount;

        public WoodPlacementTask(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Sets the pile back to visibility 1 before counting. For example, hitCount 0 becomes 1,
         * which meets TARGET_HITS and calls advanceStep.
         */
        private void advanceHit() {
            woodPile.setVisibility(1);
            hitCount++;

            if (hitCount >= TARGET_HITS) {
                advanceStep();
            } else {
                playConstructionStep();
            }
        }

        private void playConstructionStep() {
            woodPile.getAnimationEntity().setAnimation("construction2", false);
            woodPile.getAnimationEntity().play();
            woodPile.setVisibility(0);
        }

        @Override
        public void start() {
            // Makes the pile movable, plays construction2 on it and then installs the touch and
            // drag handlers.
            woodPile.setMovable(true);

            playConstructionStep();

            woodPile.addTouchHandler(new TouchHandler<Entity>() {

                @Override
                public void onPress(Entity entity, int pointer, float x, float y) {
                    super.onPress(entity, pointer, x, y);
                    playSoundWithVolume("pickup", 1.0f);
                    // Press scales woodPile itself to 1.3, while release sets the scale of its
                    // animation entity to 1.0.
                    woodPile.setScale(1.3f);
                }

                @Override
                public void onRelease(Entity entity, int pointer, float x, float y) {
                    super.onRelease(entity, pointer, x, y);
                    woodPile.getAnimationEntity().setScale(1.0f);
                }
            });

            woodPile.setDragCallback(new DragCallback() {
                @Override
                public void onDragFinish(DragAndDropEntityContainer container, float x1, float y1, float x2, float y2, float x3, float y3) {
                    // A drop counts only if the house intersects the pile's collision bounds;
                    // otherwise the pile tweens back to its origin over 0.5 seconds. The
                    // coordinate arguments are not read.
                    if (house.intersects(woodPile.getCollisionBounds())) {
                        advanceHit();
                    } else {
                        woodPile.returnToOrigin(0.5f);
                    }
                }

                @Override
                public void onDragMove(DragAndDropEntityContainer container, float x1, float y1, float x2, float y2, float x3, float y3) {
                }
            });
        }
    }
}
