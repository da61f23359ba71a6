/*
 * Builds and runs the scene1 story. init looks up the scene's entities, queues a chain of opening
 * steps, then adds one interaction phase of tap-triggered lines. markReady starts the steps and
 * the background sound. The step builders read the entity fields that setUpEntities sets, so init
 * must call it before them. reload disables the world and restarts the game after a short delay.
 */
package com.obmebex.lms.zhstory.jackbean.scene1;

import app.touch.game.TouchHandler;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class JackbeanScene1World extends BaseStoryWorld {

    /**
     * Set by setUpEntities and null until init runs.
     */
    public BaseStoryEntity jack,mom,spider,curtain,cloudCastle;

    public JackbeanScene1World(JadeAsset asset) {
        super(asset);
    }

    /**
     * 获取场景中的人物并设置提示点位置
     */
    private void setUpEntities() {
        // These ids must match the ones in AssetInfo, and the cast assumes each entry is a
        // BaseStoryEntity.
        curtain = (BaseStoryEntity) getEntity2("curtain");
        cloudCastle = (BaseStoryEntity) getEntity2("cloud_castle");
        spider = (BaseStoryEntity) getEntity2("spider");
        // Hint-dot coordinates can be read off the touch-down log in onPointer.
        spider.setHintDotPosition(869, 83);
        mom = (BaseStoryEntity) getEntity2("mom");
        mom.setHintDotPosition(203, 433);
        jack = (BaseStoryEntity) getEntity2("jack_a");
        jack.setHintDotPosition(981, 473);
    }


    /**
     * 添加闲聊
     */
    private void addTalkTriggers() {
        // 创建新的交互阶段
        InteractionPhase stage = createPlainStep();
        addStep(stage);

        // Each EntityTaskGroup ties one entity to the actions run when that group fires: jack has
        // three groups, mom three and the spider one. Jack's VoiceActions pass "boy_talk_1" before
        // the clip id, but mom's do not.
        stage.addTaskGroup(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_1", "s1_jack_1", "我有点舍不得卖掉奶牛。")));
        stage.addTaskGroup(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_1", "s1_jack_2", "我长大了,能帮妈妈做事了。")));
        stage.addTaskGroup(new EntityTaskGroup(jack, new VoiceAction(jack, "boy_talk_1", "s1_jack_3", "我一定要完成妈妈交给我的任务。")));
        stage.addTaskGroup(new EntityTaskGroup(mom, new VoiceAction(mom, "a1_mom_1", "杰克真是个乖孩子。")));
        stage.addTaskGroup(new EntityTaskGroup(mom, new VoiceAction(mom, "a1_mom_2", "杰克长大了可以帮家里做事了。")));
        stage.addTaskGroup(new EntityTaskGroup(mom, new VoiceAction(mom, "a1_mom_3", "希望卖掉奶牛换来的钱够我们生活一段时间。")));
        // The spider's group plays an animation together with its line.
        stage.addTaskGroup(new EntityTaskGroup(spider,
                new AnimationAction(spider, "worm_a1", "worm_idle1"),
                new VoiceAction(spider, "s1_spider_1", "我就是在闲晃。")));
    }


    // 开场动画和对话
    private void addStorySteps() {
        // Steps run in the order added. This first chain sets each entity's animation, and then
        // come the narration, mom's line and jack's reply; init adds the interaction phase after
        // these.
        addStep(createChainStep(
                new AnimationAction(curtain, "", "curtain"),
                new AnimationAction(cloudCastle, "", "bg1"),
                new AnimationAction(spider, "", "worm_idle1"),
                new AnimationAction(jack, "s1_boy_idle3", "s1_boy_idle3"),
                new AnimationAction(mom, "m_a1", "m_idle1")));

        addStep(createChainStep(new VoiceAction(cloudCastle, "s1_a1_aside_1_1", "从前在森林里住着杰克一家。杰克的爸爸在他很小的时候就去世了，\n只剩下杰克和妈妈相依为命，他们母子过着穷苦的生活。")));

        addStep(createChainStep(new VoiceAction(mom, "s1_a1_mom_1", "杰克，我们吃完这两个土豆家里就没有食物了，\n现在只好把我们仅有的奶牛卖掉去换些钱了。")));

        addStep(createChainStep(new VoiceAction(jack, "boy_talk_1","s1_a1_jack_1", "好的妈妈，我一定会把奶牛卖个好价钱。")));

    }

    @Override
    public void reload() {
        // The world is disabled at once, and the restart is scheduled 0.5 later rather than run
        // immediately.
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
        setUpEntities();
        // addStorySteps comes before addTalkTriggers, so the opening steps are queued ahead of the
        // interaction phase.
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // restartSteps runs after enable. The background sound "bg" is passed 0.8f here, where
        // scene10 passes 1f.
        restartSteps();
        playSoundWithListener("bg", null, true, 0.8f);
    }

    @Override
    public void onPointer(int action, float screenX, float screenY) {
        // A touch down logs its coordinates, which is handy for picking hint-dot positions.
        if (action == TouchHandler.ACTION_DOWN) {
            System.out.println("**************** touch down**************" + screenX+"*************"+screenY);
        }
        super.onPointer(action, screenX, screenY);
    }
}
