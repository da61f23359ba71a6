/*
 * Runs the scene 7 story. init looks up and places the entities, queues three story chains and
 * then a talk phase through runAfter, and markReady enables the world, restarts the steps, zooms
 * the camera and starts background sound. The first chain step calls drawRandomItem, which with
 * ItemDrawCallback forms a repeating loop: the boy plays a draw animation, a random item among
 * bg7, bg8 and bg9 appears and animates, and the boy's follow-up animation starts the next pick.
 * reload does not rebuild the scene but exits the game.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene7;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class MagicdrawboardScene7World extends BaseStoryWorld {

    /**
     * Keys of the three drawable items. itemEntities is sized to match, and the random pick in
     * drawRandomItem ranges over this length.
     */
    public static final String[] ITEM_ANIMATION_NAMES = {
            "bg7", "bg8", "bg9",
    };

    public BaseStoryEntity foregroundEntity;

    /**
     * Plays the tree animation in the first story step and carries both narration voice lines.
     */
    public BaseStoryEntity treeEntity;

    public BaseStoryEntity farmerEntity1;

    public BaseStoryEntity farmerEntity2;

    public BaseStoryEntity farmerEntity3;

    /**
     * Drawing actor: drawRandomItem and ItemDrawCallback change its animation, frame rate and
     * complete listener on every cycle.
     */
    public BaseStoryEntity boyEntity;

    /**
     * Filled in setUpEntities in ITEM_ANIMATION_NAMES order, so slot i holds the entity whose key
     * is also the animation it plays.
     */
    public BaseStoryEntity[] itemEntities = new BaseStoryEntity[3];

    public MagicdrawboardScene7World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Looks up the scene entities by key and places the farmers and the boy. It must run before
     * addStorySteps and addTalkTriggers, which use these fields.
     */
    private void setUpEntities() {

        foregroundEntity = (BaseStoryEntity) getEntity("fg");
        treeEntity = (BaseStoryEntity) getEntity("tree");

        // 画出的物品先隐藏
        for (int i = 0; i < itemEntities.length; i++) {
            itemEntities[i] = (BaseStoryEntity) getEntity(ITEM_ANIMATION_NAMES[i]);
            itemEntities[i].setVisibility(1);
        }
        boyEntity = (BaseStoryEntity) getEntity("boy");

        farmerEntity1 = (BaseStoryEntity) getEntity("farmers");
        // Positions add fixed amounts to the content offset: the farmers sit at x 200, 400 and 800
        // and the boy at x 600, all at y 400.
        farmerEntity1.setPosition(getContentOffsetX() + 200, getContentOffsetY() + 400);
        farmerEntity1.setHintDotPosition(424, 408);
        farmerEntity1.setTouchPaddingAll(-50);

        farmerEntity2 = (BaseStoryEntity) getEntity("farmers2");
        farmerEntity2.setPosition(getContentOffsetX() + 400, getContentOffsetY() + 400);
        farmerEntity2.setHintDotPosition(714, 466);
        farmerEntity2.setTouchPaddingAll(-50);

        farmerEntity3 = (BaseStoryEntity) getEntity("farmers3");
        farmerEntity3.setPosition(getContentOffsetX() + 800, getContentOffsetY() + 400);
        farmerEntity3.setHintDotPosition(1043, 495);
        farmerEntity3.setTouchPaddingAll(-50);

        boyEntity = (BaseStoryEntity) getEntity("boy");
        boyEntity.setPosition(getContentOffsetX() + 600, getContentOffsetY() + 400);
        boyEntity.setHintDotPosition(289, 590);
        // The boy's touch area is a 30 by 30 square centred on his hint dot, spanning x 274 to 304
        // and y 575 to 605, each shifted by the content offset.
        boyEntity.setTouchOverride(new Rectangle(getContent().getContentOffsetX() + 289 - 15, getContent().getContentOffsetY() + 590 - 15, 30, 30));
        updateUserInfo();
    }

    /**
     * Queues one plain interaction phase and registers twelve voice triggers on it, three each for
     * the boy and the three farmers; only the boy's lines also name an animation, boy_talk_1.
     */
    private void addTalkTriggers() {
        // 小男孩对话
        InteractionPhase boyPhase1 = createPlainStep();
        runAfter(boyPhase1);

        boyPhase1.addTrigger(new EntityTaskGroup(boyEntity,
                new VoiceAction(boyEntity, "boy_talk_1", "s7_boy_1", "神奇的画板救了我。")));
        boyPhase1.addTrigger(new EntityTaskGroup(boyEntity,
                new VoiceAction(boyEntity, "boy_talk_1", "s7_boy_2", "能帮助大家我真开心。")));
        boyPhase1.addTrigger(new EntityTaskGroup(boyEntity,
                new VoiceAction(boyEntity, "boy_talk_1", "s7_boy_3", "善良的王子一定会是个好国王。")));

        // 农民1对话
        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity1,
                new VoiceAction(farmerEntity1, "s7_man1_1", "今年地里的收成很好。")));

        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity1,
                new VoiceAction(farmerEntity1, "s7_man1_2", "我真幸运。")));

        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity1,
                new VoiceAction(farmerEntity1, "s7_man1_3", "我们家会过上好日子的。")));

        // 农民2对话
        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity2,
                new VoiceAction(farmerEntity2, "s7_man2_1", "你真是个善良的好孩子。")));

        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity2,
                new VoiceAction(farmerEntity2, "s7_man2_2", "我真幸运。")));

        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity2,
                new VoiceAction(farmerEntity2, "s7_man2_3", "今天太阳真好。")));

        // 农民3对话
        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity3,
                new VoiceAction(farmerEntity3, "s7_man3_1", "我要去给庄稼除草。")));
        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity3,
                new VoiceAction(farmerEntity3, "s7_man3_2", "今年我的麦子长势很好。")));

        boyPhase1.addTrigger(new EntityTaskGroup(farmerEntity3,
                new VoiceAction(farmerEntity3, "s7_man3_3", "希望很快会下场雨。")));

    }

    /**
     * Queues three chain steps: the first starts the drawing loop and sets idle animations on the
     * tree and farmers, and the other two are narration lines attached to treeEntity.
     */
    private void addStorySteps() {
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        drawRandomItem();
                    }
                }),
                new AnimationAction(treeEntity, "", "tree"),
                new AnimationAction(farmerEntity1, "", "farmers_idle2"),
                new AnimationAction(farmerEntity2, "", "farmers2_idle2"),
                new AnimationAction(farmerEntity3, "", "farmers3_idle2"))
        );

        runAfter(createChainStep(
                new VoiceAction(treeEntity, "s7_a1_aside_1_1", "王子把小男孩平安送出皇宫以后，小男孩\n回到了家乡，他一直用画板帮助穷人。")));

        runAfter(createChainStep(
                new VoiceAction(treeEntity, "s7_a1_aside_1_2", "大家的日子都越来越好了。")));
    }

    /**
     * Instead of rebuilding the scene, reload disables the world and schedules game2.exit half a
     * second later.
     */
    @Override
    public void reload() {
        disable();
        runAfterDelay(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    /**
     * Starts one drawing cycle, with index one-based for animation names. If Rand.nextInt(3)
     * returns 1, index is 2: the boy plays boy_s9_a1_2 at frame rate 0.75, and ItemDrawCallback
     * gets slot 1 (bg8) and the number 2 for its boy_s9_a1_2_1 follow-up.
     */
    public void drawRandomItem() {
        final int index = Rand.nextInt(ITEM_ANIMATION_NAMES.length) + 1;
        boyEntity.getAnimation().setFrameRate(0.75f);
        boyEntity.getAnimation().setAnimation("boy_s9_a1_" + index, false);
        boyEntity.getAnimation().play();
        // This listener continues the loop; ItemDrawCallback puts a new listener on the boy before
        // this method runs again.
        boyEntity.getAnimation().setCompleteListener(new ItemDrawCallback(this, index - 1, index));
    }

    @Override
    public void init() {
        // The base init must run first so the entities exist before setUpEntities looks them up.
        super.init();
        playSharedAudio("tap");
        setUpEntities();
        // Story steps are queued before the talk phase, so runAfter places the intro chains ahead
        // of the interaction phase.
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // Steps restart only after the world is enabled; the camera then starts zoomed to 0.4
        // around content point (553, 604) before createCenterTween(3) runs on the world's tween
        // manager.
        restartSteps();
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, 0.4f);
        Timeline.createSequence().push(createCenterTween(3)).start(getTweenManager());
        playSoundWithListener("boyonthegroundbg", null, true, 0.8f);

    }

    @Override
    public void onPointer(int id, float x, float y) {
        // Pointer id 1 has its coordinates printed to standard output; every pointer event,
        // whatever its id, still reaches the base handler.
        if (id == 1) {
            System.out.println("**************** touch down**************" + x + "*************" + y);
        }
        super.onPointer(id, x, y);
    }

}
