/*
 * Builds one interactive Christmas story scene: it looks up the scene's characters and light-game
 * parts by name, queues a fixed run of narrated steps, and ends with a free-talk phase where
 * clicking a character plays one of its lines. init must run first, because it sets up entities
 * and then adds the story steps before the talk phase, so the talk phase comes last in step order.
 * Partway through, BulbSpawnTask grows the light-game board and two bulbs into view with tweens on
 * the world's shared tween manager. markReady restarts the steps and moves the camera, and reload
 * disables the world and prepares the game again.
 */
package com.obmebex.lms.zhstory.christmas.scene4;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.christmas.scene4.entity.BulbEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

import java.util.ArrayList;
import java.util.List;

public class ChristmasScene4World extends BaseStoryWorld {

    /**
     * Sizes lightSlots and bulbSprites and bounds the loop that creates the bulb sprites.
     */
    public static final int NUM_BULBS = 4;
    public static final int STATUS_RED = 1;
    public static final int STATUS_GREEN = 2;
    public static final int STATUS_SETTLE = 2;
    /**
     * Each bulb sprite starts with this status as its tag, before any colour is set.
     */
    public static final int STATUS_EMPTY = 4;
    /**
     * Expected colour for each slot, in slot order; setUpEntities stores entry i as the tag of
     * bulbSprites[i].
     */
    public static final int[] ANSWERS = new int[] {
            STATUS_RED, STATUS_GREEN, STATUS_RED, STATUS_GREEN
    };

    /**
     * Hidden in setUpEntities and only shown when BulbSpawnTask starts.
     */
    public BaseStoryEntity lightGame;
    /**
     * Filled from the entities named s4_lightgame1 to s4_lightgame4 and hidden right after lookup.
     */
    public BaseStoryEntity[] lightSlots = new BaseStoryEntity[NUM_BULBS];
    /**
     * One transparent sprite per slot; its tag object holds the expected colour from ANSWERS and
     * its tag holds the current status.
     */
    public SpriteEntity[] bulbSprites = new SpriteEntity[NUM_BULBS];

    /**
     * BulbSpawnTask.start appends two entries, a red bulb then a green one, each time it runs.
     */
    public List<BulbEntity> bulbs = new ArrayList<BulbEntity>();

    /**
     * Narration lines are voiced on this entity, and the first story step gives it the light_idle1
     * animation.
     */
    public BaseStoryEntity foreground;

    public BaseStoryEntity villager1, villager2, villageHead, qiqi;

    public ChristmasScene4World(JadeAsset asset2) {
        super(asset2);
    }

    /**
     * Story step placed after the bulb prompt narration, as an inner class that reads the outer
     * world's fields. start builds new bulbs on every call rather than reusing earlier ones.
     */
    public class BulbSpawnTask extends GameStep {

        public BulbSpawnTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            lightGame.setVisibility(Entity.VISIBLE);
            // Starting from scale 0 lets the tween that targets 1f grow the board from nothing to
            // full size over 0.5 s.
            lightGame.setScale(0);
            Tween.to(lightGame, 303, 0.5f).start(ChristmasScene4World.this.getTweenManager());

            // Both bulb regions come from the static atlas description inside the game folder.
            TextureRegion spotRegion = asset.getRegion(asset.getGameFolder() + "/static.txt", "l_r_bulb");
            // Positions are offsets from the content origin: with an origin of (0, 0) the red bulb
            // sits at (854, 703) and the green one at (942, 702), 88 units to its right.
            Vector2 spotVec = new Vector2(ChristmasScene4World.this.getContentOffsetX() + 854,
                    ChristmasScene4World.this.getContentOffsetY() + 703);
            // The bulb keeps its colour status, its region and its spawn vector as well as its
            // sprite.
            BulbEntity bulbSpot = new BulbEntity(new SpriteEntity(spotRegion), STATUS_RED, spotRegion, spotVec);
            bulbSpot.setPosition(spotVec);
            bulbSpot.setScale(0);

            bulbs.add(bulbSpot);

            TextureRegion spotRegion2 = asset.getRegion(asset.getGameFolder() + "/static.txt", "l_g_bulb");
            Vector2 spotVec2 = new Vector2(ChristmasScene4World.this.getContentOffsetX() + 942,
                    ChristmasScene4World.this.getContentOffsetY() + 702);
            BulbEntity bulbSpot2 = new BulbEntity(new SpriteEntity(spotRegion2), STATUS_GREEN, spotRegion2, spotVec2);
            bulbSpot2.setPosition(spotVec2);
            bulbSpot2.setScale(0);

            bulbs.add(bulbSpot2);

            // These three 0.5 s tweens run on the same manager, so the board and both bulbs grow
            // in together.
            Tween.to(lightGame, 303, 0.5f).target(1f).start(ChristmasScene4World.this.getTweenManager());
            Tween.to(bulbSpot, 303, 0.5f).target(1f).start(ChristmasScene4World.this.getTweenManager());
            Tween.to(bulbSpot2, 303, 0.5f).target(1f).start(ChristmasScene4World.this.getTweenManager());
        }

    }

    /**
     * Each getEntity2 result is cast to BaseStoryEntity, so a named entity of another type throws
     * a ClassCastException here.
     */
    private void setUpEntities() {
        foreground = (BaseStoryEntity)getEntity2("s4_fg");
        
        qiqi = (BaseStoryEntity)getEntity2("s2_qiqi");
        // Places qiqi and loops the idle animation before any step runs.
        qiqi.setPosition(getContentOffsetX() + 100, getContentOffsetY() + 400);
        // Sets qiqi's position and loops the idle animation before any step runs.
        qiqi.getEntity().setAnimation("qiqi").setLoop(true);
        
        villager1 = (BaseStoryEntity) getEntity2("s4_thevillagers1");
        villager2 = (BaseStoryEntity) getEntity2("s4_thevillagers2");
        villageHead = (BaseStoryEntity) getEntity2("s4_villagehead");

        lightGame = (BaseStoryEntity)getEntity2("s4_lightgame");
        lightGame.setVisibility(Entity.INVISIBLE);

        for (int i = 0; i < 4; i++) {
            // Names are 1-based, so slot 0 uses s4_lightgame1 and slot 3 uses s4_lightgame4.
            lightSlots[i] = (BaseStoryEntity)getEntity2("s4_lightgame" + (i + 1));
            lightSlots[i].setVisibility(Entity.INVISIBLE);

        }

        for (int i = 0; i < NUM_BULBS; i++) {
            // Every slot sprite starts with the red bulb region, whatever its expected answer.
            TextureRegion spotRegion = asset2.getRegion(asset2.getGameFolder() + "/static.txt", "l_r_bulb");
            Vector2 spotVec = new Vector2();
            // The new Vector2 is replaced by the position of the i-th "position" marker. The
            // offset then moves it, so a marker at (100, 200) puts the sprite at (700, 600).
            spotVec = findEntity("position", i).getPosition();
            spotVec.x = spotVec.x + 600;
            spotVec.y = spotVec.y + 400;
            bulbSprites[i] = new SpriteEntity(spotRegion);
            bulbSprites[i].setPosition(spotVec);
            this.addEntity(bulbSprites[i]);
            // The sprite is added to the world but stays invisible at alpha 0 until something
            // raises its alpha.
            bulbSprites[i].setAlpha(0);
            // The expected colour comes from the same index, so slot 1 expects STATUS_GREEN.
            bulbSprites[i].setTagObject(ANSWERS[i]);
            bulbSprites[i].setTag(STATUS_EMPTY);
        }

    }
    
    /**
     * Adds one plain interaction step after the story steps. It registers twelve click triggers,
     * three for each of qiqi, the village head, villager2 and villager1.
     */
    private void addTalkTriggers() {
        final InteractionPhase interactionPhase = createPlainStep();
        addStep(interactionPhase);
        
        RunnableAction stopanim1 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                qiqi.getEntity().stop();
                qiqi.getEntity().setAnimation("qiqi").setLoop(true);
            }
        });
        RunnableAction stopanim2 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                villageHead.getEntity().stop();
            }
        });
        RunnableAction stopanim3 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                villager2.getEntity().stop();
            }
        });
        RunnableAction stopanim4 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                villager1.getEntity().stop();
            }
        });
        
        // Each trigger pairs the clicked entity with a voice action made from a sound key and its
        // subtitle text.
        interactionPhase.registerClickTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi,"s4_qiqi_1","彩灯村的村民真友好")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi,"s4_qiqi_2","找到了彩灯我好开心")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi,"s4_qiqi_3","我一定要继续努力")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villageHead, new VoiceAction(villageHead,"s4_lightoldman_1","我们的村民最乐于助人了")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villageHead, new VoiceAction(villageHead,"s4_lightoldman_2","能帮助别人我们真开心")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villageHead, new VoiceAction(villageHead,"s4_lightoldman_3",
                "希望琪琪快点找齐能帮助她自己村民的东西")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villager2, new VoiceAction(villager2,"s4_lightkid_1","琪琪怎么跟我们长得不一样")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villager2, new VoiceAction(villager2,"s4_lightkid_2","琪琪真勇敢")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villager2, new VoiceAction(villager2,"s4_lightkid_3","我想去堆雪人")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villager1, new VoiceAction(villager1,"s4_lightv1_1","我们的村子很久都没来过客人了")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villager1, new VoiceAction(villager1,"s4_lightv1_2","我们村的彩灯越做越好了")));
        interactionPhase.registerClickTrigger(new EntityTaskGroup(villager1, new VoiceAction(villager1,"s4_lightv1_3","雪下得好大")));
    }

    private void addStorySteps() {

        // Fills the scene with 10 rows of 18 snow spine animations, 180 in all, each with a random
        // offset, scale and frame rate.
        RunnableAction snow = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                int snowCount = 10;
                int snowLength = 18;
                int snowWidth = 100;
                int snowheight = 400;
                for (int i = 0; i < snowCount; i++) {
                    for (int j = 0; j < snowLength; j++) {
                        float offsetx = Rand.nextFloat(-30, 30);
                        float offsety = Rand.nextFloat(-30, 0);
                        float timerev = Rand.nextFloat(0.4f, 1.5f);
                        float sizerev = Rand.nextFloat(0.4f, 1.3f);
                        final SpineAnimationEntity snow = new SpineAnimationEntity(asset2.getSpine("s1_snow"));
                        // x is 100*j + 40 plus up to ±30, so the columns run from about 40 to 1740
                        // and do not add the content X offset. y is the content Y offset plus 400,
                        // minus up to 30.
                        snow.setPosition(snowWidth * j + 40 + offsetx, getContentOffsetY() + snowheight + offsety);
                        snow.setScale(sizerev);
                        addEntity(snow);
                        snow.setAnimation("snow_idle1", true);
                        snow.play();
                        // A random frame rate between 0.4 and 1.5 keeps the flakes from moving in
                        // step.
                        snow.setFrameRate(timerev);
                        // Every flake starts hidden, and row i is revealed after i seconds: row 0
                        // at once and row 9 after 9 s.
                        snow.setVisibility(Entity.INVISIBLE);
                        runAfter(new Timer.Task() {
                            @Override
                            public void run() {
                                snow.setVisibility(Entity.VISIBLE);
                            }
                        }, i * 1);
                    }
                }

            }

        });
        
        // The opening step starts the snow, plays the first narration and sets an idle animation
        // on every character.
        addStep(createChainStep(
                snow,

                new VoiceAction(foreground, "s4_a1_aside_1_1","村子里的村民们都很热情好客"),
                new AnimationAction(foreground, "", "light_idle1"),
                new AnimationAction(villager1, "", "thevillagers1_idle1"),
                new AnimationAction(villager2, "", "thevillagers2_idle1"),
                new AnimationAction(villageHead, "", "villagehead_idle"),
                new AnimationAction(qiqi, "", "qiqi_idle2")
        ));
        addStep(createChainStep(
                new VoiceAction(foreground, "s4_a1_aside_1_2","村长问琪琪从哪里来")
        ));
        addStep(createChainStep(
                new VoiceAction(qiqi, "s4_a1_qiqi_1_1","我从很远很远的怪物村庄来")
        ));
        addStep(createChainStep(
                new VoiceAction(qiqi, "s4_a1_qiqi_1_2","我们的村民忘记了怎么样庆祝圣诞节")
        ));
        addStep(createChainStep(
                new VoiceAction(qiqi, "s4_a1_qiqi_1_3","我要把圣诞节的气氛带回去")
        ));
        addStep(createChainStep(
                new VoiceAction(villageHead, "s4_a1_lightoldman_1_1","你真是一个勇敢又有\n责任感的小朋友")
        ));
        addStep(createChainStep(
                new VoiceAction(villageHead, "s4_a1_lightoldman_1_2","我要送给你一样礼物")
        ));
        // Narration voice with an empty subtitle.
        addStep(createChainStep(
                new VoiceAction(foreground, "s4_p1_e1","")
        ));
        // Shows the popup.pot dialog with the two string arguments christmas2 and 2.
        addStep(createDialogStep("popup.pot", new String[] {
                "christmas2", "2" }));
        addStep(createChainStep(
                new VoiceAction(villageHead, "s4_g1_e1", "魔法彩灯就快做好了，\n还需要最后一个步骤")
        ));
        addStep(createChainStep(
                new VoiceAction(foreground, "s4_g1_e2","")
        ));
        // The bulb game appears right after the narration that follows the village head's prompt.
        addStep(new BulbSpawnTask(this));
        addStep(createChainStep(
                new AnimationAction(qiqi, "qiqi_a4", "qiqi_idle2")
        ));
        addStep(createChainStep(
                new VoiceAction(villageHead, "s4_a2_lightoldman_1_1","我把这些有魔法的彩灯送给你，\n当作我们的祝福")
        ));
        addStep(createChainStep(
                new VoiceAction(villageHead, "s4_a2_lightoldman_1_2","你可以带回你的村子装饰全部的房子")
        ));
        addStep(createChainStep(
                new VoiceAction(villageHead, "s4_a2_lightoldman_1_3","希望你尽快找到你需要的东西")
        ));
        addStep(createChainStep(
                new VoiceAction(villageHead, "s4_a2_lightoldman_1_4","把庆祝的心情带回你的家乡")
        ));
        addStep(createChainStep(
                new VoiceAction(qiqi, "s4_a2_qiqi_1","谢谢村长。我一定会的")
        ));

    }

    /**
     * Disabling first stops the scene from running while it waits, and game2.prepare is called 0.5
     * s later on the timer.
     */
    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.prepare();
            }
        }, 0.5f);
    }

    /**
     * The order matters: entities must exist before the steps that reference them, and the talk
     * phase is added after the story steps.
     */
    @Override
    public void init() {
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    /**
     * Enables the world, restarts the step sequence, then frames the content point at offset (306,
     * 534) with zoom 0.4 before a 2.5 s centering tween.
     */
    @Override
    public void markReady() {
        enable();
        restartSteps();
        setCameraPositionZoom(ChristmasScene4World.this.getContentOffsetX() + 306,
                ChristmasScene4World.this.getContentOffsetY() + 534, 0.4f);
        Timeline actions = Timeline.createSequence().push(createCenterTween(2.5f));

        actions.start(getTweenManager());
        // Starts the bg sound with a null listener once the camera tween is running.
        this.playSoundWithListener("bg", null, true, 1f);

    }

}
