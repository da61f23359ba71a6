/*
 * Runs scene six of the story. init first looks up the entities, then queues the story steps in
 * order, then appends a click-to-talk step. The story opens with idle animations and dialogue,
 * then shows the pot popup's instruction and the popup itself. Next comes a drag step in which the
 * potion must be dropped on the hunter, followed by a star effect and the closing dialogue.
 * markReady enables the world and restarts the steps, while reload disables it and exits the game
 * after half a second. The entity fields are shared between the steps and the inner
 * PotionPourStep.
 */
package com.obmebex.lms.zhstory.snowwhite.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.popup.pot.PopupPotGame;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene6World extends BaseStoryWorld {

    public BaseStoryEntity treeEntity;
    public BaseStoryEntity snowEntity;
    public BaseStoryEntity hunterEntity;
    public BaseStoryEntity potionEntity;
    public BaseStoryEntity starEntity;
    public BaseStoryEntity grassEntity;

    public SnowwhiteScene6World(JadeAsset asset) {
        super(asset);
    }

    /**
     * This must run before addStorySteps and addTalkTriggers, because those build actions from
     * these fields and would otherwise capture null entities.
     */
    private void setUpEntities() {

        grassEntity = (BaseStoryEntity) getEntity2("grass_f");
        // Queues bg2 and then bg3 with the flag set to true, then starts playback.
        grassEntity.getAnimation().addAnimation("bg2", true);
        grassEntity.getAnimation().addAnimation("bg3", true);
        grassEntity.getAnimation().play();
        treeEntity = (BaseStoryEntity) getEntity2("tree");
        hunterEntity = (BaseStoryEntity) getEntity2("hunter");
        snowEntity = (BaseStoryEntity) getEntity2("snow");
        /* 控件初始化 */
        potionEntity = (BaseStoryEntity) getEntity2("red_medicine");
        // The 0.35 scale is the resting size that onRelease restores later. The potion starts at
        // content offset plus (620, 350), and returnPotion later moves it to y 650.
        potionEntity.setVisibility(1);
        potionEntity.setScale(0.35f);
        potionEntity.setPosition(
                getContentOffsetX() + 620,
                getContentOffsetY() + 350
        );
        // Plays the potion animation once, with looping off.
        potionEntity.getAnimation().setAnimation("potion", false);
        potionEntity.getAnimation().play();

        starEntity = (BaseStoryEntity) getEntity2("star");
        // The star keeps visibility 1 until the success step sets it to 0.
        starEntity.setVisibility(1);

    }

    /**
     * Adds one plain step after all the story steps, so it is last in order. The step registers
     * seven click triggers: four voice lines on the snow entity using g_talk_1 and three on the
     * hunter.
     */
    private void addTalkTriggers() {
        InteractionPhase readStep = createPlainStep();
        addStep(readStep);

        readStep.registerClickTrigger(new EntityTaskGroup(
                snowEntity,
                new VoiceAction(snowEntity, "g_talk_1", VoiceInfoSnowwhite.s6_snow_1)
        ));

        readStep.registerClickTrigger(new EntityTaskGroup(
                snowEntity,
                new VoiceAction(snowEntity, "g_talk_1", VoiceInfoSnowwhite.s6_snow_2)
        ));

        readStep.registerClickTrigger(new EntityTaskGroup(
                snowEntity,
                new VoiceAction(snowEntity, "g_talk_1", VoiceInfoSnowwhite.s6_snow_3)
        ));

        readStep.registerClickTrigger(new EntityTaskGroup(
                snowEntity,
                new VoiceAction(snowEntity, "g_talk_1", VoiceInfoSnowwhite.s6_snow_4)
        ));

        readStep.registerClickTrigger(new EntityTaskGroup(
                hunterEntity,
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s6_hunter_1)
        ));

        readStep.registerClickTrigger(new EntityTaskGroup(
                hunterEntity,
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s6_hunter_2)
        ));

        readStep.registerClickTrigger(new EntityTaskGroup(
                hunterEntity,
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s6_hunter_3)
        ));
    }

    /**
     * The steps run in the order they are added here. The first step passes an empty first name
     * with bg1, s5_g_idle1 and hunter_idle2. Later steps pair an action clip such as hunter_a1
     * with an idle clip.
     */
    private void addStorySteps() {

        // 初始对话
        addStep(createStep(new Action[]{
                new AnimationAction(treeEntity, "", "bg1"),
                new AnimationAction(snowEntity, "", "s5_g_idle1"),
                new AnimationAction(hunterEntity, "", "hunter_idle2")
        }));
        addStep(createStep(new Action[]{
                new VoiceAction(treeEntity, VoiceInfoSnowwhite.s6_a1_aside_1)
        }));
        addStep(createStep(new Action[]{
                new AnimationAction(hunterEntity, "hunter_a1", "hunter_idle1"),
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s6_a1_hunter_1)
        }));

        addStep(createStep(new Action[]{
                new VoiceAction(snowEntity, "g_talk_2", VoiceInfoSnowwhite.s6_a1_snow_1),
                new AnimationAction(snowEntity, "s5_g_a1", "s5_g_idle1")
        }));
        addStep(createStep(new Action[]{
                new VoiceAction(treeEntity, VoiceInfoSnowwhite.s6_a1_aside_2)
        }));

        // The instruction phase and the popup step below both use the same PopupPotGame singleton.
        // The popup step receives the arguments snowwhite5 and 2.
        addStep(new PopupInstructionPhase(this,
                "s6_g1_aside_1",
                PopupPotGame.getInstance(), true));

        addStep(createPopupStep(PopupPotGame.getInstance(), new String[]{"snowwhite5", "2"}));

        // The story moves past this step only through advanceStep, which is called in pourPotion's
        // completion callback.
        addStep(new PotionPourStep(this));

        // Sets the star's visibility to 0 and plays effect with a loop count of 2 alongside the
        // success cue. The loop listener then sets visibility back to 1 on a loop, while narration
        // and hunter_a2 run in the same step.
        addStep(createStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        starEntity.setVisibility(0);
                        starEntity.getAnimation().setAnimation("effect", false);
                        starEntity.getAnimation().setLoopCount(2);
                        starEntity.getAnimation().play();
                        playStoryCue("success");

                        starEntity.getAnimation().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                starEntity.setVisibility(1);
                            }
                        });
                    }
                }),
                new VoiceAction(treeEntity, VoiceInfoSnowwhite.s6_a2_aside_1),
                new AnimationAction(hunterEntity, "hunter_a2", "hunter_idle2")
        }));

        addStep(createStep(new Action[]{
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s6_a2_hunter_1)
        }));

        addStep(createStep(new Action[]{
                new VoiceAction(snowEntity, "g_talk_1", VoiceInfoSnowwhite.s6_a2_snow_1),
                new AnimationAction(snowEntity, "s5_g_a2", "s5_g_idle1")
        }));

        addStep(createStep(new Action[]{
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s6_a2_hunter_2)
        }));
        addStep(createStep(new Action[]{
                new VoiceAction(hunterEntity, VoiceInfoSnowwhite.s6_a2_hunter_3)
        }));
        addStep(createStep(new Action[]{
                new VoiceAction(snowEntity, "g_talk_1", VoiceInfoSnowwhite.s6_a2_snow_2)
        }));
    }

    /**
     * Does not rebuild the scene. It disables the world, then exits game2 after a 0.5 second
     * timer.
     */
    @Override
    public void reload() {
        disable();
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // Order matters here: entities first, then story steps, then the talk step, so that the
        // talk step lands after the story.
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Enables the world before restarting the steps from the first one.
        enable();
        restartSteps();
    }

    /**
     * The interactive step: the player drags the potion, and dropping it onto the hunter pours it
     * and moves the story on.
     */
    public class PotionPourStep extends GameStep {

        public PotionPourStep(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Runs two 1-second tweens in parallel on the potion. Tween type 202 moves it to content
         * offset plus (425, 413), and tween type 400 goes to 0. On completion, which is the Tween
         * Engine's default callback trigger, visibility is set to 1 and the step advances.
         */
        private void pourPotion() {
            Vector2 targetPos = new Vector2(
                    getContentOffsetX() + 425,
                    getContentOffsetY() + 413
            );
            Timeline timeline = Timeline.createParallel();
            timeline.push(Tween.to(potionEntity, 202, 1f)
                    .target(targetPos.x, targetPos.y));
            timeline.push(Tween.to(potionEntity, 400, 1f)
                    .target(0f));
            timeline.start(getTweenManager())
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            potionEntity.setVisibility(1);
                            advanceStep();
                        }
                    });
        }

        /**
         * Over 0.5 seconds, moves the potion from its set-up y of 350 to offset plus (620, 650),
         * then starts bounceLoop on completion.
         */
        private void returnPotion() {
            Vector2 targetPos = new Vector2(
                    getContentOffsetX() + 620,
                    getContentOffsetY() + 650
            );
            Tween.to(potionEntity, 202, 0.5f)
                    .target(targetPos.x, targetPos.y
                    ).start(getTweenManager())
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            potionEntity.bounceLoop();
                        }
                    });
        }

        @Override
        public void start() {
            // With setWaitForEnd set to false, the narration starts and the touch setup below
            // proceeds at once, without waiting for it to finish.
            new EntityAnimationAction(treeEntity, VoiceInfoSnowwhite.s6_g1_aside_2).setWaitForEnd(false).update();
            // Visibility 0 is the opposite of the 1 that setUpEntities and pourPotion use.
            potionEntity.setVisibility(0);
            // On press, the potion grows to 0.4 scale, its z-order is raised to 1000 and the touch
            // cue plays. On release, only the scale returns to 0.35.
            potionEntity.addTouchHandler(new TouchHandler() {
                @Override
                public void onPress(Entity entity, int pointer, float x, float y) {
                    potionEntity.setScale(0.4f);
                    potionEntity.setZOrder(1000);
                    playStoryCue("touch");
                }

                @Override
                public void onRelease(Entity entity, int pointer, float x, float y) {
                    potionEntity.setScale(0.35f);
                }
            });
            // The drop test runs once per drag end. Any drop that does not touch the hunter goes
            // to the superclass handler.
            potionEntity.addTouchHandler(new EntityDragHandler() {
                @Override
                public void onDragEnd(Entity entity, float x, float y, float localX, float localY, float deltaX, float deltaY) {
                    // Dropped on the hunter: pour the potion, otherwise fall back to default drag handling
                    if (potionEntity.collidesWith(hunterEntity)) {
                        pourPotion();
                    } else {
                        super.onDragEnd(entity, x, y, localX, localY, deltaX, deltaY);
                    }
                }
            });
            // Moves the potion into its waiting spot, then passes it as the only entity to
            // addTvFocus.
            returnPotion();
            addTvFocus(new Entity[]{potionEntity});
        }
    }
}
