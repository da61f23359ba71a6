/*
 * Builds the opening scene as a queue of story steps. init loads the entities, wraps a separately
 * loaded picture as a drag item, queues the narrated steps and then adds a step of voice triggers.
 * markReady restarts the steps, zooms the camera in, eases it back over 3 s and starts the
 * background sound. The steps play rain and curtain, start the boy and mom animation chains,
 * narrate, and show an instruction popup and a writing dialog. They then tween the item to a start
 * point and enable dragging. reload disables input and finishes the game after half a second.
 */
package com.obmebex.lms.zhstory.magicsmile.scene1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.magicsmile.scene1.Entity.MagicSmileItemEntity;

import app.audio.MusicSequence;

public class MagicsmileScene1World extends BaseStoryWorld {

    // 前景
    public BaseStoryEntity foreground;
    public BaseStoryEntity curtain;
    public BaseStoryEntity rain;
    public BaseStoryEntity boy;
    public BaseStoryEntity mom;
    /**
     * Built from magicsmile1.png in the game folder rather than from AssetInfo; magicItem wraps it
     * for dragging.
     */
    public SpriteEntity magicSprite;

    public MagicSmileItemEntity magicItem;

    // 把拖动的实体放到最顶层
    public static final int Z_ORDER_DRAGGING_ENTITY = 20;

    public MagicsmileScene1World(JadeAsset asset) {
        super(asset);
    }

    private void setUpEntities() {

        foreground = (BaseStoryEntity) getEntity2("fg");
        curtain = (BaseStoryEntity) getEntity2("curtain");
        rain = (BaseStoryEntity) getEntity2("rain");
        boy = (BaseStoryEntity) getEntity2("boy");
        mom = (BaseStoryEntity) getEntity2("mom");
        // This picture is not in AssetInfo, so it is loaded by path and added to the world by hand
        // before it can be wrapped.
        TextureRegion textureRegion = asset2.loadTextureRegion(asset2.getGameFolder() + "/magicsmile1.png");
        magicSprite = new SpriteEntity(textureRegion);
        this.addEntity(magicSprite);
        // Fixed offset from the world origin; the camera is set near the same offset in
        // markReady.
        magicSprite.setPosition(this.getOriginX() + 597.64f, this.getOriginY() + 543.12f);
        // The sprite and its wrapper both take Z_ORDER_DRAGGING_ENTITY.
        magicSprite.setZOrder(Z_ORDER_DRAGGING_ENTITY);
        magicSprite.setVisibility(1);

        magicItem = new MagicSmileItemEntity(magicSprite);
        magicItem.setVisibility(1);
        // Dragging stays off until EnableDragAction runs near the end of the queue; that step
        // syncs the wrapper to the sprite first.
        magicItem.setEnabled(false);
        magicItem.setZOrder(Z_ORDER_DRAGGING_ENTITY);

        refreshEntities();
    }

    private void addTalkTriggers() {


        // init calls this after addStorySteps, so this step is queued behind every story step.
        // Each trigger pairs one speaker with one voice key and its text line, four for the boy
        // and four for the mom.
        InteractionPhase instance = createPlainStep();
        runAfter(instance);

        // s1_yang_1 : 阳阳 ： 我最喜欢看书了
        instance.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s1_yang_1", "我最喜欢看书了")));
        // s1_yang_2 : 阳阳 ： 我每天都很开心
        instance.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s1_yang_2", "我每天都很开心")));
        // s1_yang_3 : 阳阳 ： 大家都喜欢我
        instance.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s1_yang_3", "大家都喜欢我")));
        // s1_yang_4 : 阳阳 ： 我喜欢踢足球
        instance.addTrigger(new EntityTaskGroup(boy, new VoiceAction(boy, "s1_yang_4", "我喜欢踢足球")));
        // s1_mom_1 : 妈妈 : 阳阳真是个爱笑的宝贝
        instance.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s1_mom_1", "阳阳真是个爱笑的宝贝")));

        // s1_mom_2 : 妈妈 : 雨下个不停真不方便
        instance.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s1_mom_2", "雨下个不停真不方便")));
        // s1_mom_3 : 妈妈 : 阳阳穿上雨衣很帅气
        instance.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s1_mom_3", "阳阳穿上雨衣很帅气")));
        // s1_mom_4 : 妈妈 : 今天天气有点冷
        instance.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s1_mom_4", "今天天气有点冷")));
    }

    private void addStorySteps() {

        // seq is only built here and is queued later, after the instruction popup. The 6 s timer
        // that sets the sprite's visibility to 0 is scheduled when the step runs, not now.
        RunnableAction seq = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        magicSprite.setVisibility(0);
                    }
                }, 6.0f);
            }
        });

        // First step: the rain and curtain animations in one chain. The empty first name given to
        // AnimationAction is passed as written.
        runAfter(
                createChainStep(
                        new AnimationAction(rain, "", "rain"),
                        new AnimationAction(curtain, "", "curtain")
                )
        );

        runAfter(
                this.createChainStep(new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // 阳阳
                        boy.getEntity().setAnimation("b_a1", false);
                        // b_a1 plays once. Its first loop event switches to the looping b_idle1
                        // and clears the listener, so the handler does not run again on every
                        // b_idle1 loop.
                        boy.getEntity().play();
                        boy.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity animationEntity) {
                                boy.getEntity().setAnimation("b_idle1", true);
                                boy.getEntity().play();
                                boy.getEntity().setLoopListener(null);
                            }
                        });
                        // 妈妈
                        mom.getEntity().setAnimation("m_a1", false);
                        mom.getEntity().play();
                        // This listener is not cleared, so each m_idle1 loop runs it again and
                        // re-sets m_idle1 until a later step replaces the listener.
                        mom.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity animationEntity) {
                                mom.getEntity().setAnimation("m_idle1", true);
                                mom.getEntity().play();
                            }
                        });
                    }
                }))
        );

        // s1_a_1_aside_1 : 已经连续下了好几天雨了，阴冷的天气让大家都高兴不起来。
        runAfter(
                this.createChainStep(new VoiceAction(foreground, "s1_a_1_aside_1", "已经连续下了好几天雨了，阴冷的天气让大家都高兴不起来。"))
        );
        // s1_a_1_aside_2 : 但是阳阳跟其他人都不一样，每天他脸上都挂着大大的微笑。
        runAfter(
                this.createChainStep(new VoiceAction(foreground, "s1_a_1_aside_2", "但是阳阳跟其他人都不一样，每天他脸上都挂着大大的微笑。"))
        );
        // s1_a_1_aside_3 : 见过他的人都说阳阳的微笑好像有种特别的魔力,看到他的笑脸大家都会变得开心一点。
        runAfter(
                this.createChainStep(new VoiceAction(foreground, "s1_a_1_aside_3", "见过他的人都说阳阳的微笑好像有种特别的魔力,看到他的笑脸大家都会变得开心一点。"))
        );
        // s1_a_1_yang_1 : 妈妈，我们今天去图书馆看书好吗？
        runAfter(
                this.createChainStep(new VoiceAction(boy, "s1_a_1_yang_1", "妈妈，我们今天去图书馆看书好吗？"))
        );
        runAfter(
                this.createChainStep(new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // 妈妈
                        mom.getEntity().setAnimation("m_idle2", false);
                        // This chain runs in the same step as the mom's voice line: m_idle2, then
                        // m_idle4, then m_idle7, then the looping m_idle8. Each loop handler
                        // installs the next one, and the last one clears the listener.
                        mom.getEntity().play();
                        mom.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity animationEntity) {
                                mom.getEntity().setAnimation("m_idle4", false);
                                mom.getEntity().play();
                                // Loop count 1 is set only after m_idle4 starts, and nothing here
                                // resets it for m_idle7 or m_idle8.
                                mom.getEntity().setLoopCount(1);
                                mom.getEntity().setLoopListener(new AnimationLoopListener() {
                                    @Override
                                    public void onLoop(AnimationEntity animationEntity) {
                                        mom.getEntity().setAnimation("m_idle7", false);
                                        mom.getEntity().play();
                                        mom.getEntity().setLoopListener(new AnimationLoopListener() {
                                            @Override
                                            public void onLoop(AnimationEntity animationEntity) {
                                                mom.getEntity().setAnimation("m_idle8", true);
                                                mom.getEntity().play();
                                                mom.getEntity().setLoopListener(null);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                }), new VoiceAction(mom, "s1_a_1_mom_1", "好的。但是外面还在下雨，你要穿好雨衣才行"))
        );

        runAfter(
                new PopupInstructionPhase(this, "s1_g_1_aside_1")
        );
        // seq runs only after the instruction popup has been queued and played, so the 6 s
        // countdown starts from there.
        runAfter(
                this.createChainStep(seq)
        );
        // Dialog step with key popup.write; the array holds magicsmile1, "2" and null as given.
        runAfter(createDialogStep("popup.write", new String[]{"magicsmile1", "2", null}));
        // This step advances itself after its tween and a short wait (see MoveItemToStart).
        runAfter(new MoveItemToStart(this));
        // s1_g_1_yang_1 : 好漂亮的雨衣啊！
        runAfter(
                this.createChainStep(new VoiceAction(boy, "s1_g_1_yang_1", "好漂亮的雨衣啊！"))
        );
        runAfter(
                this.createChainStep(new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The voice is played through a local MusicSequence rather than a
                        // VoiceAction, so no text line goes with it and the sequence object is not
                        // kept.
                        MusicSequence sequence = new MusicSequence(asset2.getVoice("s1_g_2_aside_1"));
                        sequence.play();
                    }
                }))
        );

        // Dragging becomes possible only at this point in the queue.
        runAfter(new EnableDragAction(this));
        // s1_a_2_yang_1 : 好棒，我们出发吧。
        runAfter(
                this.createChainStep(new VoiceAction(foreground, "s1_a_2_yang_1", "好棒，我们出发吧。"), new AnimationAction(boy, "b_idle2", "b_idle3"))
        );
    }

    /**
     * Step that calls syncToEntity before setEnabled(true). Its start never calls advanceStep,
     * unlike MoveItemToStart.
     */
    public class EnableDragAction extends GameStep {

        public EnableDragAction(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            magicItem.syncToEntity();
            magicItem.setEnabled(true);
        }
    }

    /**
     * Step that sets visibility 0 and moves the item with tween type 202 to origin plus (100, 300)
     * in 0.5 s. It then calls advanceStep 0.5 s later, so the step lasts about 1 s; for example,
     * with origin (0, 0) the item ends at (100, 300).
     */
    public class MoveItemToStart extends GameStep {

        public MoveItemToStart(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            magicItem.setVisibility(0);
            Vector2 destination = new Vector2(getOriginX() + 100, getOriginY() + 300);
            // The callback is attached after start, so it applies to the tween already running;
            // advancing waits for both the tween and the timer.
            Tween.to(magicItem, 202, 0.5f).target(destination.x, destination.y).start(getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            advanceStep();
                        }
                    }, 0.5f);
                }
            });
        }
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        // setUpEntities must come before addStorySteps, because the actions receive rain, curtain,
        // boy, mom and foreground when they are built. addTalkTriggers comes last so its step
        // follows the story.
        super.init();
        playSharedAudio("tap");
        setUpEntities();
        addStorySteps();

        addTalkTriggers();
    }

    @Override
    public void markReady() {
        startScene();
        // Steps restart only after startScene, so every markReady replays the queue from its first
        // step.
        restartSteps();
        // The camera starts at origin plus (553, 604) with zoom value 0.4; the centre tween then
        // runs from that state.
        setCameraPositionZoom(getOriginX() + 553.f, getOriginY() + 604.f, 0.4f);
        // The camera then eases back to the centre over 3 seconds.
        Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());
        // Background sound starts with no listener; false and 1.f are passed as given.
        playSoundWithListener("bg", null, false, 1.f);
    }

    @Override
    public void reload() {
        // Input is disabled first; finishing is delayed 0.5 seconds so in-flight work can
        // settle.
        disable();

        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.finish();
            }
        }, 0.5f);
    }
}
