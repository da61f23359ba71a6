/*
 * Builds and runs the Christmas scene-8 story. init looks up the Spine entities and queues a fixed
 * chain of narration, animation, popup-dialog and drag steps, then appends one step of
 * tap-triggered voice lines. markReady enables input, restarts the queued steps, zooms the camera
 * in and eases it back, and starts the bg sound. The inner SpiceBottleStep advances only once the
 * bottle is dropped onto qiqi. reload disables input and later exits the game.
 */
package com.obmebex.lms.zhstory.christmas.scene8;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.listener.DragAndDropListener;

public class ChristmasScene8World extends BaseStoryWorld {

    // 前景
    public BaseStoryEntity foreground;

    /**
     * These fields are set by setUpEntities during init and stay null until then.
     */
    public BaseStoryEntity chef;
    public BaseStoryEntity villager3;
    public BaseStoryEntity villager4;
    public BaseStoryEntity villager5;
    public BaseStoryEntity qiqi;
    public BaseStoryEntity chicken;
    public BaseStoryEntity fire;
    /**
     * It stays hidden after setup and is first shown when SpiceBottleStep starts.
     */
    public BaseStoryEntity spiceBottle;

    public ChristmasScene8World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Must run before addStorySteps, because the actions built there capture these fields and
     * would hold null otherwise.
     */
    private void setUpEntities() {

        // Each cast assumes getEntity2 returns a BaseStoryEntity for its key, and a
        // ClassCastException would end init otherwise.
        foreground = (BaseStoryEntity) getEntity2("s8_fg");

        qiqi = (BaseStoryEntity) getEntity2("s2_qiqi");
        // Positions are relative to the content offset rather than absolute, so qiqi sits at (150,
        // 550) from that origin.
        qiqi.setPosition(this.getContentOffsetX() + 150, this.getContentOffsetY() + 550);
        // The qiqi bone is mirrored horizontally from setup onward.
        qiqi.getSpine().setBoneFlipX("qiqi", true);

        chicken = (BaseStoryEntity) getEntity2("s8_chicken");
        fire = (BaseStoryEntity) getEntity2("s8_fire");

        spiceBottle = (BaseStoryEntity) getEntity2("spices_bottle");
        // It starts invisible so the bottle is not seen before its drag step.
        spiceBottle.setVisibility(Entity.INVISIBLE);
        spiceBottle.setPosition(this.getContentOffsetX() + 600, this.getContentOffsetY() + 780);

        chef = (BaseStoryEntity) getEntity2("s8_chef");
        villager3 = (BaseStoryEntity) getEntity2("s8_thevillagers3");
        villager4 = (BaseStoryEntity) getEntity2("s8_thevillagers4");
        villager5 = (BaseStoryEntity) getEntity2("s8_thevillagers5");
    }

    /**
     * Runs after addStorySteps, so this plain step is queued after the scripted sequence. Each
     * task group plays one tap-triggered voice line for its character.
     */
    private void addTalkTriggers() {

        // The step is queued before its task groups are attached, and the groups are added to the
        // same phase object afterwards.
        final InteractionPhase phase = createPlainStep();
        addStep(phase);

        new RunnableAction(new Runnable() {
            public void run() {
                qiqi.getSpine().stop();
                qiqi.getSpine().setBoneFlipX("qiqi", true);
            }
        });

        new RunnableAction(new Runnable() {
            public void run() {
                chef.getSpine().stop();

            }
        });

        new RunnableAction(new Runnable() {
            public void run() {
                villager3.getSpine().stop();

            }
        });

        new RunnableAction(new Runnable() {
            public void run() {
                villager4.getSpine().stop();

            }
        });

        new RunnableAction(new Runnable() {
            public void run() {
                villager5.getSpine().stop();

            }
        });

        // There are twelve groups: three for qiqi, three for chef, and two each for villager3,
        // villager4 and villager5. Each pairs one entity with one voice clip id and its subtitle.
        phase.addTaskGroup(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s8_qiqi_1", "我从来没吃过这么好吃的烤鸡")));
        phase.addTaskGroup(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s8_qiqi_2", "神奇的香料好棒")));
        phase.addTaskGroup(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s8_qiqi_3", "大家肯定会喜欢我带回去的香料的")));

        phase.addTaskGroup(new EntityTaskGroup(chef, new VoiceAction(chef, "s8_chef_1", "我们的神奇香料可是独一无二的")));
        phase.addTaskGroup(new EntityTaskGroup(chef, new VoiceAction(chef, "s8_chef_2", "有了神奇的香料每个人都会爱上烤鸡的")));
        phase.addTaskGroup(new EntityTaskGroup(chef, new VoiceAction(chef, "s8_chef_3", "奇的香料可是祖传秘方")));

        phase.addTaskGroup(new EntityTaskGroup(villager3, new VoiceAction(villager3, "s8_spicev3_1", "能帮助琪琪我们很开心")));
        phase.addTaskGroup(new EntityTaskGroup(villager3, new VoiceAction(villager3, "s8_spicev3_2", "希望琪琪可以顺利回到家")));

        // villager4 plays spicev2 clips and villager5 plays spicev1 clips, so the clip numbers do
        // not follow the field numbers.
        phase.addTaskGroup(new EntityTaskGroup(villager4, new VoiceAction(villager4, "s8_spicev2_1", "我最爱吃烤鸡了")));
        phase.addTaskGroup(new EntityTaskGroup(villager4, new VoiceAction(villager4, "s8_spicev2_2", "闻到烤鸡的香味我又要流口水了")));

        phase.addTaskGroup(new EntityTaskGroup(villager5, new VoiceAction(villager5, "s8_spicev1_1", "琪琪真勇敢")));
        phase.addTaskGroup(new EntityTaskGroup(villager5, new VoiceAction(villager5, "s8_spicev1_2", "希望怪物村民们喜欢我们的神奇香料")));

    }

    private void addStorySteps() {

        // The opening step starts the narration together with every entity's animation. chef and
        // villager5 pass a named first animation plus an idle, and the others pass an empty first
        // name plus an idle.
        addStep(createChainStep(new VoiceAction(foreground, "s8_a1_aside_1_1", "村子里面有一个很大的篝火上面正在烧烤一只巨大的烤鸡"), new AnimationAction(foreground, "",
                "fg_idle"), new AnimationAction(chef, "chef_a1", "chef_idle1"), new AnimationAction(chicken, "", "chicken_idle1"), new AnimationAction(fire, "",
                "fire_idle1"), new AnimationAction(villager3, "", "thevillagers3_idle1"), new AnimationAction(villager4, "", "thevillagers4_idle1"),
    new AnimationAction(villager5, "thevillagers5_a1", "thevillagers5_idle1"), new AnimationAction(qiqi, "", "qiqi_idle2")
        ));


        // Each narration line is its own chain step, so the lines play one after another in the
        // order they are queued.
        addStep(createChainStep(new VoiceAction(foreground, "s8_a1_aside_1_2", "鸡皮被烤的滋滋作响")));
        addStep(createChainStep(new VoiceAction(foreground, "s8_a1_aside_1_3", "散发出诱人的香味")));

        addStep(createChainStep(new VoiceAction(qiqi, "s8_a1_qiqi_1_1", "这只烤鸡怎么闻起来这么香啊")));
        addStep(createChainStep(new VoiceAction(qiqi, "s8_a1_qiqi_1_2", "我以前都没有闻到过这种香味")));

        // The \n splits this subtitle over two lines.
        addStep(createChainStep(new VoiceAction(villager5, "s8_a1_spice v1_1", "这烤鸡上面撒了我们村子里的神奇香料，\n所以才这么香"),
                new AnimationAction(villager5, "thevillagers5_talk", "thevillagers5_idle1")));


        // A voice step with an empty subtitle comes before each popup dialog.
        addStep(createChainStep(new VoiceAction(foreground, "s8_p1_e1", "")));
        
        // Opens the popup.machine dialog with the arguments christmas3 and 1 as a step of its own.
        addStep(createDialogStep("popup.machine", new String[] { "christmas3", "1" }));
        


        
        addStep(createChainStep(new VoiceAction(foreground, "s8_p2_e1", "")));
        
        // Opens the popup.christmas.toast dialog with the single argument toast.
        addStep(createDialogStep("popup.christmas.toast", new String[] { "toast" }));
        
        
    
        addStep(createChainStep(new VoiceAction(foreground, "s8_a2_aside_1_1", "村民热情的邀请琪琪一起品尝烤鸡")));
        addStep(createChainStep(new VoiceAction(foreground, "s8_a2_aside_1_2", "好吃的烤鸡让琪琪停不住嘴")));
        addStep(createChainStep(new VoiceAction(foreground, "s8_a2_aside_1_3", "吃饱以后琪琪跟村民们讲了她的旅程")));
        addStep(createChainStep(new VoiceAction(foreground, "s8_a2_aside_1_4", "大家听了都很惊讶")));
        addStep(createChainStep(new VoiceAction(foreground, "s8_a2_aside_1_5", "纷纷夸他是个勇敢又有责任感的小朋友")));

        // The chef's two lines come right before the bottle drag step, which follows them in the
        // queue.
        addStep(createChainStep(new VoiceAction(chef, "s8_a2_chef_1_1", "我们把这袋神奇的香料送给你")));
        addStep(createChainStep(new VoiceAction(chef, "s8_a2_chef_1_2", "你可以带回你的村子帮助村民做出好吃的烤鸡")));


        // 拖拽香料瓶到琪琪处
        addStep(new SpiceBottleStep(this));

        // 播放琪琪的动画
        addStep(createChainStep(new AnimationAction(qiqi, "qiqi_a4", "qiqi_idle2")));

    }

    /**
     * Disables input first and exits the game after half a second, so taps during that
     * delay are ignored.
     */
    @Override
    public void reload() {
        disable();
        this.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // super.init runs before the lookups. The next three calls must keep this order: entities
        // first so the actions capture them, then the scripted steps, then the talk step queued
        // last.
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();

    }

    @Override
    public void markReady() {
        // Every call to markReady re-enables input and restarts the queued steps.
        enable();
        this.restartSteps();

        // The camera starts at zoom 0.3, aimed at (701, 192) relative to the content offset.
        setCameraPositionZoom(this.getContentOffsetX() + 701, this.getContentOffsetY() + 192, 0.3f);
        // The camera then eases back to the centre over 3.5 seconds.
        Timeline.createSequence().push(createCenterTween(3.5f)).start(getTweenManager());

        playSoundWithListener("bg", null, true, 1);
    }
    

    /**
     * This is an inner class so it can reach the world's spiceBottle, qiqi and tween manager
     * directly. It never calls advanceStep until the bottle lands on qiqi.
     */
    public class SpiceBottleStep extends GameStep {

        public SpiceBottleStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // The bottle is made visible at scale 0 and tweened to 1.0 over half a second. It only
            // becomes movable in the callback, so it cannot be dragged while it appears.
            spiceBottle.setVisibility(Entity.VISIBLE);
            spiceBottle.setScale(0.0F);

            Tween.to(spiceBottle, 303, 0.5f).target(1.0f).start(
                getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    spiceBottle.setMovable(true);
                }
            });
            spiceBottle.setDragListener(new DragAndDropListener() {
                @Override
                public void onDragFinish(DragAndDropEntityContainer container, float gestureX, float gestureY, float gestureStageX,
                              float gestureStageY, float offsetX, float offsetY) {

                    // 香料瓶放到琪琪身上后缩小消失, 然后进入下一步
                    if (qiqi.getSpine().collidesWith(spiceBottle)) {
                        // Disabling the bottle at once stops further drags during the half-second
                        // tween to 0.
                        spiceBottle.setEnabled(false);
                        Tween.to(spiceBottle, 400, 0.5f).target(0.0f).start(getTweenManager()).setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // It is hidden and the step advances only after that tween
                                // completes. A drop that misses qiqi does nothing and leaves the
                                // step waiting for another drag.
                                spiceBottle.setVisibility(Entity.INVISIBLE);
                                advanceStep();
                            }
                        });
                    }
                }

                // Movement needs no handling, since only the drop is checked.
                @Override
                public void onDragMove(DragAndDropEntityContainer container, float gestureX, float gestureY, float gestureStageX,
                              float gestureStageY, float offsetX, float offsetY) {

                }
            });
        }
    }
}
