/*
 * Runs one scene of an interactive story: the boy walks in, and the player drags a digging tool,
 * magic beans, a back-filling tool and a watering can in turn until the bean plant grows. init
 * looks up the scene's entities, then queues a fixed chain of steps with runAfter. Each DragTarget
 * step holds the chain until its entity has been dragged once. Narration, animation and sound
 * steps fill the gaps between drags. Several steps set animation event and loop listeners that
 * keep counters in entity tags, so later events depend on earlier ones. markReady restarts the
 * queued steps from the start, and reload restarts the whole game after a short delay.
 */
package com.obmebex.lms.zhstory.jackbean.scene4;

import app.touch.game.TouchHandler;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

public class JackbeanScene4World extends BaseStoryWorld {

    public JackbeanScene4World(JadeAsset jade) {
        super(jade);
    }

    /**
     * Filled by setUpEntities from the scene's named entities; they stay null until init runs.
     */
    public BaseStoryEntity cloudEntity;
    public BaseStoryEntity treeEntity;
    public BaseStoryEntity shrubEntity;
    public BaseStoryEntity boyEntity;
    public BaseStoryEntity diggingEntity;
    public BaseStoryEntity diggingBackEntity;
    public BaseStoryEntity wateringEntity;
    public BaseStoryEntity magicBeansEntity;
    public BaseStoryEntity growingEntity;

    /**
     * Passed to each DragTarget so every drag step carries an id for its tool, numbered 1 to 4 in
     * the order the drags happen in the story.
     */
    public static final int ACTION_DIG = 1;
    public static final int ACTION_BEAN = 2;
    public static final int ACTION_DIGBACK = 3;
    public static final int ACTION_WATER = 4;

    // Step that waits until the player has dragged the target entity
    public class DragTarget extends GameStep {

        public BaseStoryEntity target;
        public int actionId;
        public String state = "unsettle";
        /**
         * Side length of the square area; because it is an int, SIZE / 2 is exactly 250.
         */
        static final int SIZE = 500;

        /**
         * A 500 by 500 square centred on content point (600, 400): with both offsets at 0 it spans
         * x 350 to 850 and y 150 to 650.
         */
        public Rectangle area = new Rectangle(JackbeanScene4World.this.getContentOffsetX() + 600 - SIZE / 2,
                JackbeanScene4World.this.getContentOffsetY() + 400 - SIZE / 2, SIZE, SIZE);

        public DragTarget(BaseStoryWorld parentWorld, BaseStoryEntity target, int actionId) {
            super(parentWorld);
            this.target = target;
            this.actionId = actionId;
        }

        /**
         * The target gets TV focus and a repeating bounce, and a drag callback is set so that the
         * step ends when the player releases the target.
         */
        @Override
        public void start() {
            target.setEnabled(true);
            target.setMovable(true);
            JackbeanScene4World.this.addTvFocus(new Entity[] { target });
            target.bounceLoop();
            target.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer parent, float lastX, float lastY, float dx, float dy,
                        float x1, float y1) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer parent, float lastX, float lastY, float dx,
                        float dy, float x1, float y1) {
                    // The callback is cleared first so a later drag of the same entity cannot
                    // advance the story a second time.
                    target.setDragCallback(null);
                    target.setEnabled(false);
                    target.setMovable(false);
                    // Lowering the z-order by 1000 puts the used tool behind the entities drawn
                    // after it.
                    target.setZOrder(target.getZOrder() - 1000);
                    JackbeanScene4World.this.updateUserInfo();
                    // updateUserInfo runs before advanceStep, so the step counts as done before
                    // the next step starts.
                    JackbeanScene4World.this.advanceStep();
                }

            });
        }

    }

    /**
     * Must run before addStorySteps, because action objects such as AnimationAction take the
     * entity fields when they are built and would get null otherwise.
     */
    private void setUpEntities() {
        cloudEntity = (BaseStoryEntity)getEntity("cloud");
        treeEntity = (BaseStoryEntity)getEntity("tree");
        shrubEntity = (BaseStoryEntity)getEntity("shrub");

        growingEntity = (BaseStoryEntity)getEntity("growing");
        // The watering event listener in addStorySteps reads this 0 to tell the first watering
        // event from later ones.
        growingEntity.setTag(new Integer(0));
        boyEntity = (BaseStoryEntity)getEntity("jack_a");
        // The boy and every tool start hidden; the story steps show each one when its moment
        // comes.
        boyEntity.setVisibility(Entity.INVISIBLE);
        boyEntity.setHintDotPosition(980, 505);
        magicBeansEntity = (BaseStoryEntity)getEntity("magicbeans");
        magicBeansEntity.setVisibility(Entity.INVISIBLE);
        wateringEntity = (BaseStoryEntity)getEntity("watering");
        wateringEntity.setVisibility(Entity.INVISIBLE);
        diggingEntity = (BaseStoryEntity)getEntity("digging");
        diggingEntity.setVisibility(Entity.INVISIBLE);
        diggingBackEntity = (BaseStoryEntity)getEntity("digging_back");
        diggingBackEntity.setVisibility(Entity.INVISIBLE);
    }

    /**
     * Adds one plain step with three click triggers on the boy, each speaking a different line
     * with the boy_talk_2 animation.
     */
    private void addTalkTriggers() {
        InteractionPhase p = this.createPlainStep();
        addStep(p);

        p.registerClickTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_2", "s5_jack_1",
                "我相信魔豆一定有神奇的魔力。")));
        p.registerClickTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_2", "s5_jack_2",
                "妈妈很快就会发现魔豆的魔力了。")));
        p.registerClickTrigger(new EntityTaskGroup(boyEntity, new VoiceAction(boyEntity, "boy_talk_2", "s5_jack_3",
                "魔豆很快就会长高的。")));
    }

    /**
     * Queues the whole scene in order; each runAfter adds one step that starts after the one
     * before it ends.
     */
    private void addStorySteps() {
        // Plays the cloud, tree and shrub animations as the scene's first chain.
        runAfter(createChainStep(new Action[] {
                new AnimationAction(cloudEntity, "", "cloud"),
                new AnimationAction(treeEntity, "", "tree"),
                new AnimationAction(shrubEntity, "", "shrub")
        }));

        runAfter(createChainStep(new Action[] {
                new RunnableAction(new Runnable() {
                    public void run() {
                        playSoundWithListener("walk", null, true, 1f);
                        boyEntity.setVisibility(Entity.VISIBLE);
                        boyEntity.getEntity().setAnimation("s1_boy_run", true);
                        boyEntity.getEntity().play();
                        // The boy is moved right by one world width, then tweened back by the same
                        // distance over 4 seconds, so he walks in from off-screen to where he was
                        // placed; with x 300 and width 1920 he starts at 2220 and ends at 300.
                        float dist = getWorldWidth();

                        boyEntity.setX(boyEntity.getX() + dist);
                        Tween.to(boyEntity, 200, 4).target(boyEntity.getX() - dist)
                                .start(getTweenManager()).setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        stopSound("walk");
                                        boyEntity.getEntity().stop();
                                        boyEntity.getEntity().setAnimation("s5_boy_idle", true);
                                        boyEntity.getEntity().play();
                                    }
                                });
                    }

                }),
                new VoiceAction(cloudEntity, "s5_a1_aside_1_1", "杰克趁妈妈没有注意来到房子外面。"),
        }));
        runAfter(createChainStep(new Action[] { new VoiceAction(cloudEntity, "s5_a1_aside_1_2",
                "他打算把魔豆种在院子里看看会发生什么神奇的事情。") }));

        // Because setWaitForEnd is false, the chain ends as soon as the narration starts and does
        // not wait for it to finish.
        runAfter(createChainStep(new Action[] { new VoiceAction(cloudEntity, "s5_g1_aside_1", "").setWaitForEnd(false) }));

        runAfter(createChainStep(new Action[] { new VoiceAction(cloudEntity, "s5_g1_aside_2", "").setWaitForEnd(false) }));

        runAfter(createChainStep(new Action[] { new RunnableAction(new Runnable() {
            public void run() {
                // The tool appears at content point (600, 600) with scale 0 and then tweens to 1
                // over half a second, so it pops in before the drag step starts.
                diggingEntity.setLocation(getContentOffsetX() + 600, getContentOffsetY() + 600);
                diggingEntity.setVisibility(Entity.VISIBLE);
                diggingEntity.getEntity().setAnimationName("idle");
                diggingEntity.setScale(0);
                Tween.to(diggingEntity, 303, 0.5f).target(1).start(getTweenManager());
            }
        }) }));

        runAfter(this.new DragTarget(this, diggingEntity, ACTION_DIG));

        runAfter(createChainStep(new Action[] {
                new RunnableAction(new Runnable() {
                    public void run() {
                        // After the drag, the tool snaps to the scene centre (600, 400) whatever
                        // the drop point was, and the shovel counter restarts at 0.
                        diggingEntity.setLocation(getContentOffsetX() + 600, getContentOffsetY() + 400);
                        diggingEntity.getEntity().stop();
                        diggingEntity.setTag(new Integer(0));
                        diggingEntity.getEntity().setEventListener(new AnimationEventListener() {
                            @Override
                            public void onEvent(AnimationEntity entity, String s, String s2) {
                                // The tag counts shovel events; only events 1 to 3 play the dig
                                // sound, because the counter goes 1, 2, 3, 4 and the fourth and
                                // later fail num + 1 <= 3.
                                if (s2.equals("shovel")) {
                                    int num = ((Integer)diggingEntity.getTag()).intValue();
                                    diggingEntity.setTag(num + 1);
                                    if (num + 1 <= 3) {
                                        playAudioClip("digsoil");
                                    }
                                }
                            }
                        });
                        diggingEntity.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                // Each completed loop of the dig animation also plays the fx_1
                                // spine effect.
                                diggingEntity.getEntity().playSpine("fx_1");
                            }
                        });

                    }

                }),
                new AnimationAction(diggingEntity, "effect_1", true), }));

        runAfter(createChainStep(new Action[] { new VoiceAction(cloudEntity, "s5_g1_aside_3", "").setWaitForEnd(false) }));

        runAfter(createChainStep(new Action[] { new RunnableAction(new Runnable() {
            public void run() {
                magicBeansEntity.setVisibility(Entity.VISIBLE);
                // The beans pop in at (200, 700) from scale 0, using the same half-second tween as
                // the tools.
                magicBeansEntity.setLocation(getContentOffsetX() + 200, getContentOffsetY() + 700);
                magicBeansEntity.getEntity().setAnimationName("effect_3");
                magicBeansEntity.setScale(0);
                Tween.to(magicBeansEntity, 303, 0.5f).target(1).start(getTweenManager());
            }
        }) }));

        runAfter(this.new DragTarget(this, magicBeansEntity, ACTION_BEAN));

        runAfter(createChainStep(new Action[] {
                new RunnableAction(new Runnable() {
                    public void run() {
                        playAudioClip("throwseedin");
                        // The beans are snapped to the centre where the hole was dug, and the
                        // throw sound plays first.
                        magicBeansEntity.setLocation(getContentOffsetX() + 600, getContentOffsetY() + 400);
                        magicBeansEntity.getEntity().stop();
                    }

                }),
                new AnimationAction(magicBeansEntity, "effect_3", true), }));

        runAfter(createChainStep(new Action[] { new VoiceAction(cloudEntity, "s5_g1_aside_4", "").setWaitForEnd(false) }));

        runAfter(createChainStep(new Action[] { new RunnableAction(new Runnable() {
            public void run() {
                // The back-filling tool pops in at (200, 500); the centre still holds the digging
                // tool and the beans.
                diggingBackEntity.setLocation(getContentOffsetX() + 200, getContentOffsetY() + 500);
                diggingBackEntity.setVisibility(Entity.VISIBLE);
                diggingBackEntity.getEntity().setAnimationName("idle");
                diggingBackEntity.setScale(0);
                Tween.to(diggingBackEntity, 303, 0.5f).target(1).start(getTweenManager());
            }
        }) }));

        runAfter(this.new DragTarget(this, diggingBackEntity, ACTION_DIGBACK));

        runAfter(createChainStep(new Action[] {
                new RunnableAction(new Runnable() {
                    public void run() {
                        // The dragged tool is hidden again and the digging entity at the centre
                        // plays the non-looping effect_2 to fill the hole.
                        diggingBackEntity.setVisibility(Entity.INVISIBLE);
                        diggingEntity.setLocation(getContentOffsetX() + 600, getContentOffsetY() + 400);
                        diggingEntity.getEntity().stop();
                        diggingEntity.getEntity().setAnimation("effect_2", false);
                        diggingEntity.getEntity().play();
                        diggingEntity.getEntity().setEventListener(new AnimationEventListener() {
                            @Override
                            public void onEvent(AnimationEntity entity, String s, String s2) {
                                // The effect_2 event marked "event" hides the beans as they are
                                // covered; every shovel event plays the dig sound, with no count
                                // limit.
                                if (s2.equals("event")) {
                                    magicBeansEntity.setVisibility(Entity.INVISIBLE);
                                }
                                if (s2.equals("shovel")) {
                                    playAudioClip("digsoil");
                                }
                            }
                        });

                        diggingEntity.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                // This chain holds only the runnable above, so the next narration
                                // and the watering can come from this loop listener when effect_2
                                // completes, not from a later chain step.
                                new VoiceAction(cloudEntity, "s5_g1_aside_5", "").setWaitForEnd(true).update();
                                wateringEntity.setLocation(getContentOffsetX() + 200, getContentOffsetY() + 500);
                                wateringEntity.setVisibility(Entity.VISIBLE);
                                wateringEntity.getEntity().setAnimationName("effect_4");
                                wateringEntity.setScale(0);
                                Tween.to(wateringEntity, 303, 0.5f).target(1).start(getTweenManager());
                            }
                        });
                    }

                }), }));

        runAfter(this.new DragTarget(this, wateringEntity, ACTION_WATER));

        runAfter(createChainStep(new Action[] {
                new RunnableAction(new Runnable() {
                    public void run() {
                        // The watering can snaps to the centre; its sound is delayed 0.4 s so it
                        // lines up with the pouring animation.
                        wateringEntity.setLocation(getContentOffsetX() + 600, getContentOffsetY() + 400);
                        wateringEntity.getEntity().stop();
                        scheduleTask(new Timer.Task() {
                            public void run() {
                                playAudioClip("waterplant");
                            }
                        }, 0.4f);
                        wateringEntity.getEntity().setAnimation("effect_4", false);
                        wateringEntity.getEntity().play();
                        // The loop count is set to 1, so the can animation is meant to complete
                        // once before the loop listener hides it.
                        wateringEntity.getEntity().setLoopCount(1);
                        wateringEntity.getEntity().setEventListener(new AnimationEventListener() {
                            @Override
                            public void onEvent(AnimationEntity entity, String s, String s2) {
                                // The growing tag starts at 0 in setUpEntities, so the first
                                // watering event only flips it to 1 and queues a second watering
                                // sound one second later; every event after that starts the growth
                                // animation.
                                if (((Integer)growingEntity.getTag()).intValue() == 0) {
                                    growingEntity.setTag(new Integer(1));
                                    scheduleTask(new Timer.Task() {
                                        public void run() {
                                            playAudioClip("waterplant");
                                        }
                                    }, 1);

                                } else {
                                    playAudioClip("beangrowup");
                                    growingEntity.getEntity().setAnimationName("effect_5");
                                    growingEntity.getEntity().play();
                                    // Removing the listener after the growth starts means any
                                    // later watering events do nothing, so effect_5 starts only
                                    // once.
                                    wateringEntity.getEntity().setEventListener(null);
                                }
                            }
                        });
                        wateringEntity.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                // When the can animation completes, the can hides and the boy
                                // speaks the closing line.
                                wateringEntity.setVisibility(Entity.INVISIBLE);
                                new VoiceAction(boyEntity, "boy_talk_2", "s5_g1_jack_1", "真棒，这么快就种好了。\n现在我只要等着魔豆慢慢长高了。").update();
                            }
                        });
                    }

                }), }));

    }

    @Override
    public void reload() {
        disable();
        this.scheduleTask(new Timer.Task() {

            @Override
            public void run() {
                game2.restart();
            }

        }, 0.5f);
    }

    @Override
    public void init() {
        // The base init runs first; then the sounds are preloaded and entities are looked up
        // before any step refers to them.
        super.init();

        preloadAudio("digsoil");
        preloadAudio("waterplant");
        preloadAudio("throwseedin");
        preloadAudio("beangrowup");
        preloadAudio("walk");

        setUpEntities();
        // Story steps are queued before the talk triggers, so the talk step is added after the
        // whole story chain.
        addStorySteps();
        addTalkTriggers();

    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
        playSoundWithListener("bg", null, true, 0.8f);
    }

    @Override
    public void onPointer(int action, float x, float y) {
        // Only a touch down is printed; every action is still passed
        // on to the base class.
        if (action == TouchHandler.ACTION_DOWN) {
            System.out.println("**************** touch down**************" + x + "*************" + y);
        }
        super.onPointer(action, x, y);
    }
}
