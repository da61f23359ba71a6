/*
 * Runs scene 17 as a short chain of story steps. init preloads the climb sound, looks up entities
 * by asset key and hides both Jacks. It then queues four steps: the climb plus ambient animations,
 * a narration line, a move to the next scene, and a plain step. markReady enables the world,
 * restarts the steps and loops the background music. reload disables the world and exits the game
 * after half a second.
 */
package com.obmebex.lms.zhstory.jackbean.scene17;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

public class JackbeanScene17World extends BaseStoryWorld {

    // 云A
    public BaseStoryEntity cloudA;
    // 云B
    public BaseStoryEntity cloudB;

    /**
     * Keyed s6_flag_a1 to s6_flag_d1; each flag gets its own animation in the first step.
     */
    public BaseStoryEntity flagA;
    public BaseStoryEntity flagB;
    public BaseStoryEntity flagC;
    public BaseStoryEntity flagD;

    /**
     * vineRattan uses key s6_vine_rattan, whose file is vine_rattan.skel.
     */
    public BaseStoryEntity vineBig;
    public BaseStoryEntity vineRattan;

    // 杰克处于未攀爬状态
    public BaseStoryEntity jackA;
    // 杰克处于攀爬状态
    public BaseStoryEntity jackB;


    public JackbeanScene17World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Must run before addStorySteps, which captures these fields inside its actions; a missing
     * key would make those actions hold null.
     */
    private void setUpEntities() {
        //云A
        cloudA = (BaseStoryEntity) getEntity2("s6_cloud_a");
        //云B
        cloudB = (BaseStoryEntity) getEntity2("s6_cloud_b");

        // 旗帜和藤蔓
        flagA = (BaseStoryEntity) getEntity2("s6_flag_a1");
        flagB = (BaseStoryEntity) getEntity2("s6_flag_b1");
        flagC = (BaseStoryEntity) getEntity2("s6_flag_c1");
        flagD = (BaseStoryEntity) getEntity2("s6_flag_d1");
        vineBig = (BaseStoryEntity) getEntity2("s6_vine_big");
        vineRattan = (BaseStoryEntity) getEntity2("s6_vine_rattan");
        //杰克A
        jackA = (BaseStoryEntity) getEntity2("jack_a");
        // Places Jack A 200 left of and 400 above the content offset, then mirrors bone86
        // horizontally.
        jackA.setPosition(getContentOffsetX() + -200, getContentOffsetY() + 400);
        jackA.getAnimation().setBoneFlipX("bone86", true);
        // Stays hidden until Jack B's climb tween finishes.
        jackA.setVisibility(Entity.INVISIBLE);
        //杰克B
        jackB = (BaseStoryEntity) getEntity2("jack_b");
        // Jack B starts 200 right of the content offset at the same height. It is hidden until the
        // first step shows it.
        jackB.setPosition(getContentOffsetX() + 200, getContentOffsetY() + 400);
        jackB.setVisibility(Entity.INVISIBLE);
    }

    /**
     * init appends this plain step after the story steps, so it comes after the navigation step.
     */
    private void addWaitStep() {
        addStep(createPlainStep());
    }

    /**
     * The actions below hold the entity fields, so setUpEntities must have run first.
     */
    private void addStorySteps() {
        // The runnable starts the climb and returns at once. Jack A's appearance is driven by the
        // tween callback, not by the chain.
        addStep(createChainStep(
                // 播放上梯音效，显示杰克B并播放攀爬动画，同时用Tween移动杰克B的Y坐标
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {

                        // "climbstem" was loaded by playSharedAudio in init.
                        playAudioClip("climbstem");
                        jackB.setVisibility(Entity.VISIBLE);
                        jackB.getAnimation().setAnimation("b_1", true);
                        jackB.getAnimation().play();
                        // The target is read when the action runs. For example, a Y of offsetY +
                        // 400 moves to offsetY - 400 over 3 seconds.
                        Tween.to(jackB, 201, 3.0f)
                                .target(jackB.getY() - 800)
                                .start(getTweenManager()).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Tween结束后显示杰克A并播放下落动画，循环时切换到待机动画
                                jackA.setVisibility(Entity.VISIBLE);
                                // The drop plays once. The loop listener set next switches Jack A
                                // to the looping idle animation.
                                jackA.getAnimation().setAnimation("s6_boy_drop", false);
                                jackA.getAnimation().play();
                                jackA.getAnimation().setLoopListener(new AnimationLoopListener() {
                                    @Override
                                    public void onLoop(AnimationEntity animation) {
                                        jackA.getAnimation().setAnimation("s6_boy_idle1", true);
                                        jackA.getAnimation().play();
                                    }
                                });
                            }
                        });
                    }
                }),
                // 播放动画
                new AnimationAction(cloudA, "", "cloud_a"),
                new AnimationAction(cloudB, "", "cloud_b"),
                new AnimationAction(flagA, "", "flag_a"),
                new AnimationAction(flagB, "", "flag_b"),
                new AnimationAction(flagC, "", "flag_c"),
                new AnimationAction(flagD, "", "flag_d"),
                new AnimationAction(vineBig, "", "vine_idle"),
                new AnimationAction(vineRattan, "", "vine_rattan")
        ));


        // 播放旁白
        addStep(createChainStep(
                new VoiceAction(cloudA, "s12_a1_aside_1_1",
                        "有一天，杰克在家里有点无聊，\n他突然又想起了那根豆茎，他想知道那个坏巨人现在在做什么。")
        ));

        // 进入下一幕
        addStep(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Moves to the next scene through the shared navigator.
                        StoryNavigator.getInstance().goNext();
                    }
                })
        ));

    }


    @Override
    public void reload() {
        // The world is disabled before the 0.5 second delay, so it stays disabled while the exit
        // is pending.
        disable();
        // 延迟0.5秒后退出
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }


    @Override
    public void init() {
        // Base setup runs first. Then entities are looked up before the steps that use them, and
        // the plain step is added last.
        super.init();
        playSharedAudio("climbstem");
        setUpEntities();
        addStorySteps();
        addWaitStep();
    }


    @Override
    public void markReady() {
        enable();

        // Enables the world first, then restarts from the first step, so each ready call replays
        // the whole scene.
        restartSteps();

        // 播放bg音乐
        playSoundWithListener("bg", null, true, 1.0f);
    }
}
