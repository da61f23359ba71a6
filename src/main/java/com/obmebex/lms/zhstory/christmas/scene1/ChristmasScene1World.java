/*
 * Builds and runs Christmas scene 1. init looks up the scene entities, queues six narration steps,
 * and then adds a talk phase of twelve voice lines. markReady starts the background sound,
 * restarts the steps and places the camera before a tween plays. The first step also spawns 180
 * snowflake entities in ten timed waves. reload disables the world and finishes the game half a
 * second later.
 */
package com.obmebex.lms.zhstory.christmas.scene1;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

/**
 * 游戏场景
 */
public class ChristmasScene1World extends BaseStoryWorld {
    /**
     * Filled by initEntities from the asset keys; monster3 is the s1_xmas_1 skeleton. The step and
     * talk actions are built with these references, so the fields must be set first.
     */
    public BaseStoryEntity monster1, monster2, monster3, qiqi, foreground, house, tree;

    public ChristmasScene1World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    public void init() {
        super.init();

        // 初始化故事数据
        initEntities();
        // initEntities has to run before this. The actions are constructed with the entity fields,
        // which would still be null otherwise. The story steps are added before the talk phase.
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        beginScene();
        playSoundWithListener("bg", null, true, 1);
        restartSteps();
        // Sets the camera to the content offset plus (521, 147) at zoom 0.3. The sequence below
        // then plays the tween from createCenterTween(2.5f) on the world's tween manager.
        setCameraPositionZoom(getContentOffsetX() + 521f, getContentOffsetY() + 147f, 0.3f);

        Timeline.createSequence().push(createCenterTween(2.5f)).start(getTweenManager());
    }

    private void initEntities() {
        foreground = (BaseStoryEntity)getEntity2("s1_fg");
        house = (BaseStoryEntity)getEntity2("s1_house");
        tree = (BaseStoryEntity)getEntity2("s1_tree");
        monster1 = (BaseStoryEntity)getEntity2("s1_monster1");
        monster2 = (BaseStoryEntity)getEntity2("s1_monster2");
        monster3 = (BaseStoryEntity)getEntity2("s1_xmas_1");
        qiqi = (BaseStoryEntity)getEntity2("s2_qiqi");
        // 400 * 400f / 400f is 400, so qiqi sits at the content offset plus (100, 500). The bone
        // named qiqi is then flipped on X.
        qiqi.setPosition(getContentOffsetX() + 600f - 500f, getContentOffsetY() + 400 * 400f / 400f + 100f);
        qiqi.getEntity().setBoneFlipX("qiqi", true);
    }

    private void addTalkTriggers() {
        // One plain step holds all twelve voice tasks, three each for monster1, monster2, monster3
        // and qiqi. Each task is wrapped in an EntityTaskGroup bound to the entity that speaks.
        InteractionPhase startPhase = createPlainStep();
        addStep(startPhase);

        startPhase.addTask(new EntityTaskGroup(monster1, new VoiceAction(monster1, "s1_monster1_1", "今年冬天真冷呀")));
        startPhase.addTask(new EntityTaskGroup(monster1, new VoiceAction(monster1, "s1_monster1_2", "圣诞节快到了")));
        startPhase.addTask(new EntityTaskGroup(monster1, new VoiceAction(monster1, "s1_monster1_3", "我们来堆雪人吧")));

        startPhase.addTask(new EntityTaskGroup(monster2, new VoiceAction(monster2, "s1_monster2_1", "我们来溜冰吧")));
        startPhase.addTask(new EntityTaskGroup(monster2, new VoiceAction(monster2, "s1_monster2_2", "我最喜欢玩雪了")));
        startPhase.addTask(new EntityTaskGroup(monster2, new VoiceAction(monster2, "s1_monster2_3", "我要回家去烤火")));

        startPhase.addTask(new EntityTaskGroup(monster3, new VoiceAction(monster3, "s1_monster3_1", "我们来打雪仗吧")));
        startPhase.addTask(new EntityTaskGroup(monster3, new VoiceAction(monster3, "s1_monster3_2", "我想喝杯热可可")));
        startPhase.addTask(new EntityTaskGroup(monster3, new VoiceAction(monster3, "s1_monster3_3", "下雪真好玩")));

        startPhase.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s1_qiqi_1", "和朋友们一起玩好开心")));
        startPhase.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s1_qiqi_2", "雪花真漂亮")));
        startPhase.addTask(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s1_qiqi_3", "房子的屋顶都变成了白色")));
    }

    private void addStorySteps() {
        // Adds six chain steps. The first starts the snow, the opening narration and the
        // animations of all seven entities; each of the other five plays one narration line.
        addStep(createChainStep(
                new RunnableAction(new Runnable() {

                    @Override
                    public void run() {

                        // 10 waves of 18 snowflakes; each wave is hidden again after j seconds
                        for (int j = 0; j < 10; j++) {
                            // Each wave spreads 18 flakes 100 units apart. x is k*100 + 40 plus a
                            // jitter of about ±30, so k=0 gives roughly 10 to 70 and k=17 gives
                            // roughly 1710 to 1770.
                            for (int k = 0; k < 18; k++) {
                                final float offsetX = Rand.nextFloat(-30, 30);
                                final float offsetY = Rand.nextFloat(-30, 0);
                                final float frameRate = Rand.nextFloat(0.4f, 1.5f);
                                final float scale = Rand.nextFloat(0.4f, 1.3f);
                                final SpineAnimationEntity snow = new SpineAnimationEntity(asset2.getSpine("s1_snow"));
                                // y is the content offset Y plus 400 (400*400f/400f), with a
                                // jitter between -30 and 0. Scale and frame rate are also random
                                // for each flake.
                                snow.setPosition(k * 100 + 40 + offsetX, getContentOffsetY() + 400 * 400f / 400f + offsetY);
                                snow.setScale(scale);

                                addEntity(snow);
                                snow.setAnimation("snow_idle1", true);
                                snow.play();
                                snow.setFrameRate(frameRate);
                                // Hidden right after it starts playing. The task below makes it
                                // visible j seconds later, so wave 0 shows at once and wave 9
                                // after 9 seconds.
                                snow.setVisibility(Entity.INVISIBLE);

                                schedule(new Timer.Task() {

                                    @Override
                                    public void run() {
                                        snow.setVisibility(Entity.VISIBLE);
                                    }

                                }, j * 1f);
                            }
                        }
                    }

                }),
                new VoiceAction(foreground, "s1_a1_aside_1_1", "冬天来了,天气越来越冷"),
                new AnimationAction(foreground, "", "s1_fg"),
                new AnimationAction(monster1, "monster1_a1", "monster1_idle1"),
                new AnimationAction(monster2, "monster2_a1", "monster2_idle1"),
                new AnimationAction(monster3, "monster3_a1", "monster3_idle1"),
                new AnimationAction(qiqi, "", "qiqi_idle1"),
                new AnimationAction(tree, "", "tree_idle1"),
                new AnimationAction(house, "", "light_idle1")
                ));

        addStep(createChainStep(
                new VoiceAction(foreground, "s1_a1_aside_1_2", "怪物村庄里到处都是白茫茫的一片")
                ));

        addStep(createChainStep(
                new VoiceAction(foreground, "s1_a1_aside_1_3", "很快就要到圣诞节了")
                ));

        addStep(createChainStep(
                new VoiceAction(foreground, "s1_a1_aside_1_4", "每年圣诞节村子里都会很热闹")
                ));

        addStep(createChainStep(
                new VoiceAction(foreground, "s1_a1_aside_1_5", "大家会聚在一起吃好吃的东西，互相赠送礼物")
                ));

        addStep(createChainStep(
                new VoiceAction(foreground, "s1_a1_aside_2", "sentence 2")
                ));

    }

    @Override
    public void reload() {
        disable();

        // finish is delayed 0.5 s after input is disabled.
        schedule(new Timer.Task() {

            @Override
            public void run() {
                game2.finish();
            }

        }, 0.5f);
    }

}
