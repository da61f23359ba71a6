/*
 * Plays the first magicdrawboard story scene as an ordered list of steps: voice lines, the fairy's
 * entrance, an instruction popup, a dialog, and the paper sprite moving into place. init builds
 * the base world, copies manifest entities into fields, queues the story steps, and then appends a
 * plain step that holds click triggers. markReady enables the world, restarts the steps, and
 * starts the camera tween and the looped voice. The entity fields are shared by all of this code,
 * so initEntities must run before any step or trigger is built. DelayedAction and PaperMoveAction
 * advance the sequence themselves by calling advanceStep from a timer.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class MagicdrawboardScene1World extends BaseStoryWorld {

    /**
     * Most of these fields are filled by initEntities and read by the step, listener and trigger
     * code, so they are null until init has run.
     */
    public BaseStoryEntity cloudEntity;
    public BaseStoryEntity tree1Entity;
    public BaseStoryEntity tree2Entity;
    public BaseStoryEntity boyEntity;
    public BaseStoryEntity fairyEntity;
    public BaseStoryEntity houseEntity;
    public BaseStoryEntity stoneEntity;
    public BaseStoryEntity sceneEntity;
    public SpriteEntity paperSprite;


    public MagicdrawboardScene1World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Each cast assumes the entity stored under that key is a BaseStoryEntity; an entity of any
     * other type throws ClassCastException here.
     */
    private void initEntities() {
        cloudEntity = (BaseStoryEntity) getEntity("cloud");
        tree1Entity = (BaseStoryEntity) getEntity("tree_a1");
        tree2Entity = (BaseStoryEntity) getEntity("tree_bc");
        houseEntity = (BaseStoryEntity) getEntity("house_a");
        stoneEntity = (BaseStoryEntity) getEntity("stone_a");
        stoneEntity.getAnimationEntity().setAttachment("stone_painting", null);

        // boy
        boyEntity = (BaseStoryEntity) getEntity("boy");
        boyEntity.setHintDotPositionWithHeight(-323.35F, -70.95F);
        // The bound is shifted by the content offset so it follows the content area: a 200 by 700
        // box whose corner sits 240, 360 from the content origin.
        boyEntity.setLayoutBound(new Rectangle(getContentOffsetX() + 240F, getContentOffsetY() + 360F, 200F, 700F));

        // fairy
        fairyEntity = (BaseStoryEntity) getEntity("fairy");
        // Visibility is set to 1 here and switched to 0 by the fairy entrance step in
        // addStorySteps.
        fairyEntity.setVisibility(1);
        fairyEntity.setHintDotPositionWithHeight(47.53F, 88.44F);
        fairyEntity.setActorBoundOffset(95F, -340F);
        fairyEntity.setBubbleFlipY(true);

        // paper
        TextureRegion magicdrawboard1Region = asset.loadTextureRegion(asset.getGameFolder() + "/magicdrawboard1.png");
        addEntity(paperSprite = new SpriteEntity(magicdrawboard1Region));
        paperSprite.setCenter(getEntity("paper").getCenter());
        paperSprite.setZOrder(20);
        // Like the fairy, the paper starts at visibility 1; the popupClose timer sets it to 0 and
        // PaperMoveAction sets it back to 1.
        paperSprite.setVisibility(1);

        updateUserInfo();
    }

    /**
     * Builds one plain step and registers click triggers on it: four voice lines for the boy and
     * five for the fairy. init calls this last, so this step comes after the final story step.
     */
    private void registerClickTriggers() {
        InteractionPhase phase = createPlainStep();
        addStep(phase);
        // The boy's VoiceActions pass boy_talk_3 as an extra leading string; the fairy's use the
        // overload without it, taking only a clip key and subtitle text.
        phase.registerClickTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_3", "s1_boy_1", "\u6211\u7ec8\u4e8e\u6709\u753b\u677f\u4e86\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_3", "s1_boy_2", "\u6211\u8981\u753b\u597d\u591a\u597d\u591a\u753b\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_3", "s1_boy_3", "\u6211\u771f\u5e78\u8fd0\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_3", "s1_boy_4", "\u8fd9\u5757\u753b\u677f\u771f\u7684\u6709\u8fd9\u4e48\u795e\u5947\u5417\uff1f")));
        phase.registerClickTrigger(new EntityTaskGroup(fairyEntity, new VoiceAction(fairyEntity, "s1_fairy_1", "\u6211\u4eca\u5929\u505a\u4e86\u4e00\u4ef6\u597d\u4e8b\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(fairyEntity, new VoiceAction(fairyEntity, "s1_fairy_2", "\u4ed6\u771f\u662f\u4e2a\u52aa\u529b\u7684\u5b69\u5b50\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(fairyEntity, new VoiceAction(fairyEntity, "s1_fairy_3", "\u5e0c\u671b\u4ed6\u4e0d\u8981\u7528\u753b\u677f\u505a\u574f\u4e8b\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(fairyEntity, new VoiceAction(fairyEntity, "s1_fairy_4", "\u6211\u8981\u518d\u53bb\u5e2e\u52a9\u5176\u4ed6\u7684\u5c0f\u670b\u53cb\u3002")));
        phase.registerClickTrigger(new EntityTaskGroup(fairyEntity, new VoiceAction(fairyEntity, "s1_fairy_5", "\u6211\u6700\u559c\u6b22\u52aa\u529b\u7684\u5c0f\u670b\u53cb\u4e86\u3002")));
    }

    /**
     * Steps are appended with addStep, so their order here is the order of the story.
     */
    private void addStorySteps() {
        // Plays boy_a1 once. Its complete listener then switches the boy to looping boy_a2.
        RunnableAction actionBoyIdle = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                boyEntity.getAnimationEntity().setAnimation("boy_a1", false);
                boyEntity.getAnimationEntity().play();
                boyEntity.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        boyEntity.getAnimationEntity().setAnimation("boy_a2", true);
                        boyEntity.getAnimationEntity().play();
                    }
                });
            }
        });

        // The runnable only schedules the paper sprite's visibility change for 10 seconds later
        // and returns at once, so the steps after it don't wait for that timer.
        final RunnableAction popupClose = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                runAfter(new Timer.Task() {
                    @Override
                    public void run() {
                        paperSprite.setVisibility(0);
                    }
                }, 10F);

            }
        });

        // The opening step bundles actionBoyIdle with the cloud and tree animations.
        addStep(createChainStep(
                actionBoyIdle,
                new AnimationAction(cloudEntity, "", "cloud"),
                new AnimationAction(tree1Entity, "", "bg2"),
                new AnimationAction(tree2Entity, "", "bg2")
        ));
        // A 2.5 second pause: DelayedAction starts a timer and calls advanceStep when it fires.
        addStep(new DelayedAction(this, 2.5F));
        // Three cloud voice lines follow, each its own step, keyed s1_a1_aside_1_1 through
        // s1_a1_aside_1_3.
        addStep(createChainStep(new VoiceAction(cloudEntity, "s1_a1_aside_1_1", "\u4ece\u524d\u6709\u4e00\u4e2a\u5f88\u559c\u6b22\u753b\u753b\u7684\u5c0f\u7537\u5b69\uff0c\u4ed6\u5bb6\u91cc\u5f88\u7a77\uff0c\u4e00\u76f4\u4e70\u4e0d\u8d77\u753b\u7b14\u548c\u753b\u677f\u3002")));
        addStep(createChainStep(new VoiceAction(cloudEntity, "s1_a1_aside_1_2", "\u4f46\u662f\u4ed6\u4e0d\u6c14\u9981\uff0c\u5e73\u65f6\u8fd8\u662f\u575a\u6301\u7ec3\u4e60\u753b\u753b\u3002")));
        addStep(createChainStep(new VoiceAction(cloudEntity, "s1_a1_aside_1_3", "\u4ed6\u7528\u5404\u79cd\u751f\u6d3b\u4e2d\u7684\u4e1c\u897f\u6765\u4ee3\u66ff\u753b\u677f\u548c\u753b\u7b14\uff0c\n\u7ecf\u8fc7\u591a\u5e74\u7684\u7ec3\u4e60\u4ed6\u753b\u753b\u7684\u6280\u5de7\u8d8a\u6765\u8d8a\u597d\u4e86\u3002")));

        // Fairy entrance: plays the fairyin clip, sets the fairy's visibility to 0 and installs an
        // event listener; the chained AnimationAction then goes from fairy_a1 to fairy_idle1.
        addStep(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playVoiceClip("fairyin");
                        fairyEntity.setVisibility(0);
                        // The listener checks neither track nor event name, so every event from
                        // the fairy's skeleton runs this whole reaction again.
                        fairyEntity.getAnimationEntity().setEventListener(new AnimationEventListener() {
                            @Override
                            public void onEvent(AnimationEntity entity, String trackName, String eventName) {
                                // This VoiceAction is created and updated directly inside the
                                // callback instead of being queued with addStep, so it sits
                                // outside the step order.
                                new VoiceAction(boyEntity, "boy_talk_3", "s1_a2_boy_1_1", "\u554a~~~").update();
                                boyEntity.getAnimationEntity().setAnimation("boy_jump", false);
                                boyEntity.getAnimationEntity().play();
                                // On completion, boy_jump gives way to looping boy_idle4, and the
                                // next cloud voice line is played the same direct way.
                                boyEntity.getAnimationEntity().setCompleteListener(
                                        new AnimationCompleteListener() {
                                            @Override
                                            public void onComplete(AnimationEntity entity) {
                                                boyEntity.getAnimationEntity().setAnimation("boy_idle4", true);
                                                boyEntity.getAnimationEntity().play();
                                                new VoiceAction(cloudEntity, "s1_a2_aside_1_1", "\u5c0f\u7537\u5b69\u7684\u52e4\u594b\u7ec8\u4e8e\u611f\u52a8\u4e86\u4e00\u4f4d\u4ed9\u5973\uff0c\u5979\u8981\u9001\u7ed9\u5c0f\u7537\u5b69\u4e00\u5757\u795e\u5947\u7684\u753b\u677f\u3002").update();
                                            }
                                        }
                                );
                            }
                        });
                    }
                }),
                new AnimationAction(fairyEntity, "fairy_a1", "fairy_idle1")
        ));

        // This step and the six after it are identical fairy_idle1 AnimationActions; changing
        // their number changes how many steps pass before the instruction popup.
        addStep(createChainStep(
                new AnimationAction(fairyEntity, "fairy_idle1", "fairy_idle1")
        ));
        addStep(createChainStep(
                new AnimationAction(fairyEntity, "fairy_idle1", "fairy_idle1")
        ));
        addStep(createChainStep(
                new AnimationAction(fairyEntity, "fairy_idle1", "fairy_idle1")
        ));
        addStep(createChainStep(
                new AnimationAction(fairyEntity, "fairy_idle1", "fairy_idle1")
        ));
        addStep(createChainStep(
                new AnimationAction(fairyEntity, "fairy_idle1", "fairy_idle1")
        ));
        addStep(createChainStep(
                new AnimationAction(fairyEntity, "fairy_idle1", "fairy_idle1")
        ));
        addStep(createChainStep(
                new AnimationAction(fairyEntity, "fairy_idle1", "fairy_idle1")
        ));
        // Instruction popup step keyed s1_p1_e1.
        addStep(new PopupInstructionPhase(this, "s1_p1_e1"));

        // popupClose runs right after the popup; its 10 second timer runs on its own, apart from
        // the dialog and paper-move steps that follow.
        addStep(createChainStep(popupClose));
        // Dialog step keyed popup.scratch1 with the names magicdrawboard1 and magicdrawboard2; the
        // first matches the paper texture file loaded in initEntities.
        addStep(createDialogStep("popup.scratch1", new String[]{"magicdrawboard1", "magicdrawboard2"}));
        addStep(new PaperMoveAction(this));

        // The fairy's subtitle text spans several lines, using \n and string concatenation.
        addStep(createChainStep(new VoiceAction(fairyEntity, "s1_p1_fairy_1", "\u8fd9\u5757\u753b\u677f\u6700\u795e\u5947\u7684\u5730\u65b9\n" +
                "就是，如果在正面画画，\n" +
                "不管画什么都会变成真的\n" +
                "东西从画板上跳出来。")));
        addStep(createChainStep(new VoiceAction(fairyEntity, "s1_p1_fairy_2", "\u4f46\u5982\u679c\u5728\u53cd\u9762\u753b\u753b\uff0c\u5c31\u4f1a\n" +
                "把人画进画板里变成一幅画，\n" +
                "然后人就在世界上消失了。")));
        // Last story step; the click-trigger step from registerClickTriggers is added after it.
        addStep(createChainStep(new VoiceAction(boyEntity, "boy_talk_3", "s1_p1_boy_1", "\u592a\u68d2\u4e86\uff0c\u6211\u73b0\u5728\u6709\u81ea\u5df1\u7684\u753b\u677f\u4e86\u3002")));
    }

    /**
     * Rebuilds nothing: it calls disable at once, and runAfter calls exit on game2 0.5 seconds
     * later.
     */
    @Override
    public void reload() {

        disable();

        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5F);
    }

    @Override
    public void init() {
        // The base init runs first, then the tap sound, before any entity lookup.
        super.init();

        playSound("tap");

        // initEntities must come first because addStorySteps and registerClickTriggers read the
        // entity fields it sets.
        initEntities();
        addStorySteps();
        registerClickTriggers();
    }

    /**
     * Steps restart only after enable. Camera setup and the looped startthestory voice start
     * alongside the steps, not as steps.
     */
    @Override
    public void markReady() {

        enable();
        restartSteps();

        // Puts the camera at content point 553, 604 with zoom 0.4; createCenterTween then runs
        // over 3 seconds inside a one-tween Timeline sequence started on the base controller.
        setCameraPositionZoom(getContentOffsetX() + 553F, getContentOffsetY() + 604F, .4F);
        Timeline.createSequence()
                .push(createCenterTween(3.0F))
                .start(getBaseController());

        playVoiceLooped("startthestory", null, true, 0.5F);
    }

    /**
     * GameStep that waits delay seconds and then advances. The world argument goes to GameStep,
     * while the timer comes from the enclosing world's runAfter.
     */
    public class DelayedAction extends GameStep {
        /**
         * Read when start runs, so a change made before start changes the wait, for example 2.5
         * for the pause after the opening step.
         */
        public float delay;

        public DelayedAction(BaseStoryWorld world, float delay) {
            super(world);
            this.delay = delay;
        }

        @Override
        public void start() {
            runAfter(new Timer.Task() {
                @Override
                public void run() {
                    advanceStep();
                }
            }, delay);
        }
    }

    /**
     * Step that moves the paper sprite, switches the boy to looping boy_idle5, and then advances.
     */
    public class PaperMoveAction extends GameStep {
        public PaperMoveAction(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // The target is content point 415.69, 589.09 minus half the sprite's size. For
            // example, a 200 by 100 sprite with zero content offset targets 315.69, 539.09.
            Vector2 paperTo = new Vector2(getContentOffsetX() + 415.69F - paperSprite.getWidth() / 2F, getContentOffsetY() + 589.09F - paperSprite.getHeight() / 2F);

            // Tween type 202 runs on paperSprite for 0.5 seconds toward the two target values,
            // driven by the base controller.
            Tween tween = Tween.to(paperSprite, 202, 0.5F).target(paperTo.x, paperTo.y).start(getBaseController());

            // With no setCallbackTriggers call, the Tween Engine fires this callback on COMPLETE,
            // so the rest runs once the move ends.
            tween.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    paperSprite.setVisibility(1);
                    boyEntity.getAnimationEntity().setAnimation("boy_idle5", true);
                    boyEntity.getAnimationEntity().play();

                    // The step advances 0.5 seconds after the tween completes, not at the moment
                    // it completes.
                    runAfter(new Timer.Task() {
                        @Override
                        public void run() {
                            advanceStep();
                        }
                    }, 0.5F);
                }
            });
        }
    }
}
