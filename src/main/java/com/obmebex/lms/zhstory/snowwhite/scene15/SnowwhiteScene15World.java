/*
 * Builds the scene in init. It resets the puzzle state, looks up entities by their asset names,
 * queues dialogue and animation steps around a dress-choosing puzzle step, and then adds a step of
 * talk tasks. markReady restarts the steps. ClothSetup gives each dress press and drag handlers
 * and a TV focus placeholder. Dropping the dress whose index equals answerIndex onto the queen
 * sets solved, disables the dresses and advances. Any other drop counts an attempt. Both handlers
 * and steps share the entity fields, answerIndex and solved.
 */
package com.obmebex.lms.zhstory.snowwhite.scene15;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.DragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.NarrationAction;
import com.obmebex.lms.zhstory.framework.action.StoryAction;
import com.obmebex.lms.zhstory.framework.action.TalkAction;
import com.obmebex.lms.zhstory.framework.step.CustomStep;
import com.obmebex.lms.zhstory.framework.step.PlainStep;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene15World extends BaseStoryWorld {

    /**
     * Sizes the dresses array and so the number of "dress_N" entities fetched.
     */
    public static final int NUM_CLOTHES = 3;
    /**
     * Base z order for the dresses: dress i rests at 30 + i, so the three dresses sit at 30, 31
     * and 32.
     */
    public static final int Z_ORDER_CLOTH = 30;

    public BaseStoryEntity mirror;
    public BaseStoryEntity queen;

    /**
     * Filled in setUpEntities from entities "dress_1" to "dress_3"; the length must match the
     * dress entities in AssetInfo.
     */
    public BaseStoryEntity[] dresses = new BaseStoryEntity[NUM_CLOTHES];
    /**
     * Also serves as the speaking entity for the narrator's aside lines.
     */
    public BaseStoryEntity cloak;
    public BaseStoryEntity wig;

    /**
     * Index of the correct dress, compared with the dress index read from its tag. init sets it to
     * 0, so dress_1 is the answer unless it is changed after init.
     */
    public int answerIndex;
    /**
     * Set once the correct dress is dropped. A pending delayed reset from an earlier wrong drop
     * checks it before resetting the queen's animation.
     */
    private boolean solved;

    public SnowwhiteScene15World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Must run before addStorySteps and addTalkTriggers, because their actions capture these
     * entity references.
     */
    private void setUpEntities() {
        queen = (BaseStoryEntity) getEntity2("queen");
        mirror = (BaseStoryEntity) getEntity2("mirror");
        mirror.getAnimation().playAnimationEntry("mirror_appear", false);

        for (int i = 0; i < dresses.length; i++) {
            // Names are 1-based, so index 0 maps to "dress_1".
            dresses[i] = (BaseStoryEntity) getEntity2("dress_" + (i + 1));
            // 标签保存衣服的序号
            dresses[i].setTagObject(i);
            // Because the tag holds i, handlers can rebuild this rest z order as tag +
            // Z_ORDER_CLOTH.
            dresses[i].setZOrder(i + Z_ORDER_CLOTH);
        }

        cloak = (BaseStoryEntity) getEntity2("cloak");
        cloak.setVisibility(1);
        wig = (BaseStoryEntity) getEntity2("display_wig");
        wig.setVisibility(1);

        // Plays "dress_1_3" once on the first dress only.
        dresses[0].getAnimation().playAnimationEntry("dress_1_3", false);
    }

    /**
     * Builds one PlainStep holding eight talk tasks, five queen lines followed by three mirror
     * lines. It is added after every story step.
     */
    private void addTalkTriggers() {
        PlainStep step = createPlainStep();
        addStep(step);

        step.addTask(new EntityTaskGroup(queen, new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_witch_1)));
        step.addTask(new EntityTaskGroup(queen, new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_witch_2)));
        step.addTask(new EntityTaskGroup(queen, new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_witch_3)));
        step.addTask(new EntityTaskGroup(queen, new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_witch_4)));
        step.addTask(new EntityTaskGroup(queen, new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_witch_5)));
        step.addTask(new EntityTaskGroup(mirror, new TalkAction(mirror, VoiceInfoSnowwhite.s16_mirror_1)));
        step.addTask(new EntityTaskGroup(mirror, new TalkAction(mirror, VoiceInfoSnowwhite.s16_mirror_2)));
        step.addTask(new EntityTaskGroup(mirror, new TalkAction(mirror, VoiceInfoSnowwhite.s16_mirror_3)));
    }

    /**
     * Steps are added in story order. The closing line comes after ClothSetup and so follows only
     * a successful drop.
     */
    private void addStorySteps() {

        // 镜中影像现身
        addStep(createActionStep(new StoryAction[] {new AnimationAction(mirror, "mirror_appear", "mirror_idle1"),
                new AnimationAction(queen, "", "s3_stepmother_idle1")}));

        // The cloak entity voices the aside while the queen plays a one-shot animation and then
        // settles in idle1.
        addStep(createActionStep(new StoryAction[] {new TalkAction(cloak, VoiceInfoSnowwhite.s16_a1_aside_1),
                new AnimationAction(queen, "s3_stepmother_a1", "s3_stepmother_idle1")}));

        addStep(createActionStep(new StoryAction[] {new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_a1_witch_1)}));
        addStep(createActionStep(new StoryAction[] {new TalkAction(mirror, VoiceInfoSnowwhite.s16_a1_mirror_1)}));
        addStep(createActionStep(new StoryAction[] {new TalkAction(mirror, VoiceInfoSnowwhite.s16_a1_mirror_2)}));
        // The angry animation leaves the queen in idle2 for the puzzle that follows.
        addStep(createActionStep(new StoryAction[] {new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_a1_witch_2),
                new AnimationAction(queen, "s3_stepmother_get_angry", "s3_stepmother_idle2")}));

        // 衣服的选择
        addStep(new ClothSetup(this));

        // Reached only after ClothSetup calls advanceStep on a correct drop.
        addStep(createActionStep(new StoryAction[] {new TalkAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s16_g1_witch_1),
                new AnimationAction(queen, "s8_stepmother_a3", "s8_stepmother_idle3")}));
    }

    /**
     * Prepares the reload at once and calls game2.prepare after a 0.5 second delay.
     */
    @Override
    public void reload() {
        super.prepareReload();

        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.prepare();
            }
        }, 0.5f);
    }

    /**
     * Resets the puzzle state before the entities are fetched and the steps are queued.
     */
    @Override
    public void init() {
        super.init();

        answerIndex = 0;
        solved = false;

        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    /**
     * Replays the story from its first step once the world is ready.
     */
    @Override
    public void markReady() {
        super.prepareReady();

        restartSteps();
    }

    /**
     * Custom step that never finishes on its own; only the correct drop in onDragEnd calls
     * advanceStep.
     */
    public class ClothSetup extends CustomStep {

        public ClothSetup(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // The narration is run directly with update() rather than queued as a step. It waits
            // 3.5 seconds and plays in sequence.
            new NarrationAction(cloak, VoiceInfoSnowwhite.s16_g1_aside_1).setDelay(3.5f).setSequential(true).update();

            for (int i = 0; i < dresses.length; i++) {
                // Final copy so the anonymous handlers below capture this particular dress.
                final BaseStoryEntity dress = dresses[i];
                dress.addTouchHandler(new TouchHandler() {
                    @Override
                    public void onPress(Entity entity, int pointer, float x, float y) {
                        // Adding 1000 lifts the pressed dress above every other dress while it is
                        // held.
                        dress.setZOrder(dress.getZOrder() + 1000);
                        playStoryCue("click");
                    }

                    @Override
                    public void onRelease(Entity entity, int pointer, float x, float y) {
                        // The tag is read as the dress index, so dress 2 goes from 1032 while
                        // pressed back to 32.
                        int originZOrder = (int) dress.getTag();
                        dress.setZOrder(originZOrder + Z_ORDER_CLOTH);
                    }
                });
                dress.addDragHandler(new DragHandler() {
                    @Override
                    public void onDragEnd(Entity entity, float originX, float originY, float x, float y, float deltaX, float deltaY) {
                        int originZOrder = (int) dress.getTag();
                        dress.setZOrder(originZOrder + Z_ORDER_CLOTH);

                        // A drop counts only when the dress overlaps the queen; anything else
                        // takes the else branch at the end.
                        if (queen.collidesWith(dress)) {
                            dress.setVisibility(1);
                            // With answerIndex 0, only dress_1 solves the puzzle.
                            if (originZOrder == answerIndex) {
                                // Set before advancing, so any delayed reset still pending from a
                                // wrong drop skips its idle reset.
                                solved = true;
                                playStoryCue("success");
                                // Disables every dress so none can be dragged after the answer is
                                // found.
                                for (BaseStoryEntity item : dresses) item.setTouchEnabled(false);

                                // 关闭提示
                                TVSelectManager handler = (TVSelectManager) getManager(TVSelectionControl.class);
                                handler.hideIndicator();

                                // 设置电视按钮focus
                                setupTvButtons();

                                // Moves on to the queen's closing line.
                                advanceStep();
                            } else {
                                incrementAttempts();
                                // The queen's idle animation depends on the dress index: index 1
                                // plays idle4 and index 2 plays idle5.
                                playStepmotherIdle(originZOrder);
                                // After 1.5 seconds the dress is returned to where its drag began.
                                scheduleTask(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        dress.setVisibility(0);
                                        dress.setPosition(originX, originY);

                                        if (!solved) {
                                            // 衣服放回原位后，后妈妈恢复idle1
                                            queen.getAnimation().stop();
                                            new AnimationAction(queen, "", "s3_stepmother_idle1").update();
                                        }
                                    }
                                }, 1.5f);
                            }
                        } else {
                            // A drop that misses the queen counts an attempt, plays the wrong
                            // sound and then uses DragHandler's default drag-end handling.
                            incrementAttempts();
                            getSound("wrong_effect").play();
                            super.onDragEnd(entity, originX, originY, x, y, deltaX, deltaY);
                        }
                    }
                });

                // Each dress gets a placeholder entity that acts as its TV remote focus target.
                Entity focusEntity = new PlaceholderEntity();

                Rectangle rect = (Rectangle) dress.getTouchBounds();
                world.addEntity(focusEntity);
                focusEntity.setPosition(rect.getCenter(new Vector2()));

                focusEntity.addTouchHandler(new TouchHandler<Entity>() {
                });

                // Shrinks the dress's touch area to a 4 by 4 square around the placeholder's
                // center, so a center of (600, 400) gives (598, 398, 4, 4).
                rect = new Rectangle(focusEntity.getCenterX() - 2, focusEntity.getCenterY() - 2, 4, 4);
                dress.setTouchBounds(rect);

                world.addTvFocus(new Entity[] {focusEntity});

                // 第二件衣服作为默认焦点
                if(i == 1) {
                    TVSelectManager handler = (TVSelectManager) world.getManager(TVSelectionControl.class);
                    handler.setDefaultEntity(focusEntity);
                }
            }
        }

        /**
         * Maps the dress index to an idle animation number by adding 3, then loops that animation
         * from a stopped state.
         */
        private void playStepmotherIdle(int num) {
            queen.getAnimation().stop();
            queen.getAnimation().setAnimation("s3_stepmother_idle" + (num + 3), true);
            queen.getAnimation().play();
        }
    }
}
