/*
 * Builds and runs a story scene. It looks up named entities from the loaded asset and sets their
 * starting visibility and z-order. It then queues a fixed list of steps: idle animations, the
 * reveal and move of a draggable picture, a cabinet that opens, bags dragged into it, and a map.
 * init must call setUpEntities before addStorySteps and addTalkTriggers, because the actions built
 * there capture the entity fields when they are constructed. The inner step classes read and write
 * the outer world's entity fields and arrays directly.
 */
package com.obmebex.lms.zhstory.horseriver.scene2;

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
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.horseriver.scene2.entity.DragEntity;

/**
 * Scene state is kept in fields of the world so that the inner step classes and their anonymous
 * callbacks can reach every entity.
 */
public class HorseriverScene2World extends BaseStoryWorld {

    /**
     * Sizes flowerBagEntities. BagDropRule.BAG_COUNT uses the same value, 3, to decide when all
     * bags are in.
     */
    public static final int NUM_FLOWERBAGS = 3;
    /**
     * Bags and cabinet copies share order 15, the map uses 20 and the red circle uses 21, one
     * above the map.
     */
    public static final int Z_ORDER_BAG = 15;
    public static final int Z_ORDER_CIRCLE = 21;
    public static final int Z_ORDER_MAP = 20;

    /**
     * Attachment slot names of the cabinet animation. Entry 0 and the last entry are skipped both
     * when a cabinet copy shows its three slots and when BagDropRule clears slots 1 to 18 on the
     * main cabinet.
     */
    public static final String[] CABINET_SLOTS = {
            "cabinet_door",
            "hua_3",
            "r_ribbon_f",
            "r_bag_f",
            "bin_2",
            "r_ribbon_e",
            "r_bag_e",
            "hua_2",
            "r_ribbon_d",
            "r_bag_d",
            "bin_1",
            "r_ribbon_c",
            "r_bag_c",
            "hua_1",
            "r_ribbon_b",
            "r_bag_b",
            "dou_1",
            "r_ribbon_a",
            "r_bag_a",
            "cabinet_b"
    };

    /**
     * Number of cabinet copies looked up by index. It sizes cabinetEntities and must not exceed
     * the length of RIGHT_ANSWERS, since setUpEntities reads RIGHT_ANSWERS[i] for each copy.
     */
    public static final int NUM_DRAGGING_ENTITIES = 6;
    /**
     * Answer stored as each cabinet copy's tag. The 1s at indices 0, 2 and 4 mark the three copies
     * whose drop is accepted, which matches BAG_COUNT.
     */
    public static final int RIGHT_ANSWERS[] = {1, 0, 1, 0, 1, 0};

    public BaseStoryEntity foregroundEntity;
    public BaseStoryEntity cabinetFlowerEntity;
    public BaseStoryEntity cabinetEntity;
    public BaseStoryEntity horseMomEntity;
    public BaseStoryEntity horseBabyEntity;
    public BaseStoryEntity flowerBagEntity;
    public BaseStoryEntity riceBagEntity;
    public BaseStoryEntity mapEntity;
    public BaseStoryEntity redCircleEntity;
    /**
     * Built from an image file instead of being found in the scene. It starts invisible, and the
     * reminder step shows it later.
     */
    public DragEntity dragEntity;
    public BaseStoryEntity riceBagSingleEntity;

    /**
     * Filled by index in setUpEntities. Each element carries its answer as a tag and gets a drag
     * callback in BagDropRule.
     */
    public BaseStoryEntity[] cabinetEntities = new BaseStoryEntity[NUM_DRAGGING_ENTITIES];
    public BaseStoryEntity[] flowerBagEntities = new BaseStoryEntity[NUM_FLOWERBAGS];

    public HorseriverScene2World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    public void reload() {
        // Input is disabled first, so nothing reacts during the half second before the restart
        // task runs.
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    private void setUpEntities() {
        // Each findEntity result is cast straight to BaseStoryEntity, so every name used here must
        // resolve to that type in the loaded asset.
        foregroundEntity = (BaseStoryEntity) findEntity("fg");
        cabinetFlowerEntity = (BaseStoryEntity) findEntity("cabinet_flower");

        mapEntity = (BaseStoryEntity) findEntity("map_a");
        mapEntity.setVisibility(1);
        mapEntity.setZOrder(Z_ORDER_MAP);

        redCircleEntity = (BaseStoryEntity) findEntity("red_circle");
        redCircleEntity.setVisibility(1);
        redCircleEntity.setZOrder(Z_ORDER_CIRCLE);

        flowerBagEntity = (BaseStoryEntity) findEntity("flowerbag_a");
        flowerBagEntity.setVisibility(1);

        riceBagEntity = (BaseStoryEntity) findEntity("ricebag");
        riceBagEntity.setVisibility(1);

        // Bag names are 1-based: i=0 finds "flowerbag1" and i=2 finds "flowerbag3". BagDropRule
        // later plays "flower1" to "flower3" on them in the same order.
        for (int i = 0; i < flowerBagEntities.length; i++) {
            flowerBagEntities[i] = (BaseStoryEntity) findEntity("flowerbag" + (i + 1));
            flowerBagEntities[i].setVisibility(1);
            flowerBagEntities[i].setZOrder(Z_ORDER_BAG);
        }

        riceBagSingleEntity = (BaseStoryEntity) findEntity("ricebag1");
        riceBagSingleEntity.setVisibility(1);
        riceBagSingleEntity.setZOrder(Z_ORDER_BAG);

        cabinetEntity = (BaseStoryEntity) findEntity("canbinet");
        horseBabyEntity = (BaseStoryEntity) findEntity("horse_baby");
        horseMomEntity = (BaseStoryEntity) findEntity("horse_mom");

        // 拖动对象
        TextureRegion dragRegion = asset2.loadImage(asset2.getGameFolder() + "/horseriver1.png");
        SpriteEntity mapSprite = new SpriteEntity(dragRegion);
        mapSprite.setCenter(getContentOffsetX() + 597.64f, getContentOffsetY() + 543.12f);

        dragEntity = new DragEntity(mapSprite);
        dragEntity.setVisibility(Entity.INVISIBLE);
        dragEntity.setZOrder(Z_ORDER_MAP);
        dragEntity.setZOrder(Z_ORDER_BAG);

        // Each cabinet copy first has all 20 attachments cleared and then only its own three slots
        // restored, so the copies differ only in what they show.
        for (int i = 0; i < cabinetEntities.length; i++) {
            cabinetEntities[i] = (BaseStoryEntity) findEntity("canbinet", i);
            // 隐藏所有插槽
            for (int j = 0; j < CABINET_SLOTS.length; j++) {
                cabinetEntities[i].getAnimation().setAttachment(CABINET_SLOTS[j], null);
            }
            // 显示对应的3个插槽
            for (int k = 0; k < 3; k++) {
                // Cabinet i shows slots i*3+1 through i*3+3 of CABINET_SLOTS. For example, i=0
                // gives indices 1,2,3 ("hua_3", "r_ribbon_f", "r_bag_f"), and i=5 gives 16,17,18.
                // Index 0 and the last entry are never shown here. With 20 entries, i*3+3 stays in
                // range only while i is at most 5, so this step caps NUM_DRAGGING_ENTITIES at 6.
                cabinetEntities[i].getAnimation().setAttachment(CABINET_SLOTS[i * 3 + 1 + k], CABINET_SLOTS[i * 3 + 1 + k]);
            }
            cabinetEntities[i].setTagObject(new Integer(RIGHT_ANSWERS[i]));
            cabinetEntities[i].setVisibility(1);
            cabinetEntities[i].setZOrder(Z_ORDER_BAG);
        }

        refreshEntities();
    }

    private void addTalkTriggers() {
        // The phase is registered before its tasks are added. Each task pairs one horse with a
        // voice clip key and a caption line.
        InteractionPhase interactionPhase = createInteractionPhase();
        addPhase(interactionPhase);

        interactionPhase.addTask(new EntityTaskGroup(horseMomEntity, new VoiceAction(horseMomEntity, "s2_mom_1", "我的宝贝长大了")));
        interactionPhase.addTask(new EntityTaskGroup(horseMomEntity, new VoiceAction(horseMomEntity, "s2_mom_2", "小马真是个乖孩子")));
        interactionPhase.addTask(new EntityTaskGroup(horseBabyEntity, new VoiceAction(horseBabyEntity, "s2_baby_1", "我的宝贝长大了")));
        interactionPhase.addTask(new EntityTaskGroup(horseBabyEntity, new VoiceAction(horseBabyEntity, "s2_baby_2", "小马真是个乖孩子")));
    }

    private void addStorySteps() {
        // Runs as a step of its own. It does not show dragEntity at once; it only schedules the
        // reveal 6 seconds later.
        Action dragReminder = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        dragEntity.setVisibility(Entity.VISIBLE);
                    }
                }, 6.0f);
            }
        });
        // 初始待机动画
        addStep(createActionGroup(
                new AnimationAction(foregroundEntity, "", "fg_idle"),
                new AnimationAction(cabinetFlowerEntity, "", "cabinet_flower_idle"),
                new AnimationAction(cabinetEntity, "", "cabinet_close"),
                new AnimationAction(horseBabyEntity, "horse_a1", "horse_idle1"),
                new AnimationAction(horseMomEntity, "horse_m_a1", "horse_m_idle1")
        ));
        // Steps are added in play order: idle animations, this delayed reveal, a dialog, the tween
        // of dragEntity, opening the cabinet, the bag drops and finally the map.
        addStep(createActionGroup(dragReminder));
        addStep(createDialogStep("popup.write", new String[]{"horseriver1", "1", null}));
        addStep(new DragEntityTween(this));
        addStep(createActionGroup(new AnimationAction(cabinetEntity, "cabinet_open", "")));
        addStep(new BagDropRule(this));
        addStep(new MapOpenTask(this));
    }

    @Override
    public void init() {
        super.init();

        playSharedAudio("tap");

        // Entities are set up before steps and talk triggers because both build actions from the
        // entity fields. Called in the other order, those actions would receive null references.
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Input is turned back on and the steps are restarted each time the scene becomes ready,
        // before the camera is placed.
        enable();
        restartSteps();
        // The camera is set on content offset plus (553, 604) at zoom 0.4 when the scene
        // becomes ready.
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);

        // The timeline holds a single tween from createCenterTween with a 3-second duration, run
        // on the world's tween manager after the zoomed camera position is set.
        Timeline.createSequence()
                .push(createCenterTween(3.0f))
                .start(getTweenManager());
        playSoundWithListener("bg", null, false, 1.0f);
    }

    /**
     * Step in which the six cabinet copies become draggable. The world advances once three
     * accepted bags have finished their animations.
     */
    public class BagDropRule extends GameStep {

        /**
         * Number of finished bag animations needed before the world advances. It equals
         * NUM_FLOWERBAGS, so the index placedCount used for each drop stays within
         * flowerBagEntities.
         */
        public static final int BAG_COUNT = 3;

        /**
         * Counts bag animations that have completed. It selects which flower bag and which
         * animation name the next accepted drop uses.
         */
        public int placedCount;

        public BagDropRule(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            for (int i = 0; i < cabinetEntities.length; i++) {
                // Cabinet entities become visible and draggable only in this step. Before it,
                // setUpEntities keeps them in state 1.
                cabinetEntities[i].setVisibility(0);
                cabinetEntities[i].setDraggable(true);
                // Copies the loop index so that each callback passes its own cabinet index to
                // dropBag.
                final int slot = i;
                cabinetEntities[i].setDragCallback(new DragCallback() {

                    @Override
                    public void onDragMove(DragAndDropEntityContainer container, float startX, float startY,
                                            float x, float y, float dx, float dy) {
                    }

                    @Override
                    public void onDragFinish(DragAndDropEntityContainer container, float startX, float startY,
                                             float x, float y, float dx, float dy) {
                        // The user data set in setUpEntities decides the outcome. A 1 from
                        // RIGHT_ANSWERS accepts the bag, and any other value sends it back to
                        // where it started. If no Integer was set, the unboxing here throws.
                        if ((Integer) container.getTag() == 1) {
                            dropBag(container, slot);
                        } else {
                            container.revertToNormal(0.5f);
                        }
                    }
                });
            }
            // 隐藏柜子里的插槽
            for (int j = 1; j < CABINET_SLOTS.length - 1; j++) {
                cabinetEntity.getAnimation().setAttachment(CABINET_SLOTS[j], null);
            }
        }

        /**
         * Hides the dropped cabinet copy, then shows the bag at placedCount and plays its
         * animation; the count rises only when that animation completes. For example, the first
         * accepted drop plays "flower1" on flowerBagEntities[0]. When the third animation
         * completes, placedCount is 3, the world advances and touch is turned off on every cabinet
         * copy.
         */
        public void dropBag(DragAndDropEntityContainer container, int slot) {
            Vector2 oldPosition = findEntity("bag_position", slot).getPosition();
            Vector2 newPosition = new Vector2(world.getContentOffsetX() + 419, world.getContentOffsetY() + 609);
            // adjust position
            newPosition.x = newPosition.x + 40 * placedCount - oldPosition.x;
            newPosition.y = newPosition.y + oldPosition.y;

            // 拖动对象消失. 展示动画. 动画结束后进入下一个流程
            container.setVisibility(Entity.INVISIBLE);
            // 背包动画
            flowerBagEntities[placedCount].setVisibility(0);
            flowerBagEntities[placedCount].getAnimation().setAnimation("flower" + (placedCount + 1), false);
            flowerBagEntities[placedCount].getAnimation().play();
            flowerBagEntities[placedCount].getAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity animation) {
                    placedCount++;
                    if (placedCount >= BAG_COUNT) {
                        // 所有袋子均进入, 开始下一个步骤
                        HorseriverScene2World.this.advanceStep();
                        for (int i = 0; i < cabinetEntities.length; i++) {
                            cabinetEntities[i].setTouchEnabled(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Last step added. It opens the map and checks where the user drags it.
     */
    public class MapOpenTask extends GameStep {
        public MapOpenTask(BaseStoryWorld world) {
            super(world);
        }

        /**
         * The map plays "map_start" first. Its listener then switches to "map_idle", installs the
         * drag check and finally removes itself, so later completions do not repeat this setup.
         */
        @Override
        public void start() {
            mapEntity.setVisibility(0);
            mapEntity.getAnimation().setAnimation("map_start", false);
            mapEntity.getAnimation().play();
            mapEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity animation) {
                    // idle 动画
                    mapEntity.getAnimation().setAnimation("map_idle", true);
                    mapEntity.getAnimation().play();

                    // 拖动结束时检测位置
                    mapEntity.setDragCallback(new DragCallback() {

                        @Override
                        public void onDragMove(DragAndDropEntityContainer container, float startX, float startY,
                                                float x, float y, float dx, float dy) {
                        }

                        @Override
                        public void onDragFinish(DragAndDropEntityContainer container, float startX, float startY,
                                                 float x, float y, float dx, float dy) {
                            // The hit test uses the point where the drag started, not where it
                            // ended, so only a drag begun on the "bb_he" region shows the red
                            // circle.
                            if (mapEntity.getAnimation().hitTest("bb_he", startX, startY)) {
                                redCircleEntity.setVisibility(0);
                                redCircleEntity.getAnimation().setAnimation("red_circle_idle", false);
                                redCircleEntity.getAnimation().play();

                                // 红圈动画结束后隐藏红圈并合上地图
                                redCircleEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                                    @Override
                                    public void onComplete(AnimationEntity animation) {
                                        redCircleEntity.setVisibility(1);
                                        mapEntity.setVisibility(0);
                                        mapEntity.getAnimation().setAnimation("map_closed", false);
                                        mapEntity.getAnimation().play();
                                        mapEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                                            @Override
                                            public void onComplete(AnimationEntity animation) {
                                                mapEntity.setVisibility(1);
                                                mapEntity.getAnimation().setCompleteListener(null);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                    mapEntity.getAnimation().setCompleteListener(null);
                }
            });
        }
    }

    /**
     * Step that moves dragEntity over half a second on the world's tween manager.
     */
    public class DragEntityTween extends GameStep {
        public DragEntityTween(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // The target is the content offset plus (500, 550). From the sprite's starting centre
            // at (597.64, 543.12), this moves it by 97.64 in x and by 6.88 in y.
            Vector2 target = new Vector2(getContentOffsetX() + 500, getContentOffsetY() + 550);
            Tween.to(dragEntity, 202, 0.5f)
                    .target(target.x, target.y)
                    .start(getTweenManager())
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                }
                            }, 0.5f);
                        }
                    });
        }
    }
}
