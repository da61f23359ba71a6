/*
 * Runs a two-round game of dragging word cards onto boards. init prepares round 0 with three
 * words, and markReady animates those cards in. Each card drag ends in a check: a drop inside a
 * board's BB_SLOT region whose word equals the card's word calls matchCard, and anything else
 * calls returnCard. When solvedCount reaches the round's answer count, closeCards animates
 * everything closed. It then either runs setUpRound and bringCardsIn for round 1 with two words,
 * or plays the final effect and exits. Boards carry a String[] tag and cards a String tag; both
 * are written during setup and read by the drag callbacks and matchCard.
 */
package com.obmebex.lms.zhstory.popup.start.game3;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.word.WordChoices;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 场景实体类
 */
public class PopupStartGame3World extends BaseStoryWorld {

    /**
     * Prefix of every answer name; a number is appended, giving threepig1, threepig2 and so on.
     */
    public static final String ANSWER = "threepig";
    /**
     * Serves both as the number of rounds and as the answer count of rounds built by setUpRound.
     */
    public static final int GAME_TOTAL_COUNT = 2;
    /**
     * Number of answers in the first round, and the stride between the answer numbers of
     * successive rounds.
     */
    public static final int NUM_COUNT = 3;

    /**
     * Per-board slot that receives the written-word image on a correct match.
     */
    public static final String[] SLOT = new String[]{"mu1", "cao1", "yun1"};
    public static final String[] BACKGROUND_SLOT = new String[]{"wordcard_a", "wordcard_b", "wordcard_c"};
    /**
     * Per-board region a card must be dropped inside to count.
     */
    public static final String[] BB_SLOT = new String[]{"bb_board_a", "bb_board_b", "bb_board_c"};
    /**
     * Per-card slot filled with the texture WordChoices loads for that card's word.
     */
    public static final String[] CARDS_SLOT = new String[]{"cao2", "mu2", "yun2"};
    /**
     * Per-board slot showing the picture loaded from the asset directory for that board's word.
     */
    public static final String[] BOARDS_SLOT = new String[]{"wood", "grass", "cloud"};

    /**
     * Cards matched in the current round; init and setUpRound reset it.
     */
    private int solvedCount;
    private int totalRounds;
    /**
     * Zero-based round number, raised in closeCards; setUpRound also uses it to pick the answer
     * numbers.
     */
    private int roundIndex;

    public BaseStoryEntity[] boardEntities = new BaseStoryEntity[3];
    public BaseStoryEntity[] cardEntities = new BaseStoryEntity[3];
    /**
     * Card positions recorded once in init and restored at each setUpRound.
     */
    private Vector2[] cardHomePositions = new Vector2[3];
    public BaseStoryEntity effectEntity;
    /**
     * Words of the current round in unshuffled order; its size bounds the loops over boards and
     * cards.
     */
    private List<String> answers = new ArrayList<String>();

    /**
     * 构造
     */
    public PopupStartGame3World(JadeAsset asset) {
        super(asset);
    }

    // 收起卡片，然后进入下一轮或播放奖励特效
    private void closeCards() {
        // Only the current round's entries are closed, and the round transition waits for card 0's
        // animation to finish.
        for (int i = 0; i < answers.size(); i++) {
            boardEntities[i].getSpineEntity().setAnimation("lmage_card_closed_field", false);
            boardEntities[i].getSpineEntity().play();
            cardEntities[i].getSpineEntity().setAnimation("lmage_card_closed_field", false);
            cardEntities[i].getSpineEntity().play();
        }
        cardEntities[0].getSpineEntity().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                // With totalRounds at 2, the first close moves to round 1 and the second ends the
                // game.
                ++roundIndex;
                if (roundIndex >= totalRounds) {
                    playEffectCue(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity entity) {
                            effectEntity.setVisibility(0);
                            effectEntity.getSpineEntity().setAnimation("effect", false);
                            effectEntity.getSpineEntity().play();
                            new VoiceAction(boardEntities[0], "g3_2", "真厉害，我们拿到了第3颗太阳形宝石。").update();
                            effectEntity.getSpineEntity().setCompleteListener(new AnimationCompleteListener() {
                                @Override
                                public void onComplete(AnimationEntity entity) {
                                    exitNextIfActive();
                                }
                            });
                        }
                    }, 10, roundIndex * 5);
                } else {
                    playEffectCue(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity entity) {
                            setUpRound();
                            bringCardsIn();
                        }
                    }, 10, roundIndex * 5);
                }
                // Removes this listener so later animations on card 0 don't repeat the round
                // transition.
                cardEntities[0].getSpineEntity().setCompleteListener((AnimationCompleteListener) null);
            }
        });
    }

    private void bringCardsIn() {
        for (int i = 0; i < answers.size(); i++) {
            boardEntities[i].setVisibility(0);
            boardEntities[i].getSpineEntity().setAnimation("lmage_card_approach", false);
            boardEntities[i].getSpineEntity().play();
            cardEntities[i].setVisibility(0);
            cardEntities[i].getSpineEntity().setAnimation("lmage_card_approach", false);
            cardEntities[i].getSpineEntity().play();
        }
        // When card 0's approach ends, every board and card in the round switches to a looping
        // idle animation.
        cardEntities[0].getSpineEntity().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                for (int i = 0; i < answers.size(); i++) {
                    boardEntities[i].getSpineEntity().setAnimation("lmage_card_idle", true);
                    boardEntities[i].getSpineEntity().play();
                    cardEntities[i].getSpineEntity().setAnimation("lmage_card_idle", true);
                    cardEntities[i].getSpineEntity().play();
                }
            }
        });
    }

    @Override
    public void reload() {
        // The world is disabled first, and the exit follows half a second later.
        this.disable();
        this.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    public void setUpRound() {
        solvedCount = 0;
        answers.clear();
        // Round answers are numbered from roundIndex * NUM_COUNT + 1; for roundIndex 1 they are
        // threepig4 and threepig5.
        for (int i = 0; i < GAME_TOTAL_COUNT; i++) {
            answers.add(ANSWER + (roundIndex * NUM_COUNT + i + 1));
        }
        List<String> chooAnswers = new ArrayList<String>(answers);
        // Shuffling decides which word sits at each position; board i and card i always get the
        // same word, chooAnswers[i].
        Collections.shuffle(chooAnswers);
        List<TextureRegion> answerList = new WordChoices(this).loadTextures(chooAnswers);
        for (int i = 0; i < answers.size(); i++) {
            boardEntities[i] = (BaseStoryEntity) this.findEntity("board", i);
            boardEntities[i].setTag(new Integer(i));
            boardEntities[i].setVisibility(1);
            boardEntities[i].getSpineEntity().setSlotRegion(BOARDS_SLOT[i], BOARDS_SLOT[i], asset.loadImage(asset.getDirectory() + "/" + chooAnswers.get(i) + ".png"));
            // Board tag layout: [0] word, [1] SLOT, [2] BACKGROUND_SLOT, [3] BB_SLOT. It replaces
            // the Integer tag set just above and is read by the drop check and by matchCard.
            boardEntities[i].setTag(new String[]{chooAnswers.get(i), SLOT[i], BACKGROUND_SLOT[i], BB_SLOT[i]});

            cardEntities[i] = (BaseStoryEntity) this.findEntity("card", i);
            // Puts the card back at the home position recorded in init.
            cardEntities[i].setPosition(cardHomePositions[i]);
            cardEntities[i].setTag(chooAnswers.get(i));
            cardEntities[i].setMovable(true);
            cardEntities[i].setVisibility(1);
            cardEntities[i].getSpineEntity().setSlotRegion(CARDS_SLOT[i], CARDS_SLOT[i], answerList.get(i));
            cardEntities[i].setTag(chooAnswers.get(i));
            cardEntities[i].setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer container, float x, float y, float delta, float width, float height, float dropX) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer container, float x, float y, float delta, float width, float height, float dropX) {
                    BaseStoryEntity dragEntity = (BaseStoryEntity) container;
                    String dragEntityTag = (String) dragEntity.getTag();
                    int rightBoardIndex = -1;
                    // Scans all three boards, not just this round's. A board qualifies when the
                    // drop point is inside its BB_SLOT region and its word equals the card tag; if
                    // several qualify, the last index wins.
                    for (int j = 0; j < boardEntities.length; j++) {
                        String[] boardParam = (String[]) boardEntities[j].getTag();
                        if (boardEntities[j].getSpineEntity().isPointInSlot(boardParam[3], x, y)
                                && dragEntityTag.equals(boardParam[0]) == true) {
                            rightBoardIndex = j;
                        }
                    }

                    if (rightBoardIndex != -1) {
                        matchCard(dragEntity, rightBoardIndex);
                    } else {
                        returnCard(dragEntity);
                    }
                }
            });
        }
    }

    @Override
    public void init() {
        super.init();

        // The first round uses all NUM_COUNT answers. Later rounds are set up by setUpRound.
        solvedCount = 0;
        roundIndex = 0;
        totalRounds = GAME_TOTAL_COUNT;
        for (int i = 0; i < NUM_COUNT; i++) {
            answers.add(ANSWER + (i + 1));
        }
        List<String> chooAnswers = new ArrayList<String>(answers);
        Collections.shuffle(chooAnswers);
        List<TextureRegion> answerList = new WordChoices(this).loadTextures(chooAnswers);
        // Board and card setup here mirrors setUpRound, except that boards are unflipped and card
        // home positions are captured.
        for (int i = 0; i < NUM_COUNT; i++) {
            boardEntities[i] = (BaseStoryEntity) this.findEntity("board", i);
            boardEntities[i].setTag(new Integer(i));
            boardEntities[i].setVisibility(1);
            boardEntities[i].getSpineEntity().setFlipped(false);
            boardEntities[i].getSpineEntity().setSlotRegion(BOARDS_SLOT[i], BOARDS_SLOT[i], asset.loadImage(asset.getDirectory() + "/" + chooAnswers.get(i) + ".png"));
            boardEntities[i].setTag(new String[]{chooAnswers.get(i), SLOT[i], BACKGROUND_SLOT[i], BB_SLOT[i]});

            cardEntities[i] = (BaseStoryEntity) this.findEntity("card", i);
            // Shifts x by 600 and mirrors y about 400, once only; a card at (10, 50) gets the home
            // position (610, 350).
            cardEntities[i].setPosition(cardEntities[i].getX() + 600.f, 400.f - cardEntities[i].getY());
            // Copied so that later drags do not move the stored home position.
            cardHomePositions[i] = cardEntities[i].getPosition().cpy();
            cardEntities[i].setTag(chooAnswers.get(i));
            cardEntities[i].setMovable(true);
            cardEntities[i].setVisibility(1);
            cardEntities[i].getSpineEntity().setSlotRegion(CARDS_SLOT[i], CARDS_SLOT[i], answerList.get(i));
            cardEntities[i].setTag(chooAnswers.get(i));
            cardEntities[i].setDragCallback(new DragCallback() {
                @Override
                public void onDragMove(DragAndDropEntityContainer container, float x, float y, float delta, float width, float height, float dropX) {

                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer container, float x, float y, float delta, float width, float height, float dropX) {
                    BaseStoryEntity dragEntity = (BaseStoryEntity) container;
                    String dragEntityTag = (String) dragEntity.getTag();
                    int rightBoardIndex = -1;
                    for (int j = 0; j < boardEntities.length; j++) {
                        String[] boardParam = (String[]) boardEntities[j].getTag();
                        if (boardEntities[j].getSpineEntity().isPointInSlot(boardParam[3], x, y)
                                && dragEntityTag.equals(boardParam[0]) == true) {
                            rightBoardIndex = j;
                        }
                    }

                    if (rightBoardIndex != -1) {
                        matchCard(dragEntity, rightBoardIndex);
                    } else {
                        returnCard(dragEntity);
                    }
                }
            });
        }

        // The effect starts at visibility 1 and is set to 0 only when the final round's effect
        // plays.
        effectEntity = (BaseStoryEntity) this.getEntity2("effect");
        effectEntity.setVisibility(1);

        this.addEntities(boardEntities);
        this.addEntities(cardEntities);

        new VoiceAction(boardEntities[0], "g3_1", "").update();

    }

    @Override
    public void markReady() {
        this.enable();
        // The cards approach half a second after the world is enabled.
        this.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                bringCardsIn();
            }
        }, 0.5f);
    }

    private void matchCard(BaseStoryEntity cardEntity, int pos) {
        playCorrect();
        String[] param = (String[]) boardEntities[pos].getTag();

        // Shows the word's written form from wordwrite/<word>.png in the board's slot and switches
        // on its background attachment. The dropped card is then set to visibility 1, the same
        // value used for the effect at init.
        boardEntities[pos].getSpineEntity().setSlotRegion(param[1], param[1], asset.loadImage("wordwrite/" + param[0] + ".png"));
        boardEntities[pos].getSpineEntity().setAttachment(param[2], param[2]);
        cardEntity.setVisibility(1);
        solvedCount++;
        // The round closes on its last match: the third match in round 0 and the second in round
        // 1.
        if (solvedCount >= answers.size()) {
            this.closeCards();
        }
    }

    private void returnCard(BaseStoryEntity cardEntity) {
        // On a wrong board or no board, the card eases back over 0.3 seconds.
        playIncorrectFeedback();
        cardEntity.revertToNormal(.3f);
    }
}
