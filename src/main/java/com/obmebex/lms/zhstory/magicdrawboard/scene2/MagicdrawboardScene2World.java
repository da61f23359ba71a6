/*
 * Builds and runs the second magic-drawboard story scene. init preloads sounds, looks up the scene
 * entities and queues story steps in order with runAfter. After the steps it queues a plain
 * interaction step carrying click dialogue for the boy and farmer3. markReady restarts that queue,
 * frames the camera and starts the background track. Two inner step types drive the interactive
 * parts: BoardSlideStep slides the drawing board and then advances itself. BottleChoiceStep shows
 * the four bottles and installs BottleTouchHandler on each; it advances only when the correct
 * bottle's tween listener calls advanceStep. The bottles array, bottleY and boardSprite are shared
 * with those steps and handlers.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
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
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;

public class MagicdrawboardScene2World extends BaseStoryWorld {

    /**
     * Order matters: index i gives entity "bottle_" + name and animation entry "game_open_" + (i +
     * 1); e.g. "black" at index 1 is "bottle_black" with "game_open_2". The choice steps pick
     * their correct bottle by index: 1, then 0, then 2.
     */
    public static final String[] BOTTLE_NAMES = new String[]{"yellow", "black", "silver1", "pink"};

    public BaseStoryEntity spareEntity;

    /**
     * Written once per bottle in setUpEntities, so it ends as the converted y of the last bottle
     * ("pink"); tapped bottles are moved to this y.
     */
    public float bottleY;

    /**
     * Created from an image in setUpEntities and moved by BoardSlideStep.
     */
    public SpriteEntity boardSprite;

    public BaseStoryEntity cloud;
    public BaseStoryEntity tree;
    public BaseStoryEntity wheat;

    public BaseStoryEntity boy;

    public BaseStoryEntity farmer1;
    public BaseStoryEntity farmer2;
    public BaseStoryEntity farmer3;
    public BaseStoryEntity bull;
    public BaseStoryEntity cereals;

    public BaseStoryEntity hoe;

    /**
     * Filled in setUpEntities in the same order as BOTTLE_NAMES.
     */
    public BaseStoryEntity[] bottles = new BaseStoryEntity[BOTTLE_NAMES.length];

    public MagicdrawboardScene2World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    @Override
    public void init() {
        // The super.init() call comes first. setUpEntities must run before addStorySteps and
        // addTalkTriggers, because the steps and click triggers capture the entity fields at
        // construction time.
        super.init();

        // 预加载音效
        loadSound("tap");
        // These names are the ones later passed to playSound by the steps and the bottle touch
        // handler.
        loadSound("axedrop");
        loadSound("blackcolorbox");
        loadSound("cowdrop");
        loadSound("wheatdrop");
        loadSound("silvercolorbox");

        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void reload() {
        // Input is disabled right away and the prepare call is deferred by 0.5 s on the world's
        // timer.
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.prepare();
            }
        }, 0.5f);
    }

    @Override
    public void markReady() {
        enable();
        // Restarting the steps replays the queue built in init from its first step.
        restartSteps();

        // The camera target follows the content offset, e.g. with offset x 0 and y 0 it is (553,
        // 604), at zoom 0.4.
        float offsetX = getContentOffsetX() + 553.0f;
        float offsetY = getContentOffsetY() + 604.0f;
        setCameraPositionZoom(offsetX, offsetY, 0.4f);

        // The centering tween runs for 3 s on the world's tween manager, alongside the first
        // steps.
        Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());

        // Bgm
        playSoundWithListener("boyonthegroundbg", null, true, 0.8f);
    }

    /**
     * 初始化场景中的角色和道具
     */
    private void setUpEntities() {
        // Entities are looked up by the names used in the scene asset and cast to BaseStoryEntity;
        // the fields set here are captured later by steps and triggers.
        cloud = (BaseStoryEntity) getEntity2("cloud");
        tree = (BaseStoryEntity) getEntity2("tree");
        wheat = (BaseStoryEntity) getEntity2("wheat");

        boy = (BaseStoryEntity) getEntity2("boy");
        // The boy starts without these two attachments; step 6 puts them back once the new pen has
        // been drawn.
        boy.getAnimation().setAttachment("mp_written", null);
        boy.getAnimation().setAttachment("mp_body", null);
        // The boy and farmer3 are the two entities that get click triggers in addTalkTriggers, and
        // only they get a hint dot position here.
        boy.setHintDotPosition(278, 569);

        farmer1 = (BaseStoryEntity) getEntity2("farmers");
        farmer1.setVisibility(1);

        farmer2 = (BaseStoryEntity) getEntity2("farmers2");
        farmer2.setVisibility(1);

        farmer3 = (BaseStoryEntity) getEntity2("farmers3");
        farmer3.setVisibility(1);
        farmer3.setHintDotPosition(829, 475);

        bull = (BaseStoryEntity) getEntity2("bull");
        // Bull, cereals and hoe are each set to the animation that a later step replays when the
        // drawn item appears.
        bull.getAnimation().setAnimation("bull_drop", false);

        cereals = (BaseStoryEntity) getEntity2("cereals_a");
        cereals.getAnimation().setAnimation("cereals", false);

        hoe = (BaseStoryEntity) getEntity2("hoe_a");
        hoe.getAnimation().setAnimation("hoe", false);

        // Bottles are filled in BOTTLE_NAMES order, so bottles[i] always corresponds to
        // BOTTLE_NAMES[i].
        for (int i = 0; i < BOTTLE_NAMES.length; i++) {
            bottles[i] = (BaseStoryEntity) getEntity2("bottle_" + BOTTLE_NAMES[i]);

            SpineAnimationEntity storyAnimation = bottles[i].getAnimation();
            // Each bottle starts on its own open entry, e.g. i = 2 gives "game_open_3".
            storyAnimation.playAnimationEntry("game_open_" + (i + 1), false);

            // 记录颜料瓶的名字
            bottles[i].setTag(new String(BOTTLE_NAMES[i]));
            // The bottle's layout position is turned into world x and y here, so this must run
            // before any later repositioning.
            bottles[i].setX(bottles[i].getX() + 600);
            // y is mirrored and shifted while x is shifted: layout (50, 100) becomes (650, 300).
            bottles[i].setY(-bottles[i].getY() + 400);
            bottleY = bottles[i].getY();

            bottles[i].setVisibility(1);
        }

        // 画板的图片素材
        TextureRegion board_png = asset.loadImage(asset.getGameFolder() + "/magicdrawboard3.png");
        boardSprite = new SpriteEntity(board_png);
        addEntity(boardSprite);
        boardSprite.setCenter(getContentOffsetX() + 597.64f, getContentOffsetY() + 543.12f);
        boardSprite.setZOrder(20);
        boardSprite.setVisibility(1);

        // Called after the board sprite has been added and set up.
        refreshEntities();
    }

    /**
     * 点击男孩和农夫三时的对白
     */
    private void addTalkTriggers() {
        // init calls this after addStorySteps, so this plain step is queued after the final
        // narration and holds the click dialogue.
        InteractionPhase jumpPhase = createPlainStep();
        runAfter(jumpPhase);

        // Each group pairs the clicked entity with one voice line; the boy gets three groups and
        // farmer3 gets four.
        jumpPhase.registerClickTrigger(new EntityTaskGroup(boy,
                new VoiceAction(boy, "boy_talk_1", "s2_boy_1", "能帮助大家我真开心。")));
        jumpPhase.registerClickTrigger(new EntityTaskGroup(boy,
                new VoiceAction(boy, "boy_talk_1", "s2_boy_2", "我可以随心所欲的画画了。")));
        jumpPhase.registerClickTrigger(new EntityTaskGroup(boy,
                new VoiceAction(boy, "boy_talk_1", "s2_boy_3", "这个画板真神奇。")));

        jumpPhase.registerClickTrigger(new EntityTaskGroup(farmer3,
                new VoiceAction(farmer3, "s2_man3_1", "希望今年的庄稼能长得很好。")));
        jumpPhase.registerClickTrigger(new EntityTaskGroup(farmer3,
                new VoiceAction(farmer3, "s2_man3_2", "这可真是个神奇的画板。")));
        jumpPhase.registerClickTrigger(new EntityTaskGroup(farmer3,
                new VoiceAction(farmer3, "s2_man3_3", "我真幸运。")));
        jumpPhase.registerClickTrigger(new EntityTaskGroup(farmer3,
                new VoiceAction(farmer3, "s2_man3_4", "小男孩简直就是我的救星。")));
    }

    /**
     * 按顺序添加剧情步骤
     */
    private void addStorySteps() {
        // The first chain sets seven entities to their idle animations; the boy uses
        // "boy_s2_idle2".
        runAfter(
                createChainStep(
                        //七个角色全部idle,boy动画改为idle2
                        new AnimationAction(cloud, "", "cloud_idle"),
                        new AnimationAction(tree, "", "tree_idle"),
                        new AnimationAction(wheat, "", "bg3"),
                        new AnimationAction(boy, "", "boy_s2_idle2"),
                        new AnimationAction(farmer1, "", "farmers_idle2"),
                        new AnimationAction(farmer2, "", "farmers2_idle2"),
                        new AnimationAction(farmer3, "", "farmers3_idle2")
                )
        );

        //1.对白:有了这块画板以后，小男孩经常帮助穷苦的村民。
        runAfter(createChainStep(new Action[]{
                new VoiceAction(cloud, "s2_a1_aside_1_1", "有了这块画板以后，小男孩经常帮助穷苦的村民。")
        }));

        //2.对白:他们需要什么，小男孩就会帮助他们画什么。
        runAfter(createChainStep(new Action[]{
                new VoiceAction(cloud, "s2_a1_aside_1_2", "他们需要什么，小男孩就会帮助他们画什么。")
        }));

        //3.云朵:小男孩每天都画很多画，很快他的笔都用坏了。
        runAfter(createChainStep(new Action[]{
                new VoiceAction(cloud, "s2_p1_e2", "小男孩每天都画很多画，很快他的笔都用坏了。")
        }));

        // The popup instruction with id "s2_p1_e1" is queued ahead of the drawing dialog.
        runAfter(new PopupInstructionPhase(this, "s2_p1_e1"));

        //4.画图时间
        runAfter(createDialogStep("popup.write", new String[]{"magicdrawboard3", "1", "null"}));
        //5.画板升起
        runAfter(new BoardSlideStep(this));
        //6.对话男孩:真棒，我有一支新的画笔了。
        runAfter(createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Restores the two attachments cleared in setUpEntities.
                        boy.getAnimation().setAttachment("mp_written", "mp_written");
                        boy.getAnimation().setAttachment("mp_body", "mp_body");
                    }
                }),
                new AnimationAction(boy, "", "boy_s2_idle2")
        }));
        runAfter(createChainStep(new Action[]{
                //对白
                new VoiceAction(boy, "boy_talk_1", "s2_p1_boy_1", "真棒，我有一支新的画笔了。")
        }));
        //7.农夫一出场
        runAfter(createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Farmer1's entrance: visibility and scale are set first, then a 0.5 s
                        // tween of type 400 toward target 1 runs on the world's tween manager.
                        farmer1.setVisibility(0);
                        farmer1.setScale(0);

                        Timeline timeline = Timeline.createParallel();
                        timeline.push(Tween.to(farmer1, 400, 0.5f).target(1));

                        timeline.start(MagicdrawboardScene2World.this.getTweenManager());
                    }
                })
        }));
        //8.对话农夫:我的牛生病死了，小朋友能麻烦你帮我画出一头牛来耕地吗？
        runAfter(createChainStep(new Action[]{
                new VoiceAction(farmer1, "s2_p2_man1_1", "我的牛生病死了，小朋友能麻烦\n你帮我画出一头牛来耕地吗？")
        }));

        // First choice: the correct bottle is BOTTLE_NAMES[1], "black", with prompt audio
        // "s2_p2_e1".
        runAfter(new BottleChoiceStep(this, BOTTLE_NAMES[1], "s2_p2_e1"));

        //对话:真棒，我有黑色颜料来画牛了。
        runAfter(createChainStep(new Action[]{
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the boy's frame rate to 0.75 before his talk and drawing
                        // animations.
                        boy.getAnimation().setFrameRate(0.75f);
                    }
                }),
                //对白
                new VoiceAction(boy, "boy_talk_1", "s2_p2_boy_1", "真棒，我有黑色颜料来画牛了。"),
                //画图
                new AnimationAction(boy, "boy_s4_a1_1", "boy_s4_idle2")
        }));

        // 颜料瓶动画停止
        RunnableAction stop_pen = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < bottles.length; i++) {
                    bottles[i].getAnimation().stop();

                    bottles[i].getAnimation().playAnimationEntry("game_open_" + (i + 1), false);
                }
            }
        });
        runAfter(
                createChainStep(
                        //画图
                        new AnimationAction(farmer1, "farmers_a1", ""),
                        new AnimationAction(boy, "boy_s4_a1_2", "boy_s4_idle2")
                )
        );
        //16.牛出现砰一声掉落
        runAfter(
                createChainStep(
                        stop_pen,
                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the "cowdrop" sound preloaded in init.
                                playSound("cowdrop", 1f);
                            }
                        }),

                        new AnimationAction(bull, "bull_drop", "bull_idle1")
                )
        );

        //18.对话:太好了，谢谢你。
        runAfter(
                createChainStep(
                        new VoiceAction(farmer1, "s2_p2_man1_2", "太好了，谢谢你。"),
                        new AnimationAction(farmer1, "farmers_idle1", "farmers_idle2")
                )
        );
        //农夫二出场
        runAfter(
                createChainStep(
                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                                // Farmer2's entrance: bull and farmer1 tween toward 0 while
                                // farmer2 tweens toward 1 after a 0.5 s delay, so the swap takes
                                // about 1 s. Every bottle runs a type 303 tween toward 0 at the
                                // same time.
                                farmer2.setVisibility(0);
                                farmer2.setScale(0);

                                Timeline timeline = Timeline.createParallel();
                                timeline.push(Tween.to(bull, 400, 0.5f).target(0));
                                timeline.push(Tween.to(farmer1, 400, 0.5f).target(0));
                                timeline.push(Tween.to(farmer2, 400, 0.5f).target(1).delay(0.5f));

                                for (int i = 0; i < bottles.length; i++) {
                                    timeline.push(Tween.to(bottles[i], 303, 0.5f).target(0));
                                }
                                timeline.start(MagicdrawboardScene2World.this.getTweenManager());
                                timeline.setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int i, BaseTween<?> baseTween) {
                                    }
                                });

                                // Each bottle is reset to its own open entry so the next choice
                                // starts from the same state.
                                for (int i = 0; i < bottles.length; i++) {
                                    bottles[i].getAnimation().stop();
                                    bottles[i].getAnimation().playAnimationEntry("game_open_" + (i + 1), false);
                                }
                            }
                        })
                )
        );
        //对话:我的麦子不够播种了，小朋友能麻烦你帮我画出一袋麦子吗？
        runAfter(
                createChainStep(
                        new VoiceAction(farmer2, "s2_p3_man2_1", "我的麦子不够播种了，\n小朋友能麻烦你帮我画出一袋麦子吗？")
                )
        );
        //8.对白:真棒，我有黄色颜料来画麦子了。
        runAfter(new BottleChoiceStep(this, BOTTLE_NAMES[0], "s2_p3_e1"));
        runAfter(createChainStep(
                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }),
                        new VoiceAction(boy, "boy_talk_1", "s2_p3_boy_1", "真棒，我有黄色颜料来画麦子了。"),
                        //画图
                        new AnimationAction(boy, "boy_s2_a1_1", "boy_s2_idle2")
                )
        );
        runAfter(createChainStep(new Action[]{
                new AnimationAction(boy, "boy_s2_a1_2", "boy_s2_idle2"),
        }));

        runAfter(createChainStep(
                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the "wheatdrop" sound preloaded in init.
                                playSound("wheatdrop", 1f);
                            }
                        }),

                        new AnimationAction(cereals, "cereals", true),
                        //声音：真是太感谢啦
                        new VoiceAction(farmer2, "s2_p3_man2_2", "真是太感谢啦!"),

                        new AnimationAction(farmer2, "farmers2_idle1", "farmers2_idle2")
                )
        );
        //农夫三出场
        runAfter(
                createChainStep(
                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                                // Farmer3's entrance uses the same pattern as farmer2's: cereals
                                // and farmer2 tween toward 0, and farmer3 tweens toward 1 after
                                // 0.5 s.
                                farmer3.setVisibility(0);
                                farmer3.setScale(0);

                                Timeline timeline = Timeline.createParallel();
                                timeline.push(Tween.to(cereals, 400, 0.5f).target(0));
                                timeline.push(Tween.to(farmer2, 400, 0.5f).target(0));
                                timeline.push(Tween.to(farmer3, 400, 0.5f).target(1).delay(0.5f));

                                for (int i = 0; i < bottles.length; i++) {
                                    timeline.push(Tween.to(bottles[i], 303, 0.5f).target(0));
                                }
                                timeline.start(MagicdrawboardScene2World.this.getTweenManager());
                                for (int i = 0; i < bottles.length; i++) {
                                    bottles[i].getAnimation().stop();
                                    bottles[i].getAnimation().playAnimationEntry("game_open_" + (i + 1), false);
                                }
                            }
                        })
                )
        );
        //对话:我的锄头坏了，小朋友能麻烦你帮我画出一把新锄头吗？
        runAfter(
                createChainStep(
                        new VoiceAction(farmer3, "s2_p4_man3_1", "我的锄头坏了，\n小朋友能麻烦你帮我画出一把新锄头吗？")
                )
        );
        //8.对白:真棒，我有银色颜料来画锄头了。
        runAfter(new BottleChoiceStep(this, BOTTLE_NAMES[2], "s2_p4_e1"));
        runAfter(createChainStep(
                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }),
                        new VoiceAction(boy, "boy_talk_1", "s2_p4_boy_1", "真棒，我有银色颜料来画锄头了。"),
                        //画图
                        new AnimationAction(boy, "boy_s3_a1_1", "boy_s3_idle2")
                )
        );
        runAfter(createChainStep(new Action[]{
                new AnimationAction(boy, "boy_s3_a1_2", "boy_s3_idle2"),
        }));

        runAfter(createChainStep(

                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the "axedrop" sound preloaded in init.
                                playSound("axedrop", 1f);
                            }
                        }),
                        new VoiceAction(farmer3, "s2_p4_man3_2", "哇~谢谢，你真是帮了我的大忙。"),
                        //铁锄！
                        new AnimationAction(farmer3, "farmers3_idle1", ""),
                        new AnimationAction(hoe, "hoe", true)
                )
        );

        runAfter(createChainStep(
                        new RunnableAction(new Runnable() {
                            @Override
                            public void run() {
                                // Only the bottles tween here, all toward 0 with type 303, while
                                // farmer3 plays "farmers3_a1".
                                Timeline timeline = Timeline.createParallel();
                                for (int i = 0; i < bottles.length; i++) {
                                    timeline.push(Tween.to(bottles[i], 303, 0.5f).target(0));
                                }
                                timeline.start(MagicdrawboardScene2World.this.getTweenManager());
                            }
                        }),
                        new AnimationAction(farmer3, "farmers3_a1", "farmers3_idle2")
                )
        );
        // Closing narration, the last story step before the talk-trigger step.
        runAfter(createChainStep(new Action[]{
                new VoiceAction(boy, "s2_a2_aside_1_1", "慢慢的，村民们都越来越富裕了，小男孩的名声也在整个王国都传开了。"),
        }));
    }

    /**
     * 画板滑动到给定位置
     */
    public class BoardSlideStep extends GameStep {

        public BoardSlideStep(BaseStoryWorld phaseInstance) {
            super(phaseInstance);
        }

        @Override
        public void start() {
            // The slide target is content offset + (200, 600).
            Vector2 vector2 = new Vector2(MagicdrawboardScene2World.this.getContentOffsetX() + 200.0f,
                    MagicdrawboardScene2World.this.getContentOffsetY() + 600.0f);

            boardSprite.setVisibility(0);

            // A 0.5 s tween of type 202 moves the board toward the target. Its callback waits
            // another 0.5 s before setting visibility and advancing, so the next step begins about
            // 1 s after start.
            Tween.to(boardSprite, 202, 0.5f)
                    .target(vector2.x, vector2.y)
                    .start(MagicdrawboardScene2World.this.getTweenManager())
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int i, BaseTween<?> baseTween) {
                            MagicdrawboardScene2World.this.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    boardSprite.setVisibility(1);

                                    // 结束后 推进一步
                                    MagicdrawboardScene2World.this.advanceStep();
                                }
                            }, 0.5f);
                        }
                    });
        }

    }

    /**
     * 选对显示步骤
     */
    public class BottleChoiceStep extends GameStep {

        /**
         * Compared with each handler's bottleName by BottleTouchHandler and BottleTweenListener to
         * decide right and wrong.
         */
        public String correctBottle;
        /**
         * Set to true by BottleTweenListener when the correct bottle finishes its effect; from
         * then on, wrong bottles are re-enabled when their effects end. Each choice uses a new
         * step instance, so the flag starts false for every choice.
         */
        public boolean answered;

        /**
         * Audio id played once the intro finishes; its start triggers the bottles' appearance.
         */
        public String storyId;

        public BottleChoiceStep(BaseStoryWorld phaseInstance, String bottleName, String storyId) {
            super(phaseInstance);

            this.correctBottle = bottleName;
            this.storyId = storyId;
        }

        @Override
        public void start() {
            // The bottles are shown only after the intro completes and the prompt audio starts, so
            // the question and the choices appear together.
            MagicdrawboardScene2World.this.playIntro(new Runnable() {
                @Override
                public void run() {
                    getWorld().playSoundWithListener(storyId, new AudioListener() {
                        @Override
                        public void onStart(AudioTrack audioTrack) {
                            Timeline timeline = Timeline.createParallel();
                            for (int i = 0; i < bottles.length; i++) {
                                // Visibility and scale are reset before the type 303 tween toward
                                // 1, so each bottle grows in from scale 0 over 0.5 s.
                                bottles[i].setVisibility(0);

                                bottles[i].setScale(0);

                                timeline.push(Tween.to(bottles[i], 303, 0.5f).target(1));
                            }

                            // Bottles are enabled and given TV focus only when the whole parallel
                            // timeline completes, so a bottle cannot be chosen while it is still
                            // growing.
                            timeline.setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    for (BaseStoryEntity entity : bottles) {
                                        entity.setEnabled(true);
                                        MagicdrawboardScene2World.this.addTvFocus(new Entity[]{entity});
                                    }
                                }
                            });
                            timeline.start(MagicdrawboardScene2World.this.getTweenManager());

                            MagicdrawboardScene2World.this.playTalkOut();
                        }

                        @Override
                        public void onStop(AudioTrack audioTrack) {
                            ListenerHelper.dispatch(this, audioTrack);
                        }

                        @Override
                        public void onComplete(AudioTrack audioTrack) {
                            ListenerHelper.skip(this, audioTrack);
                        }
                    }, false, 1f);
                }
            });

            // Runs right away in start, before the intro ends. Each bottle's components are
            // cleared and a new handler bound to this step is added, so taps read this step's
            // correctBottle and answered.
            for (int i = 0; i < bottles.length; i++) {
                // The tag set in setUpEntities gives the bottle's name, e.g. bottles[1] gives
                // "black".
                String bottleName = (String) bottles[i].getTag();

                bottles[i].clearComponents();
                bottles[i].setMovable(false);
                // The back scale is set from the bottle's enlarge scale.
                bottles[i].setBackScale(bottles[i].getEnlargeScale());
                bottles[i].addTouchHandler(new BottleTouchHandler(this, bottleName, i));
            }
        }

        /**
         * Lets handlers and listeners reach the outer world's bottles, bottleY, sounds and
         * advanceStep through the step.
         */
        final MagicdrawboardScene2World getWorld() {
            return MagicdrawboardScene2World.this;
        }

    }

}
