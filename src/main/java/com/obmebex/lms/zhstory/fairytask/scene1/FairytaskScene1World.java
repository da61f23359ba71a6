/*
 * Builds the first scene of the fairy task by looking up the scene's named entities, queuing a
 * linear chain of story steps, and then queuing a set of spirit voice tasks. init must run first
 * so the entity fields are set before any step uses them. addStorySteps queues animation and
 * narration steps with runAfter, inserts a BottleDragTask in the middle and ends with more
 * narration. Each bottle carries a flag and an animation id as event arguments, and the drag
 * callbacks read them to pick the right or wrong reaction; the right one advances the story.
 * markReady enables the world and restarts the steps, while reload disables it and schedules
 * game2.prepare.
 */
package com.obmebex.lms.zhstory.fairytask.scene1;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.fairytask.function.GemEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.StoryStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

import java.util.ArrayList;
import java.util.List;

public class FairytaskScene1World extends BaseStoryWorld {

    /**
     * These flags are compared with String.equals against element 0 of a bottle's event arguments;
     * only FLAG_RIGHT leads to playRight, and any other value goes to playWrong.
     */
    public static final String FLAG_WRONG = "4";
    public static final String FLAG_RIGHT = "3";
    /**
     * Fixes the length of bottles; setUpEntities fills indices 0 to 2, and every loop over bottles
     * in the tasks relies on all three slots being non-null.
     */
    public static final int NUM_BOTTLES = 3;

    public BaseStoryEntity bird, cloud, shrubA, shrubB, shrubC, shrubD, treeA, treeB,
            spirit1, spirit2, spirit3, desk, gem;
    public BaseStoryEntity[] bottles = new BaseStoryEntity[NUM_BOTTLES];

    /**
     * Filled in the order spirit1, spirit2, spirit3; its size decides how many GemEntity objects
     * are made, and gems index i is paired with spirits index i.
     */
    public List<BaseStoryEntity> spirits = new ArrayList<BaseStoryEntity>();
    public List<GemEntity> gems = new ArrayList<GemEntity>();

    public FairytaskScene1World (JadeAsset asset) {
        super(asset);
    }

    /**
     * Every getEntity2 result is cast to BaseStoryEntity, so a missing name or an entity of
     * another type fails here rather than later inside a step. Desk, gem and bottles start hidden,
     * and resetBottles shows the desk and bottles when the bottle task starts.
     */
    private void setUpEntities () {

        bird = (BaseStoryEntity) getEntity2("sc1_bird");
        cloud = (BaseStoryEntity) getEntity2("sc1_cloud");
        shrubA = (BaseStoryEntity) getEntity2("sc1_shrub_a");
        shrubB = (BaseStoryEntity) getEntity2("sc1_shrub_b");
        shrubC = (BaseStoryEntity) getEntity2("sc1_shrub_c");
        shrubD = (BaseStoryEntity) getEntity2("sc1_shrub_d");
        treeA = (BaseStoryEntity) getEntity2("sc1_tree_a");
        treeB = (BaseStoryEntity) getEntity2("sc1_tree_b");

        spirit1 = (BaseStoryEntity) getEntity2("spirit1");
        spirit2 = (BaseStoryEntity) getEntity2("spirit2");
        spirit3 = (BaseStoryEntity) getEntity2("spirit3");

        spirits.add(spirit1);
        spirits.add(spirit2);
        spirits.add(spirit3);

        desk = (BaseStoryEntity) getEntity2("sc1_desk");
        desk.setVisibility(Entity.INVISIBLE);

        gem = (BaseStoryEntity) getEntity2("sc1_gem");
        gem.setVisibility(Entity.INVISIBLE);

        BaseStoryEntity sc1_bottle_a1 = (BaseStoryEntity) getEntity2("sc1_bottle_a1");
        sc1_bottle_a1.setVisibility(Entity.INVISIBLE);
        // Of the three bottles only sc1_bottle_a2 is marked FLAG_RIGHT, with bg6 as its animation;
        // a1 and a3 play bg8 and bg9 as their wrong reactions.
        sc1_bottle_a1.setEventArguments(new String[]{FLAG_WRONG, "bg8"});

        BaseStoryEntity sc1_bottle_a2 = (BaseStoryEntity) getEntity2("sc1_bottle_a2");
        sc1_bottle_a2.setEventArguments(new String[]{FLAG_RIGHT, "bg6"});
        sc1_bottle_a2.setVisibility(Entity.INVISIBLE);

        BaseStoryEntity sc1_bottle_a3 = (BaseStoryEntity) getEntity2("sc1_bottle_a3");
        sc1_bottle_a3.setEventArguments(new String[]{FLAG_WRONG, "bg9"});
        sc1_bottle_a3.setVisibility(Entity.INVISIBLE);

        bottles[0] = sc1_bottle_a1;
        bottles[1] = sc1_bottle_a2;
        bottles[2] = sc1_bottle_a3;

        // 按一定的偏移添加gem
        for (int i = 0; i < spirits.size(); i++) {
            // A new skeleton animation is loaded on each pass, so with three spirits there are
            // three separate SpineAnimationEntity instances rather than one shared one.
            SpineAnimationEntity gemAnimationEntity = new SpineAnimationEntity (
                    asset2.loadAnimation("zhstory/fairytask/shared/sc1_gem.skel")
            );
            // Each gem is tied to spirits.get(i) and placed at the position of the entity that
            // findEntity returns for "offset" with index i.
            GemEntity gemEntity = new GemEntity (
                    gemAnimationEntity,
                    spirits.get(i),
                    findEntity("offset", i).getPosition()
            );
            gemEntity.setZOrder(1001);
            addEntity(gemEntity);
            // gems is kept in the same order as spirits, because the bottle task later indexes
            // gems by spirit index.
            gems.add(gemEntity);
        }
    }

    private void addTalkTriggers () {
        // Queued with runAfter after every step built in addStorySteps, so these voice tasks
        // only become available once the scene's story has finished.
        InteractionPhase interactionPhase = createPlainStep();
        // runAfter is called before any task is added, so the phase is queued while still empty
        // and is filled in place afterwards.
        runAfter(interactionPhase);
        VoiceAction voiceAction;
        EntityTaskGroup taskGroup;
        // Each spirit gets three voice tasks with different clip ids (suffix _1 to _3) but the
        // same subtitle text, each wrapped in an EntityTaskGroup bound to that spirit.
        voiceAction = new VoiceAction (spirit1, "s1_red_1", "\u4eca\u5929\u771f\u662f\u4e2a\u9002\u5408\u51fa\u95e8\u7684\u597d\u5929\u6c14");
        taskGroup = new EntityTaskGroup (spirit1, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit1, "s1_red_2", "\u4eca\u5929\u771f\u662f\u4e2a\u9002\u5408\u51fa\u95e8\u7684\u597d\u5929\u6c14");
        taskGroup = new EntityTaskGroup (spirit1, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit1, "s1_red_3", "\u4eca\u5929\u771f\u662f\u4e2a\u9002\u5408\u51fa\u95e8\u7684\u597d\u5929\u6c14");
        taskGroup = new EntityTaskGroup (spirit1, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit2, "s1_yellow_1", "\u6211\u4e00\u5b9a\u5f88\u5feb\u5c31\u80fd\u5b8c\u6210\u4efb\u52a1");
        taskGroup = new EntityTaskGroup (spirit2, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit2, "s1_yellow_2", "\u6211\u4e00\u5b9a\u5f88\u5feb\u5c31\u80fd\u5b8c\u6210\u4efb\u52a1");
        taskGroup = new EntityTaskGroup (spirit2, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit2, "s1_yellow_3", "\u6211\u4e00\u5b9a\u5f88\u5feb\u5c31\u80fd\u5b8c\u6210\u4efb\u52a1");
        taskGroup = new EntityTaskGroup (spirit2, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit3, "s1_blue_1", "\u6211\u5c31\u5feb\u8981\u6210\u4e3a\u6210\u5e74\u7cbe\u7075\u4e86\uff0c\u771f\u68d2\uff01");
        taskGroup = new EntityTaskGroup (spirit3, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit3, "s1_blue_2", "\u6211\u5c31\u5feb\u8981\u6210\u4e3a\u6210\u5e74\u7cbe\u7075\u4e86\uff0c\u771f\u68d2\uff01");
        taskGroup = new EntityTaskGroup (spirit3, voiceAction);
        interactionPhase.addTask(taskGroup);
        voiceAction = new VoiceAction (spirit3, "s1_blue_3", "\u6211\u5c31\u5feb\u8981\u6210\u4e3a\u6210\u5e74\u7cbe\u7075\u4e86\uff0c\u771f\u68d2\uff01");
        taskGroup = new EntityTaskGroup (spirit3, voiceAction);
        interactionPhase.addTask(taskGroup);
    }


    /**
     * Builds the story in queue order: an opening chain that starts the scenery and spirit
     * animations, narration and one line for each spirit, the bottle interaction, and then two
     * closing lines. Each runAfter appends, so reordering these calls reorders the scene.
     */
    private void addStorySteps () {
        // A single chain of eleven animation actions; the scenery entries pass an empty first
        // animation name, while each spirit passes an intro animation followed by its idle name.
        StoryStep step = createChainStep(
                new AnimationAction(bird, "", "bird"),
                new AnimationAction(cloud, "", "cloud"),
                new AnimationAction(shrubA, "", "shrub_a"),
                new AnimationAction(shrubB, "", "shrub_b"),
                new AnimationAction(shrubC, "", "shrub_c"),
                new AnimationAction(shrubD, "", "shrub_d"),
                new AnimationAction(treeA, "", "tree_a"),
                new AnimationAction(treeB, "", "tree_b"),
                new AnimationAction(spirit1, "spirit1_a1", "spirit1_idle1"),
                new AnimationAction(spirit2, "spirit2_a1", "spirit2_idle1"),
                new AnimationAction(spirit3, "spirit3_a1", "spirit3_idle1")
        );
        runAfter(step);

        step = createChainStep(
            new VoiceAction(cloud, "s1_a1_aside_1", "\u4ece\u524d\u6709\u4e00\u4e2a\u7cbe\u7075\u738b\u56fd\uff0c\u4ed6\u4eec\u6709\u4e00\u4e2a\u4f20\u7edf\uff0c\u6bcf\u5e74\u90fd\u8981\u6d3e\u63a5\u8fd1\u6210\u5e74\u7684\u5c0f\u7cbe\u7075\u5230\u4eba\u7c7b\u738b\u56fd\u53bb\u5386\u7ec3\u4e00\u4e0b\u3002"));
        runAfter(step);

        step = createChainStep(new VoiceAction(cloud, "s1_a1_aside_2", "\u7cbe\u7075\u4eec\u53ea\u6709\u5b8c\u6210\u4e86\u81ea\u5df1\u7684\u4efb\u52a1\uff0c\u624d\u80fd\u901a\u8fc7\u6210\u5e74\u793c\u7684\u8003\u9a8c\u3002\u4eca\u5e74\u6709\u4e09\u4e2a\u5c0f\u7cbe\u7075\u8981\u53bb\u5b8c\u6210\u6210\u5e74\u793c\u7684\u4efb\u52a1\u3002")
        );
        runAfter(step);

        step = createChainStep(
                new VoiceAction(spirit1, "s1_a1_red_1", "\u6211\u542c\u5988\u5988\u8bf4\u6211\u4eec\u7684\u4efb\u52a1\u662f\u8981\u5e2e\u52a9\u4e00\u4e2a\u4eba\u7c7b\u5c0f\u670b\u53cb\u6539\u6389\u4e00\u4e2a\u574f\u4e60\u60ef.")
        );
        runAfter(step);
        step = createChainStep(
                new VoiceAction(spirit2, "s1_a1_yellow_1", "\u6211\u4eec\u5148\u53bb\u627e\u5230\u88c5\u7740\u4efb\u52a1\u7684\u74f6\u5b50\uff0c\u7136\u540e\u5c31\u53ef\u4ee5\u51fa\u53d1\u5566\u3002")
        );
        runAfter(step);
        step = createChainStep(
                new VoiceAction(spirit3, "s1_a1_blue_1", "\u53ef\u662f\u6709\u8fd9\u4e48\u591a\u74f6\u5b50\uff0c\u5230\u5e95\u54ea\u4e00\u4e2a\u662f\u88c5\u7740\u4efb\u52a1\u7684\u5462\uff1f")
        );
        runAfter(step);

        // BottleDragTask's finishBottles calls advanceStep, which is how the right-bottle path
        // moves the story on to the next narration line.
        runAfter(new BottleDragTask (this));

        step = createChainStep(
                new VoiceAction(spirit1, "s1_g1_red_2", "\u771f\u68d2\uff0c\u6211\u4eec\u73b0\u5728\u53ef\u4ee5\u51fa\u53d1\u4e86\u3002")
        );
        runAfter(step);

        step = createChainStep(
                new VoiceAction(cloud, "s1_g1_aside_2", "\u4e09\u4e2a\u5c0f\u7cbe\u7075\u63a5\u5230\u4efb\u52a1\u4ee5\u540e\u5c31\u5206\u522b\u8e0f\u4e0a\u4e86\u4ed6\u4eec\u7684\u65c5\u7a0b\u3002 "));
        runAfter(step);
    }

    @Override
    public void init () {
        super.init();
        // Lookups must run before addStorySteps and addTalkTriggers, because both pass these
        // fields straight into actions; calling them first would hand null entities to the steps.
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady () {
        enable();
        restartSteps();
    }

    /**
     * 点瓶子
     */
    public class BottleDragTask extends InteractionPhase {

        public BottleDragTask (BaseStoryWorld world) {
            super(world);
        }

        /**
         * Plays the instruction clip, shows the desk and bottles in bg4, then gives each bottle
         * its own callback. The callbacks stay attached after a wrong choice, so the player can
         * try again until the right bottle clears them.
         */
        @Override
        public void start () {
            FairytaskScene1World.this.playVoiceClip("s1_g1_aside_1");
            resetBottles();
            for (int i = 0; i < bottles.length; i++) {
                bottles[i].setDragCallback(new DragCallback() {
                    @Override
                    public void onDragMove(DragAndDropEntityContainer container, float worldX, float worldY,
                                             float localX, float localY, float stageX, float stageY) {

                    }

                    @Override
                    public void onDragFinish (DragAndDropEntityContainer container, float worldX, float worldY,
                                              float localX, float localY, float stageX, float stageY) {
                            BaseStoryEntity bottle = (BaseStoryEntity) container;
                            // The event arguments are read as a String array: index 0 is the
                            // right/wrong flag and index 1 is the animation id.
                            String[] data = bottle.getEventArguments();
                            String label = data[0];
                            // Only a drag that ends inside the bottle counts, so a bottle released
                            // elsewhere gets no reaction; for example, releasing a2 over itself
                            // calls playRight, while releasing a1 or a3 calls playWrong.
                            if (bottle.containsPoint(worldX, worldY)) {
                                if (label.equals(FLAG_RIGHT)) {
                                    playRight(bottle);
                                } else {
                                    playWrong(bottle);
                                }
                            }
                    }
                });
            }
        }

        /**
         * Plays the bottle's own wrong animation once, such as bg8 for sc1_bottle_a1; no listener
         * is set and the drag callbacks are kept.
         */
        public void playWrong (BaseStoryEntity entity) {
            String[] data = entity.getEventArguments();
            String animationId = data[1];
            entity.getEntity().setAnimation(animationId, false);
            entity.getEntity().play();
        }

        public void playRight (final BaseStoryEntity entity) {
            String[] data = entity.getEventArguments();
            String animationId = data[1];
            entity.getEntity().setAnimation(animationId, false);
            entity.getEntity().play();
            // The listener does the finishing work when the right animation reports a loop, and it
            // removes itself at the end so a later loop of the same entity does not finish the
            // bottles a second time.
            entity.getEntity().setLoopListener(new AnimationLoopListener() {
                @Override
                public void onLoop(AnimationEntity animation) {
                    // Clearing every callback first stops further drags from calling playRight or
                    // playWrong while the scene moves on.
                    for (int i = 0; i < bottles.length; i++) {
                        bottles[i].setDragCallback(null);
                    }
                    gem.setVisibility(Entity.INVISIBLE);
                    // Loops over spirits.size() but indexes gems, relying on both lists having the
                    // same length as built in setUpEntities.
                    for (int i = 0; i < spirits.size(); i++) {
                        gems.get(i).playEffect1ThenLoop2();
                    }
                    finishBottles ();
                    entity.getEntity().setLoopListener(null);
                }
            });
        }

        /**
         * Sets the desk and all bottles to bg5, then advanceStep moves the world past this phase;
         * it is called only from the right-bottle listener.
         */
        public void finishBottles () {
            desk.getEntity().setAnimation("bg5", false);
            desk.getEntity().play();
            for (int i = 0; i < bottles.length; i++) {
                bottles[i].getEntity().setAnimation("bg5", false);
                bottles[i].getEntity().play();
            }
            FairytaskScene1World.this.advanceStep();
        }

        /**
         * Makes the hidden desk and bottles visible and plays bg4 on each, so every start of the
         * task shows them in the same state.
         */
        public void resetBottles () {
            desk.setVisibility(Entity.VISIBLE);
            desk.getEntity().setAnimation("bg4", false);
            desk.getEntity().play();
            for (int i = 0; i < bottles.length; i++) {
                bottles[i].setVisibility(Entity.VISIBLE);
                bottles[i].getEntity().setAnimation("bg4", false);
                bottles[i].getEntity().play();
            }
        }
    }

    public class GemRevealTask extends GameStep {

        public GemRevealTask (BaseStoryWorld world) {
            super(world);
        }

        /**
         * Makes every spirit movable and starts the effect on the first gem only, leaving the
         * other gems untouched.
         */
        @Override
        public void start () {
            for (int i = 0; i < spirits.size(); i++) {
                spirits.get(i).setMovable(true);
            }

            gems.get(0).playEffect1ThenLoop2();
        }
    }

    @Override
    public void reload () {
        // disable runs at once, while game2.prepare is wrapped in a Timer.Task and passed to
        // runAfter with a 0.5 delay, so preparation happens after the world has been disabled.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run () {
                game2.prepare();
            }
        }, 0.5f);
    }
}
