/*
 * Builds and runs scene 6 of the three-pigs story. init resolves the entities, queues a linear
 * list of story steps followed by a plain step of wolf click triggers, and markReady restarts
 * those steps with a camera move and background sound. The steps start the scenery idles, play
 * narration and dialogue, run the wolf in from the left, and then hand control to WolfBlowAction,
 * which waits for three taps on the wolf before the closing lines. The entity fields are shared by
 * setup, the step actions and the inner blow step.
 */
package com.obmebex.lms.zhstory.threepig.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.touch.game.gesture.TapDetector;
import app.tween.base.MoveEffect;

public class ThreepigScene6World extends BaseStoryWorld {

    public static final String TAG = "ThreepigScene6World";


    /**
     * Filled by setUpEntities from the asset keys and read by the step actions and WolfBlowAction;
     * these fields stay null until init runs.
     */
    public BaseStoryEntity foreground;
    public BaseStoryEntity cloud;
    public BaseStoryEntity shrubA;
    public BaseStoryEntity shrubB;
    public BaseStoryEntity shrubC;
    public BaseStoryEntity treeA;
    public BaseStoryEntity treeB;
    public BaseStoryEntity treeC;
    public BaseStoryEntity treeD;
    public BaseStoryEntity wolf;

    public BaseStoryEntity housePig;
    public BaseStoryEntity childPig;

    /**
     * Each lookup is cast to BaseStoryEntity, so a missing key or a different entity type fails
     * here during init. Positions are added to the content offset, so they follow the content
     * origin.
     */
    private void setUpEntities() {
        foreground = (BaseStoryEntity) getEntity("fg");
        cloud = (BaseStoryEntity) getEntity("cloud");
        shrubA = (BaseStoryEntity) getEntity("shrub_a_1");
        shrubB = (BaseStoryEntity) getEntity("shrub_b_1");
        shrubC = (BaseStoryEntity) getEntity("shrub_c_1");
        treeA = (BaseStoryEntity) getEntity("tree_a_1");
        treeB = (BaseStoryEntity) getEntity("tree_b_1");
        treeC = (BaseStoryEntity) getEntity("tree_c_1");
        treeD = (BaseStoryEntity) getEntity("tree_d_1");

        housePig = (BaseStoryEntity) getEntity("house_and_child1");
        SpineAnimationEntity houseEntity = housePig.getEntity();
        houseEntity.playAnimationEntry("construction3", false);
        // The touch area is a fixed 200 by 200 box from content (820, 300) to (1020, 500) instead
        // of the skeleton bounds; the child placed at x 900 falls inside its horizontal span.
        housePig.setTouchOverride(new Rectangle(getContentOffsetX() + 820, getContentOffsetY() + 300, 200, 200));

        childPig = (BaseStoryEntity) getEntity("child1");
        SpineAnimationEntity childEntity = childPig.getEntity();
        childEntity.playAnimationEntry("child1_roll", false);
        childPig.setPosition(getContentOffsetX() + 900, getContentOffsetY() + 300);


        // The wolf is only configured here; the showWolfRun action later switches its visibility
        // to 0 and slides it in.
        wolf = (BaseStoryEntity) getEntity("s5_wolf");
        wolf.setVisibility(1);
        wolf.setHintDotWorldPosition(450, 580);
        wolf.setActorBoundOffset(0, 150);
        wolf.setBubbleFlipY(true);

    }

    /**
     * init calls this after addStorySteps, so this plain step is queued after the closing lines;
     * each trigger plays one wolf line when the wolf is clicked.
     */
    private void addTalkTriggers() {
        InteractionPhase phase = createPlainStep();
        addStep(phase);

        phase.registerClickTrigger(
                new EntityTaskGroup(wolf,
                        new VoiceAction(wolf, "s6_wolf_1", "别跑，我要吃了你。")
                )
        );

        phase.registerClickTrigger(
                new EntityTaskGroup(wolf,
                        new VoiceAction(wolf, "s6_wolf_2", "草屋果然被我一吹就吹倒了。")
                )
        );

        phase.registerClickTrigger(
                new EntityTaskGroup(wolf,
                        new VoiceAction(wolf, "s6_wolf_3", "小猪，草屋可保护不了你。")
                )
        );

    }


    private void addStorySteps() {

        // Moves the wolf 600 units left of its laid-out x and tweens it back over 2 seconds while
        // the run loop plays, then switches to the idle loop. Example: laid out at x 1000, it
        // jumps to 400 and the target is 400 + 600 = 1000, because the target is read after setX.
        RunnableAction showWolfRun = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                wolf.setVisibility(0);
                wolf.getEntity().setAnimation("wolf_run", true);
                wolf.getEntity().play();
                wolf.setX(wolf.getX() - 600);
                Tween.to(wolf, 200, 2).target(wolf.getX() + 600)
                        .start(getTweenManager())
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int pType, BaseTween<?> pSource) {
                                wolf.getEntity().setAnimation("wolf_idle1", true);
                                wolf.getEntity().play();
                            }
                        });
            }
        });

        // The first step starts the house in construction5 and every scenery idle together.
        addStep(createStep(
                new AnimationAction(housePig, "", "construction5"),

                new AnimationAction(foreground, "", "fg_idle"),
                new AnimationAction(cloud, "", "cloud_idle1"),

                new AnimationAction(shrubA, "", "shrub_a_idle1"),
                new AnimationAction(shrubB, "", "shrub_b_idle1"),
                new AnimationAction(shrubC, "", "shrub_c_idle1"),
                new AnimationAction(treeA, "", "tree_a_idle1"),
                new AnimationAction(treeB, "", "tree_b_idle1"),
                new AnimationAction(treeC, "", "tree_c_idle1"),
                new AnimationAction(treeD, "", "tree_d_idle1")
        ));


        addStep(createStep(
                new VoiceAction(foreground, "s6_a1_aside_1_1", "三只小猪都在自己造的房子里舒舒服服地生活了起来。")
        ));


        addStep(createStep(
                new VoiceAction(foreground, "s6_a1_aside_1_2", "这一天，猪大哥刚在他盖的草屋里美美的睡了一个午觉。")
        ));


        addStep(createStep(
                new VoiceAction(housePig, "s6_a1_pig1_1", "我真聪明，想到用稻草盖房子，\n我的草屋真是透气又舒服。")
        ));


        // The wolf's run and the narration about its arrival share one step, so the wolf runs in
        // while the line plays.
        addStep(createStep(

                showWolfRun,
                new VoiceAction(foreground, "s6_a1_aside_2", "这时，一只大灰狼来到草屋的门前。")
        ));


        addStep(createStep(
                new VoiceAction(wolf, "s6_a1_wolf_1", "小猪，小猪，\n你打开门让我进去吧。")
        ));

        addStep(createStep(
                new VoiceAction(housePig, "s6_a1_pig1_2", "那可不行，你要是进来会吃掉我的。")
        ));


        addStep(createStep(
                new VoiceAction(foreground, "s6_a1_aside_3", "大灰狼见猪大哥不上当，就露出了本来的面目，恶狠狠地威胁着猪大哥。")
        ));

        addStep(createStep(
                new VoiceAction(wolf, "s6_a1_wolf_2", "你不开门也没有用，我一口\n气就能把你的房子吹个稀巴烂。")
        ));

        // Only TV launches get this extra wolf voice step, which has empty text, before the blow
        // interaction; other launch types go straight to it.
        if (GameSetup.launchType == LaunchType.TV) {
            addStep(createStep(
                    new VoiceAction(wolf, "click_wolf", "")
            ));
        }

        // The story moves past this interactive step only when the third blow's fall animation
        // completes and calls advanceStep.
        addStep(new WolfBlowAction(this));



        addStep(createStep(
                new VoiceAction(foreground, "s6_g1_pig1", "天哪，我的房子倒了。")
        ));

        addStep(createStep(
                new VoiceAction(wolf, "s6_g1_wolf", "哈哈，小猪你别跑，我要吃了你。")
        ));


    }

    @Override
    public void reload() {
        // The world is disabled at once and exits through game2 half a second later, instead of
        // rebuilding the scene.
        disable();

        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    public ThreepigScene6World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }


    @Override
    public void init() {
        super.init();

        playSharedAudio("tap");
        playSharedAudio("blow");
        playSharedAudio("falldown");

        // Must come before addStorySteps, because each action receives the field values when it is
        // constructed and would get null otherwise.
        setUpEntities();

        addStorySteps();

        addTalkTriggers();

    }

    @Override
    public void markReady() {

        super.markReady();

        // Each time the world becomes ready, the steps restart from the first one.
        restartSteps();

        // The camera opens zoomed to 0.4 at content point (553, 604), and the center tween then
        // moves it over 3 seconds.
        setCameraPositionZoom(getContentOffsetX() + 553.0f, getContentOffsetY() + 604.0f, 0.4f);
        Timeline.createSequence().push(createCenterTween(3.0f)).start(getTweenManager());

        playSoundWithListener("bg4", null, true, 0.5f);


    }

    /**
     * A game step that hands the story to the player. Each tap on the wolf plays one blow, and the
     * third blow knocks the house down and advances the world.
     */
    public class WolfBlowAction extends GameStep {

        /**
         * The number of blows the step waits for; blowHouse switches to the fall once blowCount
         * reaches 2, so the third blow is the fall.
         */
        private static final int MAX_BLOW_COUNT = 3;

        /**
         * Counts finished blows; it rises only in the house animation's completion listener, not
         * on the tap itself.
         */
        private int blowCount;

        public WolfBlowAction(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Each tap disables the wolf at once, so further taps do nothing until the house animation
         * completes and re-enables it.
         */
        @Override
        public void start() {
            wolf.syncToEntity();
            wolf.setEnabled(true);
            wolf.addTouchHandler(new TapDetector<Entity>() {

                @Override
                public void onTap(Entity entity) {
                    blowHouse();
                    wolf.setEnabled(false);
                }
            });
        }

        // The first two blows only shake the house, the third one knocks it down.
        public void blowHouse() {
            // Timing from the tap: the wolf blow animation starts at once, the blow voice at 0.5
            // seconds and the house reaction at 1 second; on the fall, the child starts rolling
            // 0.25 seconds after that.
            ThreepigScene6World.this.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Trace: blowCount 0 and 1 take this branch and end as 1 and 2, both below
                    // MAX_BLOW_COUNT, so the wolf is re-enabled; at 2 the fall branch runs and
                    // leaves it at 3.
                    if (blowCount < 2) {
                        housePig.getEntity().setAnimation("construction3", false);
                        housePig.getEntity().setLoopCount(2);
                        housePig.getEntity().play();
                        housePig.getEntity().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity pAnimation) {
                                wolf.syncToEntity();

                                // After the shake, the house goes back to the looping
                                // construction5 it showed since the first step.
                                housePig.getEntity().setAnimation("construction5", true);
                                housePig.getEntity().play();

                                blowCount++;

                                if (blowCount < MAX_BLOW_COUNT) {
                                    wolf.setEnabled(true);
                                } else {
                                    wolf.hideHintDot();
                                    ThreepigScene6World.this.advanceStep();
                                    wolf.setDragCallback((DragCallback) null);
                                }

                                // The listener removes itself so it does not fire again for later
                                // animations on the house entity.
                                housePig.getEntity().setCompleteListener((AnimationCompleteListener) null);
                            }
                        });

                    } else {
                        ThreepigScene6World.this.playAudioClip("falldown");
                        // The current house animation is stopped before the one-shot construction4
                        // fall starts.
                        housePig.getEntity().stop();
                        housePig.getEntity().setAnimation("construction4", false);
                        housePig.getEntity().play();
                        housePig.getEntity().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity pAnimation) {
                                blowCount++;

                                if (blowCount < MAX_BLOW_COUNT) {
                                    wolf.setEnabled(true);
                                } else {
                                    // After the third blow, the hint is hidden, the world moves to
                                    // the next step, and the wolf's drag callback and touch are
                                    // cleared so it takes no more input.
                                    wolf.hideHintDot();
                                    ThreepigScene6World.this.advanceStep();
                                    wolf.setDragCallback((DragCallback) null);
                                    wolf.setTouchEnabled(false);
                                }

                                housePig.getEntity().setCompleteListener((AnimationCompleteListener) null);
                            }
                        });


                        ThreepigScene6World.this.schedule(new Timer.Task() {
                            @Override
                            public void run() {

                                childPig.getEntity().setAnimation("child1_roll", true);
                                childPig.getEntity().play();


                                // The target is the child's current position moved right by a full
                                // world width, covered in 1.2 seconds.
                                MoveEffect brickAMove = new MoveEffect(childPig)
                                        .setEndPosition(childPig.getX() + world.getWorldWidth(), childPig.getY())
                                        .setDuration(1.2f);

                                brickAMove.start();

                            }
                        }, 0.25f);

                    }
                }
            }, 1f);

            ThreepigScene6World.this.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ThreepigScene6World.this.playVoiceWithVolume("blow", 1.0f);
                }
            }, 0.5f);


            // The wolf switches to the one-shot wolf_blow; its listener puts the idle loop back
            // and then removes itself so it runs once per tap.
            wolf.getEntity().stop();
            wolf.getEntity().setAnimation("wolf_blow", false);
            wolf.getEntity().play();
            wolf.getEntity().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity pAnimation) {
                    wolf.getEntity().setAnimation("wolf_idle1", true);
                    wolf.getEntity().play();
                    wolf.getEntity().setCompleteListener((AnimationCompleteListener) null);
                }
            });

        }
    }

}
