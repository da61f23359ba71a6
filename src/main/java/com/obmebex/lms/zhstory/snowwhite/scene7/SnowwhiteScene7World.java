/*
 * Sets up and plays scene 7. In init it looks up the scene's entities by asset key and gives them
 * starting poses and positions. It then queues a chain of story beats: narration, Snow White
 * running in while the trees and small animals animate, the deer running in while the birds
 * animate, two Snow White animation beats with a spoken line, and the birds flying off. After
 * these beats it adds one talk step. The two run-in methods move their entity with tweens on the
 * world's tween manager and call advanceStep from the end callback.
 */
package com.obmebex.lms.zhstory.snowwhite.scene7;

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
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene7World extends BaseStoryWorld {
    // declare entities here
    // all images corresponding to the assetInfo and the scene

    public BaseStoryEntity treeB;
    /**
     * These fields stay null until setUpEntities fills them in init; the story actions built
     * afterwards capture these references.
     */
    public BaseStoryEntity treeF;
    public BaseStoryEntity deer;
    public BaseStoryEntity rabbit1;
    public BaseStoryEntity rabbit2;
    public BaseStoryEntity squirrel;
    public BaseStoryEntity birdBlue;
    public BaseStoryEntity birdRed;
    public BaseStoryEntity birdYellow;
    public BaseStoryEntity snow;

    /**
     * Passes the asset holder to BaseStoryWorld; entities are looked up later, in init, not here.
     */
    public SnowwhiteScene7World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        this.prepareReload();
        // game2.prepare runs from a timer task half a second after prepareReload, not inline in
        // this call.
        this.schedule(new Timer.Task() {
            @Override
            public void run() {
                SnowwhiteScene7World.this.game2.prepare();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // setUpEntities must run before addStorySteps and addTalkTriggers, because their
        // AnimationAction, VoiceAction and EntityTaskGroup objects take the entity fields when
        // they are built; in the other order they would hold null.
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    /**
     * Queues the chain steps in story order with runAfter; each createChainStep call groups the
     * actions of one beat.
     */
    private void addStorySteps() {
        // a1: 旁白
        this.runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The narration is built and updated inside the runnable, so treeB is read
                        // when the step runs rather than when it is queued.
                        new VoiceAction(treeB, VoiceInfoSnowwhite.s8_a1_aside_1).update();
                    }
                })
        ));

        // a2: 雪公主跑入，同时播放树和小动物的动画
        this.runAfter(createChainStep(
                // 1) snow runs in
                new AsyncRunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // runSnowIn starts a 3-second tween and calls advanceStep from its end
                        // callback.
                        runSnowIn();
                    }
                }),

                // 2) Start all animations simultaneously
                new AnimationAction(treeF, "", "bg1"),
                new AnimationAction(rabbit2, "", "animal_4"),
                new AnimationAction(squirrel, "", "animal_2"),
                new AnimationAction(rabbit1, "", "animal_3")
        ));

        // a3: 鹿跑入，同时播放鸟的动画
        this.runAfter(createChainStep(
                // 1) deer runs in
                new AsyncRunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // runDeerIn does the same with a parallel X and Y timeline, also 3 seconds
                        // long, ending in advanceStep.
                        runDeerIn();
                    }
                }),

                // 2) Start all animations simultaneously
                new AnimationAction(birdBlue,"animal_8","animal_5"),
                new AnimationAction(birdRed,"animal_10","animal_7"),
                new AnimationAction(birdYellow,"animal_9","animal_6")
        ));

        // Snow White plays s6_g_a1, with s6_g_idle1 named as the follow-on animation.
        this.runAfter(createChainStep(
                new AnimationAction(snow, "s6_g_a1", "s6_g_idle1",true)
        ));

        // The voice line uses the g_talk_1 animation; then s6_g_a2 plays, with s6_g_idle2 as the
        // follow-on.
        this.runAfter(createChainStep(
                //1)snow speaks
                new VoiceAction(snow,"g_talk_1", VoiceInfoSnowwhite.s8_a1_snow_1),
                new AnimationAction(snow, "s6_g_a2","s6_g_idle2",true)
        ));

        this.runAfter(createChainStep(
                // birds fly away
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The callback on flyBirdsAway's timeline is empty, so this beat never
                        // calls advanceStep.
                        flyBirdsAway();
                    }
                })
        ));
    }

    private void addTalkTriggers() {
        // One plain interaction step is added after every chain step. Its four groups all target
        // snow with the g_talk_1 animation and differ only in the voice line.
        InteractionPhase step = createPlainStep();
        addStep(step);

        step.addGroup(new EntityTaskGroup(snow,new VoiceAction(snow,"g_talk_1",VoiceInfoSnowwhite.s8_snow_1)));
        step.addGroup(new EntityTaskGroup(snow,new VoiceAction(snow,"g_talk_1",VoiceInfoSnowwhite.s8_snow_2)));
        step.addGroup(new EntityTaskGroup(snow,new VoiceAction(snow,"g_talk_1",VoiceInfoSnowwhite.s8_snow_3)));
        step.addGroup(new EntityTaskGroup(snow,new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s8_snow_4)));
    }

    /**
     * 获取场景实体并设置初始状态
     */
    private void setUpEntities() {
        // Each lookup casts the result of findEntity, so an entity of another class under this key
        // would throw ClassCastException here.
        this.treeB = (BaseStoryEntity) findEntity("tree_b");

        SpineAnimationEntity treeBAnim= treeB.getAnimation();
        // treeB gets two looping entries, bg1 then bg2, and starts playing at setup; treeF gets
        // bg1 only later, through an AnimationAction.
        treeBAnim.addAnimation("bg1",true);
        treeB.getAnimation().addAnimation("bg2",true);
        treeB.getAnimation().play();


        // 树
        this.treeF = (BaseStoryEntity) findEntity("tree_f");


        // 鹿
        this.deer = (BaseStoryEntity) findEntity("deer");

        // Placed relative to the world origin; runDeerIn later moves it by 600 on each axis.
        deer.setPosition(getOriginX() + 550,getOriginY() +450);

        // Visibility is set to 1 here and switched to 0 when runDeerIn starts; snow follows the
        // same pattern with runSnowIn.
        deer.setVisibility(1);
        // 兔子
        this.rabbit1 = (BaseStoryEntity) findEntity("rabbit_1");

        // 兔子
        this.rabbit2  = (BaseStoryEntity) findEntity("rabbit_2");


        // 松鼠
        this.squirrel = (BaseStoryEntity) findEntity("squirrel");

        // 蓝鸟
        this.birdBlue = (BaseStoryEntity) findEntity("bird_blue");

        SpineAnimationEntity birdBlueAnim = birdBlue.getAnimation();
        // Each bird starts on a one-shot entry (animal_8, animal_9 or animal_10), the same first
        // animation its a3 AnimationAction names.
        birdBlueAnim.playAnimationEntry("animal_8", false);

        // 黄鸟
        this.birdYellow = (BaseStoryEntity) findEntity("bird_yellow");
        SpineAnimationEntity birdYellowAnim = birdYellow.getAnimation();
        birdYellowAnim.playAnimationEntry("animal_9", false);
        // 红鸟
        this.birdRed = (BaseStoryEntity) findEntity("bird_red");
        SpineAnimationEntity birdRedAnim = birdRed.getAnimation();
        birdRedAnim.playAnimationEntry("animal_10", false);


        // 雪
        this.snow = (BaseStoryEntity) findEntity("snow");
        SpineAnimationEntity snowanim = snow.getAnimation();
        // Flipping the root bone on X mirrors the whole skeleton; the 0.85 scale stays in place
        // while snow runs in.
        snowanim.setBoneFlipX("root", true);
        snow.setScale(0.85f);

        snow.setVisibility(1);
    }

    /**
     * 雪公主从左侧跑入
     */
    private void runSnowIn() {

        // Shifts snow 1100 to the left of where setup left it and starts a looping run, then
        // tweens it back.
        snow.setVisibility(0);

        // 左侧入场
        snow.setX(snow.getX() - 1100);
        snow.getAnimation().setAnimation("s6_g_run",true); //snowwhite run
        // The tween target is read after the shift, so it lands on the original X. For example,
        // from X 600, setX makes it -500 and the target is -500 + 1100 = 600.
        snow.getAnimation().play();

        // 200: X 坐标
        Tween.to(snow, 200, 3).target(snow.getX() + 1100).start(getTweenManager()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int arg0, BaseTween<?> arg1) {
                // This fires once, when the 3-second tween completes; it swaps to the looping idle
                // before advancing, so snow is not left running.
                snow.getAnimation().setAnimation("s6_g_idle1",true);
                snow.getAnimation().play();
                advanceStep(); //继续到下一步
            }
        });
    }


    /**
     * 鹿从画面外跑入
     */
    private void runDeerIn() {
        //////////////////////////////////鹿子初始位置和动画/////////////////////////////////////////
        deer.setVisibility(0);

        // Subtracting -600 adds 600 to Y. With the origin at (0, 0), the deer moves from (550,
        // 450) to (-50, 1050), and the tweens below bring it back to (550, 450).
        deer.setX(deer.getX() - 600);
        deer.setY(deer.getY() - -600);
        deer.getAnimation().setAnimation("animal_1_run", true);//deer run
        deer.getAnimation().play();

        // 200: X 坐标, 201: Y 坐标
        Timeline timeline = Timeline.createParallel();
        // Both tweens run together in the parallel timeline, so the callback fires once, after
        // both 3-second moves end.
        timeline.push(Tween.to(deer, 200, 3).target(deer.getX() + 600));
        timeline.push(Tween.to(deer, 201, 3).target(deer.getY() + -600));
        timeline.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int arg0, BaseTween<?> arg1) {
                // Idle replaces the run loop before advanceStep hands control to the next beat.
                deer.getAnimation().setAnimation("animal_1_idle1",true);
                deer.getAnimation().play();//deer idle1
                advanceStep();
            }
        });

    }

    /**
     * 鸟飞走
     */
    private void flyBirdsAway() {

        // All six tweens run in parallel for 7 seconds. X moves linearly and Y eases with
        // Quad.OUT, so the vertical change happens mostly early and then levels off. The blue
        // bird's X grows by 1500 and its Y changes by -150, for example from (100, 300) to (1600,
        // 150). The red and yellow birds' X drops by 1100, while Y grows by 200 and 30.
        Timeline timeline = Timeline.createParallel();
        timeline.push(Tween.to(birdBlue, 200, 7).target(birdBlue.getX() + 1500).ease(Linear.INOUT));
        timeline.push(Tween.to(birdBlue, 201, 7).target(birdBlue.getY() - 150).ease(Quad.OUT));

        timeline.push(Tween.to(birdRed, 200, 7).target(birdRed.getX() - 1100).ease(Linear.INOUT));
        timeline.push(Tween.to(birdRed, 201, 7).target(birdRed.getY() + 200).ease(Quad.OUT));

        timeline.push(Tween.to(birdYellow, 200, 7).target(birdYellow.getX() - 1100).ease(Linear.INOUT));
        timeline.push(Tween.to(birdYellow, 201, 7).target(birdYellow.getY() + 30).ease(Quad.OUT));

        timeline.start(getTweenManager()).setCallback(new TweenCallback() {

            // Doing nothing here leaves the birds at their final tween positions.
            @Override
            public void onEvent(int arg0, BaseTween<?> arg1) {

            }

        });

    }
    @Override
    public void markReady() {
        // prepareReady runs before restartSteps; the steps built in init are restarted, not
        // rebuilt.
        this.prepareReady();
        restartSteps();
    }
}
