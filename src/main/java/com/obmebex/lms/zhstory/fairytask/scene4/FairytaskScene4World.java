/*
 * Builds one story scene as a sequence of steps over Spine entities. init first resolves the
 * public entity fields by their asset names. It then queues six steps: one starts every animation,
 * and the rest alternate narration, girl and monster voice lines. Last, it appends an interaction
 * phase that holds voice triggers for the five monsters. markReady enables the world and restarts
 * the steps, while reload disables it and asks the game to restart half a second later.
 */
package com.obmebex.lms.zhstory.fairytask.scene4;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class FairytaskScene4World extends BaseStoryWorld{

    /**
     * Filled by setUpEntities during init and null before it; the actions built in init receive
     * these references.
     */
    public BaseStoryEntity dream;
    public BaseStoryEntity migirl;

    /**
     * Monster entities; each also gets three voice triggers in addTalkTriggers.
     */
    public BaseStoryEntity monster1;
    public BaseStoryEntity monster2;
    public BaseStoryEntity monster3;
    public BaseStoryEntity monster4;
    public BaseStoryEntity monster5;

    /**
     * Entities that only receive an animation in the first story step.
     */
    public BaseStoryEntity dirtyTeeth1;
    public BaseStoryEntity dirtyTeeth2;
    public BaseStoryEntity dirtyTeeth3;
    public BaseStoryEntity dirtyTeeth4;
    public BaseStoryEntity dirtyTeeth5;

    public FairytaskScene4World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Each lookup name matches an entry in AssetInfo. The cast throws ClassCastException if the
     * entity found is not a BaseStoryEntity.
     */
    private void setUpEntities() {
        dream = (BaseStoryEntity) getEntity2("sc4_dream");
        migirl = (BaseStoryEntity) getEntity2("sc4_migirl");

        monster1 = (BaseStoryEntity) getEntity2("sc4_monster1");
        monster2 = (BaseStoryEntity) getEntity2("sc4_monster2");
        monster3 = (BaseStoryEntity) getEntity2("sc4_monster3");
        monster4 = (BaseStoryEntity) getEntity2("sc4_monster4");
        monster5 = (BaseStoryEntity) getEntity2("sc4_monster5");

        dirtyTeeth1=(BaseStoryEntity) getEntity2("sc4_teeth_dirty1");
        dirtyTeeth2=(BaseStoryEntity) getEntity2("sc4_teeth_dirty2");
        dirtyTeeth3=(BaseStoryEntity) getEntity2("sc4_teeth_dirty3");
        dirtyTeeth4=(BaseStoryEntity) getEntity2("sc4_teeth_dirty4");
        dirtyTeeth5=(BaseStoryEntity) getEntity2("sc4_teeth_dirty5");
    }
    /**
     * Adds one interaction phase after the story steps with fifteen triggers: three per monster,
     * keyed s4_devil_1 to s4_devil_3, all showing the same caption text.
     */
    private void addTalkTriggers() {

        // The phase is chained after the dialog steps because addStorySteps runs first in init.
        InteractionPhase jumpClickPhase = createPlainStep();
        addStep(jumpClickPhase);


        // Every group pairs a monster with a voice action on that same monster, so adding a
        // monster needs its own three lines.
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster1, new VoiceAction(monster1,"s4_devil_1","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster1, new VoiceAction(monster1,"s4_devil_2","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster1, new VoiceAction(monster1,"s4_devil_3","今天吃的好饱")));

        jumpClickPhase.addTrigger(new EntityTaskGroup(monster2, new VoiceAction(monster2,"s4_devil_1","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster2, new VoiceAction(monster2,"s4_devil_2","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster2, new VoiceAction(monster2,"s4_devil_3","今天吃的好饱")));

        jumpClickPhase.addTrigger(new EntityTaskGroup(monster3, new VoiceAction(monster3,"s4_devil_1","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster3, new VoiceAction(monster3,"s4_devil_2","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster3, new VoiceAction(monster3,"s4_devil_3","今天吃的好饱")));


        jumpClickPhase.addTrigger(new EntityTaskGroup(monster4, new VoiceAction(monster4,"s4_devil_1","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster4, new VoiceAction(monster4,"s4_devil_2","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster4, new VoiceAction(monster4,"s4_devil_3","今天吃的好饱")));


        jumpClickPhase.addTrigger(new EntityTaskGroup(monster5, new VoiceAction(monster5,"s4_devil_1","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster5, new VoiceAction(monster5,"s4_devil_2","今天吃的好饱")));
        jumpClickPhase.addTrigger(new EntityTaskGroup(monster5, new VoiceAction(monster5,"s4_devil_3","今天吃的好饱")));
    }


    /**
     * Queues six steps in play order. The first puts all twelve AnimationActions in the same step
     * as the opening narration, and each later step holds a single voice action. The monsters pass
     * a non-empty second argument such as "m1_a1", where the other entities pass an empty string.
     */
    private void addStorySteps() {
        addStep(createStep(
                new AnimationAction(dream,"","dream"),
                new AnimationAction(migirl,"","girl"),

                new AnimationAction(monster1,"m1_a1","m1_idle1"),
                new AnimationAction(monster2,"m2_a1","m2_idle1"),
                new AnimationAction(monster3,"m3_a1","m3_idle1"),
                new AnimationAction(monster4,"m4_a1","m4_idle1"),
                new AnimationAction(monster5,"m5_a1","m5_idle1"),



                new AnimationAction(dirtyTeeth1,"","dirty1"),
                new AnimationAction(dirtyTeeth2,"","dirty2"),
                new AnimationAction(dirtyTeeth3,"","dirty3"),
                new AnimationAction(dirtyTeeth4,"","dirty4"),
                new AnimationAction(dirtyTeeth5,"","dirty5"),
                new VoiceAction(dream,"s4_a1_aside_1","米米迷迷糊糊的睡着以后，开始做梦了。")
                ));
        // migirl's voice actions pass an extra "g_talk_1" argument ahead of the voice key, unlike
        // the narrator and monster lines.
        addStep(createStep(
                new VoiceAction(migirl,"g_talk_1","s4_a1_mimi_1","咦~~~~我这是在哪里呀。你们是谁？")
        ));
        addStep(createStep(
                new VoiceAction(monster1,"s4_a1_devil_1","我们是专门吃牙齿上糖果的小恶魔。这个叫米米的小女孩最喜欢吃糖了，\n她还不爱刷牙，我们每天晚上都能在她的嘴里吃的饱饱的。\n")
        ));
        addStep(createStep(
                new VoiceAction(migirl,"g_talk_1","s4_a1_mimi_2","天哪~我难道正是自己的嘴巴里吗？我怎么变的这么小了。")
        ));
        addStep(createStep(
                new VoiceAction(dream,"s4_a1_aside_2","米米看到自己的牙齿上沾着很多糖果残渣，这些凶神恶煞的小恶魔吃掉糖果残渣以后还不停止，\n继续啃食她的牙齿。很快她的牙齿就残缺不全了。")
        ));
        addStep(createStep(
                new VoiceAction(migirl,"g_talk_1","s4_a1_mimi_3","这些小恶魔太可怕了，我的牙齿都被啃光了。以后我可要怎么办呀。")
        ));
    }


    /**
     * Does not restart directly: the world is disabled at once, and game2.restart runs on the
     * timer 0.5 seconds later.
     */
    @Override
    public void reload() {
        disable();
        // restart the game after a short delay
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    /**
     * Order matters: the entity fields must be filled before addStorySteps and addTalkTriggers
     * pass them into actions, or those actions would hold nulls.
     */
    @Override
    public void init(){
        super.init();
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }
    @Override
    public void markReady() {
        // enable undoes the disable that reload applies, and restartSteps is called only after it,
        // so the steps restart once the world is enabled.
        enable();
        restartSteps();
    }
}
