/*
 * Runs the third scene of the three-pigs story. init finds the entities by their asset names, then
 * queues the ordered story steps and the pig's talk triggers. markReady starts the steps, moves
 * the camera and starts the music. The steps play narration and pig lines, run the house-building
 * animation chain and open two popups, then hand over to StrawDeliveryTask, where the child drags
 * the straw onto the straw house before the closing line plays. The entity fields are shared by
 * every step and anonymous listener, so they must be set before any step is built.
 */
package com.obmebex.lms.zhstory.threepig.scene3;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.step.PopupStep;
import com.obmebex.lms.zhstory.framework.step.TaskStep;
import com.obmebex.lms.zhstory.framework.step.TriggerStep;
import com.obmebex.lms.zhstory.framework.trigger.EntityTrigger;
import com.obmebex.lms.zhstory.popup.machine.PopupMachineGame;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import f.g.b.i0.orbit.WobbleTween;

/**
 * 游戏舞台，游戏中所有物品都在这里管理。
 */
public class ThreepigScene3World extends BaseStoryWorld {

    // 初始化资源
    public BaseStoryEntity foreground;
    public BaseStoryEntity butterfly;
    public BaseStoryEntity cloud;
    public BaseStoryEntity shrubA;
    public BaseStoryEntity shrubB;
    public BaseStoryEntity shrubC;
    public BaseStoryEntity treeA;
    public BaseStoryEntity treeB;
    public BaseStoryEntity treeC;
    public BaseStoryEntity treeD;

    /**
     * Entities the story drives directly: the hammer and straw house while building, the pig as
     * speaker, and the straw as the drag object.
     */
    public BaseStoryEntity hammer;
    public BaseStoryEntity strawHouse;
    public BaseStoryEntity pig;
    public BaseStoryEntity straw;

    public ThreepigScene3World(JadeAsset data) {
        super(data);
    }


    /**
     * 加载和初始化所有在舞台内的可视资源
     */
    private void setUpEntities(){
        // Each key matches a name in AssetInfo; for example, "child1" becomes pig and "straw_a"
        // becomes straw.
        foreground = (BaseStoryEntity) getEntity2("fg");
        butterfly = (BaseStoryEntity) getEntity2("butterfly");
        cloud = (BaseStoryEntity) getEntity2("cloud");
        shrubA = (BaseStoryEntity) getEntity2("shrub_a_1");
        shrubB = (BaseStoryEntity) getEntity2("shrub_b_1");
        shrubC = (BaseStoryEntity) getEntity2("shrub_c_1");

        // The shrubs are held still until the first story chain starts their shrub_*_idle1
        // animations.
        shrubA.getAnimationEntity().stop();
        shrubB.getAnimationEntity().stop();
        shrubC.getAnimationEntity().stop();

        treeA = (BaseStoryEntity) getEntity2("tree_a_1");
        treeB = (BaseStoryEntity) getEntity2("tree_b_1");
        treeC = (BaseStoryEntity) getEntity2("tree_c_1");
        treeD = (BaseStoryEntity) getEntity2("tree_d_1");

        pig = (BaseStoryEntity) getEntity2("child1");
        SpineAnimationEntity spineAnimationEntity = pig.getAnimationEntity();
        // Clears the "straw" attachment on the pig's skeleton, so the pig starts without it.
        spineAnimationEntity.setAttachment("straw", null);
        pig.setHintDotPositionWithHeight(-318,-78);

        // Collision box in content coordinates: x = offsetX + 130, y = offsetY + 300, 320 wide and
        // 514 high. It is used in place of the pig's own bounds.
        Rectangle collisionRec = new Rectangle(getContentOffsetX()+130, getContentOffsetY()+300,320,514);
        pig.setCollisionOverride(collisionRec);

        strawHouse = (BaseStoryEntity) getEntity2("straw_house");
        SpineAnimationEntity houseAnimation = strawHouse.getAnimationEntity();
        // Sets construction1 without looping and without calling play; Action_build sets and plays
        // it again later.
        houseAnimation.setAnimation( "construction1", false );

        hammer = (BaseStoryEntity) getEntity2("hammer_1");
        // The hammer and straw both start at visibility 1; Action_build and placeStraw switch them
        // to 0 when they enter the story.
        hammer.setVisibility(1);

        straw = (BaseStoryEntity) getEntity2("straw_a");
        straw.setVisibility(1);

        // The straw cannot be dragged until the task's opening voice line completes.
        straw.setEnabled(false);

        updateUserInfo();
    }

    /**
     * 播放Idle动画
     */
    private void addTalkTriggers(){
        // One plain step whose three triggers each bind the pig entity to one of three voice
        // lines. It is added after all the story steps.
        TriggerStep idleCongrats = createPlainStep();
        addStep(idleCongrats);

        //声音
        idleCongrats.addTrigger(new EntityTrigger(pig, new VoiceAction(pig, "s3_pig1_1", "我可以舒舒服服的住在里面了。" ) ));
        idleCongrats.addTrigger(new EntityTrigger(pig, new VoiceAction(pig, "s3_pig1_2","我真聪明，肯定是第一个盖好房子的。")));
        idleCongrats.addTrigger(new EntityTrigger(pig, new VoiceAction(pig, "s3_pig1_3","我的草屋真是透气又舒服。")));

    }

    private void addStorySteps() {

        // Plays child1_s3_run once; when it completes, the pig switches to a looping
        // child1_s3_idle2.
        Action straw_get = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                pig.getAnimationEntity().setAnimation("child1_s3_run",false);
                pig.getAnimationEntity().play();

                pig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        pig.getAnimationEntity().setAnimation("child1_s3_idle2",true);
                        pig.getAnimationEntity().play();
                    }
                });

            }
        });


        // Makes the house and hammer visible at 0, loops the hammer, plays the house's
        // construction1 once, and starts the pig's a1-to-idle chain at the same time.
        Action Action_build = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                strawHouse.setVisibility(0);
                hammer.setVisibility(0);
                hammer.getAnimationEntity().setAnimation("construction1",true);
                hammer.getAnimationEntity().setEventListener(new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String name, String string) {
                        // Plays the "hammer" region on every animation event, so the sound follows
                        // each loop of the hammer animation.
                        getRegion("hammer").play();
                    }
                });
                hammer.getAnimationEntity().play();
                strawHouse.getAnimationEntity().setAnimation( "construction1", false );
                strawHouse.getAnimationEntity().play();
                // When the single house pass ends, the looping hammer is stopped and set back to
                // visibility 1, which ends the building.
                strawHouse.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        hammer.getAnimationEntity().stop();
                        hammer.setVisibility(1);
                    }
                });

                // Pig chain: a1, a2, a3, idle1, then a looping idle2. Each completion listener
                // sets the next animation, plays it and registers the following link.
                pig.getAnimationEntity().stop();
                pig.getAnimationEntity().setAnimation("child1_a1", false);
                pig.getAnimationEntity().play();
                pig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        pig.getAnimationEntity().stop();
                        pig.getAnimationEntity().setAnimation("child1_a2",false);
                        pig.getAnimationEntity().play();
                        pig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity entity) {
                                pig.getAnimationEntity().stop();
                                pig.getAnimationEntity().setAnimation("child1_a3",false);
                                pig.getAnimationEntity().play();
                                pig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                                    @Override
                                    public void onComplete(AnimationEntity entity) {
                                        pig.getAnimationEntity().setAnimation("child1_idle1");
                                        pig.getAnimationEntity().play();
                                        pig.getAnimationEntity().setCompleteListener(new AnimationCompleteListener() {
                                            @Override
                                            public void onComplete(AnimationEntity entity) {
                                                pig.getAnimationEntity().setAnimation("child1_idle2",true);
                                                pig.getAnimationEntity().play();
                                                // Clearing the listener means no further completion
                                                // of the looping idle2 starts anything again.
                                                pig.getAnimationEntity().setCompleteListener(null);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
                // Any event in the pig's animations plays "stack" at volume 1.0, whichever link of
                // the chain is running.
                pig.getAnimationEntity().setEventListener(new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String name, String string) {
                        playSoundAtVolume("stack", 1.0f);
                    }
                });
            }
        });

        // First step: the pig runs, the narrator line plays, and the foreground, butterfly, cloud,
        // shrubs and trees get their idle animations. All of these actions are passed in this
        // order to one createChainStep.
        addStep(createChainStep(straw_get,
                new VoiceAction(foreground, "s3_a1_aside_1","猪大哥边走边哼着歌，走着走着看到了一捆稻草。"),
                new AnimationAction(foreground,"","fg_idle"),
                new AnimationAction(butterfly,"butterfly_idle1",""),
                new AnimationAction(cloud,"","cloud_idle1"),
                new AnimationAction(shrubA,"","shrub_a_idle1"),
                new AnimationAction(shrubB,"","shrub_b_idle1"),
                new AnimationAction(shrubC,"","shrub_c_idle1"),
                new AnimationAction(treeA,"","tree_a_idle1"),
                new AnimationAction(treeB,"","tree_b_idle1"),
                new AnimationAction(treeC,"","tree_c_idle1"),
                new AnimationAction(treeD,"","tree_d_idle1")
                ));

        // Each pig line is its own step, so the two lines play as separate steps in this order.
        addStep(createChainStep(
            new VoiceAction(pig,"s3_a1_pig1_1", "我就用这稻草来盖一间草房吧，\n肯定又快又省力。")
        ));
        addStep(createChainStep(
                new VoiceAction(pig,"s3_a1_pig1_2", "午饭前我就可以把房子盖好了。")
        ));

        // Building starts in the same step as the narration about the walls, so the animations run
        // under that line.
        addStep(createChainStep(Action_build,
                new VoiceAction(foreground, "s3_a1_aside_2_1","猪大哥干劲十足，很快就把草房子的外墙搭好了。")));
        addStep(createChainStep(new VoiceAction(foreground, "s3_a1_aside_2_2","但这时候，猪大哥发现稻草用完了。")));

        addStep(createChainStep(
                new VoiceAction(pig,"s3_a1_pig1_3", "我的稻草不够了，\n可房子还没盖好，怎么办呢？")
        ));

        // G1 学生弹窗
        addStep(new PopupStep (this, "s3_p1_e1", PopupMachineGame.getInstance()));
        // Second popup step on the same PopupMachineGame singleton, with the arguments "threepig1"
        // and "1".
        addStep(createPopupStep(PopupMachineGame.getInstance(),"threepig1","1",""));
        // G2 拖放稻草
        addStep(new StrawDeliveryTask(this));

        // Closing step after the drag task: the tap sound, the pig's last line, and the house's
        // construction2 animation set to loop.
        addStep(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playAudioClip("tap");
                    }
                }),
                new VoiceAction(pig,"s3_g1_pig1_2","真不错，我的草屋盖好了。\n真是又快又容易。"),
                new AnimationAction(strawHouse,"construction2",true)
        ));

    }

    /**
     * 重新载入
     */
    @Override
    public void reload() {
        // Disabling first blocks input during the 0.5 s before game.restart runs on the timer.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game.restart();
            }
        }, 0.5f);
    }

    /**
     * 播放背景音乐
     */
    public void playBackgroundMusic() {
        // Plays "bg3" with a listener whose three callbacks do nothing, passing false and 0.5f.
        playSoundWithListener("bg3", new AudioListener() {
            @Override
            public void onStart(AudioTrack track) {

            }

            @Override
            public void onStop(AudioTrack track) {
            }

            @Override
            public void onComplete(AudioTrack track) {
            }
        }, false, 0.5f);

    }

    /**
     * 让稻草每隔一秒晃动一次，循环往复
     */
    public void startStrawWobble(){

        // Each call waits 1 s, then adds a 0.3 s WobbleTween(1, 10f) to the straw. Its callback
        // calls startStrawWobble again, so every wobble schedules the next one.
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                straw.addModifier(new WobbleTween(1, 10f).setDuration(0.3f)).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {

                        startStrawWobble();
                    }
                });

            }
        }, 1.0f);

    }

    /**
     * Drag task: the straw appears at its start spot and becomes draggable after the pig's
     * request. Each drop on the house counts one round, and after TOTAL_ROUNDS drops the story
     * moves to the next step.
     */
    public class StrawDeliveryTask extends TaskStep {
        /**
         * Deliveries counted so far; starts at 0 for each new task object.
         */
        private int round;
        /**
         * With 1, the first delivery makes round 1; since 1 >= 1, advanceStep runs and placeStraw
         * is not called again.
         */
        private static final int TOTAL_ROUNDS = 1;

        public StrawDeliveryTask(BaseStoryWorld world) {
            super(world);
        }

        private void onStrawDelivered() {
            // The delivered straw is set back to visibility 1 before the round is counted.
            straw.setVisibility(1);
            ++round;
            if (round >= TOTAL_ROUNDS) {
                advanceStep();
            } else {
                placeStraw();
            }
        }

        @Override
        public void start() {
            VoiceAction voiceAction;
            // TV launches use the _tv clip with the default panel; other launches hide the panel
            // and center the text. In both cases dragging is enabled only when the line completes.
            if(GameSetup.launchType == LaunchType.TV){
                voiceAction = new VoiceAction(pig, "s3_g1_pig1_1_tv","真棒，现在稻草有了。\n小朋友，你能帮我一起来盖房顶吗？");
                voiceAction.update();
                voiceAction.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action action) {
                        straw.setEnabled(true);
                        straw.startDragInteraction();
                    }
                });
            }else{
                voiceAction = new VoiceAction(pig, "s3_g1_pig1_1","真棒，现在稻草有了。\n小朋友，你能帮我一起来盖房顶吗？");
                voiceAction.setHidePanel(true);
                voiceAction.setCentered(true);
                voiceAction.update();
                voiceAction.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action action) {
                        straw.setEnabled(true);
                        straw.startDragInteraction();
                    }
                });

            }


            // The straw is placed and scaled in at once, but it stays disabled until the voice
            // listener runs.
            placeStraw();
            straw.setTouchSound(asset.loadSoundEffect("tap"));
            straw.setOnDragAndDropListener(new DragCallback() {
                @Override
                public void onDragFinish(DragAndDropEntityContainer source, float x, float y, float targetX, float targetY, float correctionDistanceX, float correctionDistanceY) {
                    // Only a drop that overlaps the house counts. The straw is disabled so it
                    // cannot be grabbed while moving, tweened for 0.5 s to the house's x and its y
                    // minus 300, and only then counted.
                    if (strawHouse.collidesWith( straw )) {
                        straw.setEnabled(false);
                        Tween.to( straw, 202, 0.5f)
                            .target(strawHouse.getPosition().x, strawHouse.getPosition().y-300)
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int type, BaseTween<?> source) {
                                    onStrawDelivered();
                                }}).start(getTweenManager());
                    } else {
                        // A miss sends the straw back over 0.5 s and leaves it enabled, so the
                        // child can try again.
                        straw.revertToNormal(0.5f);
                    }
                }
                @Override
                public void onDragMove(DragAndDropEntityContainer source, float x, float y, float targetX, float targetY, float correctionDistanceX, float correctionDistanceY) {}

            });
        }

        private void placeStraw() {
            // The start spot is the straw_a coordinates from AssetInfo, shifted by the content
            // offset.
            straw.setPosition(getContentOffsetX() + 558.48f,getContentOffsetY()+ 713.2f);
            straw.setVisibility(0);
            // Scale is reset to 0 on every placement, so the 0.5 s tween toward 1f always starts
            // from 0.
            straw.setScale(0);
            Tween.to( straw, 303, 0.5f).target( 1f ).start( getTweenManager() );
        }
    }

    @Override
    public void init() {
        // Order matters: setUpEntities must run before the steps and triggers are built, because
        // the actions take the field values when they are constructed.
        super.init();


        // The shared sounds "tap" and "stack" are used by name later, by the drag task, the
        // closing step and the pig's event listener.
        playSharedAudio("tap");
        playSharedAudio("stack");

        setUpEntities();

        addStorySteps();

        addTalkTriggers();
    }

	/**
	 * 准备场景，此时可以执行渐入等动画。
	 */
    @Override
    public void markReady() {
        // Enables the world and restarts the step list from the first story step before the camera
        // and music start.
        enable();
        restartSteps();

        // Puts the camera at content point (553, 604) with zoom 0.4f, then runs a 3 s centre tween
        // on the tween manager.
        setCameraPositionZoom(getContentOffsetX() + 553.0f, getContentOffsetY() + 604.0f, 0.4f);

        Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());

        playBackgroundMusic();

    }

}
