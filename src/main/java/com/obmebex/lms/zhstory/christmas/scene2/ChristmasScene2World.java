/*
 * Runs the scene-2 Christmas story. init looks up each Spine entity by its asset key, then builds
 * an ordered list of story steps and a separate interaction phase of per-entity voice and
 * animation tasks. markReady enables the world, restarts the steps and runs a camera tween
 * sequence. Steps move on through advanceStep, called by IntroTrigger's timer or by a bag drop
 * onto qiqi in BagDragTrigger. The bag is hidden at setup, shown and shifted eight seconds after
 * its chain step, and tweened back by the same offset when the drag step starts.
 */
package com.obmebex.lms.zhstory.christmas.scene2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.SerialAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

public class ChristmasScene2World extends BaseStoryWorld {

    /**
     * Each entity field stays null until setUpEntities runs. Both step builders pass these
     * references into action constructors, so they must run after it.
     */
    public BaseStoryEntity fgLayer;

    public BaseStoryEntity bgLayer;

    public BaseStoryEntity fgOverlay;

    public BaseStoryEntity doorBaseboard;

    public BaseStoryEntity door;

    public BaseStoryEntity desk;

    public BaseStoryEntity coffee;

    public BaseStoryEntity window;

    public BaseStoryEntity flower;

    public BaseStoryEntity qiqi;

    public BaseStoryEntity mom;

    public BaseStoryEntity dad;

    public BaseStoryEntity bag;

    public BaseStoryEntity plant;

    public BaseStoryEntity outside;

    public BaseStoryEntity windowSnow;

    public int maxGiftCount = 3;

    public int firstStep = 1, secondStep = 2;

    public ChristmasScene2World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        // disable() runs at once, while game2.restart() waits in a 0.5 s Timer task, so reload
        // returns before any restart happens.
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();

        // The first camera point is the origin plus (600, 400), with 0.5 as the third argument;
        // markReady later replaces it with its own start point.
        setCameraPositionZoom(getOriginX() + 600f, getOriginY() + 400f, 0.5f);

        setUpEntities();

        // Story steps are added before addTalkTriggers registers its plain phase, so that phase
        // comes after the last story step.
        addStorySteps();

        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();

        restartSteps();

        // The camera jumps to the origin plus (1114, 452). In a Tween Engine sequence each child
        // starts only after the previous one ends. So the camera waits 1.1 s, tweens toward the
        // origin plus (399, 416), waits another 1.0 s and then runs the restore tween.
        setCameraPositionZoom(getOriginX() + 1114f, getOriginY() + 452f, 0.3f);

        Timeline.createSequence().push(createCameraTween(getOriginX() + 399f, getOriginY() + 416f, 0.5f, 3f).delay(1.1f))
                .push(createCameraRestoreTween(2.5f).delay(1.0f)).start(getTweenManager());

        // 播放背景音乐
        playSoundWithListener("bg", null, true, 1.0f);
    }

    private void setUpEntities() {

        // Each getEntity2 result is cast to BaseStoryEntity, so a key bound to another entity type
        // fails here with ClassCastException.
        fgLayer = (BaseStoryEntity) getEntity2("s2_fg");

        bgLayer = (BaseStoryEntity) getEntity2("s2_bg");

        fgOverlay = (BaseStoryEntity) getEntity2("s2_fg_1");

        doorBaseboard = (BaseStoryEntity) getEntity2("s2_door_baseboard");

        // 默认关门状态
        door = (BaseStoryEntity) getEntity2("s2_door");
        door.getAnimation().playAnimationEntry("qiqi_close", false);

        // 桌子
        desk = (BaseStoryEntity) getEntity2("s2_desk");

        // 窗
        window = (BaseStoryEntity) getEntity2("s2_window");

        // 窗外
        outside = (BaseStoryEntity) getEntity2("s2_outside");

        // 窗外飘雪
        windowSnow = (BaseStoryEntity) getEntity2("window_snow");

        // 花
        flower = (BaseStoryEntity) getEntity2("s2_flower");

        plant = (BaseStoryEntity) getEntity2("s2_chair_plant");

        // 爸爸
        dad = (BaseStoryEntity) getEntity2("s2_dad");

        // 妈妈
        mom = (BaseStoryEntity) getEntity2("s2_mom");

        // 淇淇
        qiqi = (BaseStoryEntity) getEntity2("s2_qiqi");

        // 咖啡
        coffee = (BaseStoryEntity) getEntity2("s2_coffee");

        // 包
        bag = (BaseStoryEntity) getEntity2("s2_bag");
        // The bag stays hidden until the timer scheduled by startSnow shows it and shifts it.
        bag.setVisibility(Entity.INVISIBLE);
    }

    private void addTalkTriggers() {
        // The phase is registered before any task is attached. Tasks added afterwards go onto the
        // same phase object, so they still belong to the registered step.
        InteractionPhase phase = createPlainStep();
        addStep(phase);
        Action stopQiqi = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                qiqi.getAnimation().stop();
            }
        });
        Action stopDad = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                dad.getAnimation().stop();
            }
        });
        Action stopMom = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                mom.getAnimation().stop();
            }
        });
        // 门的动画
        phase.addTask(new EntityTaskGroup(door, new SerialAction(
                new AnimationAction(door, "qiqi_close", true),
                new AnimationAction(door, "qiqi_open", true))));

        // 对话
        phase.addTask(new EntityTaskGroup(dad, new VoiceAction(dad, "s2_dad_1",
                "希望琪琪一路顺利")));
        // Each voice line gets its own EntityTaskGroup on the same entity: two for dad, and three
        // each for mom and qiqi.
        phase.addTask(new EntityTaskGroup(dad, new VoiceAction(dad, "s2_dad_2",
                "琪琪一定可以找到能帮助村民的东西")));

        phase.addTask(new EntityTaskGroup(mom, new VoiceAction(mom, "s2_mom_1", "我的琪琪真勇敢")));
        phase.addTask(new EntityTaskGroup(mom, new VoiceAction(mom, "s2_mom_2", "琪琪要小心哦")));
        phase.addTask(new EntityTaskGroup(mom, new VoiceAction(mom, "s2_mom_3", "我还是有点担心")));

        phase.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s2_qiqi_1",
                "我很快就会回来的")));
        phase.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s2_qiqi_2",
                "我一定会找到能帮助村民的东西")));
        phase.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s2_qiqi_3",
                "我什么困难都不怕")));

        // 盆栽
        phase.addTask(new EntityTaskGroup(plant, new SerialAction(new AnimationAction(
                plant, "plant_click1", "plant_idle2"), new AnimationAction(
                plant, "plant_click2", "plant_idle1"))));
    }

    private void addStorySteps() {
        // 8秒后显示包并修正坐标
        Action startSnow = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // This action's run only schedules an 8-second Timer task and returns; the bag
                // change happens when that task fires.
                schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        // 修正包包坐标
                        Vector2 bagOffset = new Vector2(255.36f, 103.88f);
                        bag.setVisibility(Entity.VISIBLE);
                        // Worked example: a bag at (900, 500) moves to (644.64, 396.12), and
                        // BagDragTrigger.start later tweens it by (255.36, 103.88) back to (900,
                        // 500). The offsets cancel only if this timer fires before that step
                        // starts, because the step reads the bag's position at that moment.
                        bag.setPosition(bag.getX() - bagOffset.x, bag.getY()
                                - bagOffset.y);
                    }
                }, 8.0F);
            }
        });

        // Dialog 1
        addStep(createChainStep(new VoiceAction(fgLayer, "s2_a1_aside_1", "一天早晨，琪琪听见爸爸妈妈在客厅里面讲话"),
                new AnimationAction(fgLayer, "", "s2_fg"),
                new AnimationAction(bgLayer, "", "s2_bg"),
                new AnimationAction(fgOverlay, "", "s2_fg_1"),
                new AnimationAction(doorBaseboard, "", "s2_door_baseboard"),
                new AnimationAction(desk, "", "s2_a2"),
                new AnimationAction(window, "", "s2_snow"),
                new AnimationAction(windowSnow, "", "snow_idle"),
                new AnimationAction(flower, "", "flower_idle1"),
                new AnimationAction(plant, "", "plant_idle1"),
                new AnimationAction(dad, "", "dad_idle2"),
                new AnimationAction(mom, "mom_a1", "mom_idle"),
                new AnimationAction(qiqi, "qiqi_a1", "qiqi_idle1"),
                new AnimationAction(coffee, "", "coffee_idle")));

        // Nine one-voice steps follow in order: three dad lines, two mom lines, two narration
        // lines on fgLayer and two qiqi lines.
        addStep(createChainStep(new Action[]{new VoiceAction(dad, "s2_a1_dad_1_1", "很快就要到圣诞节了")}));

        addStep(createChainStep(new Action[]{new VoiceAction(dad, "s2_a1_dad_1_2", "但是村民们好像都提不起劲")}));

        addStep(createChainStep(new Action[]{new VoiceAction(dad, "s2_a1_dad_1_3", "没有了节日的气氛")}));

        addStep(createChainStep(new Action[]{new VoiceAction(mom, "s2_a1_mom_1_1",
                "是呀，如果大家都已经忘记\n了要怎样庆祝圣诞节")}));

        addStep(createChainStep(new Action[]{new VoiceAction(mom, "s2_a1_mom_1_2", "那可怎么办呢?")}));

        addStep(createChainStep(new Action[]{new VoiceAction(fgLayer, "s2_a1_aside_2_1", "圣诞节是琪琪最喜欢的节日")}));

        addStep(createChainStep(new Action[]{new VoiceAction(fgLayer, "s2_a1_aside_2_2", "他不想让大家就这样忘记了圣诞节")}));

        addStep(createChainStep(new Action[]{new VoiceAction(qiqi, "s2_a1_qiqi_1_1", "爸爸妈妈，我要到村子外面去找一找")}));

        addStep(createChainStep(new Action[]{new VoiceAction(qiqi, "s2_a1_qiqi_1_2", "有什么东西可以帮助大家找回节日的气氛")}));

        // IntroTrigger advances on its own after 3 s, so no drag or drop is needed to leave it.
        addStep(new IntroTrigger(this));

        // 把包放置到位
        addStep(createChainStep(new Action[]{startSnow}));

        addStep(createDialogStep("popup.write", new String[]{
                "christmas1", "1", "null"}));

        // 拖包启动事件
        addStep(new BagDragTrigger(this));

        // 给包包后步骤
        addStep(createChainStep(new Action[]{new AnimationAction(qiqi, "qiqi_a3", "qiqi_idle2")}));

        // Like the qiqi_a3 step above, this step is reached only after BagDragTrigger accepts a
        // drop and calls advanceStep.
        addStep(createChainStep(new Action[]{new VoiceAction(qiqi, "s2_g1_e2", "爸爸妈妈再见。我很快就会回来的")}));

        addStep(createChainStep(new Action[]{new VoiceAction(mom, "s2_g1_e3", "宝贝，路上要小心哦"),
                new AnimationAction(mom, "mom_talk", "mom_idle")}));

    }

    // 包拖拽开始事件
    public class BagDragTrigger extends GameStep {
        public BagDragTrigger(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Reverses the offset startSnow subtracted. Only after that 0.5 s tween completes does the
         * bag become movable and the s2_g1_e1 voice play.
         */
        @Override
        public void start() {
            // 修正包包坐标
            Vector2 bagOffset = new Vector2(255.36f, 103.88f);
            // The two target values are the bag's x and y plus the offset, taken from its position
            // when start() runs.
            Tween bagTween = Tween.to(bag, 202, 0.5f)
                    .target(bag.getX() + bagOffset.x, bag.getY() + bagOffset.y)
                    .start(getTweenManager());

            // Attaching the callback after start() still works, because the manager advances the
            // tween only on later updates. With no triggers set, the Tween Engine fires it on
            // COMPLETE.
            bagTween.setCallback(new TweenCallback() {

                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    bag.setMovable(true);
                    playVoiceLooped("s2_g1_e1", null, false, 1.0f);
                }
            });

            // A drop counts only when qiqi contains the release point: the bag then hides, the
            // putonbag sound plays and the story advances. Otherwise returnToOrigin(0.3f) is
            // called, and the bag stays movable with this callback still set, so it can be dragged
            // again.
            bag.setDragCallback(new DragCallback() {
                @Override
                public void onDragFinish(DragAndDropEntityContainer entity, float startX,
                                  float startY, float stopX, float stopY, float offsetX,
                                  float offsetY) {
                    // startX/startY are the release touch point (DragHandler.onDragEnd's x, y) and
                    // stopX/stopY the entity's start position, so the drop point is tested.
                    if (qiqi.containsPoint(startX, startY)) {
                        // 包放到了淇淇身上
                        bag.setVisibility(Entity.INVISIBLE);
                        // 音效
                        playSound("putonbag", 1f);
                        // 下一步
                        advanceStep();
                    } else {
                        bag.returnToOrigin(0.3f);
                    }
                }

                @Override
                public void onDragMove(DragAndDropEntityContainer entity, float startX,
                                  float startY, float deltaX, float deltaY, float offsetX,
                                  float offsetY) {
                }
            });
        }
    }

    // 开场步骤
    public class IntroTrigger extends GameStep {
        public IntroTrigger(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Starts the s2_p1_e1 clip, and the fixed 3-second timer that advances the step does
            // not wait for the clip to end.
            playAudioClip("s2_p1_e1");

            // 3秒后进入下一步
            schedule(new Timer.Task() {
                @Override
                public void run() {
                    advanceStep();
                }
            }, 3f);
        }
    }
}
