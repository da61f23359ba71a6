/*
 * Sets up one story scene and runs it as an ordered list of steps. init looks up the scene's
 * entities, then queues opening animations, narration and dialogue, a two-part drag puzzle, a
 * writing popup, a drag step for a pig sprite and a timed wolf sequence. Last comes a step of
 * tap-triggered lines for the three children. markReady restarts the step list, zooms the camera
 * and starts the looping background sound. The inner step classes read and change the outer
 * world's entity fields and call its advanceStep to move the list on, while animations, sounds and
 * timers hand control on through completion listeners and scheduled tasks.
 */
package com.obmebex.lms.zhstory.threepig.scene12;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.popup.write.PopupWriteGame;
import com.obmebex.lms.zhstory.threepig.scene12.DragEntity.DragEntity;

public class ThreepigScene12World extends BaseStoryWorld {

    /**
     * Entity handles filled by setUpEntities from the scene data; they stay null until init has
     * run, and the actions built in addStorySteps and addTalkTriggers take them as constructor
     * arguments.
     */
    public BaseStoryEntity fgEntity;
    public BaseStoryEntity cloudEntity;
    public BaseStoryEntity curtainEntity;
    public BaseStoryEntity flowerPotEntity;
    public BaseStoryEntity plantEntity;
    public BaseStoryEntity fireEntity;
    public BaseStoryEntity potEntity;
    public BaseStoryEntity firewoodEntity;
    public BaseStoryEntity waterFxEntity;
    public BaseStoryEntity washbasinAEntity;
    public BaseStoryEntity washbasinBEntity;
    public BaseStoryEntity woodEntity;
    public BaseStoryEntity child1Entity;
    public BaseStoryEntity child2Entity;
    public BaseStoryEntity child3Entity;
    public BaseStoryEntity wolfAEntity;
    public BaseStoryEntity wolfBEntity;
    public BaseStoryEntity wallEntity;
    /**
     * Not looked up from scene data but built in setUpEntities from a texture file, so it has no
     * scene key of its own.
     */
    public DragEntity threepigDragEntity;

    /**
     * @param data 游戏数据
     */
    public ThreepigScene12World(JadeAsset data) {
        super(data);
    }

    /**
     * Each lookup is cast to BaseStoryEntity, so a key that resolves to any other entity type
     * fails here with a ClassCastException before any step is built.
     */
    private void setUpEntities() {
        fgEntity = (BaseStoryEntity) getEntity2("fg");
        cloudEntity = (BaseStoryEntity) getEntity2("cloud");
        curtainEntity = (BaseStoryEntity) getEntity2("cutain_ab");
        flowerPotEntity = (BaseStoryEntity) getEntity2("flowerpot");
        plantEntity = (BaseStoryEntity) getEntity2("plant_a");
        wallEntity = (BaseStoryEntity) getEntity2("wall_x");
        washbasinAEntity = (BaseStoryEntity) getEntity2("washbasin_a");
        washbasinAEntity.setHintDotPositionWithHeight(113f, -119f);
        // Moves the basin by x plus 600 and y mirrored about 400, the same mapping the wolf drop
        // uses in burnAction; a basin reported at (10, 50) is placed at (610, 350).
        washbasinAEntity.placeAt(washbasinAEntity.getX() + 600f, 400f - washbasinAEntity.getY());
        washbasinBEntity = (BaseStoryEntity) getEntity2("washbasin_b");
        // The filled basin, the firewood, both wolves, the pig sprite and the fire all start with
        // visibility 1 and are switched to 0 by later steps; wolf_a is set back to 1 once it has
        // run off to x origin+1500.
        washbasinBEntity.setVisibility(1);
        potEntity = (BaseStoryEntity) getEntity2("pot_a");
        SpineAnimationEntity potAnimation = potEntity.getAnimation();
        // The pot loops pot4 from the start; fillBasin replays pot4 once and burnAction later
        // switches the pot to a looping pot1.
        potAnimation.setAnimation("pot4", true);
        firewoodEntity = (BaseStoryEntity) getEntity2("firewood");
        firewoodEntity.setVisibility(1);
        waterFxEntity = (BaseStoryEntity) getEntity2("water_fx");
        woodEntity = (BaseStoryEntity) getEntity2("wood_1");
        woodEntity.setHintDotPositionWithHeight(-332.0f, -35f);
        woodEntity.placeAt(woodEntity.getX() + 600f, 400f - woodEntity.getY());
        child1Entity = (BaseStoryEntity) getEntity2("child1");
        child1Entity.setHintDotPositionWithHeight(-365f, 8f);
        child2Entity = (BaseStoryEntity) getEntity2("child2");
        child2Entity.setHintDotPositionWithHeight(367f, -28f);
        child3Entity = (BaseStoryEntity) getEntity2("child3");
        child3Entity.setHintDotPositionWithHeight(113f, -119f);
        child3Entity.setActorBoundOffset(0f, 150f);
        child3Entity.setBubbleFlipY(true);
        wolfAEntity = (BaseStoryEntity) getEntity2("wolf_a");
        wolfAEntity.setVisibility(1);
        wolfBEntity = (BaseStoryEntity) getEntity2("wolf_b");
        wolfBEntity.setVisibility(1);

        TextureRegion pigTex = asset2.loadTextureRegion(asset2.getGameFolder() + "/threepig5.png");
        SpriteEntity spriteEntity = new SpriteEntity(pigTex);
        // Placed relative to the world origin, unlike the lookups above, which keep the positions
        // from the scene data.
        spriteEntity.setLocation(getOriginX() + 597.64f, getOriginY() + 543.12f);
        threepigDragEntity = new DragEntity(spriteEntity);
        threepigDragEntity.setVisibility(1);
        threepigDragEntity.setZOrder(20);
        fireEntity = (BaseStoryEntity) getEntity2("fire_a");
        fireEntity.setVisibility(1);
        // Uses the fire offsets (800, 600) plus half the pig sprite's size; a 100 by 80 sprite
        // gives a hint dot at (850, 640).
        fireEntity.setHintDotWorldPosition(threepigDragEntity.getWidth() / 2 + 800f, threepigDragEntity.getHeight() / 2 + 600f);
        refreshEntities();
    }

    @Override
    public void init() {
        super.init();
        // Of these, wood and water are the sounds WaterAndWoodStep plays when a drop lands on the
        // pot.
        preloadSound("tap");
        preloadSound("roof");
        preloadSound("wood");
        preloadSound("water");
        // Must run before addStorySteps and addTalkTriggers, because the actions built there take
        // the entity fields as arguments, and a field still null at that point would stay null
        // inside the action.
        setUpEntities();
        addStorySteps();
        // Called after addStorySteps, so the talk step is the last one in the list and only
        // becomes current once DelayedCallStep's 21 second wait has advanced past it.
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        super.markReady();
        restartSteps();
        // The camera starts zoomed to 0.4 on origin + (553, 604) before the centring tween takes
        // over.
        setCameraPositionZoom(getOriginX() + 553.f, getOriginY() + 604.f, 0.4f);
        // The camera then eases back to the centre over 3 seconds. Nothing is chained after it.
        Timeline.createSequence().push(createCenterTween(3.f)).start(getTweenManager());
        // bg5 loops at half volume until the final tween in burnAction stops it and starts bg6.
        playSoundWithListener("bg5", null, true, 0.5f);
    }

    private void addTalkTriggers() {
        // One plain step holds nine triggers, three per child, each pairing a child entity with
        // one of that child's voice lines.
        InteractionPhase s = createPlainStep();
        addStep(s);

        //和儿子1交流
        s.addTrigger(new EntityTaskGroup(child1Entity,
                new VoiceAction(child1Entity, "s12_pig1_1", "太好了，大灰狼跑了。")));
        s.addTrigger(new EntityTaskGroup(child1Entity,
                new VoiceAction(child1Entity, "s12_pig1_2", "这下大灰狼再也不敢来了吧。")));
        s.addTrigger(new EntityTaskGroup(child1Entity, new VoiceAction(child1Entity, "s12_pig1_3", "猪小弟真聪明。")));
        //和儿子2交流
        s.addTrigger(new EntityTaskGroup(child2Entity, new VoiceAction(child2Entity, "s12_pig2_1", "我们终于安全了。")));
        s.addTrigger(new EntityTaskGroup(child2Entity, new VoiceAction(child2Entity, "s12_pig2_2", "我刚才害怕极了。")));
        s.addTrigger(new EntityTaskGroup(child2Entity, new VoiceAction(child2Entity, "s12_pig2_3", "猪小弟真棒。")));
        //和儿子3交流
        s.addTrigger(new EntityTaskGroup(child3Entity, new VoiceAction(child3Entity, "s12_pig3_1", "哈哈，这下大灰狼吸取教训了吧。")));
        s.addTrigger(new EntityTaskGroup(child3Entity,
                new VoiceAction(child3Entity, "s12_pig3_2", "大灰狼再来我们也会\n想办法把他赶走的。")));
        s.addTrigger(new EntityTaskGroup(child3Entity, new VoiceAction(child3Entity, "s12_pig3_3", "想吃我们，没那么容易。")));
    }

    /**
     * Builds the scene's steps in play order: opening animations, two voice lines, the wood and
     * basin puzzle, two lines, the popup instruction and writing dialog, the pig move, two lines,
     * the drag step, the fire, the wolf's line, the wolf sequence and a 21 second wait.
     */
    private void addStorySteps() {
        // A no-op action that only fills the first slot of the opening chain.
        RunnableAction blinkAction = new RunnableAction(new Runnable() {
            @Override
            public void run() {

            }
        });
        // Each takes an entity and two animation names; the last four in this group pass an empty
        // first name.
        AnimationAction child1Action = new AnimationAction(child1Entity, "child1_a1", "child1_idle1");
        AnimationAction woodAction = new AnimationAction(woodEntity, "wood_a1", "wood_idle1");
        AnimationAction child2Action = new AnimationAction(child2Entity, "child2_a1", "child2_idle1");
        AnimationAction child3Action = new AnimationAction(child3Entity, "child3_a1", "child3_idle1");
        AnimationAction washbasinAction = new AnimationAction(washbasinAEntity, "washbasin_a_a1", "washbasin_a_idle1");
        AnimationAction flowerpotAction = new AnimationAction(flowerPotEntity, "", "flowerpot_idle");
        AnimationAction cloudAction = new AnimationAction(cloudEntity, "", "cloud_idle");
        AnimationAction plantAction = new AnimationAction(plantEntity, "", "plant_idle");
        AnimationAction cutainAction = new AnimationAction(curtainEntity, "", "cutain_ab_idle");
        // All ten actions go into one chain, so the whole opening counts as a single step.
        addStep(createChainStep(blinkAction, child1Action, woodAction, child2Action, child3Action, washbasinAction, flowerpotAction, cloudAction, plantAction, cutainAction));
        addStep(createChainStep(new VoiceAction(fgEntity, "s12_a1_aside_1_1", "聪明的猪小弟想到了一个好办法。")));
        addStep(createChainStep(new VoiceAction(child3Entity, "s12_a1_pig3_1", "你们别怕，我们来烧一锅水，\n一会大灰狼要是从烟囱里跳下来，\n一定会烫坏他的屁股。")));

        //拖进水到火池
        addStep(new WaterAndWoodStep(this));
        addStep(createChainStep(new VoiceAction(child2Entity, "s12_g1_pig2_1", "烧水要有火才行，我们还来得及生火吗？")));
        addStep(createChainStep(new VoiceAction(child2Entity, "s12_g1_pig2_2", "大灰狼马上就要爬进来了。")));

        //知识点聚焦
        addStep(new PopupInstructionPhase(this, "s12_p1_e1", PopupWriteGame.getInstance()));

        //弹窗描字,完成后拖动threepig
        addStep(createDialogStep("popup.write", new String[]{"threepig5", "1", "null"}));

        //拖动threepig拖动到火场
        RunnableAction dragPigAction = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // The target is origin + (800, 600), the same offsets the fire's hint dot uses in
                // setUpEntities.
                Vector2 fireA = new Vector2(getOriginX() + 800f, getOriginY() + 600f);
                // Visibility goes to 0 before the tween starts, so the sprite is shown for the
                // whole move.
                threepigDragEntity.setVisibility(0);
                // Tween type 202 takes both coordinates as targets and runs for 0.5 s on the
                // world's tween manager; nothing in this step waits for it to end.
                Tween.to(threepigDragEntity, 202, 0.5f).target(fireA.x, fireA.y).start(getTweenManager());
            }
        });
        addStep(createChainStep(dragPigAction));

        addStep(createChainStep(new VoiceAction(child3Entity, "s12_g2_pig3_1", "真棒，火现在也有了。")));
        addStep(createChainStep(new VoiceAction(child3Entity, "s12_g2_pig3_2", "小朋友，帮我们把写着火字的小\n石块拖到壁炉的木柴上面吧。")));

        // Its start() only arms the pig sprite and never calls advanceStep itself.
        addStep(new DragEntityStep(this));
        // Sets off the wolf sequence. Narration 1 plays first, and its completion starts the
        // wolf's cry, the wolf_b drop and the water effect. When the drop animation ends, wolf_a
        // runs in and later off screen, and that swaps the music and the children's idles. The
        // pot's switch to pot1 is scheduled separately, 1 s after this action runs, and does not
        // wait on any voice.
        RunnableAction burnAction = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                VoiceAction tAction = new VoiceAction(fgEntity, "s12_a2_aside_1_1", "大灰狼刚从烟囱里跳下来就跌进了小猪们\n烧的滚开的水里，一下子烫坏了屁股。");
                // Each VoiceAction in this cascade is started by calling update() directly rather
                // than through a chain step, and the callback set on it supplies the next link.
                tAction.update();
                tAction.setCallback(new ActionCallback2() {
                    @Override
                    public void onComplete(Action callbackAction) {
                        VoiceAction wAction = new VoiceAction(fgEntity, "s12_a2_wolf_2", "啊~~~~");
                        wAction.update();
                        wAction.setCallback(new ActionCallback2() {
                            @Override
                            public void onComplete(Action callbackAction) {
                                VoiceAction vAction = new VoiceAction(fgEntity, "s12_a2_aside_1_2", "他大声的哀嚎，赶紧又从烟囱里逃了出去。");
                                vAction.update();
                            }
                        });

                        //怪物飞出来
                        float taX = 143.3f;
                        float taY = 369.09f;
                        wolfBEntity.setVisibility(0);
                        wolfBEntity.placeAt(getOriginX() + 600f + taX, getOriginY() + 400f - taY);
                        // Played once, not looped, so the complete listener below fires and the
                        // running wolf can follow.
                        wolfBEntity.getAnimation().setAnimation("wolf_drop", false);
                        wolfBEntity.getAnimation().play();
                        wolfBEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity entity) {
                                // wolf_a appears 5 s after the drop animation ends.
                                schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        wolfAEntity.setVisibility(0);
                                        wolfAEntity.setScale(0.5f);
                                        // The running wolf starts at half scale at origin + (1140,
                                        // 100) and loops wolf_run.
                                        wolfAEntity.placeAt(getOriginX() + 1140.0f, getOriginY() + 100.0f);
                                        wolfAEntity.getAnimation().setAnimation("wolf_run", true);
                                        wolfAEntity.getAnimation().play();
                                        wolfAEntity.getAnimation().setEventListener(new com.obmebex.gdx.animation.AnimationEventListener() {
                                            @Override
                                            public void onEvent(AnimationEntity entity, String eventName, String eventPayload) {
                                                // The "scald" event plays the "scald" sound.
                                                if ("scald".equals(eventName)) playAudioClip("scald");
                                            }
                                        });
                                        // Narration 3 and the exit run start 1 s after wolf_a
                                        // appears, 6 s after the drop ended.
                                        schedule(new Timer.Task() {
                                            @Override
                                            public void run() {
                                                VoiceAction actionCallback = new VoiceAction(fgEntity, "s12_a2_aside_1_3", "他再也无计可施了，只好一瘸一拐的回到森林里去。");
                                                actionCallback.update();
                                                Timeline timeline = Timeline.createParallel();
                                                // Tween type 200 with the single target origin +
                                                // 1500, run for 0.5 s.
                                                timeline.push(Tween.to(wolfAEntity, 200, 0.5f).target(getOriginX() + 1500.0f));
                                                timeline.start(getTweenManager());
                                                // Fires when the tween ends, about 6.5 s after the
                                                // drop finished; it hides wolf_a, swaps bg5 for bg6
                                                // and sets all three children to their idle2 loops.
                                                timeline.setCallback(new TweenCallback() {
                                                    @Override
                                                    public void onEvent(int type, BaseTween<?> source) {
                                                        wolfAEntity.setVisibility(1);
                                                        stopSound("bg5");
                                                        playSoundWithListener("bg6", null, true, 0.5f);
                                                        child1Entity.getAnimation().setAnimation("child1_idle2", true);
                                                        child1Entity.getAnimation().play();
                                                        child2Entity.getAnimation().setAnimation("child2_idle2", true);
                                                        child2Entity.getAnimation().play();
                                                        child3Entity.getAnimation().setAnimation("child3_idle2", true);
                                                        child3Entity.getAnimation().play();
                                                    }
                                                });
                                            }
                                        }, 1);
                                    }
                                }, 5);
                            }
                        });
                        // The water effect plays pot2 once, 0.3 s after narration 1 completes.
                        schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                waterFxEntity.getAnimation().setAnimation("pot2", false);
                                waterFxEntity.getAnimation().play();
                            }
                        }, 0.3f);
                    }
                });

                // The pot switches to a looping pot1 1 s after burnAction runs, alongside
                // narration 1.
                schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        potEntity.getAnimation().setAnimation("pot1", true);
                        potEntity.getAnimation().play();
                    }
                }, 1f);

            }
        });

        // The fire sound plays and the fire is shown first, then the same chain runs the fire's
        // idle animation.
        addStep(createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                playSound("fire");
                fireEntity.setVisibility(0);
            }
        }), new AnimationAction(fireEntity, "", "fire_a_ide")));
        addStep(createChainStep(new VoiceAction(fgEntity, "s12_a2_wolf_1", "小猪们，我要进来了，你们都要变成我的美餐啦。")));
        addStep(createChainStep(burnAction));
        // The wait gives the wolf sequence time to play out before the talk-trigger step becomes
        // current.
        addStep(new DelayedCallStep(this, 21f));
    }

    @Override
    public void reload() {
        // Reloading never rebuilds the scene; the only way out here is game2.exit().
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                // The exit is delayed 0.5 s after input is disabled, presumably to give the exit
                // preparation time to finish before the game closes.
                ThreepigScene12World.this.game2.exit();
            }
        }, 0.5f);
    }

    /**
     * Waits delay seconds on the world's scheduler, then advances the outer world's step list. The
     * world argument only goes to super, and advanceStep is always called on the enclosing
     * ThreepigScene12World.
     */
    public class DelayedCallStep extends GameStep {
        public float delay;

        public DelayedCallStep(BaseStoryWorld world, float time) {
            super(world);
            delay = time;
        }

        @Override
        public void start() {
            ThreepigScene12World.this.schedule(new Timer.Task() {
                @Override
                public void run() {
                    ThreepigScene12World.this.advanceStep();
                }
            }, delay);
        }
    }

    /**
     * Starts the pig sprite's bounce loop and enables it for dragging. On a TV launch it also
     * registers the sprite with the TV selection manager so the sprite can be reached by selection
     * rather than touch.
     */
    public class DragEntityStep extends GameStep {
        public DragEntityStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            threepigDragEntity.startBounceLoop();
            threepigDragEntity.setEnabled(true);
            if (GameSetup.launchType == LaunchType.TV) {
                ((TVSelectManager) ThreepigScene12World.this.getManager(TVSelectionControl.class)).addEntities(new Entity[]{threepigDragEntity});
            }
        }
    }

    // 往水盆中加水，点柴搬到炉灶
    public class WaterAndWoodStep extends GameStep {

        /**
         * Two drops are needed: wood first, then basin, since the basin stays disabled until the
         * wood's animation completes.
         */
        public static final int TARGET_COUNT = 2;
        /**
         * Incremented only inside animation completion listeners, so it counts finished
         * animations, not drops.
         */
        public int filledCount; // 已完成的操作数量

        public WaterAndWoodStep(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Focus starts on the wood with the pot as target, and the first instruction voice plays.
         */
        @Override
        public void start() {
            world.setupFocusRound(woodEntity, potEntity);
            world.playDialogue(asset.getVoice("s12_g1_e1"));

            // Here the basin is locked and only the wood can be dragged; placeWood unlocks it
            // later. A press on the basin takes its hint dot away.
            washbasinAEntity.setMovable(false);
            washbasinAEntity.setEnabled(false);
            washbasinAEntity.addComponent(new TouchHandler<Entity>() {
                @Override
                public void onPress(Entity entity, int pointer, float x, float y) {
                    super.onPress(entity, pointer, x, y);
                    ThreepigScene12World.this.removeEntity(washbasinAEntity.getHintDotEntity());
                }
            });
            washbasinAEntity.setDragCallback(new DragCallback() {

                @Override
                public void onDragFinish(DragAndDropEntityContainer entity, float x, float y, float screenX, float screenY, float dragDistanceX, float dragDistanceY) {
                    // Only a drop that ends overlapping the pot counts; any other drop leaves the
                    // basin where it fell and changes nothing.
                    if (potEntity.collidesWith(washbasinAEntity)) {
                        fillBasin();
                    }
                }

                @Override
                public void onDragMove(DragAndDropEntityContainer entity, float x, float y, float screenX, float screenY, float dragDistanceX, float dragDistanceY) {

                }
            });

            // 木池可拖动
            woodEntity.setEnabled(true);
            woodEntity.setMovable(true);
            woodEntity.syncToEntity();
            woodEntity.addComponent(new TouchHandler<Entity>() {

                @Override
                public void onPress(Entity entity, int pointer, float x, float y) {
                    super.onPress(entity, pointer, x, y);
                    ThreepigScene12World.this.removeEntity(woodEntity.getHintDotEntity());
                }
            });
            woodEntity.setDragCallback(new DragCallback() {

                @Override
                public void onDragFinish(DragAndDropEntityContainer entity, float x, float y, float screenX, float screenY, float dragDistanceX, float dragDistanceY) {
                    // The hint dot is hidden on every drop, whether or not it hits the pot.
                    woodEntity.hideHintDot();
                    if (potEntity.collidesWith(woodEntity)) {
                        placeWood();
                    }
                }

                @Override
                public void onDragMove(DragAndDropEntityContainer entity, float x, float y, float screenX, float screenY, float dragDistanceX, float dragDistanceY) {

                }
            });
        }

        /**
         * Swaps the empty basin for the filled one, plays the water sound, replays pot4 once and
         * plays washbasin_b_idle once, whose completion does the counting.
         */
        public void fillBasin() {
            washbasinAEntity.setVisibility(1);
            washbasinBEntity.setVisibility(0);
            playVoiceWithVolume("water", 1f);

            potEntity.getAnimation().setAnimation("pot4", false);
            potEntity.getAnimation().play();

            washbasinBEntity.getAnimation().setAnimation("washbasin_b_idle", false);
            washbasinBEntity.getAnimation().play();
            washbasinBEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {

                @Override
                public void onComplete(AnimationEntity entity) {
                    // Here the wood has already counted, so this completion takes the count from 1
                    // to 2, sets up the TV buttons and advances past this step.
                    if (++filledCount >= TARGET_COUNT) {
                        world.setupTvButtons();
                        ThreepigScene12World.this.advanceStep();
                    }

                    // 直接切换到初始状态
                    washbasinBEntity.setVisibility(1);
                    // Clearing the listener keeps any later completion of washbasin_b from
                    // counting again or advancing a second time.
                    washbasinBEntity.getAnimation().setCompleteListener((AnimationCompleteListener) null);
                }
            });
        }

        /**
         * Swaps the wood for the firewood, plays its wood animation once and the wood sound; the
         * unlock of the basin waits for that animation to finish.
         */
        public void placeWood() {
            firewoodEntity.setVisibility(0);
            woodEntity.setVisibility(1);
            firewoodEntity.getAnimation().setAnimation("wood", false);
            firewoodEntity.getAnimation().play();
            playVoiceWithVolume("wood", 1f);
            firewoodEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    // The basin becomes draggable only now, so the order wood then basin always
                    // holds.
                    washbasinAEntity.setMovable(true);
                    washbasinAEntity.syncToEntity();
                    washbasinAEntity.setEnabled(true);

                    world.playDialogue(asset.getVoice("s12_g1_e2"));
                    // After the wood the count is 1, so the else branch moves focus to the basin
                    // with the pot as target; fillBasin's completion brings the count to 2.
                    if (++filledCount >= TARGET_COUNT) {
                        washbasinAEntity.hideHintDot();
                        ThreepigScene12World.this.advanceStep();
                    } else {
                        world.setupFocusRound(washbasinAEntity, potEntity);
                    }
                }
            });
        }
    }

}
