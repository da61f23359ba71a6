/*
 * Builds and scripts the second story scene. init looks up and places the entities, then appends a
 * queue of steps with runAfter: chains of animation and voice actions, a drag step for the heart,
 * and a final phase of click triggers. The entities must exist before the steps are built, because
 * several actions take the entity fields when they are constructed. markReady enables the world,
 * restarts the step queue, sets the camera and starts the looping music. The steps advance in the
 * order they were added, and the drag step moves on only when the heart is dropped on the girl.
 */
package com.obmebex.lms.zhstory.magicsmile.scene2;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;

/**
 * <p>
 * 游戏世界地图，控制类显示与流程
 */
public class MagicsmileScene2World extends BaseStoryWorld {
    /**
     * These fields are filled by setUpEntities and read later by the step actions and the drag
     * callback, so they stay null until init has run.
     */
    public BaseStoryEntity foreground;
    public BaseStoryEntity curtain;
    public BaseStoryEntity plant;
    public BaseStoryEntity heart;
    public BaseStoryEntity rain;
    public BaseStoryEntity rainFx;
    public BaseStoryEntity boy;
    public BaseStoryEntity mom;
    public BaseStoryEntity girl;

    public MagicsmileScene2World(JadeAsset asset) {
        super(asset);
    }

    /**
     * This method builds the scene entities and then resets their states. It
     * must run before addStorySteps, because the actions there capture these fields.
     */
    private void setUpEntities() {
        // 生成背景资源
        foreground = (BaseStoryEntity)getEntity2("fg");
        curtain = (BaseStoryEntity)getEntity2("curtain");
        rain = (BaseStoryEntity)getEntity2("rain");
        rainFx = (BaseStoryEntity)getEntity2("rain_fx");
        plant = (BaseStoryEntity)getEntity2("plant_a");
        // 生成爱心
        heart = (BaseStoryEntity)getEntity2("heart");
        heart.setVisibility(1);
        // With both content offsets at 0, the heart sits at (760, 400), which is 90 units left of
        // the boy at (850, 400).
        heart.setWorldPosition(this.getContentOffsetX() + 600 + 160, this.getContentOffsetY() + 400);
        // 生成男孩
        boy = (BaseStoryEntity)getEntity2("boy");
        boy.setWorldPosition(this.getContentOffsetX() + 600 + 250, this.getContentOffsetY() + 400);
        // 生成可爱的群演！
        mom = (BaseStoryEntity)getEntity2("mom");
        girl = (BaseStoryEntity)getEntity2("girl");
        this.refreshEntities();
    }

    private void addStorySteps(){
        // Inside the anonymous classes below, this refers to the inner object, so the world is
        // kept in THIS for its tween manager.
        final MagicsmileScene2World THIS = this;
        // 妈妈跑入画面
        final RunnableAction momIn = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                mom.getEntity().playAnimation("m_run", true);
                mom.getEntity().play();
                // The mom starts 600 left of her current X. Her tween then moves X by
                // +600 over 3 seconds and switches her to the idle loop when it ends.
                mom.setX(mom.getX() - 600);
                // The target is read after setX, so it equals the original X; for example, an X of
                // 900 becomes 300 and is then tweened back to 900 over 3 seconds.
                Tween.to(mom, 200, 3).target(mom.getX()+600).start(THIS.getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // This callback runs when the 3-second move ends and switches the mom from
                        // the running loop to the idle loop.
                        mom.getEntity().playAnimation("m_idle3", true);
                        mom.getEntity().play();
                    }
                });
            };
        });
        // 爱心淡出
        final RunnableAction heartUp = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // Tween type 303 runs toward 0 over half a second, and visibility is set to 1 only
                // when it completes. This action heads the chain queued after the drag step, so it
                // runs once the heart has landed on the girl.
                Tween.to(heart, 303, 0.5f).target(0.00f).start(THIS.getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        heart.setVisibility(1);
                    }
                });
            }
        });
        // 播放流程设计
        this.runAfter(createChainStep(
            momIn,
            new AnimationAction(rain,"","rain"),
            new AnimationAction(rainFx,"","rain_fx"),
            new AnimationAction(curtain,"","curtain"),
            new AnimationAction(plant,"","plant"),
            new AnimationAction(boy,"b_run","b_idle3"),
            new AnimationAction(girl,"g_a1","g_idle1"),
            new VoiceAction(foreground, "s2_a_1_aside_1",
                    "经过圆圆家门口时，\n阳阳看到圆圆站在窗边望着外面的街道，\n看起来有点无精打采的样子。")
        ));
        // 第二句对话
        this.runAfter(createChainStep(new Action[] {
                new VoiceAction(boy, "s2_a_1_yang_1", "圆圆，你好呀"),
        }));
        // 第三句对话
        this.runAfter(createChainStep(new Action[] {
            new VoiceAction(girl,"g_talk_1","s2_a_1_yuan_1","阳阳，你好。外面还下着雨，你要到哪里去呀"),
        }));
        // 第四句对话
        this.runAfter(createChainStep(new Action[] {
            new VoiceAction(boy, "s2_a_1_yang_2", "我要跟妈妈去图书馆，拜拜了"),
        }));
        // 阳阳微笑，爱心飘向圆圆
        this.runAfter(createChainStep(new Action[] {
            new RunnableAction(new Runnable() {
                @Override
                public void run() {
                    // b_smile is played without looping, so the loop listener below sees the end
                    // of its single pass.
                    boy.getEntity().playAnimation("b_smile", false);
                    boy.getEntity().play();
                    // The listener switches the boy to the looping idle animation and then clears
                    // itself, so it fires only once and leaves no listener behind for later
                    // animations.
                    boy.getEntity().setLoopListener(new AnimationLoopListener() {
                        @Override
                        public void onLoop(AnimationEntity entity) {
                            boy.getEntity().playAnimation("b_idle3", true);
                            boy.getEntity().play();
                            boy.getEntity().setLoopListener(null);
                        }
                    });
                    // 生成微笑动画
                    heart.setVisibility(0);
                    // The heart is reset here so that the parallel group below starts from 0 and
                    // grows to 1 while it flies.
                    heart.setScale(0.f);
                    // 爱心飞到小女孩那里
                    final Vector2 girlVector = new Vector2(getContentOffsetX() + 1075, getContentOffsetY() + 475);
                    // 爱心动画组生成
                    final Timeline heartUpGroup = Timeline.createParallel();
                    // The two tweens run side by side for 1 second: type 303 goes to 1 and type
                    // 202 goes to the girl point at offset plus (1075, 475), which is (1075, 475)
                    // when the offsets are 0.
                    heartUpGroup.push(Tween.to(heart, 303, 1.00f).target(1.00f));
                    heartUpGroup.push(Tween.to(heart, 202, 1.f).target(girlVector.x, girlVector.y));
                    heartUpGroup.start(THIS.getTweenManager());
                    // The callback runs once, when both tweens are done.
                    heartUpGroup.setCallback(new TweenCallback() {
                         @Override
                         public void onEvent(int type, BaseTween<?> source) {
                             // Repeat count -1 makes the yoyo between the reached value and 0.8
                             // endless; it keeps running during the drag step that follows.
                             Tween.to(heart, 303, 0.50f).target(0.80f).ease(aurelienribon.tweenengine.equations.Quad.OUT).repeatYoyo(-1,0.f).start(THIS.getTweenManager());
                             // The heart becomes draggable only after its flight has ended, so it
                             // can't be picked up while it is still moving.
                             heart.setMovable(true);
                         }
                     });
                }
            }),
            new VoiceAction(foreground, "s2_a_1_aside_2","阳阳对着圆圆露出了一个大大的微笑。这个微笑像泡泡一样慢慢变大飘到空中。"),
        }));
        // 播放旁白
        this.runAfter(createChainStep(new Action[] {
            new RunnableAction(new Runnable() {
                 @Override
                 public void run() {
                     playVoiceClip("s2_g_1_aside_1");
                 };
             }),
        }));
        // 爱心拖动绑定
        this.runAfter(new HeartDragBinder(this));
        // This chain is queued behind the drag binder, so it starts only after the binder's step
        // has advanced.
        this.runAfter(createChainStep(new Action[] {
                heartUp,
                new AnimationAction(girl,"g_a2","g_idle2"),
                new VoiceAction(foreground, "s2_g_1_aside_2","微笑与圆圆的身体融为一体了。圆圆对阳阳也报以微笑。"),
        }));
        this.runAfter(createChainStep(new Action[] {
                new VoiceAction(girl,"s2_g_1_yuan_1","再见啦")
        }));
    }

    /**
     * This step only installs the drag callback and does not advance by itself, so the queue waits
     * here until onDragFinish finds the dropped object colliding with the girl. A drop anywhere
     * else does nothing.
     */
    public class HeartDragBinder extends GameStep {
        public HeartDragBinder(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            heart.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer obj, float upX, float upY, float pickupX, float pickupY, float downX, float downY) { }
                @Override
                public void onDragFinish(DragAndDropEntityContainer obj, float upX, float upY, float pickupX, float pickupY, float downX, float downY) {
                    if (girl.collidesWith(obj)) {
                        // This calls the outer world, whose step queue holds this binder.
                        MagicsmileScene2World.this.advanceStep();
                    }
                }
            });
        }
    }

    /**
     * This phase is appended after every story step. The boy gets 2 triggers, the mom 3 and the
     * girl 4, and each pairs a clickable entity with a voice line.
     */
    private void addTalkTriggers(){
        InteractionPhase phase = createPlainStep();
        runAfter(phase);
        phase.registerClickTrigger(new EntityTaskGroup(boy,new VoiceAction(this.boy, "s2_yang_2", "下次可以约圆圆一起去图书馆")));
        phase.registerClickTrigger(new EntityTaskGroup(boy,new VoiceAction(this.boy, "s2_yang_3", "妈妈走快点")));
        phase.registerClickTrigger(new EntityTaskGroup(mom,new VoiceAction(this.mom, "s2_mom_1", "下雨天街上人真少")));
        phase.registerClickTrigger(new EntityTaskGroup(mom,new VoiceAction(this.mom, "s2_mom_2", "真希望快点天晴")));
        phase.registerClickTrigger(new EntityTaskGroup(mom,new VoiceAction(this.mom, "s2_mom_3", "我要给阳阳做好吃的汉堡")));
        phase.registerClickTrigger(new EntityTaskGroup(girl,new VoiceAction(this.girl, "s2_yuan_1", "阳阳每天都很开心")));
        phase.registerClickTrigger(new EntityTaskGroup(girl,new VoiceAction(this.girl, "s2_yuan_2", "我很喜欢阳阳")));
        phase.registerClickTrigger(new EntityTaskGroup(girl,new VoiceAction(this.girl, "s2_yuan_3", "我有点无聊")));
        phase.registerClickTrigger(new EntityTaskGroup(girl,new VoiceAction(this.girl, "s2_yuan_4", "什么时候才能天晴呢")));
    }

    @Override
    public void reload() {
        // The world is disabled first, and the game is exited through a timer task half a second
        // later.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        },0.5f);
    }

    @Override
    public void init() {
        // The base setup runs before the entities are looked up by key.
        super.init();

        // 动画与背景音实例化
        playSharedAudio("tap");
        // The order matters: the entities must be set up before the story steps and triggers that
        // reference them are created.
        this.setUpEntities();
        // 动画播放
        this.addStorySteps();
        // 加载对话素材
        this.addTalkTriggers();
    }

    @Override
    public void markReady() {
        this.enable();
        // Restarting puts the queue built in init back at its first chain, which begins with the
        // mom running in.
        this.restartSteps();
        // The camera starts zoomed to 0.4 on offset plus (553, 604), and the center tween then
        // runs over 3 while the music starts.
        this.setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);
        // 视角缩放
        Timeline.createSequence().push(createCenterTween(3)).start(getTweenManager());
        playBackgroundMusic();
    }

    public void playBackgroundMusic() {
        // This method plays the background track "bg2". When the track
        // ends (the music calls onStart then), it schedules itself again 5 seconds later, so the
        // music loops with a 5-second gap.
        playSoundWithListener("bg2", new AudioListener() {
            @Override
            public void onComplete(AudioTrack track) {
                ListenerHelper.skip(this, track);
            }
            @Override
            public void onStart(AudioTrack track) {
                com.badlogic.gdx.utils.Timer.Task task = new com.badlogic.gdx.utils.Timer.Task(){
                    @Override
                    public void run() {
                        playBackgroundMusic();
                    }
                };
                // The next call is queued from onStart and runs 5 seconds after that callback
                // fires; each call schedules the following one, so playback repeats for as long as
                // the track keeps starting.
                runAfter(task, 5f);
            }
            @Override
            public void onStop(AudioTrack track) {
                ListenerHelper.dispatch(this, track);
            }
        }, false, 1f);
    }
}
