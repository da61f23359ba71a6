/*
 * Builds scene 13's story as an ordered list of steps. init looks up the entities by asset key,
 * queues the scripted steps, then appends one interaction step holding three witch voice lines.
 * Each step is made by createStep from actions. The AsyncRunnableAction steps start tweens or
 * animations and move on only by calling advanceStep from a completion callback. markReady starts
 * the sequence again, and reload exits the game half a second after prepareReload.
 */
package com.obmebex.lms.zhstory.snowwhite.scene13;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

import app.audio.ManagedSound;

public class SnowwhiteScene13World extends BaseStoryWorld {
	public SnowwhiteScene13World (JadeAsset jade) {
		super(jade);
	}

    // 元素
    public BaseStoryEntity cloud, tree, door, witch, snow, wallSpine;

    /**
     * A plain sprite rather than a story entity, so it is cast to SpriteEntity; besides setup it
     * is touched only when its z-index is set in the door_4 step.
     */
    public SpriteEntity deskFront;

    /**
     * Must run before addStorySteps and addTalkTriggers, which read these fields; a missing key
     * or wrong entity type fails here with a cast or null error.
     */
    private void setUpEntities() {
        cloud = (BaseStoryEntity) getEntity("cloud");
        tree = (BaseStoryEntity) getEntity("tree");
        door = (BaseStoryEntity) getEntity("door");
        wallSpine = (BaseStoryEntity) getEntity("wall_spine");
        deskFront = (SpriteEntity) getEntity("desk_f");
        witch = (BaseStoryEntity) getEntity("witch");
        snow = (BaseStoryEntity) getEntity("snow");
        // Mirrors the whole snow skeleton left to right by flipping its root bone.
        snow.getAnimation().setBoneFlipX("root", true);
    }

    @Override
    public void init() {
        super.init();
        setUpEntities();
        // Story steps are added before the talk triggers, so the interaction step comes after the
        // last scripted step.
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        prepareReady();
        // Runs after prepareReady so the step sequence starts over on a prepared world.
        restartSteps();
    }

    @Override
    public void reload() {
        prepareReload();

        // The exit is deferred 0.5 s through a timer task instead of being called right after
        // prepareReload.
        schedule(new Timer.Task() {

            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }


    private void addTalkTriggers() {
        // One plain step whose three task groups each bind a witch voice line to the witch entity.
        InteractionPhase phase = createPlainStep();

        addStep(phase);

        phase.addTaskGroup(new EntityTaskGroup(witch, new VoiceAction(witch, VoiceInfoSnowwhite.s14_witch_1)));
        phase.addTaskGroup(new EntityTaskGroup(witch, new VoiceAction(witch, VoiceInfoSnowwhite.s14_witch_2)));
        phase.addTaskGroup(new EntityTaskGroup(witch, new VoiceAction(witch, VoiceInfoSnowwhite.s14_witch_3)));
    }

    private void addStorySteps() {
        // Opening step: the first aside is voiced through the cloud entity while cloud, tree and
        // snow start their animations.
        addStep(createStep(new VoiceAction(cloud,VoiceInfoSnowwhite.s14_a1_aside_1), new AnimationAction(cloud, "", "bg1"),new AnimationAction(tree, "", "bg2"),  // 背景动画
                new AnimationAction(snow, "", "s10_g_idle1")));

        // The witch's speech bubble sits 400 units to the left for her first line; the callback
        // below puts it back to the default place.
        witch.setActorBubbleOffset(-400f, 0);

        addStep(createStep(new AnimationAction(door, "", "door_1"),
                new VoiceAction(witch, VoiceInfoSnowwhite.s14_a1_witch_1),
                new RunnableAction(new Runnable() {

            @Override
            public void run() {
                // Fetches the sound loaded under AssetInfo's sound_click_door key.
                ManagedSound sound = getRegion("sound_click_door");
                // The volume is set once before the first play and is not set again for the
                // delayed second play.
                sound.setVolume( 0.7f);
                sound.play();

                // the click sounds a second time 0.9 s later
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        sound.play();
                    }
                }, 0.9f);
            }
        })));

        // Stops the door animation that door_1 started in the previous step, alongside snow's
        // first line.
        addStep(createStep(new RunnableAction(new Runnable() {

                    @Override
                    public void run() {
                door.getAnimation().stop();
                    }
                }),
                new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s14_a1_snow_1),
                new AnimationAction(snow, "s10_g_a1", "s10_g_idle1")));

                // Built outside createStep so the completion callback can be attached first;
                // the bubble goes back to its default place once the line finishes.
                VoiceAction witchVoice = new VoiceAction(witch, VoiceInfoSnowwhite.s14_a1_witch_2);
                witchVoice.setCallback(new ActionCallback2() {
                    @Override
                    public void onComplete(Action source) {
                        witch.flipBubbleDefault();
                    }
                });
        addStep(createStep(
                witchVoice
        ));

        // Snow runs right, and the step only ends when the tween's callback calls advanceStep.
        addStep(createStep(
                new AsyncRunnableAction(
            new Runnable() {

                @Override
                public void run() {
                    snow.getAnimation().setAnimation("s4_g_run", true);
                    snow.getAnimation().play();

                    // The target is read once when the tween starts: from x 100 it becomes 400,
                    // reached after 1.5 s.
                    Tween.to(snow, 200, 1.5f).target(snow.getX() + 300f).start(getTweenManager())
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Once the run ends, snow is put back on its looping idle before
                                // the story moves on.
                                snow.getAnimation().setAnimation("s10_g_idle1", true);
                                snow.getAnimation().play();

                                advanceStep();
                            }
                        });
                }
            }
        )));

        addStep(createStep(new AnimationAction(snow, "10_11_open", "s10_g_idle1"),
            new AnimationAction(door, "door_3", true),
            new RunnableAction(new Runnable() {

                @Override
                public void run() {
                    // The door-open cue plays as the door_3 animation starts.
                    playConfiguredCue("door_open", false);
                }
            })
        ));

        addStep(createStep(
            new AsyncRunnableAction(
                new Runnable() {
                    @Override
                    public void run() {
                        // Witch and snow both play at half frame rate for this step.
                        witch.getAnimation().setFrameRate(0.5f);
                        witch.getAnimation().setAnimation("s10_witch_a1", false);
                        witch.getAnimation().play();

                        snow.getAnimation().setFrameRate(0.5f);
                        snow.getAnimation().setAnimation("s10_g_a2_1", false);
                        // When snow's clip loops, both frame rates go back to 1, snow's start time
                        // is reset to 0 so later clips play from their beginning, and the step
                        // advances.
                        snow.getAnimation().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity source) {
                                witch.getAnimation().setFrameRate(1f);
                                snow.getAnimation().setFrameRate(1f);
                                snow.getAnimation().setStartTime(0);
                                advanceStep();
                            }
                        });
                        // Set after the listener so snow's clip begins 2.3 s in rather than at its
                        // start.
                        snow.getAnimation().setStartTime(2.3f);
                        snow.getAnimation().play();

                    }
                }
            )
        ));

        addStep(createStep(new VoiceAction(snow, "g_talk_1", VoiceInfoSnowwhite.s14_a1_snow_2),new AnimationAction(snow, "comb_idle", "comb_idle")));
        addStep(createStep(new VoiceAction(witch, VoiceInfoSnowwhite.s14_a1_witch_3)));

        addStep(createStep(
                new AsyncRunnableAction(
                new Runnable() {
                    @Override
                    public void run() {
                        // Snow runs back left with a looping run clip for the length of the tween.
                        snow.getAnimation().setAnimation("s10_11_g_run_1", true);
                        snow.getAnimation().play();

                        // Moves back 300 units over 2 s at constant speed: from x 400 the target
                        // is 100, undoing the earlier run.
                        Tween.to(snow, 200, 2f).target(snow.getX() -300f)
                                .ease(Linear.INOUT)
                                .start(getTweenManager())
                                .setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        advanceStep();
                                    }
                                });

                    }
                }
        )));


        // Snow plays s10_g_a2_2 on its own before the second aside.
        addStep(createStep(new AnimationAction(snow, "s10_g_a2_2", true)));

        addStep(createStep(new VoiceAction(door, VoiceInfoSnowwhite.s14_a1_aside_2),new AnimationAction(snow, "s10_g_a2_3", "s10_g_idle2")));
        addStep(createStep(new AsyncRunnableAction(
                new Runnable() {
                    @Override
                    public void run() {
                        // Tweens the witch's type-400 value to 0 in 0.5 s and advances only when
                        // it finishes; the door_4 step tweens the same value back to 1.
                        Tween.to(witch, 400, 0.5f).target(0f).start(getTweenManager())
                                .setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        advanceStep();
                                    }
                                });

                    }
                }
        )));

        addStep(createStep(new AnimationAction(door, "door_4", true),new RunnableAction(new Runnable() {

            @Override
            public void run() {
                playConfiguredCue("door_open", false);
            }
        }),new RunnableAction(new Runnable() {

            @Override
            public void run() {
                // Sets ascending z-indices 51, 52 and 53 on witch, wall spine and front desk,
                // fixing their order relative to each other.
                witch.setZIndex(51);
                wallSpine.setZIndex(52);
                deskFront.setZIndex(53);
            }
        }),
        new AnimationAction(witch, "s10_witch_run_1", "s10_witch_idle1"), new RunnableAction(
                new Runnable() {
                    @Override
                    public void run() {
                        // No callback is attached, so nothing here waits for this 0.5 s tween back
                        // to 1.
                        Tween.to(witch, 400, 0.5f).target(1f)
                                .start(getTweenManager());
                    }
                }
        )));

        // Final scripted step: the witch's fourth line plays with her s10_witch_a2 animation; the
        // interaction step follows it.
        addStep(createStep(new VoiceAction(witch, VoiceInfoSnowwhite.s14_a1_witch_4), new AnimationAction(witch, "s10_witch_a2", "s10_witch_idle2")));
    }

}
