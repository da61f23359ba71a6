/*
 * Runs Christmas scene 10 as a story world. init looks up the Spine entities, builds two hidden
 * drag sprites, queues the story steps and then an interaction phase. markReady restarts the steps
 * and plays a camera sequence. The story hands the s10_santaclaus animation over to separate Qiqi,
 * reindeer and Santa entities, plays narration and dialogue voices, and ends with ResetItemsStep
 * revealing the lights and spices items. In the interaction phase, entity triggers play voice
 * lines, and dropping either item on any of the three monsters runs an ItemDropRunnable.
 */
package com.obmebex.lms.zhstory.christmas.scene10;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.christmas.scene10.entity.DragEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.task.PairTaskGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Christmas Scene 10 World
 *
 */
public class ChristmasScene10World extends BaseStoryWorld {

    /**
     * Must equal the lengths of ITEM_ORIGIN_POSITIONS and the itemNames array in setUpEntities,
     * or the setup loop indexes past them.
     */
    public static final int NUM_DRAG_ENTITIES = 2;

    public static final float DELAY_TIME = 1.5f;
    /**
     * Durations are in seconds. DURATION_SETTLE is the length of both drop tweens in
     * ItemDropRunnable, which also uses DURATION_REVERT as the target of its second tween.
     */
    public static final float DURATION_REVERT = 0.3f;
    public static final float DURATION_SETTLE = 0.5f;

    /**
     * The drag sprites and the Spine items share z-order 20, and the reindeer at 21 is drawn above
     * both. ItemDropTweenListener returns a dropped item to Z_ORDER_ITEMS.
     */
    public static final int Z_ORDER_DRAG_ENTITIES = 20;
    public static final int Z_ORDER_ITEMS = 20;
    public static final int Z_ORDER_REINDEER = 21;

    /**
     * Drag-trigger registration indexes this array alongside the monsters list, so its length must
     * stay equal to monsters.size().
     */
    public static final String[] DROP_SLOT_NAMES = {"bb_monster1", "bb_monster2", "bb_monster3"};
    /**
     * The order matches the tags 0 (lights) and 1 (spices) on the Spine items and the order of
     * itemNames, so index i names the same item everywhere.
     */
    public static final String[] DRAG_SPINE_ANIMATION_NAMES = {"s10_lights", "s10_spices"};

    /**
     * These are content-space centres of the two drag sprites; setUpEntities adds the content
     * offset to copies of them.
     */
    public static final Vector2[] ITEM_ORIGIN_POSITIONS = {
            new Vector2(350, 660),
            new Vector2(570, 660),
    };

    public BaseStoryEntity foregroundEntity;
    public BaseStoryEntity qiqiEntity;
    /**
     * setUpEntities fills these fields; monster3Entity is the s1_xmas_1 skeleton.
     */
    public BaseStoryEntity monster1Entity, monster2Entity, monster3Entity;

    /**
     * santaEntity (s9_santaclaus1) and reindeerEntity stay hidden until the s10_santaclaus
     * animation completes, which shows them together with Qiqi.
     */
    public BaseStoryEntity santaEntity;
    public BaseStoryEntity reindeerEntity;

    public BaseStoryEntity lightsItemEntity;
    public BaseStoryEntity spicesItemEntity;

    /**
     * Visible from the start; it plays reindeer2 in ReindeerReturnStep and is hidden when that
     * animation completes.
     */
    public BaseStoryEntity santaClausEntity;

    public int stage;

    /**
     * Drop targets in the order monster1, monster2, monster3. A monster's index here is the index
     * passed to createDropAction.
     */
    public List<BaseStoryEntity> monsters = new ArrayList<>();
    /**
     * Indexed by item tag (0 lights, 1 spices); ItemDropRunnable shows and enables the entry that
     * matches the dropped item.
     */
    public DragEntity[] dragEntities = new DragEntity[NUM_DRAG_ENTITIES];
    /**
     * Filled from the spine items' positions in setUpEntities; one entry per name in
     * DRAG_SPINE_ANIMATION_NAMES.
     */
    public Vector2[] dragItemPositions = new Vector2[DRAG_SPINE_ANIMATION_NAMES.length];

    public ChristmasScene10World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Sets up the scene entities and the drag items.
     */
    private void setUpEntities() {
        // Each getEntity name must match an AssetInfo entry, and each cast expects the lookup to
        // return a BaseStoryEntity.
        foregroundEntity = (BaseStoryEntity) getEntity("s10_fg");

        qiqiEntity = (BaseStoryEntity) getEntity("s2_qiqi");
        // Positions are offsets from the content origin; for example, Qiqi sits at (70, 310) past
        // getContentOffsetX/Y. Qiqi starts flipped and hidden.
        qiqiEntity.setPosition(getContentOffsetX() + 70, getContentOffsetY() + 310);
        qiqiEntity.getAnimation().setBoneFlipX("qiqi", true);
        qiqiEntity.setVisibility(Entity.INVISIBLE);

        monster1Entity = (BaseStoryEntity) getEntity("s1_monster1");
        monster1Entity.setPosition(getContentOffsetX() + 800, getContentOffsetY() + 200);
        // Each monster is enlarged by 1.8 on its named bone; only monster1 is mirrored.
        monster1Entity.getAnimation().getSkeleton().findBone("monster1").setScale(1.8f);
        monster1Entity.getAnimation().setBoneFlipX("monster1", true);

        monster2Entity = (BaseStoryEntity) getEntity("s1_monster2");
        monster2Entity.setPosition(getContentOffsetX() + 800, getContentOffsetY() + 500);
        monster2Entity.getAnimation().getSkeleton().findBone("monster2").setScale(1.8f);

        monster3Entity = (BaseStoryEntity) getEntity("s1_xmas_1");
        monster3Entity.setPosition(getContentOffsetX() + 650, getContentOffsetY() + 600);
        monster3Entity.getAnimation().getSkeleton().findBone("monster3").setScale(1.8f);

        santaEntity = (BaseStoryEntity) getEntity("s9_santaclaus1");
        santaEntity.setPosition(getContentOffsetX() + 580, getContentOffsetY() + 450);
        santaEntity.setVisibility(Entity.INVISIBLE);
        // santaClausEntity keeps its asset position and stays visible so that it can play the
        // arrival animation before santaEntity appears.
        santaClausEntity = (BaseStoryEntity) getEntity("s10_santaclaus");

        reindeerEntity = (BaseStoryEntity) getEntity("s9_reindeer");
        reindeerEntity.setVisibility(Entity.INVISIBLE);
        reindeerEntity.setLocation(getContentOffsetX() + 550, getContentOffsetY() + 350);
        reindeerEntity.setZOrder(Z_ORDER_REINDEER);

        // init drag items
        monsters.add(monster1Entity);
        // The order of these adds fixes each monster's index for DROP_SLOT_NAMES and for the
        // position slots in ItemDropRunnable.
        monsters.add(monster2Entity);
        monsters.add(monster3Entity);

        // Region names in the scene's static.txt atlas, listed in tag order.
        String[] itemNames = new String[] { "lights", "spices" };

        for (int i = 0; i < NUM_DRAG_ENTITIES; i++) {
            TextureRegion textureRegion = asset.getRegion(asset.getGameFolder() + "/static.txt", itemNames[i]);
            SpriteEntity sprite = new SpriteEntity(textureRegion);
            // cpy leaves ITEM_ORIGIN_POSITIONS unchanged while the offset is added. For example,
            // spices at (570, 660) is centred at (570 + offsetX, 660 + offsetY).
            Vector2 size = ITEM_ORIGIN_POSITIONS[i].cpy();
            size.x += getContentOffsetX();
            size.y += getContentOffsetY();
            sprite.setCenter(size);
            // The DragEntity receives the sprite's centre and its own index i.
            dragEntities[i] = new DragEntity(sprite, textureRegion, sprite.getCenter(), i);
            dragEntities[i].setZOrder(Z_ORDER_DRAG_ENTITIES);
            // Stays disabled and hidden until ResetItemsStep makes it visible or a drop enables
            // it.
            dragEntities[i].setEnabled(false);
            dragEntities[i].setVisibility(Entity.INVISIBLE);
            dragEntities[i].setZOrder(Z_ORDER_DRAG_ENTITIES);
        }

        reindexEntities();

        lightsItemEntity = (BaseStoryEntity) getEntity("s10_lights");
        // ItemDropRunnable reads tag 0 back as the index into dragEntities and as the offset
        // within a monster's slot pair; spices uses tag 1.
        lightsItemEntity.setTag(Integer.valueOf(0));
        lightsItemEntity.setVisibility(Entity.INVISIBLE);
        // Both items start hidden; ResetItemsStep shows them after setting their scale to 0.
        lightsItemEntity.setZOrder(Z_ORDER_ITEMS);

        spicesItemEntity = (BaseStoryEntity) getEntity("s10_spices");
        spicesItemEntity.setTag(Integer.valueOf(1));
        spicesItemEntity.setVisibility(Entity.INVISIBLE);
        spicesItemEntity.setZOrder(Z_ORDER_ITEMS);

        // Saves each Spine item's starting position. cpy makes the stored vector independent of
        // the entity, so later tweens on the item leave it unchanged.
        for (int i = 0; i < dragItemPositions.length; i++) {
            dragItemPositions[i] = new Vector2();
            dragItemPositions[i] = getEntity(DRAG_SPINE_ANIMATION_NAMES[i])
                    .getPosition().cpy();
        }

        reindexEntities();
    }

    /**
     * Builds the interaction phase with the tap voices and the drop triggers.
     */
    private void addTalkTriggers() {
        // init calls this method after addStorySteps, so this addStep comes after every story
        // step.
        InteractionPhase interaction = createInteractionPhase();
        addStep(interaction);

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                qiqiEntity.getAnimation().stop();
                qiqiEntity.getAnimation().setBoneFlipX("qiqi", true);
            }
        });

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                monster1Entity.getAnimation().stop();
                monster1Entity.getAnimation().getSkeleton().findBone("monster1").setScale(1.8f);
                monster1Entity.getAnimation().setBoneFlipX("monster1", true);
            }
        });

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                monster2Entity.getAnimation().stop();
            }
        });

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                monster3Entity.getAnimation().stop();
            }
        });

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                santaEntity.getAnimation().stop();
            }
        });
        // Qiqi gets four voice triggers, monster1 two, monster2 one, monster3 two and Santa three.
        // Each trigger pairs the entity with a VoiceAction holding a clip name and its text.
        interaction.addTrigger(new EntityTaskGroup(qiqiEntity, new VoiceAction(qiqiEntity, "s10_qiqi_1", "圣诞老爷爷的驯鹿跑的真快")));
        interaction.addTrigger(new EntityTaskGroup(qiqiEntity, new VoiceAction(qiqiEntity, "s10_qiqi_2", "终于回家了")));
        interaction.addTrigger(new EntityTaskGroup(qiqiEntity, new VoiceAction(qiqiEntity, "s10_qiqi_3", "我很想爸爸妈妈")));
        interaction.addTrigger(new EntityTaskGroup(qiqiEntity, new VoiceAction(qiqiEntity, "s10_qiqi_4", "这次冒险真有收获")));

        interaction.addTrigger(new EntityTaskGroup(monster1Entity, new VoiceAction(monster1Entity, "s10_monster 1_1", "琪琪终于回来了")));
        interaction.addTrigger(new EntityTaskGroup(monster1Entity, new VoiceAction(monster1Entity, "s10_monster 1_2", "我真想念他")));

        interaction.addTrigger(new EntityTaskGroup(monster2Entity, new VoiceAction(monster2Entity, "s10_monster 2_1", "琪琪带了好多礼物，好棒哦")));

        interaction.addTrigger(new EntityTaskGroup(monster3Entity, new VoiceAction(monster3Entity, "s10_monster 3_1", "琪琪是我最好的朋友")));
        interaction.addTrigger(new EntityTaskGroup(monster3Entity, new VoiceAction(monster3Entity, "s10_monster 3_2", "想到烤鸡我就要流口水")));

        interaction.addTrigger(new EntityTaskGroup(santaEntity, new VoiceAction(santaEntity, "s10_santa_1", "这么快就到了")));
        interaction.addTrigger(new EntityTaskGroup(santaEntity, new VoiceAction(santaEntity, "s10_santa_2", "村民们好热情")));
        interaction.addTrigger(new EntityTaskGroup(santaEntity, new VoiceAction(santaEntity, "s10_santa_3", "这么多小朋友我带的礼物够吗")));

        // Registers one drag trigger per item and monster, six in all. Each trigger carries the
        // item, the target monster, that monster's name from DROP_SLOT_NAMES and a drop action
        // built with monster index i.
        for (int i = 0; i < monsters.size(); i++) {
            interaction.registerDragTrigger(new PairTaskGroup(lightsItemEntity,
                    monsters.get(i), DROP_SLOT_NAMES[i], createDropAction(lightsItemEntity, i)));
        }
        for (int i = 0; i < monsters.size(); i++) {
            interaction.registerDragTrigger(new PairTaskGroup(spicesItemEntity,
                    monsters.get(i), DROP_SLOT_NAMES[i], createDropAction(spicesItemEntity, i)));
        }
    }

    /**
     * Queues the story's animation and voice steps.
     */
    private void addStorySteps() {
        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                santaClausEntity.getAnimation().setAnimation("reindeer2", false);
                santaClausEntity.getAnimation().play();
                santaClausEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        santaClausEntity.setVisibility(Entity.INVISIBLE);
                        qiqiEntity.setVisibility(Entity.VISIBLE);
                        reindeerEntity.setVisibility(Entity.VISIBLE);
                        santaEntity.setVisibility(Entity.VISIBLE);
                    }
                });
            }
        });

        // The first story step starts animations on the foreground, the three monsters, Santa, the
        // reindeer and Qiqi together, including the entities that are still hidden.
        addStep(createStep(new AnimationAction(foregroundEntity, "", "fg_idle1"),
                new AnimationAction(monster1Entity, "", "monster1_idle1"),
                new AnimationAction(monster2Entity, "", "monster2_idle1"),
                new AnimationAction(monster3Entity, "", "monster3_idle1"),
                new AnimationAction(santaEntity, "", "santaclaus1_idle1"),
                new AnimationAction(reindeerEntity, "", "reindeer_idle1"),
                new AnimationAction(qiqiEntity, "", "qiqi_idle2")));
        // ReindeerReturnStep advances after 0.2 s, so the narration below starts while reindeer2
        // is still playing.
        addStep(new ReindeerReturnStep(this));
        // Narration is voiced through the foreground entity, one VoiceAction per createStep.
        addStep(createStep(new VoiceAction(foregroundEntity, "s10_a1_aside_1_1","琪琪带着圣诞老爷爷一起回到了村里")));
        addStep(createStep(new VoiceAction(foregroundEntity, "s10_a1_aside_1_2","怪物村的村民们都开心地来迎接琪琪")));
        addStep(createStep(new VoiceAction(foregroundEntity, "s10_a1_aside_1_3","大家都围在琪琪身边听他分享冒险的故事")));

        addStep(createStep(new VoiceAction(qiqiEntity, "s10_a1_qiqi_1_1", "我给大家都带来了礼物")));
        addStep(createStep(new VoiceAction(qiqiEntity, "s10_a1_qiqi_1_2", "每个人都能得到一段彩灯来装饰自己的房子")));
        addStep(createStep(new VoiceAction(qiqiEntity, "s10_a1_qiqi_1_3", "还有神奇的香料给烤鸡增加香味")));
        addStep(createStep(new AnimationAction(qiqiEntity, "qiqi_a4", "qiqi_idle2")));
        // This voice step has empty text, unlike the other voice steps.
        addStep(createStep(new VoiceAction(foregroundEntity, "s10_g1_e1", "")));
        // The last story step reveals the items and the drag sprites; the interaction phase added
        // by addTalkTriggers is queued after it.
        addStep(new ResetItemsStep(this));
    }

    @Override
    public void reload() {
        // Disables the world at once and calls game2.restart through the world's scheduler 0.5 s
        // later, so the world stays disabled during the wait.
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
        // The order matters. setUpEntities fills the fields that both step builders read, and
        // addStorySteps runs before addTalkTriggers so the interaction phase is queued last.
        super.init();
        stage = 0;
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
        // The camera starts at (295, 187) past the content offset, with argument 0.3.
        this.setCameraPositionZoom(getContentOffsetX() + 295, getContentOffsetY() + 187, 0.3f);

        // A Timeline sequence runs its tweens one after another: first the camera tween to (744,
        // 317) with arguments 0.5 and 3, then the centring tween with 2.5.
        Timeline.createSequence()
                .push(createCameraTween(getContentOffsetX() + 744, getContentOffsetY() + 317, 0.5f, 3f))
                .push(createCenterTween(2.5f))
                .start(getTweenManager());
        this.playSoundWithListener("bg", null, true, 1.0f);
    }

    /**
     * index is the monster index. ItemDropRunnable reads the item's tag and looks up position
     * index * 2 + tag; for example, monster 2 with spices (tag 1) gives 5. Three monsters and two
     * items therefore span positions 0 to 5, the same count as the six POSITION entries.
     */
    public RunnableAction createDropAction(BaseStoryEntity entity, int index) {
        return new RunnableAction(new ItemDropRunnable(this, entity, index));
    }


    /**
     * Hands the s10_santaclaus animation over to the standalone Qiqi, reindeer and Santa entities.
     */
    public class ReindeerReturnStep extends GameStep {

        public ReindeerReturnStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Advances after 0.2 s without waiting for reindeer2 to finish.
            scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    advanceStep();
                }
            }, 0.2f);

            santaClausEntity.getAnimation().setAnimation("reindeer2", false);
            santaClausEntity.getAnimation().play();
            // On completion, hides santaClausEntity and reveals the other three entities, then
            // clears the listener so that a later completion does not run this again.
            santaClausEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    santaClausEntity.setVisibility(Entity.INVISIBLE);
                    qiqiEntity.setVisibility(Entity.VISIBLE);
                    reindeerEntity.setVisibility(Entity.VISIBLE);
                    santaEntity.setVisibility(Entity.VISIBLE);
                    santaClausEntity.getAnimation().setCompleteListener((AnimationCompleteListener)null);
                }
            });
        }
    }

    /**
     * Reveals both Spine items and both drag sprites; each is set to scale 0 and then tweened with
     * type 303 to 1.0 over 0.5 s.
     */
    public class ResetItemsStep extends GameStep {

        public ResetItemsStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            lightsItemEntity.setVisibility(Entity.VISIBLE);
            spicesItemEntity.setVisibility(Entity.VISIBLE);
            lightsItemEntity.setScale(0);
            spicesItemEntity.setScale(0);
            Tween.to(lightsItemEntity, 303, 0.5f)
                    .target(1.0f)
                    .start(getTweenManager());

            Tween.to(spicesItemEntity, 303, 0.5f)
                    .target(1.0f)
                    .start(getTweenManager());

            for (int i = 0; i < NUM_DRAG_ENTITIES; i++) {
                dragEntities[i].setVisibility(Entity.VISIBLE);
                dragEntities[i].setScale(0);
                Tween.to(dragEntities[i], 303, 0.5f)
                        .target(1.0f)
                        .start(getTweenManager());
            }
            // Advances immediately, so the next phase begins while these tweens are still running.
            advanceStep();
        }
    }

}
