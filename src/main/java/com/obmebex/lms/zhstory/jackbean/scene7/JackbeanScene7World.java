/*
 * Stages the castle scene in which the boy opens cabinets to take the giant's gold and a magic
 * bean carries it away. init loads the effect sounds, binds asset entities into fields, then
 * queues steps in order: narration and animation steps, a CoinCabinetTask that waits until every
 * gold cabinet has been opened, a write-game popup, a BeanToBagTask, and a last runnable that
 * chains the gold, bean and boy animations through tween and loop callbacks. All steps share the
 * entity fields and the cabinets array, whose tags record which cabinets still hold gold. A plain
 * step added last lets taps on the giant swap his looping s8_giant_1 voice for one of two lines.
 */
package com.obmebex.lms.zhstory.jackbean.scene7;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.popup.write.PopupWriteGame;

import app.touch.game.gesture.TapDetector;
import app.audio.AudioTrack;

public class JackbeanScene7World extends BaseStoryWorld {

    /**
     * Total cabinets in the room; indexes below NUM_RIGHT_BOXES (0 to 4) hold gold, indexes 5 to 8
     * are empty doors.
     */
    public static final int NUM_BOXES = 9;

    public static final int NUM_RIGHT_BOXES = 5;

    public static final int Z_ORDER_GROUND_SCENE = 2000;

    public static final int Z_ORDER_BOXES = 1500;
	
    public static final int Z_ORDER_GIANT = 1501;

    /**
     * Tag for a cabinet with nothing left to take: the four doors start with it, and gold cabinets
     * get it once their opening animation ends.
     */
    public static final int FLAG_SETTLE = 1;

    /**
     * Tag for a gold cabinet not yet emptied; a tap on a cabinet with this tag collects gold, any
     * other tag plays the wrong effect.
     */
    public static final int FLAG_UNSETTLE = 2;

    public BaseStoryEntity outside, curtain, picture, boy, giant, deskGold, magicBean, tree, cloud, house, shrub, vine, jackB;

    /**
     * Filled in setUpEntities; the same array is handed to CoinCabinetTask, so tag changes made
     * there are visible to allGoldCollected and to the final collect step.
     */
    public BaseStoryEntity[] cabinets = new BaseStoryEntity[NUM_BOXES];

    public SpriteEntity sceneSprite, beanSprite, goldSprite;

    public JackbeanScene7World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void init() {
        // The base init must run first so the asset entities exist before getEntity2 and
        // findEntity look them up.
        super.init();

        this.loadSound("closecoincabinet");
        this.loadSound("opencoincabinet");
        this.loadSound("coininbag");
        this.loadSound("coinbagaway");

        // Entities must be bound before addStorySteps, because the action constructors receive the
        // field values at that moment and would receive null otherwise.
        setUpEntities();

        addStorySteps();

        // Called last, so the interaction step sits after every story step in the step list.
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        super.markReady();

        // The story steps are started here rather than in init, so no narration plays before the
        // world reports ready.
        restartSteps();

        playSoundWithListener("bg", null, true, 0.8f);
    }

    private void setUpEntities() {
        curtain = (BaseStoryEntity) getEntity2("s7_curtain");
        picture = (BaseStoryEntity) getEntity2("s7_picture");
        outside = (BaseStoryEntity) getEntity2("s7_outside");

        boy = (BaseStoryEntity) getEntity2("s1_jack_a");
        // The boy is placed at an offset from the world origin, e.g. origin (0, 0) gives (-140,
        // 330), and shown at 60 percent scale.
        boy.setPosition(getOriginX() + -140, getOriginY() + 330);
        boy.setScale(0.6f);
        boy.getAnimation().setBoneFlipX("bone86", true);

        giant = (BaseStoryEntity) getEntity2("s7_giant");
        // The hit rectangle covers origin-relative x 840 to 1040 and y 330 to 530, so taps and
        // remote presses on the giant resolve only inside that square.
        giant.setHitArea(new Rectangle(getOriginX() + 840, getOriginY() + 330, 200, 200));
        giant.setZOrder(Z_ORDER_GIANT);
        // the dot sits in the hit box above (at y 603 it lay below it and the remote's press missed him)
        giant.setHintDotPosition(916, 410);
        giant.clearComponents();

        for (int i = 0; i < NUM_BOXES; i++) {
            if (i < NUM_RIGHT_BOXES) {
                // Cabinets 0 to 4 come from the "s7_gold" entities with matching index and start
                // as holding gold.
                cabinets[i] = (BaseStoryEntity) findEntity("s7_gold", i);
                cabinets[i].setTag(Integer.valueOf(FLAG_UNSETTLE));
            } else {
                // Cabinets 5 to 8 map to "s7_door" entities 0 to 3 by subtracting NUM_RIGHT_BOXES,
                // e.g. cabinet 7 is door 2.
                cabinets[i] = (BaseStoryEntity) findEntity("s7_door", i - NUM_RIGHT_BOXES);
                cabinets[i].setTag(Integer.valueOf(FLAG_SETTLE));
                // Each door gets the same "character1" region from the directory's static.txt,
                // placed into its "bi" slot.
                TextureRegion tr = asset2.getTextureRegion(asset2.getDirectory() + "/static.txt", "character1");
                cabinets[i].getAnimation().setSlotRegion("bi", "bi", tr);
                cabinets[i].getAnimation().setFlipped(false);
            }
            // All nine cabinets share one base order; collectGold later raises an opened gold
            // cabinet above it.
            cabinets[i].setZOrder(Z_ORDER_BOXES);
        }

        // 魔豆
        beanSprite = (SpriteEntity) getEntity2("jackbean5");
        // The bean sprite stays hidden until BeanToBagTask shows it and tweens it.
        beanSprite.setZOrder(Z_ORDER_GROUND_SCENE);
        beanSprite.setVisibility(Entity.INVISIBLE);

        deskGold = (BaseStoryEntity) getEntity2("s7_desk_gold");
        // Ten above the giant, so the desk gold is ordered above both the giant and the cabinets.
        deskGold.setZOrder(Z_ORDER_GIANT + 10);

        // 魔豆精
        magicBean = (BaseStoryEntity) getEntity2("magicbean");
        magicBean.setVisibility(Entity.INVISIBLE);
        magicBean.setZOrder(Z_ORDER_GROUND_SCENE);

        // 金币
        goldSprite = (SpriteEntity) getEntity2("gold");
        goldSprite.setVisibility(Entity.INVISIBLE);
        goldSprite.setZOrder(Z_ORDER_GROUND_SCENE);

        sceneSprite = (SpriteEntity) getEntity2("scene1");
        sceneSprite.setVisibility(Entity.INVISIBLE);
        sceneSprite.setZOrder(Z_ORDER_GROUND_SCENE);

        // 云彩
        cloud = (BaseStoryEntity) getEntity2("cloud");
        cloud.setVisibility(Entity.INVISIBLE);
        cloud.setZOrder(Z_ORDER_GROUND_SCENE);

        // 树
        tree = (BaseStoryEntity) getEntity2("tree");
        tree.setVisibility(Entity.INVISIBLE);
        tree.setZOrder(Z_ORDER_GROUND_SCENE);

        // 房子
        house = (BaseStoryEntity) getEntity2("house_a");
        house.setVisibility(Entity.INVISIBLE);
        house.setZOrder(Z_ORDER_GROUND_SCENE);

        // 灌木
        shrub = (BaseStoryEntity) getEntity2("shrub");
        shrub.setVisibility(Entity.INVISIBLE);
        shrub.setZOrder(Z_ORDER_GROUND_SCENE);

        // 藤蔓
        vine = (BaseStoryEntity) getEntity2("vine");
        vine.setVisibility(Entity.INVISIBLE);
        vine.setZOrder(Z_ORDER_GROUND_SCENE);

        jackB = (BaseStoryEntity) getEntity2("jack_b");
        jackB.setVisibility(Entity.INVISIBLE);
        jackB.setZOrder(Z_ORDER_GROUND_SCENE);
    }

    private void addTalkTriggers() {
        // Each task group below pairs a giant tap with stopping the looped s8_giant_1 voice and
        // then speaking one line.
        InteractionPhase interactionPhase = createPlainStep();
        addStep(interactionPhase);

        RunnableAction runnable1 = new RunnableAction(new Runnable() {

            @Override
            public void run() {
                stopSound("s8_giant_1");
            }
        });

        // Shared by both lines: when either finishes, the loop restarts only if neither line is
        // still sounding, so a line started while the other plays does not bring the loop back
        // over it.
        ActionCallback2 callback = new ActionCallback2() {

            @Override
            public void onComplete(Action action) {
                // 两句台词都未在播放时，重新循环播放 s8_giant_1
                AudioTrack giantTalk2 = asset2.getVoice("s8_giant_2");
                AudioTrack giantTalk3 = asset2.getVoice("s8_giant_3");
                if (!giantTalk2.isPlaying() && !giantTalk3.isPlaying()) {
                    playVoiceLooped("s8_giant_1", null, true, 1f);
                }
            }
        };

        Action voice2 = new VoiceAction(giant, "s8_giant_2", "我有好多好多金币。");
        voice2.setCallback(callback);
        voice2.setNotifyRepeat(true);

        Action voice3 = new VoiceAction(giant, "s8_giant_3", "我最厉害了。");
        voice3.setCallback(callback);
        voice3.setNotifyRepeat(true);

        // The same stop runnable is reused in both groups, so whichever line is chosen, the
        // background giant voice is silenced before it plays.
        interactionPhase.addTaskGroup(new EntityTaskGroup(giant, runnable1, voice2));
        interactionPhase.addTaskGroup(new EntityTaskGroup(giant, runnable1, voice3));
    }

    private void addStorySteps() {
        addStep(createStep(
                    new RunnableAction(new Runnable() {

                        @Override
                        public void run() {
                            // The desk gold starts hidden and is registered with the world here,
                            // when the first step runs.
                            deskGold.setVisibility(Entity.INVISIBLE);
                            registerEntity(deskGold);
                            giant.getAnimation().stop();
                            giant.getAnimation().setAnimation("7_giant_a1", true);
                            giant.getAnimation().play();
                            // Every event raised by the looped giant animation plays the coin
                            // clip, whatever the event name or value.
                            giant.getAnimation().setEventListener(new AnimationEventListener() {

                                @Override
                                public void onEvent(AnimationEntity entity, String eventName, String eventValue) {
                                    playAudioClip("giantplaycoins");
                                }

                            });

                        }
                    }), new AnimationAction(curtain, "", "curtain"), new AnimationAction(outside, "", "outside"),
                    // 旁白
                    new VoiceAction(picture, "s8_a1_aside_1_1", "杰克偷偷的爬到了城堡的窗子上往里面看。"),
                    // 动画演示
                    new AnimationAction(boy, "s8_boy_a1", "s6_boy_idle1")));

        // 旁白
        addStep(createStep(new VoiceAction(picture, "s8_a1_aside_1_2", "他看到一个巨人，桌子上还有一大堆金币。")));

        // 巨人说
        addStep(createStep(new VoiceAction(giant, "s8_a1_giant_1", "我今天运气真不错，\n从那些村民那抢到了这么多金币，\n让我来数一数一共有多少个金币。")));

        // 巨人开始数金币
        addStep(createStep(new AnimationAction(giant, "desk_gold", "giant_idle1")));

        addStep(createStep(
                    // 动画演示
                    new RunnableAction(new Runnable() {

                        @Override
                        public void run() {
                            // The looped picture animation, the looping giant voice and the slower
                            // giant frame rate begin one second after this step starts, while the
                            // narration and the giant animation of this step go on.
                            schedule(new Timer.Task() {

                                @Override
                                public void run() {
                                    picture.getAnimation().setAnimation("picture", true);
                                    picture.getAnimation().play();
                                    // The talk-trigger callback restarts this same loop after a
                                    // giant line ends, so it must already be running when those
                                    // taps become possible.
                                    playVoiceLooped("s8_giant_1", null, true, 1f);
                                    giant.getAnimation().setFrameRate(0.54f);

                                }
                            }, 1f);
                        }
                    }), new VoiceAction(picture, "s8_a1_aside_1_3", "巨人数好金币以后，就放进了房间的柜子里。不一会就趴在桌子上睡着了。"),
                    new AnimationAction(giant, "giant_sh", "giant_sh_idle1")));

        addStep(createStep(
                    new RunnableAction(new Runnable() {

                        @Override
                        public void run() {
                            // The jump animation plays once while a half-second tween, delayed
                            // half a second, takes tween type 201 to the current getY() plus 30.
                            boy.getAnimation().setAnimation("s8_boy_a2", false);
                            boy.getAnimation().play();
                            Tween.to(boy, 201, .5f).target(boy.getY() + 30f).ease(Linear.INOUT).delay(.5f)
                                    .start(getTweenManager());
                            boy.getAnimation().setEventListener(new AnimationEventListener() {

                                @Override
                                public void onEvent(AnimationEntity entity, String eventName, String eventValue) {
                                    // Any event from the jump animation drops the boy to order
                                    // 100, below the cabinets at 1500 and the giant at 1501.
                                    boy.setZOrder(100);
                                }
                            });
                            boy.getAnimation().setLoopListener(new AnimationLoopListener() {

                                @Override
                                public void onLoop(AnimationEntity entity) {
                                    // When the one-shot jump ends, the boy switches to the looping
                                    // idle animation.
                                    boy.getAnimation().setAnimation("s8_boy_idle1", true);
                                    boy.getAnimation().play();
                                }
                            });
                        }
                    }), new VoiceAction(picture, "s8_a1_aside_1_4", "杰克等巨人睡熟了，鼾声如雷的时候偷偷的从窗户跳进了房间。")));

        addStep(createStep(new VoiceAction(boy, "boy_talk_2", "s8_a1_jack_1",
                "原来他就是那个专门抢钱的坏巨人。")));

        addStep(createStep(new VoiceAction(
                        boy, "boy_talk_2", "s8_a1_jack_2",
                        "我要把他抢来的金币拿走分给大家。")));

        addStep(createStep(new VoiceAction(boy, "boy_talk_2", "s8_a1_jack_3",
                                "还可以把金币拿给妈妈去买食物。")));

        addStep(createStep(new VoiceAction(boy, "boy_talk_2", "s8_g1_jack_1",
                "我要小心一点，千万不能弄出声响吵醒了巨人。")));

        addStep(createStep(new VoiceAction(
                        picture, "s8_g1_aside_1", "")));

        // Waits until all gold cabinets are emptied; the step advances itself through advanceStep
        // inside collectGold.
        addStep(new CoinCabinetTask(this, cabinets));

        addStep(createStep(new VoiceAction(boy, "boy_talk_2", "s8_g1_jack_2",
                "真棒，我要快点带着金币回家。可是这么多金币我要怎么拿回去呢?")));

        addStep(new PopupInstructionPhase(this, "s8_g2_aside_1"));

        // The popup receives the name "jackbean5", which is also the asset name of beanSprite
        // shown in the next step.
        addStep(createPopupStep(PopupWriteGame.getInstance(), new String[] { "jackbean5", "1", "null" }));

        // Runs the bean animation into the bag and advances on its own when the tween ends.
        addStep(new BeanToBagTask(this));

        addStep(createStep(new VoiceAction(boy, "boy_talk_2", "s8_g2_jack_1",
                "真棒，有了背包我就能把金币都带走了。")));

        // 收集金币
        addStep(createStep(new RunnableAction(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < NUM_BOXES; i++) {
                    if (i < NUM_RIGHT_BOXES) {
                        // Builds the attachment suffix from the index, so cabinets 0 to 4 clear
                        // "s_gold_a" to "s_gold_e"; door cabinets have no such attachment and are
                        // skipped.
                        char xb = (char) ('a' + i);
                        cabinets[i].getAnimation().setAttachment(("s_gold_" + xb), null);
                    }
                }
                goldSprite.setVisibility(Entity.VISIBLE);
                // The gold sprite is shown and tween type 202 drives two values toward (1015.20,
                // 586.18) from the origin over 0.9 seconds; the callback below then starts the
                // bean chain.
                Tween.to(goldSprite, 202, 0.9f)
                        .target(getOriginX() + 1015.20f, getOriginY() + 586.18f).start(getTweenManager())
                        .setCallback(new TweenCallback() {

                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // 金币效果音
                                playAudioClip("coininbag");
                                goldSprite.setVisibility(Entity.INVISIBLE);
                                // The bean plays "idle3" once; its loop listener fires when that
                                // pass ends and moves on to "idle2".
                                magicBean.getAnimation().setAnimation("idle3", false);
                                magicBean.getAnimation().play();
                                magicBean.getAnimation().setLoopListener(new AnimationLoopListener() {

                                    @Override
                                    public void onLoop(AnimationEntity entity) {
                                        // 金币带走
                                        magicBean.getAnimation().setAnimation("idle2", false);
                                        magicBean.getAnimation().play();
                                        // Replacing the listener here keeps the end of "idle3"
                                        // from running again when "idle2" finishes.
                                        magicBean.getAnimation().setLoopListener(new AnimationLoopListener() {

                                            @Override
                                            public void onLoop(AnimationEntity entity) {
                                                playAudioClip("coinbagaway");
                                                // Two tweens run together for one second: type 303
                                                // toward 0.7 and type 202 toward origin plus (0,
                                                // 300); only the second carries the callback that
                                                // hides the bean.
                                                Tween.to(magicBean, 303, 1f).target(0.7f).start(getTweenManager());
                                                Tween tween = Tween.to(magicBean, 202, 1f)
                                                        .target(getOriginX() + 0f, getOriginY() + 300f)
                                                        .start(getTweenManager());
                                                tween.setCallback(new TweenCallback() {

                                                    @Override
                                                    public void onEvent(int type, BaseTween<?> source) {
                                                        magicBean.setVisibility(Entity.INVISIBLE);
                                                        // After the bean is hidden the boy plays "s8_boy_a4"
                                                        // once, and its end starts the looping run.
                                                        boy.getAnimation().setAnimation("s8_boy_a4", false);
                                                        boy.getAnimation().play();
                                                        boy.getAnimation().setLoopListener(new AnimationLoopListener() {

                                                            @Override
                                                            public void onLoop(AnimationEntity entity) {
                                                                boy.getAnimation().setAnimation("s9_boy_run_1", true);
                                                                boy.getAnimation().play();
                                                                // Tween type 200 drives a value to -500 over 1.7
                                                                // seconds, a fixed target not relative to the
                                                                // origin.
                                                                Tween.to(boy, 200, 1.7f).target(-500)
                                                                        .start(getTweenManager
                                                                                ());
                                                                // Clearing the listener stops each loop of the run
                                                                // animation from restarting the run and adding
                                                                // another tween.
                                                                boy.getAnimation()
                                                                        .setLoopListener((AnimationLoopListener) null);
                                                            }
                                                        });
                                                    }
                                                });
                                                // Removed after this one pass so later loops of
                                                // "idle2" do not start new tweens or sounds.
                                                magicBean.getAnimation().setLoopListener((AnimationLoopListener) null);
                                            }
                                        });
                                    }
                                });
                            }
                        });
            }
        })));
    }

    @Override
    public void resume() {
        super.resume();
        // Input is turned back on half a second after resuming rather than at once.
        this.schedule(new Timer.Task() {

            @Override
            public void run() {
                enable();
            }
        }, 0.5f);
    }

    public class CoinCabinetTask extends GameStep {

        /**
         * The cabinets array shared with the world, so tags set here are the same objects the
         * world reads.
         */
        public BaseStoryEntity[] coins;

        /**
         * Counts gold cabinets opened so far; it raises the order of each newly opened one.
         */
        public int coinCount;

        public CoinCabinetTask(BaseStoryWorld world, BaseStoryEntity[] coins) {
            super(world);
            this.coins = coins;
        }

        @Override
        public void start() {

            // Each cabinet gets a tap handler plus its own placeholder area that gives the remote
            // a focus point over it.
            for (BaseStoryEntity coin : coins) {
                coin.addTouchListener(new TapDetector<Entity>() {
                    @Override
                    public void onTap(Entity entity) {
                        // TV模式专用机制
                        if (GameSetup.launchType == LaunchType.TV) {
                            // 被点击过之后让TV感应物件失效,否则查找的时候还会回到这个位置
                            entity.setEnabled(false);
                            ((Entity) entity.getParam("tv")).setEnabled(false);
                        }

                        // The tag decides the outcome: only a cabinet still marked FLAG_UNSETTLE
                        // gives gold, all others play the wrong effect.
                        if (((Integer) entity.getTag()).intValue() == FLAG_UNSETTLE) {

                            collectGold((BaseStoryEntity) entity);

                        } else {
                            playWrongEffect((BaseStoryEntity) entity);
                        }
                    }
                });

                // 添加点击热区和遥控器选择感应点
                Entity area = new PlaceholderEntity();
                // 空的触摸处理器
                area.addTouchListener(new TouchHandler<Entity>() {
                });
                addEntity(area);
                // The area copies the cabinet's bounds size and center, so remote focus lands
                // exactly over that cabinet.
                area.setSize(coin.getBounds().getSize(new Vector2()));
                area.setCenter(coin.getBounds().getCenter(new Vector2()));
                addTvFocus(area);
                // Stored on the cabinet so the tap handler can disable this area after a tap in TV
                // mode.
                coin.setParam("tv", area);

                if (GameSetup.launchType == LaunchType.TV) {
                    // IM相应选择模式调整
                    TVSelectManager im = (TVSelectManager) world.getManager(TVSelectionControl.class);
                    // Closest mode makes remote navigation move to the nearest focus area.
                    im.setCycleMode(BaseTVIM.CycleMode.Closest);
                }

            }
        }

        public void collectGold(BaseStoryEntity entity) {
            // Pre-increment gives the first opened cabinet 1501 and the fifth 1505, so each opened
            // one gets a distinct, higher order.
            entity.setZOrder(Z_ORDER_BOXES + (++coinCount));
            // 正面保证不出现两个touchDown事件
            entity.setEnabled(false);
            // 金币柜子开启
            playAudioClip("opencoincabinet");
            entity.getAnimation().setAnimation("gold", false);
            entity.getAnimation().play();
            // Each event of the "gold" animation plays the coin-in-bag clip, whatever its name.
            entity.getAnimation().setEventListener(new AnimationEventListener() {

                @Override
                public void onEvent(AnimationEntity entity, String eventName, String eventValue) {
                    playAudioClip("coininbag");
                }
            });
            final BaseStoryEntity referEntity = entity;
            entity.getAnimation().setLoopListener(new AnimationLoopListener() {

                @Override
                public void onLoop(AnimationEntity entity) {
                    ((SpineAnimationEntity) entity).setLoopListener((AnimationLoopListener) null);
                    // The tag is switched only when the opening animation ends, so
                    // allGoldCollected stays false while the last cabinet is still animating.
                    referEntity.setTag(new Integer(FLAG_SETTLE));

                    // With five gold cabinets, the fifth to finish its animation passes this
                    // check, e.g. after taps on 0, 3, 1, 4, 2 the step advances only when cabinet
                    // 2's animation ends.
                    if (allGoldCollected()) {
                        for (int i = 0; i < cabinets.length; i++) {
                            cabinets[i].setEnabled(false);
                        }
                        // 除去画面内的遥控器选择感应区
                        for (Entity item : world.getAllEntities()) {
                            // Only placeholder entities are disabled here, which includes the
                            // remote focus areas added in start.
                            if (item instanceof PlaceholderEntity) {
                                item.clearComponents();
                                item.setEnabled(false);
                            }
                        }
                        // Advancing only after every cabinet and focus area is disabled stops late
                        // taps from reaching this step after it ends.
                        advanceStep();
                    }
                }
            });

        }

        public void playWrongEffect(BaseStoryEntity entity) {
            // The wrong sound and the cabinet-open sound play together, then the door opens with
            // the "door" animation.
            getSound("wrong_effect").play();
            playAudioClip("opencoincabinet");
            // The tag is not changed, so on touch devices a door can be tapped again; in TV mode
            // the tap handler has already disabled it and its focus area.
            entity.getAnimation().setAnimation("door", false);
            entity.getAnimation().play();
            final BaseStoryEntity referEntity = entity;
            // When "door" ends, the close sound plays and "door2" runs once; the listener then
            // removes itself so the end of "door2" does not repeat this.
            entity.getAnimation().setLoopListener(new AnimationLoopListener() {

                @Override
                public void onLoop(AnimationEntity entity) {
                    // 关闭金币柜子的声效
                    playAudioClip("closecoincabinet");
                    referEntity.getAnimation().setAnimation("door2", false);
                    referEntity.getAnimation().play();
                    // 取消监听事件
                    referEntity.getAnimation().setLoopListener((AnimationLoopListener) null);
                }
            });
        }

        public boolean allGoldCollected() {
            for (int i = 0; i < coins.length; i++) {
                // Returns at the first cabinet still holding gold; doors start as FLAG_SETTLE, so
                // only indexes 0 to 4 can return false.
                if (((Integer) coins[i].getTag()).intValue() == FLAG_UNSETTLE) {
                    return false;
                }
            }
            return true;
        }

    }

    public class BeanToBagTask extends GameStep {

        public BeanToBagTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {

            // The target subtracts half the sprite size so the bean's center lands on origin plus
            // (1006.5, 716.5); e.g. a 60 by 40 sprite targets origin plus (976.5, 696.5).
            Vector2 targetPoint = new Vector2(
                    getOriginX() + 1006.5f - beanSprite.getWidth() / 2.f, getOriginY()
                    + 716.5f - beanSprite.getHeight() / 2.f);
            beanSprite.setVisibility(Entity.VISIBLE);
            // Tween type 202 drives the sprite's two values to the target point in half a second.
            Tween tween = Tween
                    .to(beanSprite, 202, 0.5f)
                    .target(targetPoint.x, targetPoint.y)
                    .start(getTweenManager());
            tween.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // When the tween ends the sprite is swapped for the animated magic bean;
                    // "idle" is set without play here, and the final collect step later plays
                    // "idle3".
                    beanSprite.setVisibility(Entity.INVISIBLE);
                    magicBean.setVisibility(Entity.VISIBLE);
                    magicBean.getAnimation().setAnimation("idle", false);

                    // The step advances from the tween callback, so the next step waits until the
                    // bean has reached the bag.
                    advanceStep();
                }
            });
        }
    }
}
