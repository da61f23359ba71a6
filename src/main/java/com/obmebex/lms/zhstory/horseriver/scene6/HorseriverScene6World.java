/*
 * Runs the sixth horse-and-river story scene. init looks up the Spine entities, queues a chain
 * step that starts the idle loops followed by the portal step, and registers click voice lines for
 * the foal and the cattle. markReady then enables input, restarts the steps and eases the camera
 * from a zoomed-in point back to the centre. The portal step waits for a release on one of three
 * button regions, and each button spawns an animal. Only the first button closes the portal and
 * advances the step.
 */
package com.obmebex.lms.zhstory.horseriver.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

public class HorseriverScene6World extends BaseStoryWorld {

    /**
     * Entities fetched by asset key in setUpEntities; they stay null until init has run, and the
     * steps and callbacks below read them directly.
     */
    public BaseStoryEntity fgEntity;
    public BaseStoryEntity cloudEntity;
    public BaseStoryEntity treeEntity;
    public BaseStoryEntity riverEntity;
    public BaseStoryEntity cattleEntity;
    public BaseStoryEntity horseBabyEntity;
    public BaseStoryEntity portalsEntity;
    public BaseStoryEntity catEntity;
    public BaseStoryEntity birdEntity;

    public HorseriverScene6World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        // Input is disabled first so nothing can be tapped during the half second before the game
        // exits.
        disable();
        runAfterDelay(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();
        playSharedAudio("tap");

        // Entities must be fetched before the steps and triggers are built, because those
        // constructors capture the entity fields.
        setUpEntities();

        addStorySteps();
        addTalkTriggers();

    }

    @Override
    public void markReady() {
        enable();
        restartSteps();
        // Starts zoomed in at 0.4 on the point offset by (553, 604) from the content origin.
        setCameraPositionZoom(getContentOffsetX() + 553, getContentOffsetY() + 604, .4f);
        // The camera then eases back to the centre over 3 seconds.
        Timeline.createSequence().push(createCenterTween(3f)).start(getTweenManager());
        playVoiceLooped("bg", null, false, 1.0f);
    }

    private void setUpEntities() {

        fgEntity = (BaseStoryEntity) getEntity2("fg");
        cloudEntity = (BaseStoryEntity) getEntity2("cloud");
        treeEntity = (BaseStoryEntity) getEntity2("tree");
        riverEntity = (BaseStoryEntity) getEntity2("river_a");
        cattleEntity = (BaseStoryEntity) getEntity2("cattle_a");
        // The cattle, cat and bird stay hidden until a portal button spawns them.
        cattleEntity.setVisibility(Entity.INVISIBLE);
        catEntity = (BaseStoryEntity) getEntity2("cat");
        catEntity.setVisibility(Entity.INVISIBLE);
        birdEntity = (BaseStoryEntity) getEntity2("bird");
        birdEntity.setVisibility(Entity.INVISIBLE);
        horseBabyEntity = (BaseStoryEntity) getEntity2("horse_baby");
        // The foal gets its skin and is mirrored horizontally, then is placed 1200 right and 400
        // up from the content origin.
        horseBabyEntity.getSpineAnimation().getSkeleton().setSkin("horse_baby"); horseBabyEntity.getSpineAnimation().getSkeleton().setFlipX(true);
        horseBabyEntity.setPosition(getContentOffsetX() + 1200, getContentOffsetY() + 400);
        portalsEntity = (BaseStoryEntity) getEntity2("s9_portals");
        // Loads the scene picture from the word folder and swaps it into the portal's "beer" slot,
        // so the portal shows that image.
        TextureRegion textureRegion = asset2.loadTextureRegion(asset2.wordPath + "/horseriver3.png");
        portalsEntity.getSpineAnimation().setFlipped(false);
        portalsEntity.getSpineAnimation().setSlotRegion("beer", "beer", textureRegion);
        // Hidden until PortalTrigger.start makes it visible.
        portalsEntity.setVisibility(Entity.INVISIBLE);


    }

    private void addTalkTriggers() {
        // A plain interaction step carries the click triggers, each binding a voice clip key and
        // its subtitle text to the entity that is clicked.
        InteractionPhase phase = createPlainStep();
        addStep(phase);
        phase.registerClickTrigger(
                new EntityTaskGroup(horseBabyEntity, new VoiceAction(horseBabyEntity, "s6_baby_1", "太好了")));
        phase.registerClickTrigger(
                new EntityTaskGroup(horseBabyEntity, new VoiceAction(horseBabyEntity, "s6_baby_2", "谢谢牛大叔")));
        phase.registerClickTrigger(
                new EntityTaskGroup(horseBabyEntity, new VoiceAction(horseBabyEntity, "s6_baby_3", "我很快就会完成任务")));

        phase.registerClickTrigger(
                new EntityTaskGroup(cattleEntity, new VoiceAction(cattleEntity, "s6_cattle_1", "小马长大了")));
        phase.registerClickTrigger(
                new EntityTaskGroup(cattleEntity, new VoiceAction(cattleEntity, "s6_cattle_2", "小马真是个乖孩子")));
        phase.registerClickTrigger(
                new EntityTaskGroup(cattleEntity, new VoiceAction(cattleEntity, "s6_cattle_3", "过河是很简单的事")));
    }

    /**
     * Game step that opens the portal and lets the player release a touch on one of its three
     * buttons to bring out the cattle, the cat or the bird.
     */
    public class PortalTrigger extends GameStep {

        public PortalTrigger(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            portalsEntity.setVisibility(Entity.VISIBLE);
            // Plays the opening animation once, and its complete listener then switches to the
            // looping idle.
            portalsEntity.getSpineAnimation().setAnimation("start", false);
            portalsEntity.getSpineAnimation().play();
            portalsEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {

                @Override
                public void onComplete(AnimationEntity animationEntity) {
                    portalsEntity.getSpineAnimation().setAnimation("portals_idle1", true);
                    portalsEntity.getSpineAnimation().play();
                }
            });
            // Only the drag release is handled, so the portal acts on a tap or drag ending over a
            // button region; moving does nothing.
            portalsEntity.setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer holder, float touchX, float touchY,
                                        float hitX, float hitY, float dpX, float dpY) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer holder, float touchX, float touchY,
                                         float hitX, float hitY, float dpX, float dpY) {
                    // The three checks are independent ifs rather than else-if, so a point inside
                    // more than one button region runs each matching branch in the order a, b, c.
                    if (portalsEntity.getSpineAnimation().hitTest("bb_button_a", touchX, touchY)) {
                        portalsEntity.getSpineAnimation().setAnimation("portals_click_1", false);

                        portalsEntity.getSpineAnimation().play();
                        portalsEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity animationEntity) {
                                portalsEntity.getSpineAnimation().setAnimation("portals_idle1", true);
                                portalsEntity.getSpineAnimation().play();
                                // The cattle appears at (875, 400) from the content origin with
                                // zero scale and runs while the tweens play.
                                cattleEntity.setPosition(getContentOffsetX() + 875, getContentOffsetY() + 400);
                                cattleEntity.setVisibility(Entity.VISIBLE);
                                cattleEntity.setScale(0);
                                cattleEntity.getSpineAnimation().setAnimation("cattle_run", true);
                                cattleEntity.getSpineAnimation().play();

                                // Tween type 303 moves to 0.5 over 0.3 seconds here, while the cat
                                // and bird branches use 1.0.
                                Tween.to(cattleEntity, 303, .3f).target(.5f).start(getTweenManager());
                                Tween move = Tween.to(cattleEntity, 200, 2.0f)
                                        .target(cattleEntity.getX() + 200).start(getTweenManager());
                                // When the 2-second move ends, the cattle idles. One second later
                                // the portal plays "closedfield" once, and when that ends the
                                // portal is hidden and the step advances. This is the only path
                                // that ends this step.
                                move.setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int i, BaseTween<?> baseTween) {
                                        cattleEntity.getSpineAnimation().setAnimation("cattle_idle1", true);
                                        cattleEntity.getSpineAnimation().play();
                                        runAfterDelay(new Timer.Task() {
                                            @Override
                                            public void run() {
                                                portalsEntity.getSpineAnimation().setAnimation("closedfield", false);
                                                portalsEntity.getSpineAnimation().play();
                                                portalsEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                                                    @Override
                                                    public void onComplete(AnimationEntity animationEntity) {
                                                        portalsEntity.setVisibility(Entity.INVISIBLE);
                                                        advanceStep();
                                                    }
                                                });

                                            }
                                        }, 1.0f);
                                    }
                                });
                            }
                        });
                    }
                    if (portalsEntity.getSpineAnimation().hitTest("bb_button_b", touchX, touchY)) {
                        portalsEntity.getSpineAnimation().setAnimation("portals_click_2", false);
                        portalsEntity.getSpineAnimation().play();
                        portalsEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity animationEntity) {
                                portalsEntity.getSpineAnimation().setAnimation("portals_idle1", true);
                                portalsEntity.getSpineAnimation().play();
                                // The cat appears at (925, 480) from the content origin, starting
                                // at zero scale.
                                catEntity.setLocation(getContentOffsetX() + 925, getContentOffsetY() + 480);
                                catEntity.setVisibility(Entity.VISIBLE);
                                catEntity.setScale(0);
                                catEntity.getSpineAnimation().setAnimation("cat", true);
                                catEntity.getSpineAnimation().play();

                                Tween.to(catEntity, 303, .3f).target(1.0f).start(getTweenManager());
                                Tween move = Tween.to(catEntity, 200, 2.0f)
                                        .target(catEntity.getX() + 500 + getContentOffsetX()).start(getTweenManager());
                                move.setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int i, BaseTween<?> baseTween) {
                                        // At the end of the move the cat is paused and hidden, and
                                        // the step is not advanced, so the portal stays open for
                                        // more taps.
                                        catEntity.getSpineAnimation().pause();
                                        catEntity.setVisibility(Entity.INVISIBLE);

                                    }
                                });
                            }
                        });
                    }
                    if (portalsEntity.getSpineAnimation().hitTest("bb_button_c", touchX, touchY)) {
                        portalsEntity.getSpineAnimation().setAnimation("portals_click_3", false);
                        portalsEntity.getSpineAnimation().play();
                        portalsEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity animationEntity) {
                                portalsEntity.getSpineAnimation().setAnimation("portals_idle1", true);
                                portalsEntity.getSpineAnimation().play();
                                // The bird uses the same start point, zero scale and move target
                                // as the cat.
                                birdEntity.setLocation(getContentOffsetX() + 925, getContentOffsetY() + 480);
                                birdEntity.setVisibility(Entity.VISIBLE);
                                birdEntity.setScale(0);
                                birdEntity.getSpineAnimation().setAnimation("fly", true);
                                birdEntity.getSpineAnimation().play();

                                Tween.to(birdEntity, 303, .3f).target(1.0f).start(getTweenManager());
                                Tween move = Tween.to(birdEntity, 200, 2.0f)
                                        .target(birdEntity.getX() + 500 + getContentOffsetX()).start(getTweenManager());
                                move.setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int i, BaseTween<?> baseTween) {
                                        // As with the cat, the bird is paused and hidden when the
                                        // move finishes, and the step keeps waiting.
                                        birdEntity.getSpineAnimation().pause();
                                        birdEntity.setVisibility(Entity.INVISIBLE);

                                    }
                                });
                            }
                        });
                    }

                }
            });
        }
    }

    private void addStorySteps() {
        new RunnableAction(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The chain step starts the idle loops of the foreground, cloud, tree, river and foal;
        // runAfter then queues the portal step behind it.
        runAfter(createChainStep(
                        new AnimationAction(fgEntity, "", "fg_idle"),
                        new AnimationAction(cloudEntity, "", "cloud_idle"),
                        new AnimationAction(treeEntity, "", "tree_idle"),
                        new AnimationAction(riverEntity, "", "river_idle"),
                        new AnimationAction(horseBabyEntity, "", "horse_idle1")
                )
        );

        runAfter(new PortalTrigger(this));

    }
}
