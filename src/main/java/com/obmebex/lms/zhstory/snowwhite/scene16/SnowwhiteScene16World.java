/*
 * Builds the scene's story as an ordered queue of steps. init finds the named entities, queues the
 * chained story steps with runAfter, then queues a click step on the witch. Most steps chain
 * animation, voice and runnable actions. The asynchronous steps start a tween and call advanceStep
 * from its completion callback, so the story waits until the movement ends. markReady enables
 * input and restarts the steps, while reload disables everything and restarts the game half a
 * second later.
 */
package com.obmebex.lms.zhstory.snowwhite.scene16;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import app.audio.ManagedSound;

public class SnowwhiteScene16World extends BaseStoryWorld {
    
    /**
     * Filled by setUpEntities. Every action built in addStorySteps and addTalkTriggers captures
     * these fields, so they must be set before those methods run.
     */
    public BaseStoryEntity cloudEntity;
    public BaseStoryEntity treeEntity;
    public BaseStoryEntity doorEntity;
    public BaseStoryEntity witchEntity;
    public BaseStoryEntity snowEntity;
    public BaseStoryEntity wallEntity;
    /**
     * Cast to SpriteEntity, not BaseStoryEntity; the steps only change its z-order.
     */
    public SpriteEntity deskEntity;
    
    public SnowwhiteScene16World(JadeAsset asset) {
        super(asset);
    }
    
    // 获取场景中的实体
    private void setUpEntities() {
        // Keys must match those in AssetInfo. Each cast throws ClassCastException if the entity
        // found has another type.
        cloudEntity = (BaseStoryEntity)findEntity("cloud");
        treeEntity = (BaseStoryEntity)findEntity("tree");
        doorEntity = (BaseStoryEntity)findEntity("door");
        wallEntity = (BaseStoryEntity)findEntity("wall_spine");
        deskEntity = (SpriteEntity)findEntity("desk_f");
        witchEntity = (BaseStoryEntity)findEntity("witch");
        snowEntity = (BaseStoryEntity)findEntity("snow");
        // Flips the snow skeleton's root bone on the x axis once, before any step plays an
        // animation on it.
        snowEntity.getAnimation().setBoneFlipX("root", true);

    }
    
    // 点击女巫时播放的语音
    private void addTalkTriggers() {
        // init calls this after addStorySteps, so this plain step is queued after every story
        // step. Its three click triggers all sit on the witch entity, and each wraps one voice
        // line.
        InteractionPhase treeDialog =createPlainStep();
        runAfter(treeDialog);
        treeDialog.registerClickTrigger(new EntityTaskGroup(witchEntity, new VoiceAction( witchEntity, VoiceInfoSnowwhite.s18_witch_1)));
        treeDialog.registerClickTrigger(new EntityTaskGroup(witchEntity, new VoiceAction( witchEntity, VoiceInfoSnowwhite.s18_witch_2)));
        treeDialog.registerClickTrigger(new EntityTaskGroup(witchEntity, new VoiceAction( witchEntity, VoiceInfoSnowwhite.s18_witch_3)));

    }

    // 加载动画跟操作步骤
    private void addStorySteps() {

        // Opening step: starts the cloud and tree animations, the door's first pose and the snow
        // idle. The first name in each of these actions is empty.
        runAfter(createChainStep(new AnimationAction(cloudEntity, "", "bg1"),
                new AnimationAction(treeEntity, "", "bg2"),
                new AnimationAction(doorEntity, "", "door_1"),
                new AnimationAction(snowEntity,"","s11_g_idle1")
        ));

        runAfter(createChainStep(new AnimationAction(doorEntity, "", "door_1"),
                new VoiceAction( cloudEntity, VoiceInfoSnowwhite.s18_a1_aside_1),
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The sound is looked up only when this runnable runs. The same captured
                        // object plays twice, at once and again 0.9 seconds later, so the 0.7
                        // volume applies to both plays.
                        final ManagedSound sound = getSound("sound_click_door");
                        sound.setVolume(0.7f);
                        sound.play();
                        runAfter(new Runnable() {
                            @Override
                            public void run() {
                                sound.play();
                            }
                        },0.9f);
                    }
                })

                ));


        runAfter(createChainStep(new AsyncRunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The step is asynchronous, so the chain does not go on when run returns.
                        // It goes on only when the tween callback calls advanceStep.
                        doorEntity.getAnimation().stop();
                        snowEntity.getAnimation().setAnimation("s4_g_run", true);
                        snowEntity.getAnimation().play();
                        // The target is taken from x when this runs: at x = 100 the tween aims for
                        // 400 over 2.0 seconds. Tween Engine fires the callback on completion by
                        // default.
                        Tween.to(snowEntity,200,2.0f).target(snowEntity.getX()+300).start(getTweenManager()).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Switches to a looping idle before advanceStep, so the next step
                                // starts with snow idle.
                                snowEntity.getAnimation().setAnimation("s10_g_idle1", true);
                                snowEntity.getAnimation().play();
                                advanceStep();
                            }
                        });

                    }
                })
        ));


        // Pairs the snow open animation with the door_3 animation and the configured door_open
        // cue.
        runAfter(createChainStep(new AnimationAction(snowEntity, "10_11_open", "s10_g_idle1"),
                new AnimationAction(doorEntity, "door_3", true),
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playConfiguredCue("door_open", false);
                    }
                })));

        // Brings the witch in on her idle, then snow speaks using the g_talk_2 animation and plays
        // s11_g_a1.
        runAfter(createChainStep(new AnimationAction(witchEntity, "", "s11_witch_idle1"),
                new VoiceAction(snowEntity, "g_talk_2", VoiceInfoSnowwhite.s18_a1_snow_1),
                new AnimationAction(snowEntity, "s11_g_a1", "s11_g_idle1")
        ));

        runAfter(createChainStep(
                new VoiceAction(witchEntity, VoiceInfoSnowwhite.s18_a1_witch_1)
               ));

        runAfter(createChainStep(
                new VoiceAction( snowEntity, "g_talk_2", VoiceInfoSnowwhite.s18_a1_snow_2))
        );


        // Runs while steps are being built, before any step plays, not when the next voice line
        // starts.
        witchEntity.setActorBubbleOffset(0, 200);
        // The action is built first so that a completion callback can be attached before it goes
        // into the chain.
        Action temp = new   VoiceAction(witchEntity, VoiceInfoSnowwhite.s18_a1_witch_2);
        // flipBubbleDefault runs when s18_a1_witch_2 completes.
        temp.setCallback(new ActionCallback2() {
            @Override
            public void onComplete(Action action) {
                witchEntity.flipBubbleDefault();
            }
        });
        runAfter(createChainStep(
                temp
        ));

        runAfter(createChainStep(new AnimationAction(witchEntity, "s11_witch_a1", "s11_witch_idle1")
        ));


        runAfter(createChainStep(
                new AnimationAction( snowEntity, "s11_g_a2_1",true)));


        runAfter(createChainStep(new VoiceAction(cloudEntity, VoiceInfoSnowwhite.s18_a1_aside_2),
                new AnimationAction(snowEntity,"apple_idle","apple_idle")));

        // Runs snow 300 to the left with linear easing, mirroring the earlier run. Unlike that
        // run, it sets no idle on completion; the next step sets her animation.
        runAfter(createChainStep(new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() {
                snowEntity.getAnimation().setAnimation("s10_11_g_run_2", true);
                snowEntity.getAnimation().play();
                Tween.to(snowEntity,200,2.0f).target(snowEntity.getX()-300).ease(Linear.INOUT).start(getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        advanceStep();
                    }
                });

            }
        })));

        runAfter(createChainStep(new AnimationAction( snowEntity, "s11_g_a2_2","eatapple_idle"),
        new VoiceAction(cloudEntity, VoiceInfoSnowwhite.s18_a1_aside_3)));

        runAfter(createChainStep(new VoiceAction(cloudEntity, VoiceInfoSnowwhite.s18_a1_aside_4),
                new AnimationAction(snowEntity, "s11_g_a3_3", "s11_g_idle2")));


        runAfter(createChainStep(new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() {
                // Tween type 400 moves to 0 over half a second. The door step later tweens the
                // same type back to 1.
                Tween.to(witchEntity, 400, 0.5f).target(0f).start(getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        advanceStep();
                    }
                });
            }
        })));

        // Door, cue, z-order change and witch run are chained in this order, so the z-orders are
        // set before the witch run animation starts.
        runAfter(createChainStep(new AnimationAction(doorEntity, "door_4", true),
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playConfiguredCue("door_open", false);
                    }
                }),
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the three in rising order: witch 51 < wall 52 < desk 53.
                        witchEntity.setZOrder(51);
                        wallEntity.setZOrder(52);
                        deskEntity.setZOrder(53);
                    }
                }),
                new AnimationAction(witchEntity,"s11_witch_run_1","s11_witch_idle2"),
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // This runnable returns at once, so the chain moves on while type 400 is
                        // still tweening to 1 for 0.5 seconds.
                        Tween.to(witchEntity, 400, 0.5f).target(1f).start(getTweenManager());
                    }
                })
        ));

        runAfter(createChainStep(new VoiceAction(witchEntity, VoiceInfoSnowwhite.s18_a1_witch_3),
                new AnimationAction(witchEntity,"","s11_witch_idle3")
        ));

    }
    

    @Override
    public void reload() {
        // 禁用所有元件
        disable();
        // Disabling first keeps the entities off during the 0.5-second wait before the scheduled
        // restart runs.
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }
    
    @Override
    public void init() {
        // Order matters. setUpEntities fills the fields that addStorySteps and addTalkTriggers
        // read while building actions. addStorySteps also calls setActorBubbleOffset on
        // witchEntity, which needs that field set.
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }
    
    @Override
    public void markReady() {
        // enable undoes the disable done in reload, and restartSteps then replays the queued
        // steps.
        enable();
        restartSteps();
    }
}
