/*
 * Runs the pair popup. init builds two answer slots with the fixed values 7 and 6, then creates
 * nine character sprites: the two answers first, followed by seven values drawn at random from the
 * rest of 1 to 9, each placed on position p1 to p9. markReady enables input and plays the "start"
 * animation, whose completion drops the characters in. tweenChoicesOut sends the non-answer
 * characters away and then plays "closedfield", whose completion calls reload, which exits the
 * game half a second later.
 */
package com.obmebex.lms.zhstory.popup.pair;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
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
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.popup.pair.entity.PopupPairCharacterEntity;

import java.util.ArrayList;
import java.util.List;

public class PopupPairWorld extends BasePopupWorld {
    /**
     * Must not exceed ANSWERS.length, because init reads ANSWERS[i] for every slot.
     */
    public static final int NUM_ANSWERS = 2;
    /**
     * Choice values run from 1 to TOTAL_CHOICES. Removing the two answers leaves seven values,
     * exactly enough for the 9 - 2 random picks in init.
     */
    public static final int TOTAL_CHOICES = 9;
    /**
     * Its length of 9 sets how many characters are built and matches the p1 to p9 positions in the
     * layout.
     */
    public static final String[] GAME_SLOTS = new String[] { "son", "fire", "mouth", "moon", "ding", "qi", "sun", "nv", "wood" };

    public static final String[] GAME_LIGHT_SLOTS = new String[] { "light", "g_light", "light_a" };

    public static final String[] GAME_FLOWER_SLOTS = new String[] { "chair", "basin_b", "basin_a", "plant", "flower_a", "flower_b" };

    public static final String[] GAME_MOUSE_SLOTS = new String[] { "r_body", "r_l_ear", "r_r_eye", "r_r_eyeball", "r_nose", "r_r_hand", "r_l_hand", "r_tail", "r_l_leg", "r_r_leg" };

    public static final String[] GAME_ANIMATION_BB_SLOTS = new String[] { "left", "right" };

    public SpineAnimationEntity mainAnimation;
    public SpineAnimationEntity glassBallAnimation;
    public PopupPairCharacterEntity[] characterEntities = new PopupPairCharacterEntity[GAME_SLOTS.length];
    /**
     * The first NUM_ANSWERS characters go to answerEntities and the rest to choiceEntities.
     * tweenChoicesOut moves only the second list.
     */
    public List<PopupPairCharacterEntity> answerEntities = new ArrayList<PopupPairCharacterEntity>();
    public List<PopupPairCharacterEntity> choiceEntities = new ArrayList<PopupPairCharacterEntity>();
    public AnswerSlot[] answerSlots = new AnswerSlot[NUM_ANSWERS];

    /**
     * Holds one correct answer value, with selected reset to false in init.
     */
    public class AnswerSlot {
        public int answer;
        public boolean selected;
    }

    public PopupPairWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * Instead of rebuilding, this disables input and exits the game after 0.5 seconds.
     */
    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {

            @Override
            public void run() {
                game.exit();
            }

        }, 0.5f);
    }

    /**
     * Each value must lie between 1 and TOTAL_CHOICES, because it names a "choiceN" atlas region
     * and is removed from the random pool by value.
     */
    public static final int[] ANSWERS = new int[] { 7, 6 };

    public int answerIndex;

    @Override
    public void init() {
        super.init();

        playSharedAudio("correct");
        playSharedAudio("incorrect");
        playSharedAudio("put");
        playSharedAudio("tap");

        for (int i = 0; i < NUM_ANSWERS; i++) {
            answerSlots[i] = new AnswerSlot();
            answerSlots[i].answer = ANSWERS[i];
            answerSlots[i].selected = false;
        }

        answerIndex = 0;

        // Both entities are looked up from the layout by name, and the casts require them to be
        // Spine animations.
        mainAnimation = (SpineAnimationEntity) getEntity2("game_5");
        glassBallAnimation = (SpineAnimationEntity) getEntity2("glass_ball");
        glassBallAnimation.setVisibility(1);

        List<Integer> choices = new ArrayList<Integer>();
        List<Integer> mark = new ArrayList<Integer>();

        // The pool holds values 1 to 9.
        for (int i = 0; i < TOTAL_CHOICES; i++) {
            choices.add(new Integer(i + 1));
        }

        for (int i = 0; i < answerSlots.length; i++) {
            // Passing an Integer selects remove(Object), which deletes the value 7 or 6 rather
            // than the element at that index.
            choices.remove(new Integer(answerSlots[i].answer));
            mark.add(new Integer(answerSlots[i].answer));
        }

        // Draws 9 - 2 = 7 values without repeats, so mark ends up like [7, 6, 3, 9, 1, 5, 2, 8,
        // 4].
        for (int i = 0; i < GAME_SLOTS.length - answerSlots.length; i++) {
            int index = Rand.nextInt(choices.size());
            mark.add(new Integer(choices.get(index).intValue()));
            // Passing an int selects remove(int), which drops the picked element so it cannot be
            // drawn again.
            choices.remove(index);
        }

        for (int i = 0; i < characterEntities.length; i++) {
            // The value in mark picks the atlas region "choiceN" from static.txt, and character i
            // is centred on p(i+1). For example, i = 0 uses "choice7" at p1.
            TextureRegion region = asset.findAtlasRegion(asset.getGameFolder() + "/static.txt", "choice" + mark.get(i));
            characterEntities[i] = new PopupPairCharacterEntity(new SpriteEntity(region), mark.get(i));
            characterEntities[i].setCenter(getEntity2("p" + (i + 1)).getCenter());
            characterEntities[i].setVisibility(1);

            // Answers were added to mark first, so characters 0 and 1, on p1 and p2, are always
            // the answers.
            if (i < answerSlots.length) {
                answerEntities.add(characterEntities[i]);
            } else {
                choiceEntities.add(characterEntities[i]);
            }
        }

        addEntities(characterEntities);
    }

    /**
     * Each character gets visibility 0 and y = -200, then type 201 tweens take it to its saved y
     * plus an offset between 150 and 250 over 0.2 seconds and back to its saved y over 0.06
     * seconds. A random delay under 0.4 seconds comes first, and all characters run in one
     * parallel timeline.
     */
    public void tweenCharactersIn() {
        Timeline tween = Timeline.createParallel();
        for (int i = 0; i < characterEntities.length; i++) {
            characterEntities[i].setVisibility(0);
            // Copied so the layout y survives the setY call below.
            Vector2 position = characterEntities[i].getPosition().cpy();
            characterEntities[i].setY(-200);
            float startTime = Rand.nextFloat(0.4f);
            float endTime = (float) (Rand.nextInt(150, 250));
            tween.push(Tween.to(characterEntities[i], 201, 0.2f).target(position.y + endTime).delay(startTime));
            // The delay equals the first tween's delay plus its 0.2-second duration, so the return
            // starts as the rise ends.
            tween.push(Tween.to(characterEntities[i], 201, 0.06f).target(position.y).delay(startTime + 0.2f));

        }
        tween.start(getTweenManager());
    }

    /**
     * When "closedfield" completes, reload exits the game.
     */
    public void playClosedFieldAnimation() {
        mainAnimation.setAnimation("closedfield", false);
        mainAnimation.play();
        mainAnimation.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animationEntity) {
                reload();
            }
        });

    }

    /**
     * Each non-answer character gets a type 201 tween to -200 over 0.4 seconds after a random
     * delay under 0.4 seconds. The answers stay put, and the timeline callback then starts the
     * closing animation.
     */
    public void tweenChoicesOut() {
        Timeline tween = Timeline.createParallel();

        for (int i = 0; i < choiceEntities.size(); i++) {
            float startTime = Rand.nextFloat(0.4f);
            tween.push(Tween.to(choiceEntities.get(i), 201, 0.4f).target(-200).delay(startTime));
        }

        tween.start(getTweenManager());
        tween.setCallback(new TweenCallback() {
            @Override
            public void onEvent(int arg0, BaseTween<?> arg1) {
                playClosedFieldAnimation();
            }
        });
    }

    /**
     * Completion of "start" triggers tweenCharactersIn.
     */
    public void playStartAnimation() {
        mainAnimation.setAnimation("start", false);
        mainAnimation.play();
        mainAnimation.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animationEntity) {
                tweenCharactersIn();
            }
        });
    }

    @Override
    public void markReady() {
        enable();
        playStartAnimation();
    }
}
