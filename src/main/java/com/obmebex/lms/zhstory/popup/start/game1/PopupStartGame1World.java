/*
 * Runs a five-round word-picking popup. init prepares round 0, fills the word panel and plays an
 * intro voice. markReady then schedules startRound, which plays the round's prompt and animates
 * the six cards in. Each tap compares the card's tag with targetWord and goes to
 * playCorrectFeedback or playWrongFeedback. The third completed right-card animation calls
 * endRound, which moves the cards off and advances round. It then either rebuilds the next round
 * through setUpRound and startRound, or plays the closing effect and leaves. round, targetWord,
 * answeredCards and clickCount are shared by these steps.
 */
package com.obmebex.lms.zhstory.popup.start.game1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.word.WordChoices;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.touch.game.gesture.TapDetector;
import f.g.b.i0.orbit.WobbleTween;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PopupStartGame1World extends BaseStoryWorld {


    /**
     * Prefix of each round's target word; init and setUpRound append round+1, so round 0 looks for
     * "threepig1" and round 4 for "threepig5".
     */
    public static final String ANSWER = "threepig";

    // 动画参数常量
    public static final float DURATION_SETTLE = 0.4f;

    /**
     * Used twice for each wrong tap: once as the wobble's duration and again as the time
     * revertToNormal takes afterwards.
     */
    public static final float DURATION_REVERT = 0.3f;
    /**
     * Number of rounds; it must not exceed VOICE_NAME.length, because startRound indexes
     * that array by round.
     */
    public static final int TOTAL_GAMES = 5;
    public static final int NUM_WORDS = 1;
    // 答案个数
    public static final int NUM_ANSWERS = 3;
    // 选项个数
    public static final int NUM_CARDS = 6;

    /**
     * Panel slot for each card index; init puts card i's word image into SLOT_NAMES[i], so the
     * array needs at least NUM_CARDS entries.
     */
    public static final String[] SLOT_NAMES = {"cao1", "mu1", "mu2", "bao1", "yun1", "yun2"};
    /**
     * 当前回合索引（0-based），初始 0
     */
    public int round;
    /**
     * One prompt per round, read as VOICE_NAME[round]; endRound starts no round once round reaches
     * TOTAL_GAMES, so index 4 is the highest one read.
     */
    public static final String[] VOICE_NAME = {"g0_5", "g0_6", "g0_7", "g0_8", "g0_9"};
    /**
     * 阶段标志
     */
    public int phase;

    /**
     * 词语卡片实体数组（含目标词 + 干扰项）
     */
    public BaseStoryEntity[] boardEntities = new BaseStoryEntity[NUM_CARDS];
    /**
     * Each card's position after init's coordinate change, kept so setUpRound can put the cards
     * back after endRound has moved them away.
     */
    private Vector2[] boardPositions = new Vector2[NUM_CARDS];
    /**
     * 当前目标词
     */
    public String targetWord;
    /**
     * 当前回合已点击的正确答案数
     */
    public int clickCount;
    /**
     * Correct cards already tapped in the current round.
     */
    private final Set<BaseStoryEntity> answeredCards = new HashSet<BaseStoryEntity>();
    /**
     * Plays only after the last round; init fetches it and sets its visibility to 1, and endRound
     * sets it to 0 before playing it.
     */
    public BaseStoryEntity effectEntity;
    /**
     * 词语面板实体
     */
    public BaseStoryEntity textCardEntity;

    public PopupStartGame1World(JadeAsset asset) {
        super(asset);
    }

    /**
     * 显示词语面板并隐藏卡片，播放收起动画，结束后跳转到下一个场景
     */
    private void closeWordPanel() {
        textCardEntity.setVisibility(0);
        for (int i = 0; i < boardEntities.length; i++) {
            boardEntities[i].setVisibility(1);
        }
        textCardEntity.getSpineAnimation().setAnimation("text1_card_closed_field", false);
        textCardEntity.getSpineAnimation().play();
        textCardEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                StoryNavigator nav = StoryNavigator.getInstance();
                if (nav.hasNext()) nav.goNext();
            }
        });
    }

    /**
     * 回合结束：干扰卡片飞出，正确卡片移走并淡出，
     * 随后进入下一回合，或在最后一回合后播放结束特效
     */
    private void endRound() {
        // All tweens go into one parallel timeline, so any staggering comes only from each tween's
        // own delay; the callback set below fires once the last of them has finished.
        Timeline trans = Timeline.createParallel();
        int distractorIdx = 0;
        for (int i = 0; i < boardEntities.length; i++) {
            // Cards whose tag differs from targetWord are distractors and fly off; matching cards
            // move to the world origin offset by 600, 400 and then take a type-400 tween to 0.
            if (!((String) boardEntities[i].getTag()).equals(targetWord)) {
                // With six cards, length / 2 is 3, so indices 0 to 2 move the other way from
                // indices 3 to 5.
                if (i < boardEntities.length / 2) {
                    // 上排：先向下弹动，再快速向上飞出
                    trans.push(Tween.to(boardEntities[i], 201, 0.01f).target(boardEntities[i].getY() + 10).delay(0.11f * distractorIdx));
                    trans.push(Tween.to(boardEntities[i], 201, 0.1f).target(boardEntities[i].getY() - 500).delay(0.11f * distractorIdx));
                } else {
                    // 下排：先向上弹动，再快速向下飞出
                    trans.push(Tween.to(boardEntities[i], 201, 0.01f).target(boardEntities[i].getY() - 10).delay(0.11f * distractorIdx));
                    trans.push(Tween.to(boardEntities[i], 201, 0.1f).target(boardEntities[i].getY() + 500).delay(0.11f * distractorIdx));
                }
                // distractorIdx counts only distractors, so with three of them their tweens start
                // at 0, 0.11 and 0.22 s, whatever their card index.
                distractorIdx++;
            } else {
                // 正确选项：延迟后移动，再淡出
                trans.push(Tween.to(boardEntities[i], 202, 0.1f).target(getOriginX() + 600, getOriginY() + 400).delay(0.1f + 0.35f));
                trans.push(Tween.to(boardEntities[i], 400, 0.1f).target(0f).delay(0.25f).delay(0.1f + 0.55f));

            }
        }
        trans.start(getTweenManager());
        trans.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // round advances only here, once every card tween has ended; for example,
                // finishing round index 4 gives 5, which equals TOTAL_GAMES and takes the final
                // branch.
                round++;
                if (round >= TOTAL_GAMES) {
                    // Final branch: after the cue, the effect plays with voice g1_4, and
                    // exitNextIfActive runs once the effect animation completes.
                    playEffectCue(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity entity) {
                            effectEntity.setVisibility(0);
                            effectEntity.getSpineAnimation().setAnimation("effect", false);
                            effectEntity.getSpineAnimation().play();
                            VoiceAction voiceAction = new VoiceAction(textCardEntity, "g1_4", "");
                            voiceAction.update();
                            effectEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
                                @Override
                                public void onComplete(AnimationEntity entity) {
                                    exitNextIfActive();
                                }
                            });
                        }
                    }, 10, round * 2);
                } else {
                    // Otherwise the next round is rebuilt and animated in only after the cue
                    // completes, so setUpRound reads the round value already advanced.
                    playEffectCue(new AnimationCompleteListener() {
                        @Override
                        public void onComplete(AnimationEntity entity) {
                            // 准备下一回合的卡片
                            setUpRound();
                            // 开始下一回合
                            startRound();
                        }
                    }, 10, round * 2);
                }
            }
        });
    }

    /**
     * 播放词语面板动画，结束后隐藏面板并显示卡片
     */
    private void revealCards() {
        textCardEntity.getSpineAnimation().play();
        textCardEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                textCardEntity.setVisibility(1);
                for (int i = 0; i < boardEntities.length; i++) {
                    boardEntities[i].setVisibility(0);
                }
            }
        });
    }

    /**
     * 开始一回合：播放语音，卡片依次缩放并淡入
     */
    private void startRound() {
        //游戏开始语音
        VoiceAction voiceAction = new VoiceAction(textCardEntity, VOICE_NAME[round], "");
        voiceAction.update();

        // Every tween starts together; each card's timing comes from its delays, which are worked
        // out below.
        Timeline seq = Timeline.createParallel();
        float stagger = 0.2f;
        for (int i = 0; i < boardEntities.length; i++) {
            // Each card is made visible with alpha 0 and scale 6 before any tween is pushed, so
            // the tweens begin from these values.
            boardEntities[i].setVisibility(0);
            boardEntities[i].setAlpha(0f);
            boardEntities[i].setScale(6);
            Tween card = Tween.to(boardEntities[i], 303, stagger)
                    .ease(Linear.INOUT)
                    .target(1f);
            // Card i's first step starts at 0.2*(i+1) - 0.04 s, for example 0.16 s for the first
            // card and 1.16 s for the sixth; the three type-303 tweens then go to 1, 1.2 and back
            // to 1 in 0.2 s steps.
            seq.push(card.delay(stagger * (i + 1) - stagger * 0.2f));
            seq.push(Tween.to(boardEntities[i], 303, stagger)
                    .ease(Linear.INOUT)
                    .target(1.2f)
                    .delay(stagger * (i + 1) - stagger * 0.2f + stagger));
            seq.push(Tween.to(boardEntities[i], 303, stagger)
                    .ease(Linear.INOUT)
                    .target(1f)
                    .delay(stagger * (i + 1) - stagger * 0.2f + stagger * 2));
            // This type-400 tween runs beside the first 303 step, with the same start time and a
            // target of 1.
            seq.push(Tween.to(boardEntities[i], 400, stagger).ease(Linear.INOUT).target(1f).delay(stagger * (i + 1) - stagger * 0.2f));

        }

        seq.start(getTweenManager());
        seq.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
            }
        });
    }

    @Override
    public void reload() {
        // prepareReload runs at once, while the restart of game2 waits 0.5 s on the scheduler.
        prepareReload();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    public void setUpRound() {
        // Emptying the set lets the new round's matching cards pass the guard in
        // playCorrectFeedback again.
        answeredCards.clear();
        // Same derivation as in init; for example, round 1 gives "threepig2".
        targetWord = ANSWER + (round + 1);
        phase = 1;
        clickCount = 0;

        WordChoices wordChoices = new WordChoices(this, targetWord, NUM_WORDS);
        // The list must hold at least NUM_CARDS words, since each card index reads one; cards
        // whose word equals targetWord are the right answers.
        List<String> choices = wordChoices.buildChoices(NUM_ANSWERS, NUM_CARDS);
        for (int i = 0; i < NUM_CARDS; i++) {
            // The card is shown while it is set up and hidden again at line 300;
            // startRound shows it later.
            boardEntities[i].setVisibility(0);
            boardEntities[i].setAlpha(1f);
            // Each card is reset before reuse: its animation is stopped, its position is restored
            // from boardPositions, slot yun2 gets its word image, and its tag is set to the word
            // the tap handler compares.
            boardEntities[i].getSpineAnimation().stop();
            boardEntities[i].setPosition(boardPositions[i]);
            TextureRegion textCardClick = asset2.getTextureRegion("wordwrite/" + choices.get(i) + ".png");
            boardEntities[i].getSpineAnimation().setAttachment("yun2", "yun2", textCardClick);
            boardEntities[i].setTag(new String(choices.get(i)));
            boardEntities[i].setVisibility(1);
            // The handler reads targetWord when the tap happens, so it always checks against the
            // current round's word.
            boardEntities[i].addTapDetector(new TapDetector<Entity>() {
                @Override
                public void onTap(Entity entity) {
                    // 点击词语卡片，判断是否为正确答案
                    if (((String) entity.getTag()).equals(targetWord)) {
                        playCorrectFeedback((BaseStoryEntity) entity);
                    } else {
                        playWrongFeedback((BaseStoryEntity) entity);
                    }
                }
            });

        }
        addTvFocus(boardEntities);
    }

    @Override
    public void init() {
        super.init();
        // Must match setUpRound, because init sets up the first round by itself.
        targetWord = ANSWER + (round + 1);
        phase = 1;
        clickCount = 0;

        WordChoices wordChoices = new WordChoices(this, targetWord, NUM_WORDS);
        List<String> choices = wordChoices.buildChoices(NUM_ANSWERS, NUM_CARDS);

        textCardEntity = (BaseStoryEntity) getEntity2("yuwen_game2");
        // The approach animation is set on the panel here but not played.
        textCardEntity.getSpineAnimation().setAnimation("text1_card_approach", false);
        textCardEntity.setVisibility(1);

        for (int i = 0; i < NUM_CARDS; i++) {
            boardEntities[i] = (BaseStoryEntity) findEntity("board", i);
            // Converts the board's coordinates: x shifts by 600 and y is mirrored about 400, so a
            // y of -87.29 becomes 487.29.
            boardEntities[i].setLocation(boardEntities[i].getX() + 600, 400 - boardEntities[i].getY());
            boardPositions[i] = new Vector2();
            // Copied so that later moves of the card cannot change the saved position that
            // setUpRound restores.
            boardPositions[i] = boardEntities[i].getPosition().cpy();
            TextureRegion textCardClick = asset2.getTextureRegion("wordwrite/" + choices.get(i) + ".png");
            boardEntities[i].getSpineAnimation().setAttachment("yun2", "yun2", textCardClick);
            boardEntities[i].setClick(true);
            boardEntities[i].setTag(new String(choices.get(i)));
            boardEntities[i].setLocation(boardEntities[i].getX(), boardEntities[i].getY());
            boardEntities[i].setVisibility(1);
            boardEntities[i].addTapDetector(new TapDetector<Entity>() {
                @Override
                public void onTap(Entity entity) {
                    // 点击词语卡片，判断是否为正确答案
                    if (((String) entity.getTag()).equals(targetWord)) {
                        playCorrectFeedback((BaseStoryEntity) entity);
                    } else {
                        playWrongFeedback((BaseStoryEntity) entity);
                    }
                }
            });

        }
        addTvFocus(boardEntities);
        // The panel's slots show round 0's words in card order; setUpRound does not refill them
        // for later rounds.
        for (int i = 0; i < boardEntities.length; i++) {
            String word = (String) boardEntities[i].getTag();
            TextureRegion textCardClick = asset2.getTextureRegion("wordwrite/" + word + ".png");
            textCardEntity.getSpineAnimation().setAttachment(SLOT_NAMES[i], SLOT_NAMES[i], textCardClick);

        }
        this.effectEntity = (BaseStoryEntity) getEntity2("effect");
        this.effectEntity.setVisibility(1);

        // Intro voice; the first round's own prompt comes later, from startRound.
        VoiceAction voiceAction = new VoiceAction(textCardEntity, "g1_1", "");
        voiceAction.update();

    }

    @Override
    public void markReady() {
        // Only the first round starts from here; every later round is started from endRound.
        prepareReady();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                // The first round starts five seconds after prepareReady.
                startRound();
            }
        }, 5);
    }

    /**
     * Wrong taps only give feedback and change neither clickCount nor answeredCards.
     */
    private void playWrongFeedback(final BaseStoryEntity entity) {
        playIncorrectFeedback();
        entity.playTween(new WobbleTween(1, 10f).setDuration(DURATION_REVERT)).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                entity.revertToNormal(DURATION_REVERT);
            }
        });
    }


    private void playCorrectFeedback(final BaseStoryEntity entity) {
        // Ignores the tap once three right cards are taken this round, or when this card is
        // already in the set (add returns false), so tapping the same right card twice counts only
        // once.
        if (answeredCards.size() >= NUM_ANSWERS || !answeredCards.add(entity)) {
            return;
        }
        playCorrect();
        // Shown in slot yun2 when the click animation fires "appear"; the earlier "disappear"
        // event empties that slot, so the card swaps its choice image for this one.
        final TextureRegion textCard = asset2.getTextureRegion(asset2.getGameFolder() + "/" + targetWord + ".png");
        entity.getSpineAnimation().setAnimation("text1_card_click", false);
        entity.getSpineAnimation().play(); // 播放点击动画
        entity.getSpineAnimation().setEventListener(new AnimationEventListener() {
            @Override
            public void onEvent(AnimationEntity animation, String trackName, String eventName) {
                if (eventName.equals("disappear")) {
                    SpineAnimationEntity spine = entity.getSpineAnimation();
                    spine.setAttachment("yun2", null);
                } else if (eventName.equals("appear")) {
                    SpineAnimationEntity spine = entity.getSpineAnimation();
                    spine.setAttachment("yun2", "yun2", textCard);
                }
            }
        });

        entity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animation) {
                // Counts completed click animations and ends the round at three, the number of
                // answers. Each right card counts only once per round.
                clickCount++;
                if (clickCount >= NUM_ANSWERS) {
                    endRound();
                }
            }
        });
    }

}
