/*
 * Runs a scene with the queen, a mirror and three dresses. init looks up the catalogue entities
 * and queues six narrated chain steps, the drag puzzle step, a closing line and a plain step of
 * talk triggers. markReady enables input and restarts the steps. In the puzzle, only the dress
 * whose tag equals correctIndex ends the step by calling advanceStep; any other drop plays a wrong
 * effect and passes the drag to the default handling. reload disables the world and exits the game
 * half a second later.
 */
package com.obmebex.lms.zhstory.snowwhite.scene9;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.EntityDragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene9World extends BaseStoryWorld {
    /**
     * Sizes the dresses array and so sets the number of choices; setUpEntities looks up dress_1 to
     * dress_N, so each of those keys must exist in AssetInfo.
     */
    public final static int NUM_CLOTHES = 3;
    /**
     * Base for the resting z-order: dress i sits at 30 + i, so three dresses rest at 30, 31 and
     * 32. A press lifts a dress by 1000, and a release or drag end puts it back at its base.
     */
    public final static int Z_ORDER_CLOTH = 30;

    public BaseStoryEntity queen, mirror, cloak, wig;
    public BaseStoryEntity[] dresses = new BaseStoryEntity[NUM_CLOTHES];

    /**
     * Tag of the dress that counts as correct; init sets it to 0, which is dress_1.
     */
    public int correctIndex;

    public SnowwhiteScene9World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Must run before addStorySteps and addTalkTriggers, because the actions they build capture
     * queen, mirror and cloak, which stay null until this lookup.
     */
    private void setUpEntities() {
        queen = (BaseStoryEntity) getEntity2("queen");
        mirror = (BaseStoryEntity) getEntity2("mirror");
        mirror.getAnimationEntity().playAnimationEntry("mirror_appear", false);

        for (int i = 0; i < dresses.length; i++) {
            dresses[i] = (BaseStoryEntity) getEntity2("dress_" + (i + 1));
            // The handlers read this tag back as an int, both to compare it with correctIndex and
            // to restore the resting z-order.
            dresses[i].setTagObject(i);
            dresses[i].setZOrder(i + Z_ORDER_CLOTH);
        }

        cloak = (BaseStoryEntity) getEntity2("cloak");
        // The cloak entity is also the speaker passed to every aside narration action.
        cloak.setVisibility(1);
        wig = (BaseStoryEntity) getEntity2("display_wig");
        wig.setVisibility(1);

        dresses[0].getAnimationEntity().playAnimationEntry("dress_1_4", false);
    }

    /**
     * This plain step is queued after the story steps. It holds five queen lines, each with the
     * stepmother_talk_2 animation, and three mirror lines, each bound to its entity through an
     * EntityTaskGroup.
     */
    private void addTalkTriggers() {
        InteractionPhase phase = createPlainStep();
        addStep(phase);
        phase.addTrigger(new EntityTaskGroup(queen,
                new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s10_witch_1)));
        phase.addTrigger(new EntityTaskGroup(queen,
                new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s10_witch_2)));
        phase.addTrigger(new EntityTaskGroup(queen,
                new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s10_witch_3)));
        phase.addTrigger(new EntityTaskGroup(queen,
                new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s10_witch_4)));
        phase.addTrigger(new EntityTaskGroup(queen,
                new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s10_witch_5)));
        phase.addTrigger(new EntityTaskGroup(mirror,
                new VoiceAction(mirror, VoiceInfoSnowwhite.s10_mirror_1)));
        phase.addTrigger(new EntityTaskGroup(mirror,
                new VoiceAction(mirror, VoiceInfoSnowwhite.s10_mirror_2)));
        phase.addTrigger(new EntityTaskGroup(mirror,
                new VoiceAction(mirror, VoiceInfoSnowwhite.s10_mirror_3)));
    }

    /**
     * Steps are queued in this order: six narrated chain steps, then the puzzle, then the closing
     * line. The closing line is reached only when the puzzle's success path calls advanceStep.
     */
    private void addStorySteps() {
        addStep(createChainStep(new Action[]{
                new VoiceAction(cloak, VoiceInfoSnowwhite.s10_a1_aside_1),
                new AnimationAction(mirror, "mirror_appear", "mirror_idle1"),
                new AnimationAction(queen, "", "s3_stepmother_idle1")
        }));
        addStep(createChainStep(new Action[]{
                new VoiceAction(queen, "stepmother_talk_1", VoiceInfoSnowwhite.s10_a1_witch_1),
                new AnimationAction(queen, "s3_stepmother_a1", "s3_stepmother_idle1")
        }));
        addStep(createChainStep(new Action[]{
                new VoiceAction(mirror, VoiceInfoSnowwhite.s10_a1_mirror_1),
                new AnimationAction(mirror, "mirror_a1", "mirror_idle1")
        }));
        addStep(createChainStep(new Action[]{new VoiceAction(mirror, VoiceInfoSnowwhite.s10_a1_mirror_2)}));
        addStep(createChainStep(new Action[]{
                new VoiceAction(cloak, VoiceInfoSnowwhite.s10_a1_aside_2),
                new AnimationAction(queen, "s3_stepmother_get_angry", "s3_stepmother_idle1")
        }));
        addStep(createChainStep(new Action[]{new VoiceAction(queen, "stepmother_talk_2", VoiceInfoSnowwhite.s10_a1_witch_2)}));
        // 加载拖拽游戏
        addStep(new DressPuzzleTask(this));

        addStep(createChainStep(new Action[]{
                new VoiceAction(queen, "stepmother_talk_1",
                        VoiceInfoSnowwhite.s10_g1_witch_1),
                new AnimationAction(queen, "s8_stepmother_a1",
                        "s8_stepmother_idle1",
                        true)
        }));
    }

    @Override
    public void reload() {
        // Input is disabled first so nothing reacts during the half second before the scheduled
        // task exits the game.
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                SnowwhiteScene9World.this.game.exit();
            }
        }, .5f);
    }

    @Override
    public void init() {
        super.init();
        // Reset before the entities and steps are built; the drag handlers compare each drop
        // against this field.
        correctIndex = 0;

        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        enable();
        // Replays the queue built in init from its first step.
        restartSteps();
    }

    /**
     * 任务 - 拖拽游戏
     */
    public class DressPuzzleTask extends GameStep {
        public DressPuzzleTask(BaseStoryWorld world) {
            super(world);
        }

        /**
         * Runs when the puzzle step is reached. It queues the aside line with a 3.5 second delay,
         * then gives each dress press, release and drag handlers plus a TV focus placeholder.
         */
        @Override
        public void start() {
            new EntityAnimationAction(cloak, VoiceInfoSnowwhite.s10_g1_aside_1)
                    .setSequential(true)
                    .setDelay(3.5f)
                    .update();
            for (int i = 0; i < dresses.length; i++) {
                final BaseStoryEntity f = dresses[i];
                f.addTouchHandler(new TouchHandler() {
                    @Override
                    public void onPress(Entity entity, int pointer, float x, float y) {
                        // Adding 1000 lifts the held dress above the others, which rest between 30
                        // and 32.
                        f.setZOrder(f.getZOrder() + 1000);
                        SnowwhiteScene9World.this.playConfiguredCue("click", false);
                    }

                    @Override
                    public void onRelease(Entity entity, int pointer, float x, float y) {
                        int index = (int) f.getTag();
                        f.setZOrder(index + Z_ORDER_CLOTH);
                    }
                });
                f.addDragHandler(new EntityDragHandler() {
                    @Override
                    public void onDragEnd(Entity entity, float x, float y, float dx, float dy, float velocityX, float velocityY) {
                        // The resting z-order is restored before the outcome is checked, so it
                        // holds for both right and wrong drops.
                        int index = (int) f.getTag();
                        f.setZOrder(index + Z_ORDER_CLOTH);
                        // 放到皇后身上
                        if ((queen.collidesWith(f) || GameSetup.launchType == LaunchType.TV)
                                        && index == correctIndex) {
                            // Every dress is disabled so no further drag can end the step again.
                            for (BaseStoryEntity target : dresses) {
                                target.setEnabled(false);
                            }
                            f.setVisibility(1);
                            SnowwhiteScene9World.this.playConfiguredCue("success", false);

                            for (BaseStoryEntity target : dresses) {
                                target.setEnabled(false);
                            }
                            // The TV focus indicator is hidden before the step advances to the
                            // closing line.
                            TVSelectManager selectManager = (TVSelectManager) SnowwhiteScene9World.this.getComponent(TVSelectionControl.class);
                            selectManager.hideIndicator();

                            SnowwhiteScene9World.this.setupTvButtons();
                            SnowwhiteScene9World.this.advanceStep();
                        } else {
                            // A wrong or missed drop plays the wrong_effect region and leaves the
                            // rest to the default drag-end handling.
                            SnowwhiteScene9World.this.updateFps();
                            SnowwhiteScene9World.this.getRegion("wrong_effect").play();
                            super.onDragEnd(entity, x, y, dx, dy, velocityX, velocityY);
                        }
                    }
                });

                // Each dress gets a placeholder that copies its current touch bounds. This must
                // happen before those bounds are replaced below, and the cast requires them to be
                // a Rectangle.
                Entity placeholder = new PlaceholderEntity();
                Rectangle rectangle = (Rectangle) f.getTouchBounds();
                world.addEntity(placeholder);
                placeholder.setSize(rectangle.getSize(new Vector2()));
                placeholder.setPosition(rectangle.getCenter(new Vector2()));
                placeholder.addTouchHandler(new TouchHandler<Entity>() {

                });
                // The dress's own touch area shrinks to a 4 by 4 square on the placeholder's
                // centre; a centre at (600, 400) gives x from 598 to 602 and y from 398 to 402.
                f.setTouchBounds(new Rectangle(
                                placeholder.getCenterX() - 2,
                                placeholder.getCenterY() - 2,
                                4,
                                4
                        )
                );

                // TV focus moves between the placeholders, not the dresses.
                world.addTvFocus(new Entity[]{placeholder});
                // With three dresses, index 1 makes dress_2, the middle one, the default TV focus.
                if (i == 1) {
                    TVSelectManager selectManager = (TVSelectManager) world.getComponent(TVSelectionControl.class);
                    selectManager.setDefaultEntity(placeholder);
                }
            }
        }
    }
}
