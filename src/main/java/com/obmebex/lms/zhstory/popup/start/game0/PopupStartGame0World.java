/*
 * Story world for the game0 popup that shows a series of word cards, each an image and text pair.
 * init looks up the imagecard, textcard and fg entities, sets the card count and story name, and
 * then builds the step list. markReady resets the game, restarts the steps, positions and tweens
 * the camera, and plays background sound. Each card step runs a chain of animations driven by
 * completion listeners and a timer, then a voice line and a gap sound.
 */
package com.obmebex.lms.zhstory.popup.start.game0;

import aurelienribon.tweenengine.Timeline;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;

public class PopupStartGame0World extends BaseStoryWorld {

    public BaseStoryEntity imageCardEntity;
    public BaseStoryEntity textCardEntity;
    public BaseStoryEntity fgEntity;

    /**
     * init sets both fields from TOTAL_GAMES and STORY_NAME; addCardSteps reads them.
     */
    public int gameCount;
    public String storyName;
    public static final int TOTAL_GAMES = 5;
    public static final String STORY_NAME = "threepig";

    public PopupStartGame0World(JadeAsset asset) {
        super(asset);
    }

    /**
     * Appended after all card steps, so a plain step closes the sequence.
     */
    private void addWaitStep() {
        addStep(createPlainStep());
    }

    private void addCardSteps() {
        // The first chain step runs an empty runnable, so the sequence opens with a no-op step
        // before the first card.
        addStep(createChainStep(new Action[]{new RunnableAction(new Runnable() {
            @Override
            public void run() {
            }
        })}));

        // With gameCount 5 the loop adds ten steps, a card-and-voice step and a gap step per card;
        // the voice keys run from "g0_5" to "g0_9" because i is offset by TOTAL_GAMES. With the
        // opening and closing steps there are twelve steps in all.
        for (int i = 0; i < gameCount; ++i) {
            addStep(createChainStep(new Action[]{createCardStep(storyName, i),
                    new VoiceAction(fgEntity, "g0_" + (i + TOTAL_GAMES), "")}));

            addStep(createChainStep(new Action[]{new VoiceAction(fgEntity, asset2.getGapSound(5), "")}));
        }

    }

    @Override
    public void reload() {
        // The game exits 0.5 seconds after the reload is prepared.
        prepareReload();
        runDelayed(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5F);
    }

    @Override
    public void init() {
        super.init();

        imageCardEntity = (BaseStoryEntity) getEntity2("imagecard");
        imageCardEntity.setVisibility(1);
        imageCardEntity.getAnimation().setFlipped(false);

        textCardEntity = (BaseStoryEntity) getEntity2("textcard");
        textCardEntity.getAnimation().setFlipped(false);
        textCardEntity.setVisibility(1);

        fgEntity = (BaseStoryEntity) getEntity2("fg");

        // Set before addCardSteps, which reads both fields to build its steps.
        gameCount = TOTAL_GAMES;
        storyName = STORY_NAME;

        initNavButtons();
        addCardSteps();
        addWaitStep();
    }

    @Override
    public void markReady() {
        resetGame();
        restartSteps();
        // The camera is centred at the content offset plus (553, 604) with zoom 0.4 before the
        // center tween is pushed onto the timeline.
        setCameraPositionZoom(getContentOffsetX() + 553.0F, getContentOffsetY() + 604.0F, 0.4F);

        Timeline.createSequence()
                .push(createCenterTween(3))
                .start(getTweenManager());

        playSoundWithListener("bg", null, false, 1F);
    }

    private void initNavButtons() {
    }

    /**
     * For word "threepig" and index 0, the text card gets "wordwrite/threepig1.png" and the image
     * card gets the game folder plus "/threepig1.png".
     */
    public RunnableAction createCardStep(final String word, final int index) {
        return new RunnableAction(new Runnable() {
            @Override
            public void run() {
                textCardEntity.getAnimation().setAttachment("cao", "cao", asset2.getTextureRegion("wordwrite/" + word + (index + 1) + ".png"));
                textCardEntity.setVisibility(0);
                textCardEntity.getAnimation().setAnimation("text_card_approach", false);
                textCardEntity.getAnimation().play();
                // The image card approaches only after the text card's approach animation
                // completes.
                textCardEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        textCardEntity.getAnimation().setAnimation("text_card_idle1", true);
                        textCardEntity.getAnimation().play();
                        imageCardEntity.getAnimation().setAttachment("grass", "grass", asset2.getTextureRegion(asset2.getGameFolder() + "/" + word + (index + 1) + ".png"));
                        imageCardEntity.setVisibility(0);
                        imageCardEntity.getAnimation().setAnimation("lmage_card_approach", false);
                        imageCardEntity.getAnimation().play();
                        imageCardEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity entity1) {
                                imageCardEntity.getAnimation().setAnimation("lmage_card_idle1", true);
                                imageCardEntity.getAnimation().play();
                                // Five seconds after the image card's idle loop starts, both cards
                                // play their closed_field animations.
                                runDelayed(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        imageCardEntity.getAnimation().setAnimation("lmage_card_closed_field", false);
                                        imageCardEntity.getAnimation().play();
                                        textCardEntity.getAnimation().setAnimation("text_card_closed_field", false);
                                        textCardEntity.getAnimation().play();
                                    }
                                }, 5);


                                // Both listeners are cleared here, so the closed_field animations
                                // the timer starts do not fire the chain's listeners again.
                                textCardEntity.getAnimation().setCompleteListener(null);
                                imageCardEntity.getAnimation().setCompleteListener(null);

                            }
                        });
                    }
                });
            }
        });
    }
}
