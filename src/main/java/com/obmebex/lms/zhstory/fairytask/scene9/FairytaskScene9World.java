/*
 * Builds scene 9 as a sequence of phases. init binds named entities, then adds two action phases
 * and an interaction phase. The first action phase starts the entrance animations and the first
 * narration, and the second plays the closing narration. The interaction phase holds tap voice
 * lines for the spirits and villagers. markReady enables the world and restarts the steps, while
 * reload disables it and restarts the game after 0.5 s. The entity fields must be set before the
 * phases are built, because the actions capture them when they are constructed.
 */
package com.obmebex.lms.zhstory.fairytask.scene9;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class FairytaskScene9World extends BaseStoryWorld {
    /**
     * Sizes the villagers array, which fixes the loop counts and the animation names villager1 to
     * villager5.
     */
    public static final int NUM_VILLAGERS = 5;

    public BaseStoryEntity cloud;
    public BaseStoryEntity spirit1;
    public BaseStoryEntity spirit2;
    public BaseStoryEntity spirit3;
    public BaseStoryEntity scene9;
    public BaseStoryEntity[] villagers = new BaseStoryEntity[NUM_VILLAGERS];

    public FairytaskScene9World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Looks up the scene entities by name; it must run before addStorySteps and addTalkTriggers,
     * which use these fields.
     */
    private void setUpEntities() {

        cloud = (BaseStoryEntity) getEntity2("cloud");
        scene9 = (BaseStoryEntity) getEntity2("scene9");

        spirit1 = (BaseStoryEntity) getEntity2("spirit_1");
        // All three spirits are scaled to 0.85 and set at height 300 above the content offset,
        // with x values 720, 580 and 430, so spirit1 is rightmost.
        spirit1.setScale(0.85f);
        spirit1.setPosition(getContentOffsetX() + 720, getContentOffsetY() + 300);
        spirit2 = (BaseStoryEntity) getEntity2("spirit_2");
        spirit2.setScale(0.85f);
        spirit2.setPosition(getContentOffsetX() + 580, getContentOffsetY() + 300);
        spirit3 = (BaseStoryEntity) getEntity2("spirit_3");
        spirit3.setScale(0.85f);
        spirit3.setPosition(getContentOffsetX() + 430, getContentOffsetY() + 300);

        for (int i = 0; i < villagers.length; i++) {
            // Index i becomes villager i+1 in the animation names built in addStorySteps.
            villagers[i] = (BaseStoryEntity) findEntity("villager", i);
        }


    }

    private void addTalkTriggers() {
        // The phase is registered first and filled afterward through the same object.
        InteractionPhase phase = createInteractionPhase();
        addPhase(phase);

        // 红色
        phase.addTaskGroup(new EntityTaskGroup(spirit1, new VoiceAction(spirit1, "s9_red_1",
                "谢谢大家来帮我们庆祝")));
        phase.addTaskGroup(new EntityTaskGroup(spirit1, new VoiceAction(spirit1, "s9_red_2",
                "谢谢大家来帮我们庆祝")));
        phase.addTaskGroup(new EntityTaskGroup(spirit1, new VoiceAction(spirit1, "s9_red_3",
                "谢谢大家来帮我们庆祝")));

        // 黄色
        phase.addTaskGroup(new EntityTaskGroup(spirit2, new VoiceAction(spirit2, "s9_yellow_1",
                "我以后也要多帮助别人")));
        phase.addTaskGroup(new EntityTaskGroup(spirit2, new VoiceAction(spirit2, "s9_yellow_2",
                "我以后也要多帮助别人")));
        phase.addTaskGroup(new EntityTaskGroup(spirit2, new VoiceAction(spirit2, "s9_yellow_3",
                "我以后也要多帮助别人")));

        // 蓝色
        phase.addTaskGroup(new EntityTaskGroup(spirit3, new VoiceAction(spirit3, "s9_blue_1",
                "我终于成年啦")));
        phase.addTaskGroup(new EntityTaskGroup(spirit3, new VoiceAction(spirit3, "s9_blue_2",
                "我终于成年啦")));
        phase.addTaskGroup(new EntityTaskGroup(spirit3, new VoiceAction(spirit3, "s9_blue_3",
                "我终于成年啦")));

        // Each villager gets the same three shared voice ids, so the phase ends with 9 spirit
        // groups and 15 villager groups, 24 in all.
        for (int i = 0; i < villagers.length; i++) {
            phase.addTaskGroup(new EntityTaskGroup(villagers[i], new VoiceAction(villagers[i],"s9_fairies_1","哇哦~~~~真棒！")));
            phase.addTaskGroup(new EntityTaskGroup(villagers[i], new VoiceAction(villagers[i],"s9_fairies_2","哇哦~~~~真棒！")));
            phase.addTaskGroup(new EntityTaskGroup(villagers[i], new VoiceAction(villagers[i],"s9_fairies_3","哇哦~~~~真棒！")));
        }




    }

    private void addStorySteps() {
        // The runnable starts all villager animations at once; the spirit, cloud and narration
        // actions follow in the same phase.
        addPhase(createActionPhase(new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // each villager plays its entrance animation, then loops its idle animation
                        for (int i = 0; i < villagers.length; i++) {
                            final BaseStoryEntity villager = villagers[i];
                            // The entity and its number are copied into final locals so the
                            // anonymous listener can use them instead of the loop variable.
                            final int villagerNumber = i+1;
                            // For i = 0 this plays villager1_a1 once; when it ends, the listener
                            // switches to villager1_idle1 on loop and then clears itself so later
                            // idle loops do not re-enter.
                            villagers[i].getAnimation().setAnimation("villager" + (i+1) + "_a1",false);
                            villagers[i].getAnimation().play();
                            villagers[i].getAnimation().setLoopListener(new AnimationLoopListener() {
                                @Override
                                public void onLoop(AnimationEntity animationEntity) {
                                    villager.getAnimation().setAnimation("villager"+villagerNumber+"_idle1",true);
                                    villager.getAnimation().play();
                                    villager.getAnimation().setLoopListener(null);
                                }
                            });
                        }
                    }
                }),
                new AnimationAction(spirit1,"s8_spirit1_a1","spirit1_idle1"),
                        new AnimationAction(spirit2,"s8_spirit2_a1","spirit2_idle1"),
                        new AnimationAction(spirit3,"s8_spirit3_a1","spirit3_idle1"),
                        new AnimationAction(cloud,"","bg1"),
                    new VoiceAction(scene9, "s9_a1_aside_1", "三个小精灵在各自完成了任务以后一起结伴回了精灵王国。\n" +
                            "他们顺利完成了任务，受到了王国里所有精灵们的夹道欢迎。")));

        // The second phase holds only the closing narration.
        addPhase(createActionPhase(
                new VoiceAction(scene9, "s9_a1_aside_2", "他们帮助了三个小朋友，也经过了成年礼的考验，现在他们很自豪的成为了成年精灵。")));


    }

    @Override
    public void reload() {
        // Disabling first keeps the world inactive during the 0.5 s before game2.restart runs.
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
        // super.init runs first, followed by the entity lookup, and only then are the phases built
        // from those fields.
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // The world is enabled before restartSteps, which starts the phases from the beginning.
        enable();
        restartSteps();
    }

}
