/*
 * Runs scene one of the three-pig story. init looks up the character entities, queues an opening
 * animation step and two narrated lines, then adds an interaction phase with three voice lines for
 * each of four characters. markReady enables the world, restarts the queued steps, zooms the
 * camera onto the scene with a centring tween and starts the background music with a listener.
 * reload disables the world and exits the game half a second later.
 */
package com.obmebex.lms.zhstory.threepig.scene1;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;

/**
 * 用于操作的游戏世界
 */
public class ThreepigScene1World extends BaseStoryWorld {

    // 前景
    public BaseStoryEntity fgEntity;

    // 第一只小猪
    public BaseStoryEntity child1Entity;

    // 第二只小猪
    public BaseStoryEntity child2Entity;

    // 第三只小猪
    public BaseStoryEntity child3Entity;

    // 小猪的妈
    public BaseStoryEntity momEntity;

    // 花花的动画
    public BaseStoryEntity flowerEntity;

    public ThreepigScene1World(JadeAsset asset){
        super(asset);
    }

    /**
     * These lookups must run before addStorySteps and addInteractionPhase, because both methods
     * pass these fields into their actions.
     */
    private void setUpEntities() {
        fgEntity = (BaseStoryEntity) findEntity("s1_fg");

        child1Entity = (BaseStoryEntity) findEntity("child1");
        child1Entity.setHintDotPositionWithHeight(-3, -23);

        child2Entity = (BaseStoryEntity) findEntity("child2");
        child2Entity.setHintDotPositionWithHeight(348, -93);
        child2Entity.setActorBoundOffset(0, -450);
        child2Entity.setBubbleFlipY(true);

        child3Entity = (BaseStoryEntity) findEntity("child3");
        child3Entity.setHintDotPositionWithHeight(167, -210);

        // 前方栏杆
        fgEntity = (BaseStoryEntity) findEntity("fg");

        // 花花
        flowerEntity = (BaseStoryEntity) findEntity("flower_a");

        // 妈妈
        momEntity = (BaseStoryEntity) findEntity("mom");
        momEntity.setHintDotPositionWithHeight(-369, 7);

    }

    /**
     * 核心玩法
     */
    private void addInteractionPhase() {
        // The phase is created empty and registered with addStep before it receives any content.
        InteractionPhase phase = createPlainStep();
        // Because the same phase object is shared, the twelve task groups added below still belong
        // to the step that was just registered.
        addStep(phase);

        // 停止动画的动作
        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                child1Entity.getAnimation().stop();
            }
        });

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                child2Entity.getAnimation().stop();
            }
        });

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                child3Entity.getAnimation().stop();
            }
        });

        new RunnableAction(new Runnable() {
            @Override
            public void run() {
                momEntity.getAnimation().stop();
            }
        });

        // 第一组内容
        phase.addTaskGroup(new EntityTaskGroup(child1Entity, new VoiceAction(child1Entity, "s1_pig1_1", "要一个人独立生活，\n我真有点害怕。")));
        // Each task group binds one character to one voice line. Each character gets three groups,
        // giving twelve in the phase.
        phase.addTaskGroup(new EntityTaskGroup(child1Entity, new VoiceAction(child1Entity, "s1_pig1_2", "我一个人会很孤单的。")));
        phase.addTaskGroup(new EntityTaskGroup(child1Entity, new VoiceAction(child1Entity, "s1_pig1_3", "还要自己盖房子，\n好费力。")));
        // 第二组内容
        phase.addTaskGroup(new EntityTaskGroup(child2Entity, new VoiceAction(child2Entity, "s1_pig2_1", "我不想离开妈妈。")));
        phase.addTaskGroup(new EntityTaskGroup(child2Entity, new VoiceAction(child2Entity, "s1_pig2_2", "为什么要独立生活，我会想家的。")));
        phase.addTaskGroup(new EntityTaskGroup(child2Entity, new VoiceAction(child2Entity, "s1_pig2_3", "我离开了谁帮妈妈做家务呢。")));
        // 第三组内容
        phase.addTaskGroup(new EntityTaskGroup(child3Entity, new VoiceAction(child3Entity, "s1_pig3_1", "太棒了，我要造一间最漂亮的房子。")));
        phase.addTaskGroup(new EntityTaskGroup(child3Entity, new VoiceAction(child3Entity, "s1_pig3_2", "妈妈我们出发了。")));
        phase.addTaskGroup(new EntityTaskGroup(child3Entity, new VoiceAction(child3Entity, "s1_pig3_3", "我要开始独立生活了，真棒！")));
        // 第四组内容
        phase.addTaskGroup(new EntityTaskGroup(momEntity, new VoiceAction(momEntity, "s1_pigmom_1", "我的宝贝们都长大啦！")));
        phase.addTaskGroup(new EntityTaskGroup(momEntity, new VoiceAction(momEntity, "s1_pigmom_2", "希望他们都能造出结实又漂亮的房子。")));
        phase.addTaskGroup(new EntityTaskGroup(momEntity, new VoiceAction(momEntity, "s1_pigmom_3", "我也有点舍不得他们。")));

    }

    /**
     * 开场动画与对话
     */
    private void addStorySteps() {
        // 基础背景
        runAfter(createActionStep(
                new AnimationAction(fgEntity, "", "bg1"),
                new AnimationAction(flowerEntity, "", "flower_idle1"),
                new AnimationAction(child1Entity, "child1_a1", "child1_idle1"),
                new AnimationAction(child2Entity, "child2_a1", "child2_idle1"),
                new AnimationAction(child3Entity, "child3_a1", "child3_idle1"),
                new AnimationAction(momEntity, "mom_a1", "mom_idle1")
        ));
        // 第一个对话
        runAfter(createActionStep(
                new VoiceAction(fgEntity, "s1_a1_aside_1", "从前，在森林里住着猪妈妈和她的三个孩子。转眼间三只小猪都长大了。")
        ));
        // 第二个对话
        runAfter(createActionStep(
                new VoiceAction(momEntity, "s1_a1_pigmom_1", "你们现在都已经长大了，\n是时候该离开家去外面闯一闯。\n你们也应该有自己的房子了。")
        ));
    }

    @Override
    public void reload() {
        // The world is disabled first and stays disabled during the 0.5 second wait before game2
        // exits.
        disable();

        // 延时退出
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // The base setup runs before the entities are looked up and the steps are queued.
        super.init();
        // 初始化角色
        setUpEntities();
        // 开场动画与对话
        addStorySteps();
        // 角色对话
        addInteractionPhase();
    }

    @Override
    public void markReady() {
        enable();
        // Restarting replays the queued opening steps and the interaction phase from the start
        // whenever the world becomes ready.
        restartSteps();

        // 位置
        setCameraPositionZoom(553 + getContentOffsetX(), 604 + getContentOffsetY(), 0.4f);
        // The centre tween starts from the camera position and 0.4 zoom set on the line above. It
        // runs as a one-item sequence on the world's tween manager.
        Timeline.createSequence().push(createCenterTween(3)).start(getTweenManager());

        // 音乐
        playSoundWithListener("bg1", new AudioListener() {

            @Override
            public void onStart(AudioTrack track) {

            }

            @Override
            public void onStop(AudioTrack track) {
                // A stopped track is handed to ListenerHelper.dispatch.
                ListenerHelper.dispatch(this, track);
            }

            @Override
            public void onComplete(AudioTrack track) {
                // A finished track goes to ListenerHelper.skip instead, so stopping and completing
                // are handled along different paths.
                ListenerHelper.skip(this, track);
            }
        }, true, 0.5f);
    }

}
