/*
 * Scripts the scene's story as a sequence of steps. init looks up the entities, builds the chained
 * story steps and hands each to runAfter in script order, then adds a final phase where tapping
 * the witch plays extra lines. markReady enables the world and restarts the steps, and reload
 * disables it and exits the game after half a second. setUpEntities must run before addStorySteps,
 * because the actions capture the entity fields when they are built.
 */
package com.obmebex.lms.zhstory.snowwhite.scene10;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.ActionGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import app.audio.ManagedSound;

public class SnowwhiteScene10World extends BaseStoryWorld {

    public BaseStoryEntity cloud;
    public BaseStoryEntity tree;
    public BaseStoryEntity door;
    public BaseStoryEntity witch;
    public BaseStoryEntity snow;

    public SnowwhiteScene10World(JadeAsset asset) {
        super(asset);
    }

    /**
     * 获取场景中的实体
     */
    private void setUpEntities() {
        // Names match the manifest entries; each cast requires the entity found to be a
        // BaseStoryEntity.
        cloud = (BaseStoryEntity) getEntity2("cloud");
        tree = (BaseStoryEntity) getEntity2("tree");
        door = (BaseStoryEntity) getEntity2("door");
        witch = (BaseStoryEntity) getEntity2("witch");
        snow = (BaseStoryEntity) getEntity2("snow");
        // Snow is placed 600 and 450 units from the content offset, and its root bone is flipped
        // horizontally.
        snow.setPositionXY(getContentOffsetX() + 600.0f, getContentOffsetY() + 450.0f);
        snow.getAnimation().setBoneFlipX("root", true);
    }

    /**
     * 加载所有对白
     */
    private void addStorySteps() {
        // 云和树动
        ActionGroup action = createChainStep(
                new AnimationAction(cloud, "", "bg1"),
                new AnimationAction(tree, "", "bg2")
        );
        // Cloud and tree animations form the first step; the later steps follow in the order they
        // are passed to runAfter.
        runAfter(action);

        // 云旁白
        ActionGroup action1 = createChainStep(
                new VoiceAction(cloud, VoiceInfoSnowwhite.s11_a1_aside_1),
                new AnimationAction(snow, "", "s9_g_idle6")
        );
        runAfter(action1);

        // 魔女登场
        witch.setActorBubbleOffset(-400, 0);
        // The witch's bubble is shifted 400 units left while she speaks, and the callback restores
        // it once the line completes.
        Action action2 = new VoiceAction(witch, VoiceInfoSnowwhite.s11_a1_witch_1);
        action2.setCallback(new ActionCallback2() {
            @Override
            public void onComplete(Action action) {
                witch.flipBubbleDefault();
            }
        });
        ActionGroup action3 = createChainStep(
                new AnimationAction(door, "", "door_1"),
                action2,
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The click sound plays at volume 0.7 and then again 0.9 seconds later; it
                        // is final so the delayed runnable can reach it.
                        final ManagedSound sound = getSound("sound_click_door");
                        sound.setVolume(0.7f);
                        sound.play();
                        runAfter(new Runnable() {
                            @Override
                            public void run() {
                                sound.play();
                            }
                        }, 0.9f);
                    }
                }));
        runAfter(action3);

        // 开门
        ActionGroup action4 = createChainStep(
                new AnimationAction(door, "door_2", ""),
                new AnimationAction(witch, "witch_run_1", "witch_idle2"),
                new AnimationAction(snow, "s9_g_a1_1", "s9_g_idle6"),
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playConfiguredCue("door_open", false);
                    }
                })
        );
        runAfter(action4);
        ActionGroup action5 = createChainStep(
                new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s11_a1_snow_1)
        );
        runAfter(action5);
        ActionGroup action6 = createChainStep(
                new VoiceAction(witch, VoiceInfoSnowwhite.s11_a1_witch_2)
        );
        runAfter(action6);

        // 雪向右跑
        ActionGroup action7 = createChainStep(new AsyncRunnableAction(new Runnable() {
            @Override
            public void run() {
                snow.getAnimation().setAnimation("s4_g_run", true);
                snow.getAnimation().play();
                Tween t = Tween.to(snow, 200, 1f).target(
                        snow.getX() + 150).start(getTweenManager());
                t.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        snow.getAnimation().setAnimation("s9_g_idle1", true);
                        snow.getAnimation().play();

                        advanceStep();
                    }
                });
            }
        }));
        runAfter(action7);

        ActionGroup action8 = createChainStep(
                new AnimationAction(snow, "s9_g_a1_2", "s9_g_idle1"),
                new AnimationAction(witch, "witch_a1", "witch_idle1"),
                new VoiceAction(cloud, VoiceInfoSnowwhite.s11_a1_aside_2)
        );
        runAfter(action8);

        // 雪被挂起来
        ActionGroup action9 = createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The witch's current animation is stopped before both characters play
                        // their hanging animations.
                        witch.getAnimation().stop();
                    }
                }),
                new AnimationAction(snow, "hanging_go", "hanging"),
                new AnimationAction(witch, "witch_hanging_go", "witch_hanging")
        );
        runAfter(action9);
        ActionGroup action10 = createChainStep(
                new AnimationAction(snow, "hanging_end", "s9_g_idle2"),
                new AnimationAction(witch, "witch_hanging_end", "witch_idle2"),
                new VoiceAction(cloud, VoiceInfoSnowwhite.s11_a1_aside_3)
        );
        runAfter(action10);
        ActionGroup action11 = createChainStep(
                new VoiceAction(witch, VoiceInfoSnowwhite.s11_a1_witch_3),
                new AnimationAction(witch, "witch_a3", "witch_idle3")
        );
        runAfter(action11);
    }

    @Override
    public void reload() {
        // Disabling first leaves the half-second delay before exit without further input.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // Base setup runs first, then entities, story steps and the talk phase, in that order.
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Enabling precedes restartSteps, so the script starts on a live world.
        enable();
        restartSteps();
    }

    private void addTalkTriggers() {
        // The plain phase is queued after every story step; each of its three triggers pairs the
        // witch with a different extra line.
        InteractionPhase interactionPhase = createPlainStep();
        runAfter(interactionPhase);
        // 魔女唠叨
        interactionPhase.addTrigger(new EntityTaskGroup(witch, new VoiceAction(witch, VoiceInfoSnowwhite.s11_witch_1)));
        interactionPhase.addTrigger(new EntityTaskGroup(witch, new VoiceAction(witch, VoiceInfoSnowwhite.s11_witch_2)));
        interactionPhase.addTrigger(new EntityTaskGroup(witch, new VoiceAction(witch, VoiceInfoSnowwhite.s11_witch_3)));
    }
}
