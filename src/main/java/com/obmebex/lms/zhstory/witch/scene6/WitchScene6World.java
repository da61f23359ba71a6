/*
 * Runs story scene 6. init fetches the witch, scene, pocket and knife Spine entities, builds a
 * paper sprite entity, and adds a dialog step followed by the paper, knife and pocket steps.
 * markReady enables input, restarts the steps, plays three narration clips with gaps and moves the
 * camera. Each step's start configures the shared public entity fields. The knife and pocket steps
 * call advanceStep only when their last animation finishes. The knife step also relies on
 * knifeOrigin, which init records before any drag.
 */
package com.obmebex.lms.zhstory.witch.scene6;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.witch.scene6.knife.entity.WitchScene6KnifeEntity;
import com.obmebex.lms.zhstory.witch.scene6.knife.entity.WitchScene6PaperEntity;

import app.audio.MusicSequence;

public class WitchScene6World extends BaseStoryWorld {

    public final static float DURATION_REVERT = 0.3f;
    public final static float DURATION_SETTLE = 0.3f;


    /**
     * Resting position of the knife; returnKnife tweens the knife back here after a drag.
     */
    public Vector2 knifeOrigin = new Vector2();

    public BaseStoryEntity scene6Entity;

    public BaseStoryEntity witchEntity;

    public BaseStoryEntity pocketEntity;

    public BaseStoryEntity knifeEntity;
    public WitchScene6KnifeEntity knifeContainer;
    public WitchScene6PaperEntity paperEntity;

    public SpriteEntity paperSprite;


    public WitchScene6World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void reload() {
        // Input is disabled first so nothing reacts during the 0.5 s before game2 exits.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();

        createSequence(new String[]{
                "s6_a1",
                "s6_idle",
        });

        addStep(createDialogStep("popup.scratch", new String[]{"too", "shine"}));

        // The trigger steps follow the dialog step in the order paper, knife, pocket.
        addStep(new PaperTrigger(this));
        addStep(new KnifeTrigger(this));
        addStep(new PocketTrigger(this));


        witchEntity = (BaseStoryEntity) getEntity2("witch");

        scene6Entity = (BaseStoryEntity) getEntity2("scene6");
        // The scene starts playing here; KnifeTrigger later switches it to s6_g2.
        scene6Entity.getEntity().play();

        pocketEntity = (BaseStoryEntity) getEntity2("pocket");
        // The pocket starts with the gold skin, a looping idle animation and an empty word slot;
        // PocketTrigger later puts sun in that slot.
        pocketEntity.getEntity().setSkin("gold");
        pocketEntity.setVisibility(1);
        pocketEntity.getEntity().setAnimation("idle",true);
        pocketEntity.getEntity().setAttachment("word", null);
        pocketEntity.getEntity().play();


        knifeEntity = (BaseStoryEntity) getEntity2("knife");
        knifeEntity.setVisibility(1);
        // cpy() stores a separate vector, so moving the knife during a drag leaves the saved
        // origin unchanged.
        knifeOrigin = knifeEntity.getPosition().cpy();


        // The paper image is the paper region of the game folder's static.txt atlas. It is placed
        // at (523, 702) before it is wrapped in the paper entity.
        TextureRegion paper = asset.findAtlasRegion(asset.getGameFolder() + "/static.txt", "paper");
        paperSprite = new SpriteEntity(paper);
        paperSprite.setPosition(523,702);
        paperEntity = new WitchScene6PaperEntity(paperSprite);
        paperEntity.syncToEntity();
        // Visibility stays 1 until PaperTrigger sets it to 0.
        paperEntity.setVisibility(1);

    }

    @Override
    public void markReady() {
        // Input is enabled and the step sequence is reset every time the world becomes ready.
        enable();
        restartSteps();


        // Narration order: s6_a1, a 0.3 s gap, s6_a2, a 0.5 s gap, then s6_a3, which gives 0.8 s
        // of gaps in total.
        new MusicSequence(
                asset.loadWorldAsset("s6_a1"), asset.getGapSound(.3f),
                asset.loadWorldAsset("s6_a2"), asset.getGapSound(.5f),
                asset.loadWorldAsset("s6_a3")
        ).play();
        super.markReady();


        // The camera starts at the content offset plus (600, 400) with zoom 0.5 and is then
        // tweened to the centre over 3.5 s.
        setCameraPositionZoom(getContentOffsetX() + 600, getContentOffsetY() + 400,  .5f);
        tweenCameraToCenter(3.5f).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {

            }
        });

    }


    /**
     * 内袋
     */
    public class PocketTrigger extends GameStep {
        public PocketTrigger(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Fills the word slot with sun, locks the pocket against dragging and plays in once;
            // the world advances only when that animation completes.
            playVoiceClip("s6_g2");

            pocketEntity.setVisibility(0);
            pocketEntity.getEntity().setAttachment("word", "sun");
            pocketEntity.setMovable(false);
            pocketEntity.getEntity().setAnimation("in", false );
            pocketEntity.getEntity().play();
            pocketEntity.getEntity().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity source) {
                    advanceStep();
                    System.out.println("*******************pocket animation finish*************");
                }
            });
        }
    }


    /**
     * 小刀
     */
    public class KnifeTrigger extends GameStep {
        public KnifeTrigger(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // The scene plays s6_g2 once while clips s6_g1_e1 and s6_g1_e3 play 0.4 s apart.
            scene6Entity.getEntity().setAnimation("s6_g2", false );
            scene6Entity.getEntity().play();

            new MusicSequence(
                    asset.loadWorldAsset("s6_g1_e1"), asset.getGapSound(.4f),
                    asset.loadWorldAsset("s6_g1_e3")
            ).play();

            // The knife becomes draggable, and both the knife and the pocket get visibility 0.
            knifeEntity.setMovable(true);
            knifeEntity.setVisibility(0);
            pocketEntity.setVisibility(0);

            knifeEntity.getEntity().setAnimation("appear", false );
            knifeEntity.getEntity().play();
            // When appear ends the knife plays idle once; returnKnife later sets a new listener
            // for cut.
            knifeEntity.getEntity().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity source) {
                    knifeEntity.getEntity().setAnimation("idle", false);
                    knifeEntity.getEntity().play();
                }
            });


            // Only the end of a drag matters here. The knife is locked at once, so it cannot be
            // dragged again while it returns, and then returnKnife runs.
            knifeEntity.setDragCallback(new DragCallback() {

                @Override
                public void onDragMove(DragAndDropEntityContainer source, float stageX, float stageY, float localX, float localY, float deltaX, float deltaY) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer source, float stageX, float stageY, float localX, float localY, float deltaX, float deltaY) {
                    knifeEntity.setMovable(false);
                    returnKnife();
                }
            });


        }


        /**
         * Finishes the knife step as a chain: a 0.3 s tween of type 202 back to knifeOrigin, then
         * cut, then put, then advanceStep. Each stage starts from the previous stage's completion
         * callback, so the step advances only after all of them finish.
         */
        public void returnKnife() {
            Tween.to(knifeEntity, 202,
                    DURATION_REVERT)
                    .target(knifeOrigin.x, knifeOrigin.y)
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            knifeEntity.getEntity().stop();
                            knifeEntity.getEntity().setAnimation("cut", false);
                            knifeEntity.getEntity().play();
                            knifeEntity.getEntity().setCompleteListener(new AnimationCompleteListener() {
                                @Override
                                public void onComplete(AnimationEntity source){
                                    // After cut, the knife gets z order 2 and user info is
                                    // refreshed before put plays.
                                    knifeEntity.setZOrder(2);
                                    updateUserInfo();
                                    knifeEntity.getEntity().stop();
                                    knifeEntity.getEntity().setAnimation("put", false);
                                    knifeEntity.getEntity().play();
                                    knifeEntity.getEntity().setCompleteListener(new AnimationCompleteListener() {
                                        @Override
                                        public void onComplete(AnimationEntity source){
                                            advanceStep();
                                            System.out.println("*****************knife animation finish**************");
                                           // Clears the knife's listener after advancing, so a
                                           // later completion on that entity cannot advance the
                                           // step again.
                                           source.setCompleteListener(null);
                                        }
                                    });
                                }

                            });
                        }
                    }).start(getBaseController());
        }
    }


    /**
     * 纸
     */
    public class PaperTrigger extends GameStep {
        public PaperTrigger(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            // Re-enables world input, plays s6_g1_e2 and sets the paper to visibility 0.
            world.enable();
            playVoiceClip("s6_g1_e2");
            paperEntity.setVisibility(0);
        }
    }


}
