/*
 * Builds and runs Christmas scene 3. init looks up Spine entities by the ids from the scene3
 * AssetInfo, queues four narrated chain steps, then adds a plain interaction step whose click
 * triggers play Qiqi's voice lines or the house and tree click animations. markReady calls enable,
 * restarts the steps, moves the camera and starts the background sound. reload calls disable and
 * asks the game to prepare again half a second later. The entity fields stay null until init has
 * run.
 */
package com.obmebex.lms.zhstory.christmas.scene3;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;

public class ChristmasScene3World extends BaseStoryWorld {

    public BaseStoryEntity foreground;
    public BaseStoryEntity qiqi;
    public BaseStoryEntity houseD;
    public BaseStoryEntity houseE;
    public BaseStoryEntity houseF;
    public BaseStoryEntity treeFront;
    public BaseStoryEntity light;

    public ChristmasScene3World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Each looked-up entity is cast to BaseStoryEntity, and every id must match an AssetInfo
     * entry. Qiqi is placed 660 and 400 units past the content offset, so her spot moves with that
     * offset.
     */
    private void setUpEntities() {
        foreground = (BaseStoryEntity) getEntity2("s3_fg");
        qiqi = (BaseStoryEntity) getEntity2("s2_qiqi");
        qiqi.setPosition(getContentOffsetX() + 660, getContentOffsetY() + 400);
        houseD = (BaseStoryEntity) getEntity2("house_d_1");
        houseE = (BaseStoryEntity) getEntity2("house_e_1");
        houseF = (BaseStoryEntity) getEntity2("house_f_1");
        treeFront = (BaseStoryEntity) getEntity2("tree_front");
        light = (BaseStoryEntity) getEntity2("light_1");
    }

    private void addTalkTriggers() {
        // init calls this after addStorySteps, so this plain step comes after the four narration
        // steps.
        InteractionPhase phase = createPlainStep();
        addStep(phase);


        RunnableAction runQiqi = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                qiqi.getEntity().stop();
            }
        });
        // Only prints a marker line to standard output; the four scenery triggers share this one
        // instance.
        RunnableAction runFinish = new RunnableAction(new Runnable() {
            @Override
            public void run() {
                System.out.println("*********************");
            }
        });

        // Each trigger pairs the clicked entity with its actions, and all three voice triggers are
        // registered on the same Qiqi entity.
        phase.registerClickTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s3_qiqi_1", "这个村子可真漂亮呀")));
        phase.registerClickTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s3_qiqi_2", "我从来都没有看到过这么多漂亮的彩灯")));
        phase.registerClickTrigger(new EntityTaskGroup(qiqi, new VoiceAction(qiqi, "s3_qiqi_3", "彩灯要把我的眼睛都照花了")));
        // The click animations set the first name and leave the second empty, the reverse of the
        // idle animations set in addStorySteps.
        phase.registerClickTrigger(new EntityTaskGroup(houseD, runFinish, new AnimationAction(houseD, "click_house_d", "")));
        phase.registerClickTrigger(new EntityTaskGroup(houseE, runFinish, new AnimationAction(houseE, "click_house_e", "")));
        phase.registerClickTrigger(new EntityTaskGroup(houseF, runFinish, new AnimationAction(houseF, "click_house_f", "")));
        phase.registerClickTrigger(new EntityTaskGroup(treeFront, runFinish, new AnimationAction(treeFront, "click_tree_front", "")));

    }

    private void addStorySteps() {
        // Only the first step sets the idle animations on the light, the foreground and Qiqi; the
        // three steps after it only play narration.
        addStep(createChainStep(
                new VoiceAction(foreground, "s3_a1_1", "琪琪走了好远，一直走到几座高耸的大山脚下"),
                new AnimationAction(light, "", "light_idle"),
                new AnimationAction(foreground, "", "bg_idle1"),
                new AnimationAction(qiqi, "", "qiqi_idle2")

        ));

        addStep(createChainStep(
                new VoiceAction(foreground, "s3_a1_2", "山脚下有一个村庄")
        ));
        addStep(createChainStep(
                new VoiceAction(foreground, "s3_a1_3", "所有的房子和树都挂着五颜六色的彩灯")
        ));
        addStep(createChainStep(
                new VoiceAction(foreground, "s3_a1_4", "让整个村庄都看上去喜气洋洋的")
        ));
    }


    @Override
    public void reload() {
        disable();
        // disable runs at once, and game2.prepare runs later from a timer task scheduled with a
        // delay of 0.5.
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.prepare();

            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // super.init runs first so getEntity2 can find the entities. setUpEntities must come
        // before both step builders, because each action stores the field value it is given when
        // built and would otherwise keep null.
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();


    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
        // The camera starts at the content offset plus (1191, 559) at zoom 0.2, then the center
        // tween built with 4.5 runs on the base controller.
        setCameraPositionZoom(getContentOffsetX() + 1191f, getContentOffsetY() + 559f, 0.2f);
        Timeline.createSequence().push(createCenterTween(4.5f)).start(getBaseController());
        // The "bg" sound starts with a null listener, true and a volume argument of 1.0.
        playSoundWithListener("bg", null, true, 1.0f);
    }
}
