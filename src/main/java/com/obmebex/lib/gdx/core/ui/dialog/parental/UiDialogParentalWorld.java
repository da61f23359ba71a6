/*
 * Runs the parental check screen: a random question, a ten-key keypad, a three-slot input display
 * and a cancel button. init fetches entities from AssetInfo by name in a fixed order, then groups
 * them into contentSet. markReady hides the group, drops it in with a bounce and fades in the dim,
 * and only then enables input. Each digit tap appends to the input and compares it with answer: a
 * full match reports success through the game's VerifyCallback after ANSWER_DELAY, and a wrong
 * prefix wobbles the dialog and clears the input. Cancel reports failure the same way.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.config.DebugConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.tv.manager.BaseTVIM;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.plugin.ServiceLocator;
import app.plugin.UiWorldListener;
import app.touch.game.gesture.TapDetector;
import f.g.b.i0.orbit.BounceTween;
import f.g.b.i0.orbit.WobbleTween;
import f.g.b.locale.LanguageManager;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import java.util.Locale;
import java.util.Random;

/**
 * 家长验证对话框：按语言随机生成看图识数题或算式题，输入正确答案后通过验证。
 */
public class UiDialogParentalWorld extends DialogWorld<UiDialogParentalGame, UiDialogParentalAsset> {

    public final static float DURATION_DIM = 1f;
    /**
     * Alpha that the dim reaches once the bounce in markReady has finished.
     */
    public final static float MAX_DIM = 0.6f;

    static final String TAG = "UiDialogParentalWorld";

    /** 数字键数量 */
    static final int DIGIT_COUNT = 10;
    /** 输入数字长度 */
    static final int INPUT_LENGTH = 3;
    /**
     * Pause between the matching digit and the success callback, so the completed answer is
     * visible before the dialog reacts.
     */
    static final float ANSWER_DELAY = 0.25f;
    static final float DIM_ALPHA = 0.75f;

    //UI
    static final FontInfo FONT = FontConfig.sourceSansProFont;
    static final int FONT_SIZE = 48;

    /**
     * Kept as a field so the inner tap handlers can reach resetFlags and getCallback3.
     */
    public UiDialogParentalGame game;

    public ButtonEntity cancelButton;

    public ButtonEntity[] digitButtons;

    public SpriteEntity inputEntity;

    /** 问题答案 */
    public String answer;
    /** 问题实体 */
    public EntitySet questionSet;
    /** 输入文本 */
    public TextEntity[] questionTexts;
    /**
     * Everything that moves as one dialog: frame, input, question, cancel, digits and input slots.
     * markReady slides this group in, and a wrong answer wobbles it.
     */
    public EntitySet contentSet;

    /**
     * Counts taps on the input image; the sixth tap toggles DebugConfig.debug and resets the count
     * to 0.
     */
    private int debugTapCount;

    /**
     * Created in init, so randomInt must not run before init.
     */
    private Random random;

    public UiDialogParentalWorld(UiDialogParentalAsset asset) {
        super( asset, DisplayConfig.designWidth, DisplayConfig.designHeight );

        // dialogGame is read here, after the super constructor has set it up.
        game = dialogGame;
    }


    /**
     * Prepares the cancel button: it is disabled and scaled to 0 here, and only markReady's
     * callbacks reveal and enable it.
     */
    private void queueResetGame() {
        cancelButton = (ButtonEntity)getEntity2("cancel");
        cancelButton.setParam("tv_default_entity", true);
        cancelButton.setEnabled(false);
        cancelButton.setScale(0f);
        cancelButton.addComponent(new ScaleTweenHandler(0.8f, 0.2f));
        cancelButton.addComponent(new TapDetector() {

            @Override
            public void onTap(Entity entity) {
                playSound("click_1");

                // After 0.2 s, resetFlags runs first and then the failure callback, if one is set.
                runAfter(new Runnable() {
                    @Override
                    public void run() {
                        game.resetFlags();
                        if (game.getCallback3() != null) {
                            game.getCallback3().onFailure();
                        }
                    }
                }, 0.2f);
            }
        }.withDisableDuration(0.3f));
    }

    /**
     * Builds the three digit slots on the question positions and the input image's vertical
     * centre; setInputText("") at the end blanks their initial "0" text.
     */
    private void initInputField() {
        inputEntity = (SpriteEntity)getEntity2("input");

        // 输入文本
        questionTexts = new TextEntity[INPUT_LENGTH];

        for (int i = 0; i < questionTexts.length; ++i) {
            questionTexts[i] = new TextEntity("0", FONT_SIZE, Color.BLACK, FONT);
            addEntity(questionTexts[i]);

            // 使用问题元素的坐标定位
            questionTexts[i].setDepth(findEntity("question", i).getCenterX());
            questionTexts[i].setCenterY(inputEntity.getCenterY());
        }

        inputEntity.addComponent(new TapDetector() {

            @Override
            public void onTap(Entity entity) {
                ++debugTapCount;

                if (debugTapCount > 5) {
                    debugTapCount = 0;

                    if (DebugConfig.debug) {
                        DebugConfig.debug = false;
                    } else {
                        DebugConfig.debug = true;
                    }

                    ServiceLocator.themeManager.debug("Debug mode is " + (DebugConfig.debug ? "ON" : "OFF"));
                }
            }
        });

        setInputText("");
    }

    /**
     * Looks up button0 to button9, so each array index equals its digit, and stores that digit as
     * the tag the tap handler reads back with getIntTag.
     */
    private void initDigitButtons() {
        digitButtons = new ButtonEntity[(Integer) DIGIT_COUNT];

        for (int i = 0; i < digitButtons.length; ++i) {
            digitButtons[i] = (ButtonEntity) getEntity2("button" + i);
            digitButtons[i].setClickDisableDuration(0.05f);
            digitButtons[i].setDimValue(0.5f);
            digitButtons[i].setTag(i);

            digitButtons[i].addComponent(new TapDetector() {

                @Override
                public void onTap(Entity entity) {
                    playSound("click_1");

                    String inputText = getInputText();

                    // Taps are ignored once three characters are entered.
                    if (inputText.length() < INPUT_LENGTH) {
                        // 添加数字输入
                        inputText += String.valueOf(entity.getIntTag());
                        setInputText(inputText);

                        // 检查是否正确
                        if (answer.equals(inputText)) {
                            runAfter(new Timer.Task() {
                                @Override
                                public void run() {
                                    game.resetFlags();
                                    if (game.getCallback3() != null) {
                                        game.getCallback3().onSuccess();
                                    }
                                }
                            }, ANSWER_DELAY);
                        } else if (!answer.startsWith(inputText)) {
                            // Killing earlier tweens and zeroing the rotation keeps repeated wrong
                            // taps from stacking; the origin moves to half the width at y 0, so
                            // the wobble pivots there.
                            killTweens(contentSet);

                            contentSet.setRotation(0f);
                            contentSet.setOrigin(contentSet.getWidth() / 2, 0f);
                            contentSet.addTween(new WobbleTween(1, 5f).setDuration(
                                    0.2f).setRepeatCount(3));

                            // The wrong digits stay visible for 0.75 s; taps during that time are
                            // still appended to the same text.
                            runAfter(new Timer.Task() {
                                @Override
                                public void run() {
                                    setInputText("");
                                }
                            }, 0.75f);
                        }
                    }
                }
            });
        }
    }

    /**
     * The three slots are the only store of the entry, so the input is rebuilt from their texts.
     */
    private String getInputText() {
        return questionTexts[0].getText() + questionTexts[1].getText() + questionTexts[2].getText();
    }

    /**
     * a and b come from [2, 9) and c from [1, 9) because randomInt excludes max, so answers range
     * from 10 to 72; a draw below 10, such as 2 x 2 + 5 = 9, is repeated.
     */
    private void initMathQuestion() {
        // 随机生成算式，直到答案不小于10
        int a = 0, b = 0, c = 0;
        int min = 1, max = 9;
        int minRange = 10;
        int answerNumber = -1;

        while (answerNumber < minRange) {
            a = randomInt(2, max);
            b = randomInt(2, max);
            c = randomInt(min, max);

            answerNumber = a * b + c;
        }

        // The math answer always has two digits, so it fits the three-slot input.
        answer = String.valueOf(answerNumber);

        TextEntity questionText = new TextEntity("", FONT_SIZE, Color.valueOf("5A448D"), FONT);
        questionText.setText(a + " x " + b + " + " + c + " =");
        // The equation is placed at the middle question position.
        questionText.setPosition(getEntity2("question_b").getPosition());
        addEntity(questionText);

        questionSet = new EntitySet(questionText);
    }

    /**
     * Each of the three positions gets a digit from 0 to 9, which selects the atlas region
     * "question" plus the digit and is appended to answer. Answer therefore always has three
     * digits and may start with 0, as in "072".
     */
    private void initPictureQuestion() {
        questionSet = new EntitySet();
        answer = "";

        SpriteEntity[] pictureEntities = new SpriteEntity[INPUT_LENGTH];

        for (int i = 0; i < INPUT_LENGTH; ++i) {
            int random = randomInt(0, DIGIT_COUNT);
            answer += random;

            TextureRegion textureRegion = asset.findAtlasRegion(asset.getGameFolder() + "/static.txt", "question" + random);
            pictureEntities[i] = new SpriteEntity(findEntity("question", i).getPosition(), new Sprite(textureRegion));
            pictureEntities[i].setPosition(findEntity("question", i).getPosition());
            addEntity(pictureEntities[i]);

            questionSet.addEntity(pictureEntities[i]);
        }
    }

    /**
     * The test compares references with Locale.CHINESE, so a locale that carries a country, such
     * as zh_CN, takes the math branch.
     */
    private void initQuestion() {
        Locale textLocale = LanguageManager.getTextLocale();

        if (textLocale == Locale.CHINESE) {
            initPictureQuestion();
        } else {
            initMathQuestion();
        }
    }

    /**
     * Spreads up to three characters over the slots and blanks the rest; characters past the third
     * are dropped, and "" clears all three.
     */
    private void setInputText(String inputText) {
        if (inputText.length() > 0) {
            questionTexts[0].setText(String.valueOf(inputText.charAt(0)));
        } else {
            questionTexts[0].setText("");
        }

        if (inputText.length() > 1) {
            questionTexts[1].setText(String.valueOf(inputText.charAt(1)));
        } else {
            questionTexts[1].setText("");
        }

        if (inputText.length() > 2) {
            questionTexts[2].setText(String.valueOf(inputText.charAt(2)));
        } else {
            questionTexts[2].setText("");
        }
    }

    /**
     * Order matters: random must exist before initQuestion calls randomInt, and the cancel button,
     * keypad, input and questionSet must all exist before contentSet is built from them.
     */
    @Override
    public void init() {
        super.init();

        random = new Random();

        UiWorldListener helper = ServiceLocator.worldListener;
        if (helper != null) {
            helper.onWorldSelected(TAG);
        }

        queueResetGame();

        initDigitButtons();

        initInputField();

        initQuestion();

        contentSet = new EntitySet(getEntity2("frame"), inputEntity, questionSet, cancelButton);

        for (int i = 0; i < digitButtons.length; ++i) {
            contentSet.addEntity(digitButtons[i]);
        }

        for (int i = 0; i < questionTexts.length; ++i) {
            contentSet.addEntity(questionTexts[i]);
        }

        contentSet.setVisibility(1);
        
        // On TV launches, selection starts on digitButtons[1], the key for digit 1.
        if (GameSetup.launchType == LaunchType.TV) {
            BaseTVIM tvim = new TVSelectManager(this);
            tvim.setDefaultEntity(digitButtons[1]);
            putComponent(TVSelectionControl.class, tvim);
        }
    }

    /**
     * Disables the world, sets the dim alpha to 0 and places contentSet its own height below the
     * origin. The BounceTween receives finalY + finalHeight, the distance from that start back to
     * finalY. When the bounce ends, the dim fades toward MAX_DIM and the cancel button scales in.
     * The world and cancel are enabled only in that tween's callback.
     */
    @Override
    public void markReady() {
        super.markReady();

        disable();

        alpha.value = 0f;
        contentSet.setVisibility(0);

        final float finalHeight = contentSet.getHeight();
        final float finalY = contentSet.getY();

        contentSet.setY(-finalHeight);
        contentSet.addTween(new BounceTween(finalY + finalHeight, 30f, 0.15f).setDuration(0.75f)).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                Tween.to(alpha, 2001, 1f).target(MAX_DIM).start(getTweenManager());

                cancelButton.tweenFrom303(1f, 0.2f).setCallback(new TweenCallback() {

                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The world is re-enabled only here, so no tap is handled until the
                        // entrance has finished.
                        enable();
                        cancelButton.enable();
                    }
                }).start(UiDialogParentalWorld.this);
            }
        });
    }

    /** @return [min, max) 范围内的随机数 */
    private int randomInt(int min, int max) {
        // With min 0 and max 10 this returns 0 to 9; max must be greater than min, or nextInt
        // throws.
        return min + random.nextInt(max - min);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);
    }

}
