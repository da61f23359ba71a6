/*
 * Runs scene10, where jack and the giant act over layered sprites that keep scrolling.
 * setUpEntities creates the scene, road and decorative sprites and staggers each sprite's first
 * scroll with timers. startScroll tweens a sprite and hands off to ScrollLoopCallback, which
 * schedules a ScrollRestartTask that calls startScroll again, so each sprite keeps looping. init
 * then queues the opening chain steps and an interaction phase. In that phase, tapping jack makes
 * him surge forward and back, and tapping the giant plays a line that swaps a Spine attachment
 * when it finishes.
 */
package com.obmebex.lms.zhstory.jackbean.scene10;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.ScrollingEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene10World extends BaseStoryWorld {

    public static final int Z_ORDER_BACKGROUND = 1;
    public static final int Z_ORDER_ACTORS = 3;
    public static final float SCROLL_SPEED = -500;
    /**
     * These speeds are divisors in startScroll: 3000/speed gives one pass's duration, so 600 gives
     * 5 and 700 gives about 4.29.
     */
    public static final float BACKGROUND_SCROLL_SPEED = 600;
    public static final float FOREGROUND_SCROLL_SPEED = 700;
    public ScrollingEntity scene;
    public BaseStoryEntity foreground,giant,jack,unusedEntity;
    public ScrollingEntity scrollRoad;

    public JackbeanScene10World(JadeAsset asset) {
        super(asset);
    }

    private void setUpEntities() {
        foreground = (BaseStoryEntity) getEntity2("fg");
        giant = (BaseStoryEntity) getEntity2("s10_giant");
        // Z orders used in this scene: scene and background sprites 2, road 4, and giant, jack and
        // foreground sprites 5.
        giant.setZOrder(5);//设置巨人的图层
        giant.setHintDotPosition(908, 340);
        jack = (BaseStoryEntity) getEntity2("s1_jack_a");
        // Jack starts at x = -100 plus the content offset. jackRun's return tween targets the same
        // value, so change both together.
        jack.setPosition(-100 + getContentOffsetX(), 350 + getContentOffsetY());
        jack.setScale(0.75f);
        jack.setZOrder(5);
        jack.setHintDotPosition(178, 396);

        TextureRegion sceneImage = asset2.getTextureRegion("scene");
        // The scene and road scrolling images are both built with the same Vector2(500, 0) and
        // added before their z order is set.
        scene = new ScrollingEntity(sceneImage, new Vector2(500, 0));
        addEntity(scene);
        scene.setZOrder(2);

        TextureRegion scrollRoadImage = asset2.getTextureRegion("scrollroad");
        scrollRoad = new ScrollingEntity(scrollRoadImage, new Vector2(500, 0));
        addEntity(scrollRoad);
        scrollRoad.setZOrder(4);//设置大背景图层
        // The road is centred at (600, 650), shifted by the content offsets like the sprites below.
        scrollRoad.setCenter(600 + getContentOffsetX(), 650 + getContentOffsetY());

        // Each pass loads foreground_scroll_a to _d from the game folder; for example, i = 2 gives
        // "foreground_scroll_c.png".
        for (int i = 0; i < 4; i++) {
            final TextureRegion textureRegion = asset2.loadImage(asset2.getGameFolder() + "/foreground_scroll_" + (char)('a' + i) + ".png");
            final SpriteEntity sprite = new SpriteEntity(textureRegion);
            // cpy() copies the Vector2, so the edits below do not move the position entry itself.
            // The coordinates are mapped by adding 600 to x and mirroring y about 400, so position
            // a (-523.19, -368.5) becomes (76.81, 768.5).
            Vector2 p = findEntity("foreground_position", i).getPosition().cpy();
            p.x += 600;
            p.y = 400 - p.y;
            sprite.setCenter(p);
            addEntity(sprite);
            sprite.setZOrder(5);
            // Sprites stay hidden until their timer fires, which shows them and starts their
            // scroll. Start delays are i*2, so 0, 2, 4 and 6 for the foreground.
            sprite.setVisibility(Entity.INVISIBLE);
            Timer.Task task = new Timer.Task() {
                @Override
                public void run() {
                    sprite.setVisibility(Entity.VISIBLE);
                    startScroll(sprite, FOREGROUND_SCROLL_SPEED);
                }
            };
            schedule(task, i * 2);
        }

        // The background loop mirrors the foreground one, with six images, z order 2,
        // BACKGROUND_SCROLL_SPEED and delays 0 to 10. Background position a (18.66, 371.98) maps
        // to (618.66, 28.02).
        for (int i = 0; i < 6; i++) {
            final TextureRegion textureRegion = asset2.loadImage(asset2.getGameFolder() + "/background_scroll_" + (char)('a' + i) + ".png");
            final SpriteEntity sprite = new SpriteEntity(textureRegion);
            Vector2 p = findEntity("background_position", i).getPosition().cpy();
            p.x += 600;
            p.y = 400 - p.y;
            sprite.setCenter(p);
            addEntity(sprite);
            sprite.setZOrder(2);
            sprite.setVisibility(Entity.INVISIBLE);
            Timer.Task task = new Timer.Task() {
                @Override
                public void run() {
                    sprite.setVisibility(Entity.VISIBLE);
                    startScroll(sprite, BACKGROUND_SCROLL_SPEED);
                }
            };
            schedule(task, i * 2);
        }

    }


    // 滚动一段距离后，随机延迟再重新开始滚动
    public void startScroll(final SpriteEntity entity, final float speed) {
        entity.setDepth(-750);
        // Tween type 200 on the entity runs for 3000/speed toward getX()+3000 with linear easing,
        // so each pass covers the same span at a constant rate. The target is taken from the
        // current getX(), so each pass starts where the previous one ended.
        Tween tween = Tween.to(entity, 200, 3000 / speed)
                .target(entity.getX() + 3000)
                .ease(Linear.INOUT)
                .start(getTweenManager());
        // The callback is set after start. When the tween completes, ScrollLoopCallback schedules
        // the next pass, which closes the loop.
        tween.setCallback(new ScrollLoopCallback(this, entity, speed));
    }


    /**
     * 添加闲聊
     */
    private void addTalkTriggers() {
        // 创建新的交互阶段
        InteractionPhase stage = createPlainStep();
        addStep(stage);

        // 杰克加速向前跑，然后回到原位
        RunnableAction jackRun = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // Speeds jack's Spine animation to 1.4 during the forward tween of length 3 to x -
                // 300. The callback then tweens him back over 3 to his starting x and resets the
                // time scale to 1.0.
                jack.getSpine().setTimeScale(1.4f);

                Tween tween = Tween.to(jack, 200, 3).target(jack.getX() - 300).ease(Linear.INOUT).start(getTweenManager());
                tween.setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The return tween sets no ease, unlike the forward one.
                        Tween.to(jack, 200, 3).target(-100 + getContentOffsetX()).start(getTweenManager());
                        jack.getSpine().setTimeScale(1.0f);
                    }
                });
            }
        });
        stage.addTaskGroup(new EntityTaskGroup(jack, jackRun, new VoiceAction(jack, "boy_talk_1", "s13_jack_1", "我要再快点跑。")));
        stage.addTaskGroup(new EntityTaskGroup(jack, jackRun, new VoiceAction(jack, "boy_talk_1", "s13_jack_2", "天呐，巨人好可怕。")));
        stage.addTaskGroup(new EntityTaskGroup(jack, jackRun, new VoiceAction(jack, "boy_talk_1", "s13_jack_3", "巨人会把我吃掉的。")));
        stage.addTaskGroup(new EntityTaskGroup(jack, jackRun, new VoiceAction(jack, "boy_talk_1", "s13_jack_4", "千万不能被巨人追上了。")));


        // Each giant action builds a fresh VoiceAction on every run and sets a completion listener
        // that changes the giant's Spine attachment. It then drives the VoiceAction by calling
        // update() directly rather than passing it to the group.
        RunnableAction action1 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                VoiceAction voice = new VoiceAction(giant, "s13_giant_1",
                        "竟然敢偷我的东西。");
                voice.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action source) {
                        giant.getSpine().setAttachment("gi_m_a","gi_m_e");

                    }
                });
                voice.update();
            }
        });
        // There are four giant groups, one per line, voiced s13_giant_1 to s13_giant_4. All four
        // listeners pass setAttachment the same two names.
        stage.addTaskGroup(new EntityTaskGroup(giant,action1));
        RunnableAction action2 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                VoiceAction voice = new VoiceAction(giant, "s13_giant_2",
                        "我要把你吃掉。");
                voice.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action source) {
                        giant.getSpine().setAttachment("gi_m_a","gi_m_e");

                    }
                });
                voice.update();
            }
        });
        stage.addTaskGroup(new EntityTaskGroup(giant,action2));
        RunnableAction action3 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                VoiceAction voice = new VoiceAction(giant, "s13_giant_3",
                        "那是我最喜欢的竖琴。");
                voice.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action source) {
                        giant.getSpine().setAttachment("gi_m_a","gi_m_e");

                    }
                });
                voice.update();
            }
        });
        stage.addTaskGroup(new EntityTaskGroup(giant,action3));
        RunnableAction action4 = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                VoiceAction voice = new VoiceAction(giant, "s13_giant_4",
                        "臭小子，你别跑，\n我一定要抓住你。");
                voice.setListener(new ActionCallback() {
                    @Override
                    public void onComplete(Action source) {
                        giant.getSpine().setAttachment("gi_m_a","gi_m_e");

                    }
                });
                voice.update();
            }
        });
        stage.addTaskGroup(new EntityTaskGroup(giant,action4));

    }


    /**
     * 开场动画和旁白
     */
    private void addStorySteps() {
        //巨人和杰克奔跑  旁白
        addStep(createChainStep(
                new AnimationAction(giant, "", "run"),
                new AnimationAction(jack, "", "s10_boy_run"),
                new VoiceAction(foreground, "s13_a1_aside_1_1", "看到巨人醒了过来，杰克吓得赶紧跑向豆茎。")));

        // The opening chain set giant and jack to their run animations and played narration
        // through the foreground entity. This step continues the narration the same way.
        addStep(createChainStep(new VoiceAction(foreground, "s13_a1_aside_1_2", "巨人还在他后面穷追不舍，马上就要追上他了。")));

    }


    @Override
    public void reload() {
        // Same delayed restart as scene1: disable now, then call game2.restart() 0.5 later.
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
        // setUpEntities must come before the step builders, which capture jack, giant and
        // foreground. It also schedules the first scroll timers.
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
        // Plays "bg" with 1f, where scene1 passes 0.8f.
        playSoundWithListener("bg", null, true, 1f);

    }


}
