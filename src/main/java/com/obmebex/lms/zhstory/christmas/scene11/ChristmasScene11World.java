/*
 * Builds and runs a Christmas story scene. init looks up the characters and props, queues a linear
 * list of narration, dialog and gift steps, and then appends one interaction phase of tappable
 * voice lines plus a draggable chicken. markReady starts that step list, frames the camera and
 * starts the background sound. onPointer records every pointer position into touchPoint so the
 * chicken can appear where the player touched. The entity fields are shared state: setUpEntities
 * fills them once, and the actions, listeners and tweens created afterwards read them, so init
 * must run setUpEntities before anything else builds on them.
 */
package com.obmebex.lms.zhstory.christmas.scene11;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

/**
 * Every position in this world is an offset added to getContentOffsetX and getContentOffsetY, so
 * moving the content origin moves all placed entities together.
 */
public class ChristmasScene11World extends BaseStoryWorld {

    /**
     * A step that slides the gift sprite to content offset plus (100, 700) over 0.5 s and then
     * waits another 0.5 s before advancing, so it finishes about 1 s after start. It reads
     * giftSprite from the enclosing world, so setUpEntities must have run before start is called.
     */
    public class GiftMoveTask extends GameStep {

        public GiftMoveTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // With a content offset of (0, 0) the target is (100, 700); the gift ends there
            // whatever its starting centre was.
            final Vector2 targetPosition = new Vector2(ChristmasScene11World.this.getContentOffsetX() + 100, ChristmasScene11World.this.getContentOffsetY() + 700);
            // Tween type 202 takes two target values here, one per coordinate. The callback is
            // attached after start and fires when the 0.5 s tween completes.
            Tween.to(ChristmasScene11World.this.giftSprite, 202, 0.5f).target(targetPosition.x, targetPosition.y).start(ChristmasScene11World.this.getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int pType, BaseTween<?> source) {
                    ChristmasScene11World.this.runAfter(new Timer.Task() {
                        @Override
                        public void run() {
                            // This is the only place the step ends, so the next step begins only
                            // after both the 0.5 s move and the 0.5 s pause.
                            ChristmasScene11World.this.advanceStep();
                        }
                    }, 0.5f);
                }
            });
        }

    }

    /**
     * Story entities found by asset name in setUpEntities; each stays null until init runs that
     * method, and the actions built afterwards keep these references.
     */
    public BaseStoryEntity foregroundEntity;
    public BaseStoryEntity deskEntity;
    public BaseStoryEntity forkChickenEntity;
    public BaseStoryEntity roastChickenEntity;
    public BaseStoryEntity santaClausEntity;
    public BaseStoryEntity sofaEntity;
    public BaseStoryEntity qiqiEntity;
    public BaseStoryEntity dadEntity;
    public BaseStoryEntity momEntity;
    public BaseStoryEntity snowWindowEntity;
    public BaseStoryEntity windowEntity;
    /**
     * Built from a texture in setUpEntities rather than looked up by name, hidden at first, shown
     * by giftAction1's delayed task and moved by GiftMoveTask.
     */
    public SpriteEntity giftSprite;
    /**
     * Last pointer position seen by onPointer for any action type; chickenAction places the fork
     * chicken at this point.
     */
    public Vector2 touchPoint = new Vector2();

    public ChristmasScene11World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Finds each entity by asset name and casts it; the cast throws ClassCastException if a named
     * entity is not a BaseStoryEntity. Only some entities get a position, scale or animation
     * setting here, while desk, roast chicken, Santa and sofa are used as loaded.
     */
    private void setUpEntities() {
        this.foregroundEntity = (BaseStoryEntity) getEntity("s11_fg");
        this.snowWindowEntity = (BaseStoryEntity) getEntity("window_snow");
        // Scale 1.4 for the snow window, smaller than the 1.8 used for the three family members
        // below.
        this.snowWindowEntity.setScale(1.4f);
        this.snowWindowEntity.setPosition(this.getContentOffsetX() + 800, this.getContentOffsetY() + 400);

        this.windowEntity = (BaseStoryEntity) getEntity("s2_window");
        // The window is placed from the content offsets, at 900 and 370.
        this.windowEntity.setPosition(this.getContentOffsetX() + 900, this.getContentOffsetY() + 370);
        // Selects the "window" animation and plays it at 1.6 times normal speed.
        this.windowEntity.getAnimation().setAnimationName("window").setTimeScale(1.6f);

        this.qiqiEntity = (BaseStoryEntity) getEntity("s2_qiqi");
        // The eat listener in addTalkTriggers sets this same position and 1.8 scale again, so a
        // change here must be made there as well.
        this.qiqiEntity.setPosition(this.getContentOffsetX() + 50, this.getContentOffsetY() + 300);
        this.qiqiEntity.setScale(1.8f);

        this.momEntity = (BaseStoryEntity) getEntity("s2_mom");
        // Must match the position and scale that the mom_eat restore task sets again after she
        // eats.
        this.momEntity.setPosition(this.getContentOffsetX() + 900, this.getContentOffsetY() + 450);
        this.momEntity.setScale(1.8f);

        this.dadEntity = (BaseStoryEntity) getEntity("s2_dad");
        this.dadEntity.setPosition(this.getContentOffsetX() + 1520, this.getContentOffsetY() + 340);
        // Dad alone is set to loop here; the dad_eat listener repeats this exact call and
        // position, so both must stay in step.
        this.dadEntity.getAnimation().setAnimationName("dad").setLoop(true);
        this.dadEntity.setScale(1.8f);

        this.deskEntity = (BaseStoryEntity) getEntity("s11_desk");
        this.forkChickenEntity = (BaseStoryEntity) getEntity("s11_fork_chicken");
        // Hidden until chickenAction shows it, although the first story step still gives it an
        // idle animation.
        this.forkChickenEntity.setVisibility(Entity.INVISIBLE);

        this.roastChickenEntity = (BaseStoryEntity) getEntity("s11_roast_chicken");

        this.santaClausEntity = (BaseStoryEntity) getEntity("s11_santaclaus");

        this.sofaEntity = (BaseStoryEntity) getEntity("s11_sofa");

        // The gift sprite is built from an image in the game folder and registered with
        // addEntityManaged. After that it appears at setVisibility(0) in addStorySteps.
        TextureRegion giftTreeSpriteRegion = this.asset.loadTextureRegion(this.asset.getGameFolder() + "/christmas5_gift1.png");
        this.giftSprite = new SpriteEntity(giftTreeSpriteRegion);
        // Added with addEntityManaged because this sprite is built here and is not one of the
        // entities fetched by getEntity.
        this.addEntityManaged(this.giftSprite);
        // Centres the gift relative to the content offsets, at 597.64 and 543.12.
        this.giftSprite.setCenter(this.getContentOffsetX() + 597.64f, this.getContentOffsetY() + 543.12f);
        this.giftSprite.setVisibility(Entity.INVISIBLE);

    }

    /**
     * Builds the final interaction phase: eleven voice lines, three each for Qiqi, Mom and Dad and
     * two for Santa, each bound to the entity that says it, plus one group that binds
     * chickenAction to the roast chicken. The phase is added to the step list before its task
     * groups are filled in.
     */
    private void addTalkTriggers() {

        final InteractionPhase phase = this.createPlainStep();
        this.addStep(phase);

        final RunnableAction stopQiqiIdle = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                ChristmasScene11World.this.qiqiEntity.getAnimation().stop();
            }
        });

        final RunnableAction stopMomIdle = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                ChristmasScene11World.this.momEntity.getAnimation().stop();
            }
        });

        final RunnableAction stopSantaClausIdle = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                ChristmasScene11World.this.santaClausEntity.getAnimation().stop();
            }
        });

        // Shows the fork chicken at the last touch point and, once a zero-length timeline
        // completes, makes it draggable with a drop handler for the four characters. Each run
        // installs a new DragCallback.
        final RunnableAction chickenAction = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                System.out.println("******************chicken action******************");

                ChristmasScene11World.this.forkChickenEntity.setVisibility(Entity.VISIBLE);
                // Alpha is set back to 1 because a previous drop on a character faded the chicken
                // to 0 before hiding it; without this reset a second chicken would stay at 0
                // alpha.
                ChristmasScene11World.this.forkChickenEntity.setAlpha(1f);
                ChristmasScene11World.this.forkChickenEntity.setZOrder(20);

                ChristmasScene11World.this.updateUserInfo();

                // touchPoint holds the coordinates of the pointer event that most recently reached
                // onPointer.
                ChristmasScene11World.this.forkChickenEntity.setPosition(ChristmasScene11World.this.touchPoint);

                Timeline timeline = Timeline.createParallel();

                // A zero-duration tween to 1 on type 400, so the timeline completes on a later
                // tween manager update and its callback then turns on dragging.
                timeline.push(Tween.to(ChristmasScene11World.this.forkChickenEntity, 400, 0.0f).target(1f));
                timeline.start(ChristmasScene11World.this.getTweenManager());
                // Attached after start; this works because the timeline cannot complete before the
                // tween manager updates it.
                timeline.setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        ChristmasScene11World.this.forkChickenEntity.setMovable(true);
                        ChristmasScene11World.this.forkChickenEntity.setDragCallback(new DragCallback() {

                            // The chicken is fed to whoever it is dropped on
                            @Override
                            public void onDragFinish(final DragAndDropEntityContainer container, float dx, float dy, float firstX, float firstY, float prevX, float prevY) {
                                // The four hit tests run in the order Santa, Qiqi, Mom, Dad, so
                                // where regions overlap the first match wins. A drop outside all
                                // four does nothing, and the chicken stays visible and movable.
                                if (ChristmasScene11World.this.santaClausEntity.getAnimation().hitTest("bb_santaclaus", dx, dy)) {
                                    // Fades the chicken on tween type 400 toward 0 over 0.5 s and
                                    // hides it when the fade completes; each branch repeats this
                                    // pattern.
                                    Tween.to(ChristmasScene11World.this.forkChickenEntity, 400, 0.5f).target(0.0f).start(ChristmasScene11World.this.getTweenManager()).setCallback(new TweenCallback() {

                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            ChristmasScene11World.this.forkChickenEntity.setVisibility(Entity.INVISIBLE);

                                        }
                                    });

                                    // Santa plays santaclaus_idle2 once. Unlike the other three
                                    // branches, no complete listener is set, so nothing here moves
                                    // him on to another animation.
                                    ChristmasScene11World.this.santaClausEntity.getAnimation().playAnimation("santaclaus_idle2", false);
                                    ChristmasScene11World.this.santaClausEntity.getAnimation().play();
                                } else if (ChristmasScene11World.this.qiqiEntity.getAnimation().hitTest("bb_qiqi", dx, dy)) {

                                    Tween.to(ChristmasScene11World.this.forkChickenEntity, 400, 0.5f).target(0.0f).start(ChristmasScene11World.this.getTweenManager()).setCallback(new TweenCallback() {

                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            ChristmasScene11World.this.forkChickenEntity.setVisibility(Entity.INVISIBLE);

                                        }
                                    });

                                    // qiqi_eat plays once, without looping, so its complete
                                    // listener below fires when it ends.
                                    ChristmasScene11World.this.qiqiEntity.getAnimation().playAnimation("qiqi_eat", false);
                                    ChristmasScene11World.this.qiqiEntity.getAnimation().play();

                                    ChristmasScene11World.this.qiqiEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

                                        @Override
                                        public void onComplete(AnimationEntity animation) {
                                            // Stopping first lets the position, scale and idle
                                            // loop start from a clean state after the eat
                                            // animation.
                                            ChristmasScene11World.this.qiqiEntity.getAnimation().stop();
                                            // Qiqi's size and position are set back to the same
                                            // values used in setUpEntities before idle resumes.
                                            ChristmasScene11World.this.qiqiEntity.setPosition(ChristmasScene11World.this.getContentOffsetX() + 50, ChristmasScene11World.this.getContentOffsetY()
                                                    + 300);
                                            ChristmasScene11World.this.qiqiEntity.setScale(1.8f);
                                            ChristmasScene11World.this.qiqiEntity.getAnimation().playAnimation("qiqi_idle1", true);
                                            ChristmasScene11World.this.qiqiEntity.getAnimation().play();

                                            // Cleared so this restore does not run again when a
                                            // later Qiqi animation completes.
                                            ChristmasScene11World.this.qiqiEntity.getAnimation().setCompleteListener(null);
                                        }
                                    });
                                } else if (ChristmasScene11World.this.momEntity.getAnimation().hitTest("bb_mom", dx, dy)) {
                                    Tween.to(ChristmasScene11World.this.forkChickenEntity, 400, 0.5f).target(0.0f).start(ChristmasScene11World.this.getTweenManager()).setCallback(new TweenCallback() {

                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            ChristmasScene11World.this.forkChickenEntity.setVisibility(Entity.INVISIBLE);

                                        }
                                    });
                                    System.out.println("******************mom eat animation***************");

                                    // Mom's current animation is stopped before mom_eat; the Qiqi
                                    // and Dad branches do not stop first.
                                    ChristmasScene11World.this.momEntity.getAnimation().stop();
                                    ChristmasScene11World.this.momEntity.getAnimation().playAnimation("mom_eat", false);
                                    ChristmasScene11World.this.momEntity.getAnimation().play();
                                    ChristmasScene11World.this.momEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

                                        @Override
                                        public void onComplete(AnimationEntity animation) {

                                            // The restore runs 0.2 s after mom_eat completes. The
                                            // listener below is cleared at once, before that
                                            // delayed task runs.
                                            ChristmasScene11World.this.runAfter(new Timer.Task() {

                                                @Override
                                                public void run() {
                                                    System.out.println("******************finish mom eat animation***************");

                                                    ChristmasScene11World.this.momEntity.setPosition(ChristmasScene11World.this.getContentOffsetX() + 900,
                                                            ChristmasScene11World.this.getContentOffsetY() + 450);
                                                    ChristmasScene11World.this.momEntity.setScale(1.8f);

                                                    // Both arguments are m_mouth_a, so this attachment
                                                    // is set again before mom_idle starts looping.
                                                    ChristmasScene11World.this.momEntity.getAnimation().setAttachment("m_mouth_a", "m_mouth_a");
                                                    ChristmasScene11World.this.momEntity.getAnimation().playAnimation("mom_idle", true);
                                                    ChristmasScene11World.this.momEntity.getAnimation().play();
                                                }

                                            }, 0.2f);

                                            // Cleared so only this one mom_eat completion
                                            // schedules a restore.
                                            ChristmasScene11World.this.momEntity.getAnimation().setCompleteListener(null);
                                        }
                                    });
                                } else if (ChristmasScene11World.this.dadEntity.getAnimation().hitTest("bb_dad", dx, dy)) {
                                    Tween.to(ChristmasScene11World.this.forkChickenEntity, 400, 0.5f).target(0.0f).start(ChristmasScene11World.this.getTweenManager()).setCallback(new TweenCallback() {

                                        @Override
                                        public void onEvent(int type, BaseTween<?> source) {
                                            ChristmasScene11World.this.forkChickenEntity.setVisibility(Entity.INVISIBLE);

                                        }
                                    });

                                    // Unlike the Mom branch, Dad's current animation is not
                                    // stopped before dad_eat starts.
                                    ChristmasScene11World.this.dadEntity.getAnimation().playAnimation("dad_eat", false);
                                    ChristmasScene11World.this.dadEntity.getAnimation().play();

                                    ChristmasScene11World.this.dadEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

                                        @Override
                                        public void onComplete(AnimationEntity animation) {
                                            ChristmasScene11World.this.dadEntity.getAnimation().stop();
                                            // Restores the same size, animation name, loop flag
                                            // and position that setUpEntities set up, so Dad
                                            // returns to his starting state after eating.
                                            ChristmasScene11World.this.dadEntity.setPosition(ChristmasScene11World.this.getContentOffsetX() + 1520, ChristmasScene11World.this.getContentOffsetY() + 340);
                                            ChristmasScene11World.this.dadEntity.getAnimation().setAnimationName("dad").setLoop(true);
                                            ChristmasScene11World.this.dadEntity.setScale(1.8f);
                                            // Dad resumes on dad_idle2 in a loop, the same idle
                                            // the first story step gives him.
                                            ChristmasScene11World.this.dadEntity.getAnimation().playAnimation("dad_idle2", true);
                                            ChristmasScene11World.this.dadEntity.getAnimation().play();

                                            // Cleared so later dad animations do not repeat this
                                            // restore.
                                            ChristmasScene11World.this.dadEntity.getAnimation().setCompleteListener(null);
                                        }
                                    });
                                }
                            }

                            // Moves need no handling here; only the drop is acted on.
                            @Override
                            public void onDragMove(DragAndDropEntityContainer container, float targetX, float targetY, float currentX, float currentY, float offsetX, float offsetY) {
                            }
                        });
                    }
                });

            }
        });

        final RunnableAction talkAnimation2 = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                ChristmasScene11World.this.momEntity.getAnimation().stop();
                ChristmasScene11World.this.momEntity.getAnimation().playAnimation("mom_talk", false);
                ChristmasScene11World.this.momEntity.getAnimation().play();
                ChristmasScene11World.this.momEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

                    @Override
                    public void onComplete(AnimationEntity animation) {
                        ChristmasScene11World.this.momEntity.getAnimation().playAnimation("mom_idle", true);
                        ChristmasScene11World.this.momEntity.getAnimation().play();
                    }
                });

            }
        });

        final RunnableAction talkAnimation3 = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                ChristmasScene11World.this.dadEntity.getAnimation().stop();
                // Sets the "dad" animation and loop flag again before dad_talk plays, matching the
                // setup in setUpEntities.
                ChristmasScene11World.this.dadEntity.getAnimation().setAnimationName("dad").setLoop(true);
                ChristmasScene11World.this.dadEntity.getAnimation().playAnimation("dad_talk", false);
                ChristmasScene11World.this.dadEntity.getAnimation().play();
                ChristmasScene11World.this.dadEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

                    @Override
                    public void onComplete(AnimationEntity animation) {

                        ChristmasScene11World.this.dadEntity.getAnimation().playAnimation("dad_idle2", true);
                        ChristmasScene11World.this.dadEntity.getAnimation().play();
                    }
                });

            }
        });

        final RunnableAction talkAnimation4 = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                ChristmasScene11World.this.qiqiEntity.getAnimation().stop();
                ChristmasScene11World.this.qiqiEntity.getAnimation().playAnimation("qiqi_talk2", true);
                ChristmasScene11World.this.qiqiEntity.getAnimation().play();
                ChristmasScene11World.this.qiqiEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity animation) {

                        ChristmasScene11World.this.qiqiEntity.getAnimation().playAnimation("qiqi_idle1", false);
                        ChristmasScene11World.this.qiqiEntity.getAnimation().play();
                    }
                });

            }
        });

        // Each group pairs a voice clip key with its text and the speaking entity; keys follow the
        // pattern s11_ plus speaker plus a number.
        phase.addTaskGroup(new EntityTaskGroup(this.qiqiEntity, new VoiceAction(this.qiqiEntity, "s11_qiqi_1", "我吃得好饱")));
        phase.addTaskGroup(new EntityTaskGroup(this.qiqiEntity, new VoiceAction(this.qiqiEntity, "s11_qiqi_2", "和爸爸妈妈在一起真开心")));
        phase.addTaskGroup(new EntityTaskGroup(this.qiqiEntity, new VoiceAction(this.qiqiEntity, "s11_qiqi_3", "我好喜欢圣诞老爷爷")));
        phase.addTaskGroup(new EntityTaskGroup(this.momEntity, new VoiceAction(this.momEntity, "s11_mom_1", "能一起过圣诞节真好")));
        phase.addTaskGroup(new EntityTaskGroup(this.momEntity, new VoiceAction(this.momEntity, "s11_mom_2", "我的琪琪真棒")));
        phase.addTaskGroup(new EntityTaskGroup(this.momEntity, new VoiceAction(this.momEntity, "s11_mom_3", "圣诞老爷爷好亲切")));
        phase.addTaskGroup(new EntityTaskGroup(this.dadEntity, new VoiceAction(this.dadEntity, "s11_dad_1", "烤鸡真好吃")));
        phase.addTaskGroup(new EntityTaskGroup(this.dadEntity, new VoiceAction(this.dadEntity, "s11_dad_2", "琪琪是个勇敢的孩子")));
        phase.addTaskGroup(new EntityTaskGroup(this.dadEntity, new VoiceAction(this.dadEntity, "s11_dad_3", "雪下得好大")));
        phase.addTaskGroup(new EntityTaskGroup(this.santaClausEntity, new VoiceAction(this.santaClausEntity, "s11_santa_1", "烤鸡太好吃了")));
        phase.addTaskGroup(new EntityTaskGroup(this.santaClausEntity, new VoiceAction(this.santaClausEntity, "s11_santa_2", "吃饱了就要开始工作了")));
        // The only group whose action is not a VoiceAction. chickenAction reads touchPoint, so the
        // chicken appears where the pointer last was.
        phase.addTaskGroup(new EntityTaskGroup(this.roastChickenEntity, chickenAction));

    }

    /**
     * Queues the linear story: four narration lines, Santa's question, a voice clip with empty
     * text, the delayed gift reveal, a write dialog, the gift move, another voice clip and the
     * gift dialog, eleven steps in all.
     */
    private void addStorySteps() {

        // Only schedules the reveal: the gift becomes visible 6 s after this action runs, on the
        // world timer, whether or not the step list has moved on by then.
        RunnableAction giftAction1 = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                ChristmasScene11World.this.runAfter(new Timer.Task() {

                    @Override
                    public void run() {
                        ChristmasScene11World.this.giftSprite.setVisibility(Entity.VISIBLE);
                    }
                }, 6f);

            }
        });

        // The first step pairs the opening narration with animations on ten entities; only Santa
        // has a non-empty first animation name, santaclaus_a1, before santaclaus_idle1.
        this.addStep(this.createChainStep(new VoiceAction(this.foregroundEntity, "s11_a1_aside_1_1", "大家开开心心的回家去装饰房子和准备晚饭了"), new AnimationAction(this.foregroundEntity, "", "fg_idle"),
                new AnimationAction(this.snowWindowEntity, "", "snow_idle"),
                new AnimationAction(this.deskEntity, "", "desk_idle1"),
                new AnimationAction(this.sofaEntity, "", "sofa_idle1"),
                new AnimationAction(this.forkChickenEntity, "", "fork_chicken_idle1"),
                new AnimationAction(this.roastChickenEntity, "", "roast_chicken_idle1"),
                new AnimationAction(this.santaClausEntity, "santaclaus_a1", "santaclaus_idle1"),
                new AnimationAction(this.momEntity, "", "mom_idle"),
                new AnimationAction(this.dadEntity, "", "dad_idle2"),
                new AnimationAction(this.qiqiEntity, "", "qiqi_idle1")));
        this.addStep(this.createChainStep(new VoiceAction(this.foregroundEntity, "s11_a1_aside_1_2", "琪琪邀请了圣诞老爷爷到他家里吃晚饭")));
        this.addStep(this.createChainStep(new VoiceAction(this.foregroundEntity, "s11_a1_aside_1_3", "也用加了神奇香料的烤鸡来招待圣诞老爷爷")));
        this.addStep(this.createChainStep(new VoiceAction(this.foregroundEntity, "s11_a1_aside_1_4", "老爷爷也对美味的烤鸡赞不绝口")));
        // Santa's line goes with santaclaus_talk and then santaclaus_idle1; the embedded \n breaks
        // the text into two lines.
        this.addStep(this.createChainStep(new VoiceAction(this.santaClausEntity, "s11_p1_e1", "现在我要去给小朋友们送礼物了 \n 可是我的礼物没带够，怎么办呀？"),
                new AnimationAction(this.santaClausEntity, "santaclaus_talk", "santaclaus_idle1")));

        // A voice step with empty text; s11_p2_e1 below is built the same way.
        this.addStep(this.createChainStep(new VoiceAction(this.foregroundEntity, "s11_p1_e2", "")));
        this.addStep(this.createChainStep(giftAction1));

        // Dialog step with the arguments "christmas5", "2" and "christmas5_gift1". The last one
        // matches the name of the gift image loaded in setUpEntities.
        this.addStep(this.createDialogStep("popup.write", new String[] { "christmas5", "2", "christmas5_gift1" }));
        // Comes after the reveal step and the write dialog, since it moves giftSprite, which
        // giftAction1 makes visible.
        this.addStep(new GiftMoveTask(this));
        this.addStep(this.createChainStep(new VoiceAction(this.foregroundEntity, "s11_p2_e1", "")));
        // Last story step; init adds the interaction phase from addTalkTriggers after it.
        this.addStep(this.createDialogStep("popup.christmas.gift", new String[] { "gift" }));

    }

    @Override
    public void reload() {
        // Disabling comes first, and restart is called 0.5 s later on the timer rather than within
        // this call.
        this.disable();
        this.runAfter(new Timer.Task() {
            @Override
            public void run() {
                ChristmasScene11World.this.game2.restart();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // super.init runs before any lookup here, so the base world is set up before getEntity and
        // the step factories are used.
        super.init();

        // Entities must be looked up here first. Every action built in addStorySteps and
        // addTalkTriggers holds the entity reference it receives at construction, and would hold
        // null if the lookup ran later.
        this.setUpEntities();
        // Steps run in the order they were added. The narration and gift dialog steps therefore
        // come before the interaction phase added by addTalkTriggers.
        this.addStorySteps();

        // Called last, so its interaction phase comes after every story step in the step list.
        this.addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Enabling and restarting the steps happen before the camera and sound setup below.
        this.enable();
        this.restartSteps();

        // The camera starts zoomed to 0.3 at content offset plus (438, 321); the centre tween then
        // runs for 3.5 s from there.
        this.setCameraPositionZoom(this.getContentOffsetX() + 438, this.getContentOffsetY() + 321, 0.3F);
        Timeline.createSequence().push(this.createCenterTween(3.5f)).start(this.getTweenManager());

        // Starts the "bg" sound with no listener, last of all the setup in markReady.
        this.playSoundWithListener("bg", null, true, 1f);
    }

    @Override
    public void onPointer(int action, float x, float y) {

        // Remembered so the chicken appears where the player touched
        touchPoint.x = x;
        touchPoint.y = y;

        // Every pointer action, not only touch-down, updates touchPoint before the event is passed
        // on.
        super.onPointer(action, x, y);
    }

}
