/*
 * Runs a matching game in rounds: four draggable cards, each tagged with a word and showing its
 * texture, must be dropped onto the word card whose current word equals that tag. init prepares
 * the first round and records each card's home position, and markReady brings the cards in after a
 * short delay. Each correct drop fills the matched word card and start_finish with a background
 * and a character image. Once both words are matched, closeCards advances round and either sets up
 * the next pair or, after the third round, plays the cloud effect and a voice line before exiting.
 */
package com.obmebex.lms.zhstory.popup.start.game4;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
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
import com.obmebex.lms.zhstory.framework.listener.DragAndDropListener;

import java.util.ArrayList;
import java.util.List;

public class PopupStartGame4World extends BaseStoryWorld {

    /**
     * Passed to revertToNormal when a card is dropped without matching any word card.
     */
    public final static float DURATION_REVERT = 0.3f;

    public final static float DURATION_SETTLE = 0.3f;

    public final static int NUM_CARDS = 4;

    public final static int NUM_WORDS = 2;

    /**
     * Read two at a time: round r uses WORDS[2r] and WORDS[2r+1], so round 1 gets threepig3 and
     * threepig4. Six entries give totalRounds of 3.
     */
    public final static String[] WORDS = {"threepig2", "threepig4", "threepig3", "threepig4", "threepig5", "threepig3"};

    /**
     * Indexed by card: card i's word texture goes into SLOTS[i] on both cards[i] and start_finish.
     */
    public final static String[] SLOTS = {"shi", "mu2", "huo", "tou2"};

    /**
     * Indexed by word card: entry i is the background attachment set on wordCards[i] and
     * start_finish when word i is matched, and set to null when a round is prepared.
     */
    public final static String[] TWO_BACKGROUND_SLOT = {"card_a", "card_b"};

    /**
     * Character slots, also indexed by word card, that receive the wordwrite image of the matched
     * word.
     */
    public final static String[] TWO_CHARACTER_SLOT = {"mu", "tou"};

    // 单个动画实体,使用spine中的背景和佔位符来显示匹配后效果
    public BaseStoryEntity startFinishEntity;

    // 两个词卡动画实体
    public BaseStoryEntity[] wordCards;

    // 单个动画实体,特效用
    public BaseStoryEntity effectEntity;

    // 生成的4个卡片动画实体
    public BaseStoryEntity[] cards = new BaseStoryEntity[NUM_CARDS];

    // 卡片的初始坐标的位置保存在此
    private Vector2[] homePositions = new Vector2[NUM_CARDS];

    // 当前关卡的单词
    private String[] currentWords = new String[NUM_WORDS];

    // 关卡数
    private int round;

    // 关卡数
    private int totalRounds;

    /**
     * Correct drops in the current round. init and setUpRound reset it to 0, and reaching
     * currentWords.length (2) ends the round.
     */
    private int matchCount;

    public PopupStartGame4World(JadeAsset asset2) {
        super(asset2);
    }

    /**
     * Sets the word cards and cards to visibility 1, plays the closed-field animation once on
     * start_finish, and decides in its completion listener whether another round follows.
     */
    private void closeCards() {
        for (int i = 0; i < wordCards.length; i++) {
            wordCards[i].setVisibility(1);
        }

        for (int i = 0; i < cards.length; i++) {
            cards[i].setVisibility(1);
        }

        startFinishEntity.setVisibility(0);
        startFinishEntity.getAnimation().playAnimationEntry("lmage_card_closed_field", false);
        startFinishEntity.getAnimation().play();

        startFinishEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                // round advances only here, so setUpRound below reads the next word pair.
                round++;
                // With three rounds, this runs after the third closing animation, when round has
                // just become 3.
                if (round >= totalRounds) {
                    // The finale waits for playEffectCue, then plays the cloud animation and voice
                    // g4_2.
                    playEffectCue(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity entity) {
                            effectEntity.setVisibility(0);
                            effectEntity.getAnimation().playAnimationEntry("cloud", false);
                            effectEntity.getAnimation().play();
                            new VoiceAction(startFinishEntity, "g4_2",
                                    "\u5f88\u597d\uff0c\u6211\u4eec\u62ff\u5230\u4e86\u7b2c4\u9897\u4e91\u6735\u5f62\u5b9d\u77f3\u3002\u8981\u518d\u63a5\u518d\u5389\u54e6\uff01")
                                    .update();

                            // Exiting is tied to the end of the cloud animation.
                            effectEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
                                @Override
                                public void onComplete(AnimationEntity entity) {
                                    exitNextIfActive();
                                }
                            });

                        }
                    }, 10, 10);

                } else {
                    // The third argument grows with the round: 3 after the first round and 6 after
                    // the second. The next round's words and textures are prepared before the
                    // cards come back in.
                    playEffectCue(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity entity) {
                            setUpRound();
                            bringCardsIn();
                        }
                    }, 10, round * 3);
                }

            }
        });

    }

    /**
     * Plays the approach animation on start_finish. When it completes, start_finish goes to
     * visibility 1 and every word card and card plays idle1 in a loop, and each card becomes
     * movable.
     */
    private void bringCardsIn() {
        startFinishEntity.setVisibility(0);
        startFinishEntity.getAnimation().playAnimationEntry("lmage_card_approach", false);
        startFinishEntity.getAnimation().play();
        startFinishEntity.getAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                startFinishEntity.setVisibility(1);

                for (int i = 0; i < wordCards.length; i++) {
                    wordCards[i].setVisibility(0);
                    wordCards[i].getAnimation().playAnimationEntry("lmage_card_idle1", true);
                    wordCards[i].getAnimation().play();
                }

                for (int i = 0; i < cards.length; i++) {
                    cards[i].setVisibility(0);
                    cards[i].getAnimation().playAnimationEntry("lmage_card_idle1", true);
                    cards[i].getAnimation().play();
                    cards[i].setMovable(true);
                }
            }
        });
    }

    /**
     * Disables the world first, then exits through game2 after a 0.5 delay.
     */
    @Override
    public void reload() {
        disable();
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                game2.exit();
            }
        }, 0.5f);
    }

    /**
     * Prepares the round given by round. It fills currentWords from WORDS[round * 2 + i], so round
     * 2 reads WORDS[4] and WORDS[5]. It then clears the word cards' matched attachments, builds
     * four choices with their textures and moves each card back to the home position recorded by
     * init. init must therefore run first, or homePositions still holds nulls.
     */
    public void setUpRound() {
        matchCount = 0;
        for (int i = 0; i < currentWords.length; i++) {
            currentWords[i] = WORDS[round * currentWords.length + i];
        }


        startFinishEntity = (BaseStoryEntity) getEntity2("start_finish");
        startFinishEntity.setVisibility(1);


        wordCards = new BaseStoryEntity[currentWords.length];
        for (int i = 0; i < wordCards.length; i++) {
            wordCards[i] = (BaseStoryEntity) findEntity("wordcard", i);
            wordCards[i].getAnimation().playAnimationEntry("lmage_card_idle1", true);
            wordCards[i].getAnimation().setAttachment(TWO_BACKGROUND_SLOT[i], null);
            wordCards[i].getAnimation().setAttachment(TWO_CHARACTER_SLOT[i], null);
            wordCards[i].setVisibility(1);
        }

        List<BaseStoryEntity> wordTextures = new ArrayList<BaseStoryEntity>();
        WordChoices wc = new WordChoices(this, currentWords);
        // Choice i becomes card i's tag and texture i its image, so list order ties each picture
        // to its word.
        List<String> words = wc.buildChoicesWithWords(4);
        List<TextureRegion> trs = wc.loadTextures(words);

        for (int i = 0; i < cards.length; i++) {
            cards[i] = (BaseStoryEntity) findEntity("card", i);
            cards[i].setPosition(homePositions[i]);

            cards[i].getAnimation().setSlotRegion(SLOTS[i], SLOTS[i], trs.get(i));
            // start_finish receives the same texture in the same slot, so it carries the same
            // images as the cards.
            startFinishEntity.getAnimation().setSlotRegion(SLOTS[i], SLOTS[i], trs.get(i));


            cards[i].getAnimation().setFlipped(false);
            cards[i].setVisibility(1);
            // onDragFinish compares this tag against currentWords.
            cards[i].setTag(words.get(i));

            cards[i].setDragCallback(new DragAndDropListener() {

                @Override
                public void onDragMove(DragAndDropEntityContainer entity, float voffsetX, float voffsetY,
                                        float offsetX, float offsetY, float x, float y) {
                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer entity, float offsetX, float offsetY,
                                         float vOffsetX, float vOffsetY, float x, float y) {
                    String word = (String) entity.getTag();

                    // Look for a matching character.
                    int foundIndex = -1;
                    // Every word card is checked, and if more than one matches, the last index
                    // wins.
                    for (int i = 0; i < currentWords.length; i++) {
                        String character = currentWords[i];
                        // A drop counts only if the card overlaps word card i and its tag equals
                        // that word. A card that overlaps the other word card falls through to
                        // onWrongMatch.
                        if (wordCards[i].collidesWith(entity) && character.equals(word)) {
                            foundIndex = i;
                        }
                    }

                    if (foundIndex != -1) {
                        onCorrectMatch((BaseStoryEntity) entity, foundIndex);
                    } else {
                        onWrongMatch((BaseStoryEntity) entity);
                    }
                }
            });
        }
    }

    /**
     * Sets up the first round and the state that later rounds rely on: totalRounds, each card's
     * home position and the effect entity. It then starts the g4_1 voice.
     */
    @Override
    public void
    init() {
        super.init();
        matchCount = 0;
        // With round at its initial 0, i runs from 0 to 1 and copies WORDS[0] and WORDS[1].
        for (int i = round * currentWords.length; i < currentWords.length; i++) {
            currentWords[i] = WORDS[i];
        }


        // 6 / 2 gives 3 rounds.
        totalRounds = WORDS.length / NUM_WORDS;
        startFinishEntity = (BaseStoryEntity) getEntity2("start_finish");
        startFinishEntity.setVisibility(1);


        wordCards = new BaseStoryEntity[currentWords.length];
        for (int i = 0; i < wordCards.length; i++) {
            wordCards[i] = (BaseStoryEntity) findEntity("wordcard", i);
            wordCards[i].getAnimation().playAnimationEntry("lmage_card_idle1", true);
            wordCards[i].getAnimation().setAttachment(TWO_BACKGROUND_SLOT[i], null);
            wordCards[i].getAnimation().setAttachment(TWO_CHARACTER_SLOT[i], null);
            wordCards[i].setVisibility(1);
        }

        List<BaseStoryEntity> wordTextures = new ArrayList<BaseStoryEntity>();
        WordChoices wc = new WordChoices(this, currentWords);
        List<String> words = wc.buildChoicesWithWords(4);
        List<TextureRegion> trs = wc.loadTextures(words);

        for (int i = 0; i < cards.length; i++) {
            cards[i] = (BaseStoryEntity) findEntity("card", i);
            cards[i].onRevertComplete();
            // cpy() stores a separate vector, so dragging the card later does not move the stored
            // home position.
            homePositions[i] = cards[i].getPosition().cpy();

            cards[i].getAnimation().setSlotRegion(SLOTS[i], SLOTS[i], trs.get(i));
            startFinishEntity.getAnimation().setSlotRegion(SLOTS[i], SLOTS[i], trs.get(i));


            cards[i].getAnimation().setFlipped(false);
            cards[i].setVisibility(1);
            cards[i].setTag(words.get(i));

            // Same drop handling that setUpRound installs; each later round replaces these
            // callbacks.
            cards[i].setDragCallback(new DragAndDropListener() {

                @Override
                public void onDragMove(DragAndDropEntityContainer entity, float voffsetX, float voffsetY,
                                        float offsetX, float offsetY, float x, float y) {
                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer entity, float offsetX, float offsetY,
                                         float vOffsetX, float vOffsetY, float x, float y) {
                    String word = (String) entity.getTag();

                    // Look for a matching character.
                    int foundIndex = -1;
                    for (int i = 0; i < currentWords.length; i++) {
                        String character = currentWords[i];
                        if (wordCards[i].collidesWith(entity) && character.equals(word)) {
                            foundIndex = i;
                        }
                    }

                    if (foundIndex != -1) {
                        onCorrectMatch((BaseStoryEntity) entity, foundIndex);
                    } else {
                        onWrongMatch((BaseStoryEntity) entity);
                    }
                }
            });
        }
        // 单个动画实体,特效用
        effectEntity = (BaseStoryEntity) getEntity2("effect");
        // The effect entity keeps visibility 1 until the final round's cloud animation sets it to
        // 0.
        effectEntity.setVisibility(1);

        new VoiceAction(startFinishEntity, "g4_1", "").update();
    }

    /**
     * Enables the world, then brings the first round's cards in after a 0.5 delay.
     */
    @Override
    public void markReady() {
        enable();
        // 加载各个entity的动画
        scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                bringCardsIn();
            }
        }, 0.5f);
    }

    /**
     * Marks word foundIndex as matched. The dropped card goes to visibility 1, and both
     * wordCards[foundIndex] and start_finish get the background attachment and the character image
     * for that index. For example, threepig2 loads wordwrite/threepig2.png.
     */
    private void onCorrectMatch(BaseStoryEntity entity, int foundIndex) {
        playCorrect();
        entity.setVisibility(1);

        // 显示匹配的字和背景
        wordCards[foundIndex].getAnimation().setAttachment(TWO_BACKGROUND_SLOT[foundIndex],
                TWO_BACKGROUND_SLOT[foundIndex]);
        startFinishEntity.getAnimation().setAttachment(TWO_BACKGROUND_SLOT[foundIndex],
                TWO_BACKGROUND_SLOT[foundIndex]);


        TextureRegion characterTR = asset2.loadTextureRegion("wordwrite/" + currentWords[foundIndex] + ".png");
        wordCards[foundIndex].getAnimation().setSlotRegion(TWO_CHARACTER_SLOT[foundIndex],
                TWO_CHARACTER_SLOT[foundIndex], characterTR);
        startFinishEntity.getAnimation().setSlotRegion(TWO_CHARACTER_SLOT[foundIndex],
                TWO_CHARACTER_SLOT[foundIndex], characterTR);


        matchCount++;

        // With two words per round, the second correct drop brings matchCount to 2 and closes the
        // round.
        if (matchCount >= currentWords.length) {

            closeCards();
            return;
        }

    }

    /**
     * Plays the incorrect feedback and animates the card back over DURATION_REVERT, leaving
     * matchCount unchanged.
     */
    private void onWrongMatch(BaseStoryEntity entity) {
        playIncorrectFeedback();
        entity.revertToNormal(DURATION_REVERT);
    }

}
