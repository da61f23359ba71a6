/*
 * Runs scene 2, where three mirrored characters are shown in front of a scrolling background. init
 * preloads the flip sound, places the entities, then queues two steps: a chain in which the
 * narration is voiced and each character is given its run animation, and an interaction step whose
 * triggers make a character speak or jump. markReady enables the world, restarts the steps, sets
 * the camera, runs the tween from createCenterTween and starts the music. reload disables the
 * world and exits the game after 0.5 s.
 */
package com.obmebex.lms.zhstory.threepig.scene2;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;

public class ThreepigScene2World extends BaseStoryWorld {

    /**
     * Passed as the x part of the Vector2 given to ScrollingEntity; the y part is 0.
     */
    public static final float SCROLL_SPEED = -300.0f;

    /**
     * The background gets z-order 1 and child1 gets 3; child2 and child3 are given no z-order
     * here.
     */
    public static final int Z_ORDER_BACKGROUND = 1;

    public static final int Z_ORDER_ACTORS = 3;

    public BaseStoryEntity child1;

    public BaseStoryEntity child2;

    public BaseStoryEntity child3;

    public BaseStoryEntity foreground;

    public ScrollingEntity scrollingBackground;

    public ThreepigScene2World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    public void playBackgroundMusic() {
        // Starts bg2 with a listener that ignores the start event, hands stop events to
        // ListenerHelper.dispatch and hands completion to ListenerHelper.skip.
        playSoundWithListener("bg2", new AudioListener() {

            @Override
            public void onStart(AudioTrack track) {

            }

            @Override
            public void onStop(AudioTrack track) {
                ListenerHelper.dispatch(this, track);
            }

            @Override
            public void onComplete(AudioTrack track) {
                ListenerHelper.skip(this, track);
            }
        }, false, 0.5f);
    }

    private void addStorySteps() {
        // A single chain step. The narration is voiced on the fg entity, then child3, child2 and
        // child1 each get an AnimationAction with an empty first name and their run1 animation, in
        // that order.
        addStep(createChainStep(
                new VoiceAction(foreground, "s2_a1_aside_1", "三只小猪开开心心地离开家以后，就各自去找盖房子的材料了。"),
                new AnimationAction(child3, "", "child3_run1"),
                new AnimationAction(child2, "", "child2_run1"),
                new AnimationAction(child1, "", "child1_run1")
        ));
    }

    private void setUpEntities() {
        // foreground
        foreground = (BaseStoryEntity) getEntity("fg");

        // child 1
        child1 = (BaseStoryEntity) getEntity("child1");
        SpineAnimationEntity child1Spine = child1.getAnimation();
        // Flipping the skeleton on x mirrors the character; all three children get the same flip.
        child1Spine.getSkeleton().setFlipX(true);
        // Positions are offsets from getContentOffsetX/Y. For example, a content offset of (100,
        // 50) puts child1 at (700, 350).
        child1.setWorldPosition(getContentOffsetX() + 600, getContentOffsetY() + 300);
        child1.setZOrder(Z_ORDER_ACTORS);
        child1.setHintDotWorldPosition(600, 370);
        child1.getAnimation().setAnimationName("child1_run1");

        // child 2
        child2 = (BaseStoryEntity) getEntity("child2");
        SpineAnimationEntity child2Spine = child2.getAnimation();
        child2Spine.getSkeleton().setFlipX(true);
        child2.setWorldPosition(getContentOffsetX() + 580, getContentOffsetY() + 270);
        child2.setHintDotWorldPosition(250, 410);

        // child 3
        child3 = (BaseStoryEntity) getEntity("child3");
        SpineAnimationEntity child3Spine = child3.getAnimation();
        child3Spine.getSkeleton().setFlipX(true);
        child3.setWorldPosition(getContentOffsetX() + 1200, getContentOffsetY() + 200);
        child3.setHintDotWorldPosition(1050, 480);
        child3.setActorBoundOffset(0, -400);
        child3.setBubbleFlipY(true);

        // add background
        TextureRegion background = asset2.getTextureRegion("scene");
        // Unlike the Spine entities, which are fetched with getEntity, the background is built
        // from the scene texture and registered with addEntity.
        addEntity(scrollingBackground = new ScrollingEntity(background, new Vector2(SCROLL_SPEED, 0)));
        scrollingBackground.setZOrder(Z_ORDER_BACKGROUND);

        refreshEntities();
    }

    private void addTalkTriggers() {
        InteractionPhase phase = createPlainStep();
        addStep(phase);

        // This one flip action instance is shared by all three jump triggers below, so each jump
        // plays the flip voice at volume 1.
        RunnableAction flip = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                playVoiceWithVolume("flip", 1f);
            }
        });

        new RunnableAction(new Runnable() {

            @Override
            public void run() {
                playVoiceWithVolume("flip", 1f);
            }
        });

        new RunnableAction(new Runnable() {

            @Override
            public void run() {
                playVoiceWithVolume("flip", 1f);
            }
        });

        // 小猪1
        phase.addTrigger(new EntityTaskGroup(child1, new VoiceAction(child1, "s2_pig1_1", "要去哪里找盖\n房子的材料呢？")
        ));
        phase.addTrigger(new EntityTaskGroup(child1, new VoiceAction(child1, "s2_pig1_2", "盖房子一定很累吧。")
        ));
        phase.addTrigger(new EntityTaskGroup(child1, new VoiceAction(child1, "s2_pig1_3", "我要想想有什么好方法\n能轻松的盖好房子。")
        ));
        // child1 and child2 each get three voice triggers and one jump trigger, and child3 gets
        // two voice triggers and one jump trigger. Each jump trigger pairs flip with an
        // AnimationAction naming the jump and run1 animations.
        phase.addTrigger(new EntityTaskGroup(child1,
                flip,
                new AnimationAction(child1, "child1_jump", "child1_run1")));

        // 小猪2
        phase.addTrigger(new EntityTaskGroup(child2, new VoiceAction(child2, "s2_pig2_1", "我已经开始想家了，\n现在回去还来得及吗？")
        ));
        phase.addTrigger(new EntityTaskGroup(child2, new VoiceAction(child2, "s2_pig2_2", "妈妈现在在做什么呢?")
        ));
        phase.addTrigger(new EntityTaskGroup(child2, new VoiceAction(child2, "s2_pig2_3", "我好舍不得妈妈。")
        ));
        phase.addTrigger(new EntityTaskGroup(child2,
                flip,
                new AnimationAction(child2, "child2_jump", "child2_run1")));

        // 小猪3
        phase.addTrigger(new EntityTaskGroup(child3, new VoiceAction(child3, "s2_pig3_1", "第一次离开家，我太兴奋了。")
        ));
        phase.addTrigger(new EntityTaskGroup(child3, new VoiceAction(child3, "s2_pig3_2", "我要好好想想盖一座什么样的房子。")
        ));
        phase.addTrigger(new EntityTaskGroup(child3,
                flip,
                new AnimationAction(child3, "child3_jump", "child3_run1")));


    }

    @Override
    public void init() {
        super.init();

        // Loaded before any trigger is built, because the jump triggers play the flip voice.
        preloadSound("flip");

        // Must run first: addStorySteps and addTalkTriggers build actions around foreground,
        // child1, child2 and child3, which stay null until setUpEntities assigns them.
        setUpEntities();

        addStorySteps();

        addTalkTriggers();
    }


    @Override
    public void markReady() {
        enable();
        // restartSteps runs after enable, so the queued steps begin with the world already
        // enabled.
        restartSteps();
        // 移动镜头到中间
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);

        // 构造并执行镜头动画
        Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());

        playBackgroundMusic();

    }

}
