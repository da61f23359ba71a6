/*
 * Runs a picture-to-word matching game. Boards get the five words in fixed order, and cards get
 * the same words, with their textures, in shuffled order. After a one-second delay, the cards
 * animate in and each becomes draggable once its approach ends. A drop on the board with the same
 * word calls markCardMatched, and any other drop calls revertCard. When the fifth board effect
 * finishes, the shared matchCount starts closing voices and closeCards, and closeCards chains the
 * effect and exitNextIfActive.
 */
package com.obmebex.lms.zhstory.popup.start.game7;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.word.WordChoices;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.MusicSequence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PopupStartGame7World extends BaseStoryWorld {

    public static final float DURATION_SETTLE = 0.3f;
    /**
     * Seconds that revertCard passes to revertToNormal when a drop does not match.
     */
    public static final float DURATION_REVERT = 0.3f;

    /**
     * Board tags in board order, also shuffled for the cards; their count sizes the arrays and
     * sets how many matches end the game.
     */
    public static final String[] WORDS = {"threepig1","threepig2","threepig3","threepig4","threepig5"};
    /**
     * Slot names by card index: card i gets its word texture in slot SLOTS[i].
     */
    public static final String[] SLOTS = {"shi2","mu2","huo2","cao2","cao3"};

    public BaseStoryEntity[] boards;
    public BaseStoryEntity[] cards;
    public BaseStoryEntity textEntity;
    public BaseStoryEntity effectEntity;

    /**
     * Set in init to WORDS itself, not a copy; the finish check reads its length.
     */
    public String[] words;

    /**
     * Counts completed board effects; init resets it, and markCardMatched compares it with
     * words.length to start the finale.
     */
    public int matchCount;

    public PopupStartGame7World(JadeAsset jadeAsset) {
        super(jadeAsset);
        boards = new BaseStoryEntity[WORDS.length];
        cards = new BaseStoryEntity[WORDS.length];
    }

    // Shows cards, boards and text with their approach animation, then lets the cards be dragged
    private void bringCardsIn() {


        for (int i = 0; i < cards.length; i++) {
            cards[i].setVisibility(0);
            cards[i].getSpineAnimation().setAnimation("lmage_card_approach", false);
            cards[i].getSpineAnimation().play();

            final int index = i;
            cards[i].getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    // Card idle animations are numbered from 6, so card 0 loops lmage_card_idle6
                    // and card 4 loops lmage_card_idle10. Dragging is enabled only here, so a card
                    // cannot be moved while it is still approaching.
                    cards[index].getSpineAnimation().setAnimation("lmage_card_idle" + (index + 6), true);
                    cards[index].getSpineAnimation().play();
                    cards[index].setMovable(true);
                }
            });
        }
        for (int i = 0; i < cards.length; i++) {
            boards[i].setVisibility(0);
            boards[i].getSpineAnimation().setAnimation("lmage_card_approach", false);
            boards[i].getSpineAnimation().play();

            final int index = i;
            boards[i].getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {
                    // Board idle animations are numbered from 1, so board 2 loops
                    // lmage_card_idle3.
                    boards[index].getSpineAnimation().setAnimation("lmage_card_idle" + (index + 1), true);
                    boards[index].getSpineAnimation().play();
                }
            });
        }
        textEntity.setVisibility(0);
        textEntity.getSpineAnimation().setAnimation("lmage_card_approach", false);
        textEntity.getSpineAnimation().play();
    }

    @Override
    public void reload() {
        prepareReload();

        // Waits 0.5 seconds after prepareReload before the game exits.
        schedule(new Timer.Task() {

            @Override
            public void run() {
                PopupStartGame7World.this.game2.exit();
            }
        }, 0.5f);
    }

    public void closeCards(){

        for (int i = 0; i < cards.length; i++) {
            cards[i].getSpineAnimation().setAnimation("lmage_card_closed_field", false);
            cards[i].getSpineAnimation().play();
            // This replaces the listener set in bringCardsIn. Otherwise that listener would
            // restart the idle loop and make the card movable again when the closing animation
            // ends.
            cards[i].getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                @Override
                public void onComplete(AnimationEntity entity) {

                }
            });
        }

        for (int i = 0; i < cards.length; i++) {
            // A matched board may be looping its change animation, so it is stopped before the
            // closing animation is set.
            boards[i].getSpineAnimation().stop();
            boards[i].getSpineAnimation().setAnimation("lmage_card_closed_field", false);
            boards[i].getSpineAnimation().play();
        }
        textEntity.getSpineAnimation().setAnimation("lmage_card_closed_field", false);
        textEntity.getSpineAnimation().play();
        textEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                // After the text panel closes, playEffectCue runs; its completion shows the
                // effect, plays voice g5_6 and, when the effect ends, calls exitNextIfActive.
                playEffectCue(new AnimationCompleteListener() {
                    public void onComplete(AnimationEntity entity) {

                        effectEntity.setVisibility(0);
                        effectEntity.getSpineAnimation().setAnimation("effect",false);
                        effectEntity.getSpineAnimation().play();

                        new VoiceAction(textEntity,"g5_6","").update();

                        effectEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity entity) {
                                exitNextIfActive();
                                // Clearing the listener stops a later completion of the effect
                                // from calling exitNextIfActive again, and clearing entity's
                                // listener below starts the chain once.
                                effectEntity.getSpineAnimation().setCompleteListener(null);
                            }
                        });


                    }
                },10,10);
                entity.setCompleteListener(null);
            }
        });

    }

    @Override
    public void init() {
        super.init();
        matchCount = 0;
        words = WORDS;

        // 随机顺序
        List<String> randomWords = new ArrayList<String>(Arrays.asList(words));
        Collections.shuffle(randomWords);
        WordChoices wordChoices = new WordChoices(this);
        // Card i takes randomRegions.get(i) as its image and randomWords.get(i) as its tag. For
        // example, if the shuffle puts threepig3 first, card 0 is tagged threepig3 and can match
        // only board 2.
        List<TextureRegion> randomRegions = wordChoices.loadTextures(randomWords);



        for (int i = 0; i < boards.length; i++) {
            boards[i] = (BaseStoryEntity) findEntity("board", i);
            // Board i is tagged WORDS[i], so board tags are distinct and in fixed order.
            boards[i].setTag(words[i]);
            boards[i].setVisibility(1);


            cards[i] = (BaseStoryEntity) findEntity("card", i);
            cards[i].moveAside();
            cards[i].setVisibility(1);

            // The slot follows the card index, not the word the card carries.
            cards[i].getSpineAnimation().replaceAttachment(SLOTS[i], SLOTS[i], randomRegions.get(i));
            cards[i].getSpineAnimation().setFlipped(false);
            cards[i].setTag(randomWords.get(i));

            cards[i].setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer container, float currentX, float currentY, float offsetX, float offsetY, float duration, float velocity) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer container, float currentX, float currentY, float offsetX, float offsetY, float duration, float velocity) {
                    String cardWord = (String) container.getTag();
                    int matchSlot = -1;
                    for (int i = 0; i < boards.length; i++) {
                        String slotWord = (String) boards[i].getTag();
                        // A board counts only if it overlaps the dropped card and has the same
                        // word. Because the words are distinct, at most one board can qualify.
                        if (boards[i].collidesWith(container) && slotWord.equals(cardWord)) {
                            matchSlot = i;
                        }
                    }

                    // A drop on a wrong board or on empty space sends the card back.
                    if (matchSlot != -1) {
                        markCardMatched((BaseStoryEntity) container, matchSlot);
                    } else {
                        revertCard((BaseStoryEntity) container);
                    }
                }
            });
        }

        textEntity = (BaseStoryEntity) getEntity2("text");
        textEntity.setVisibility(1);

        effectEntity = (BaseStoryEntity) getEntity2("effect");
        effectEntity.setVisibility(1);

        // Queues voice g5_1, then voice g5_2, then a plain step; markReady starts them with
        // restartSteps.
        addStep(createChainStep(
                new VoiceAction(boards[0],"g5_1","")
        ));

        addStep(createChainStep(
                new VoiceAction(boards[0],"g5_2","")
        ));

        addStep(createPlainStep());



    }


    @Override
    public void markReady() {
        prepareReady();
        // bringCardsIn runs one second later; restartSteps below does not wait, so the voice steps
        // begin during the delay.
        schedule(new Timer.Task() {

            @Override
            public void run() {

                bringCardsIn();
            }
        }, 1.0f);
        restartSteps();
    }

    public void markCardMatched(BaseStoryEntity container, final int index) {
        container.setVisibility(1);

        // Numbered from 1: matching board 2 plays lmage_card_effect_3 once, then loops
        // lmage_card_change_3.
        boards[index].getSpineAnimation().setAnimation("lmage_card_effect_"+(index + 1), false);
        boards[index].getSpineAnimation().play();

        boards[index].getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                SpineAnimationEntity temp = (SpineAnimationEntity) entity;
                temp.stop();


                temp.setAnimation("lmage_card_change_"+(index + 1), true);
                temp.play();


                // All cards placed: play the closing voices, then the closing animation
                if (++matchCount >= words.length) {
                    MusicSequence ms = new MusicSequence(
                            asset2.getVoice("g5_3"),
                            asset2.getVoice("g5_4"),
                            asset2.getVoice("g5_5")
                    );
                    ms.play();
                    // closeCards is started from onStart; onStop and onComplete hand the track to
                    // ListenerHelper.
                    ms.addCompletionListener(new AudioListener() {

                        @Override
                        public void onStart(AudioTrack track) {
                            closeCards();
                        }

                        @Override
                        public void onStop(AudioTrack track) {
                            ListenerHelper.dispatch(this, track);
                        }

                        @Override
                        public void onComplete(AudioTrack track) {
                            ListenerHelper.skip(this, track);
                        }
                    });
                }
                // With the listener cleared, later completions of the looping change animation
                // cannot count the same match again.
                entity.setCompleteListener(null);
            }
        });

    }

    public void revertCard(BaseStoryEntity container) {
        container.revertToNormal(DURATION_REVERT);
    }

}
