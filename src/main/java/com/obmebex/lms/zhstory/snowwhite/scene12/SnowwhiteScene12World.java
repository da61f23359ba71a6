/*
 * Runs the queen-and-mirror story scene. init resolves the entities, queues narrated chain steps
 * with a dress-matching puzzle near the end, and then adds a plain step of tap-to-talk voice
 * lines. markReady enables the world and restarts the steps, while reload disables it and calls
 * game2.prepare half a second later. In the puzzle the player drags a dress onto the queen: only
 * the dress whose index equals targetIndex advances the story, and any other dress plays a queen
 * reaction and snaps back.
 */
package com.obmebex.lms.zhstory.snowwhite.scene12;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.touch.drag.DragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.EntityAnimationAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene12World extends BaseStoryWorld {

    // 衣服数量
    public static final int NUM_CLOTHES = 3;

    /**
     * Base draw order for dresses: dress i draws at 30 + i, so dress_3 at 32 sits above the
     * others. A press lifts a dress by 1000, and release or drag end restores it to this base plus
     * its index.
     */
    public static final int Z_ORDER_CLOTH = 30;

    public BaseStoryEntity queenEntity;
    public BaseStoryEntity mirrorEntity;
    /**
     * Sized by NUM_CLOTHES and filled in setUpEntities with dress_1 to dress_3 in that order, so
     * array index i holds dress_(i + 1).
     */
    public BaseStoryEntity[] dressEntities = new BaseStoryEntity[NUM_CLOTHES];
    public BaseStoryEntity cloakEntity;
    public BaseStoryEntity wigEntity;

    /**
     * Index of the dress that solves the puzzle, compared with each dress's integer tag. init
     * resets it to 0, which makes dress_1 the correct choice.
     */
    public int targetIndex;
    /**
     * Set once the correct dress is dropped. Reset timers still pending from wrong drops check it
     * so they don't overwrite the queen's animation after the story moves on.
     */
    private boolean solved;

    public SnowwhiteScene12World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Resolves entities by their asset keys and casts them to BaseStoryEntity. Each dress is
     * tagged with its array index, and the touch and drag handlers read that tag back to restore
     * draw order and to test against targetIndex.
     */
    private void setUpEntities() {
        queenEntity = (BaseStoryEntity) getEntity2("queen");
        mirrorEntity = (BaseStoryEntity) getEntity2("mirror");
        mirrorEntity.getAnimation().setAnimation("mirror_appear");
        for (int i = 0; i < dressEntities.length; i++) {
            dressEntities[i] = (BaseStoryEntity) getEntity2("dress_" + (i + 1));
            dressEntities[i].setTagObject(i);
            dressEntities[i].setZOrder(i + Z_ORDER_CLOTH);
        }
        cloakEntity = (BaseStoryEntity) getEntity2("cloak");
        // Gives the cloak and wig the same visibility value that a dress dropped on the queen
        // receives; the wrong-dress timer sets a dress back to 0.
        cloakEntity.setVisibility(1);
        wigEntity = (BaseStoryEntity) getEntity2("display_wig");
        wigEntity.setVisibility(1);

        dressEntities[0].getAnimation().setAnimation("dress_1_2");
    }

    /**
     * Adds one plain step after the story steps, because init calls this after addStorySteps. It
     * holds three voice lines for the queen and three for the mirror, each wrapped in a task group
     * bound to its speaker.
     */
    private void addTalkTriggers() {
        InteractionPhase step = createPlainStep();
        addStep(step);

        step.addTaskGroup(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s13_witch_1)));
        step.addTaskGroup(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s13_witch_2)));
        step.addTaskGroup(new EntityTaskGroup(queenEntity, new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s13_witch_3)));
        step.addTaskGroup(new EntityTaskGroup(mirrorEntity, new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s13_mirror_1)));
        step.addTaskGroup(new EntityTaskGroup(mirrorEntity, new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s13_mirror_2)));
        step.addTaskGroup(new EntityTaskGroup(mirrorEntity, new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s13_mirror_3)));
    }

    /**
     * Steps are queued in the order added. The dress puzzle sits between the narration that sets
     * it up and the queen's closing line, and the story passes it only when a correct drop calls
     * advanceStep.
     */
    private void addStorySteps() {
        // Mirror appears
        addStep(createChainStep(new Action[] {
                new AnimationAction(mirrorEntity, "mirror_appear", "mirror_idle1"),
                new AnimationAction(queenEntity, "", "s3_stepmother_idle1")
        }));

        // The cloak entity is the speaker for the narrator's aside lines, here and in later steps.
        addStep(createChainStep(new Action[] {
                new VoiceAction(cloakEntity, VoiceInfoSnowwhite.s13_a1_aside_1),
                new AnimationAction(queenEntity, "s3_stepmother_a1", "s3_stepmother_idle1")
        }));

        addStep(createChainStep(new Action[] {
                new VoiceAction(queenEntity, "stepmother_talk_1", VoiceInfoSnowwhite.s13_a1_witch_1)
        }));

        addStep(createChainStep(new Action[] {
                new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s13_a1_mirror_1),
                new AnimationAction(mirrorEntity, "mirror_a1", "mirror_idle1")
        }));

        addStep(createChainStep(new Action[] {
                new VoiceAction(mirrorEntity, VoiceInfoSnowwhite.s13_a1_mirror_2)
        }));

        // 皇后发怒
        addStep(createChainStep(new Action[] {
                new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s13_a1_witch_2),
                new AnimationAction(queenEntity, "s3_stepmother_get_angry", "s3_stepmother_idle1")
        }));

        addStep(createChainStep(new Action[] {
                new VoiceAction(cloakEntity, VoiceInfoSnowwhite.s13_a1_aside_3)
        }));

        // Dress up the queen
        addStep(new DressMatchTask(this));

        addStep(createChainStep(new Action[] {
                new VoiceAction(queenEntity, "stepmother_talk_2", VoiceInfoSnowwhite.s13_a1_witch_4),
                new AnimationAction(queenEntity, "s8_stepmother_a2", "s8_stepmother_idle2")
        }));
    }

    /**
     * Disables the world first so no input is handled during the half-second wait before
     * game2.prepare runs.
     */
    @Override
    public void reload() {
        disable();
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.prepare();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // State is reset and the entities are resolved before any step is built, because the step
        // constructors take the entity fields. Building the steps first would hand them nulls.
        super.init();

        targetIndex = 0;
        solved = false;
        setUpEntities();
        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Re-enables input turned off by reload and starts the step sequence again from its
        // beginning.
        enable();
        restartSteps();
    }

    // 挑选衣服于皇后
    public class DressMatchTask extends GameStep {

        public DressMatchTask(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Queues the narrator's instruction line to play sequentially after a 4-second delay
            // while the dresses become interactive.
            new EntityAnimationAction(cloakEntity, VoiceInfoSnowwhite.s13_a1_aside_4).setDelay(4f).setSequential(true).update();

            for (int i = 0; i < dressEntities.length; i++) {
                final BaseStoryEntity dress = dressEntities[i];

                dress.addTouchHandler(new TouchHandler() {
                    @Override
                    public void onPress(Entity entity, int pointer, float x, float y) {
                        // Adding 1000 keeps the pressed dress drawn above every other dress while
                        // it is held.
                        dress.setZOrder(dress.getZOrder() + 1000);
                        SnowwhiteScene12World.this.playStoryCue("click");
                    }

                    @Override
                    public void onRelease(Entity entity, int pointer, float x, float y) {
                        int index = (Integer) dress.getTag();
                        dress.setZOrder(index + Z_ORDER_CLOTH);
                    }
                });

                dress.addDragHandler(new DragHandler() {
                    @Override
                    public void onDragEnd(Entity entity, final float startX, final float startY, float dragX, float dragY, final float touchX, final float touchY) {
                        final int index = (Integer) dress.getTag();
                        dress.setZOrder(index + Z_ORDER_CLOTH);
                        // A drop overlapping the queen is treated as a choice. A drop elsewhere
                        // gets the wrong sound and the drag handler's default end behaviour.
                        if (queenEntity.collidesWith(dress)) {
                            dress.setVisibility(1);
                            // Correct choice: play the success cue, lock every dress, hide the TV
                            // selection indicator, clear pending touch state and move to the next
                            // story step.
                            if (index == targetIndex) {
                                SnowwhiteScene12World.this.playStoryCue("success");
                                for (int i = 0; i < dressEntities.length; i++) {
                                    dressEntities[i].setEnabled(false);
                                }
                                // Must be set before any pending 1.5-second reset timer fires, so
                                // that timer leaves the queen's animation alone.
                                solved = true;
                                // Disable all clothes
                                for (BaseStoryEntity clothEntity : dressEntities) {
                                    clothEntity.setEnabled(false);
                                }

                                // hide arrow
                                ((TVSelectManager) SnowwhiteScene12World.this.getManager(TVSelectionControl.class)).hideIndicator();

                                // Clears leftover touch input before advanceStep so the next step
                                // does not receive it.
                                SnowwhiteScene12World.this.clearTouchState();

                                SnowwhiteScene12World.this.advanceStep();
                            } else {// Play queen idle animations
                                SnowwhiteScene12World.this.updateFps();
                                // Wrong dress: the queen plays a reaction loop chosen by the dress
                                // index. After 1.5 seconds the dress gets visibility 0 again,
                                // returns to where its drag started, and the queen goes back to
                                // idle1 unless the puzzle was solved in the meantime.
                                playQueenIdle(index);
                                SnowwhiteScene12World.this.scheduleTask(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        dress.setVisibility(0);
                                        dress.setPositionXY(startX, startY);
                                        // give back if play queen idle animation
                                        if (!solved) {
                                            queenEntity.getAnimation().stop();
                                            new AnimationAction(queenEntity, "", "s3_stepmother_idle1").update();
                                        }
                                    }
                                }, 1.5f);
                            }

                        } else {
                            SnowwhiteScene12World.this.updateFps();
                            SnowwhiteScene12World.this.getSound("wrong_effect").play();
                            super.onDragEnd(entity, startX, startY, dragX, dragY, touchX, touchY);
                        }
                    }
                });

                // add placeholder
                PlaceholderEntity placeholderEntity = new PlaceholderEntity();
                // Each dress's touch area shrinks to a 4 by 4 square around a new placeholder set
                // at the centre of its old bounds, and the placeholder is registered as a TV focus
                // target. For example, a centre of (600, 400) gives the rectangle (598, 398, 4,
                // 4).
                Rectangle bounds = (Rectangle) dress.getTouchBounds();
                world.addEntity(placeholderEntity);
                placeholderEntity.setPosition(bounds.getCenter(new Vector2()));
                placeholderEntity.addTouchHandler(new TouchHandler<Entity>() {});
                dress.setTouchBounds(new Rectangle(placeholderEntity.getCenterX() - 2.0f,
                                                   placeholderEntity.getCenterY() - 2.0f, 4.0f, 4.0f));
                world.addTvFocus(new Entity[] {placeholderEntity});

                // The middle dress, dress_2, becomes the entity the TV selection starts on.
                if (i == 1) {// add default hand entity
                    ((TVSelectManager) world.getManager(TVSelectionControl.class)).setDefaultEntity(placeholderEntity);
                }
            }
        }

        /**
         * Loops idle animation number index + 3. While targetIndex keeps its init value 0, index 0
         * takes the correct path, so only idle4 for dress_2 and idle5 for dress_3 are reached.
         */
        private void playQueenIdle(int index) {
            queenEntity.getAnimation().stop();
            queenEntity.getAnimation().playLooped("s3_stepmother_idle" + (index + 3), true);
            queenEntity.getAnimation().play();
        }

    }

}
