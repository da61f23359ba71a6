/*
 * Runs a gift-wrapping popup where four gift parts each offer three variants in a row, next to a
 * Spine packaging animation. init builds the choice sprites, the 4x3 grid of variant entities with
 * their display tags, and clears optional Spine attachments. markReady then enables the world and
 * plays the opening animation, which hides the static scene sprites when done. selectedChoice and
 * selectedVariant are shared by resetChoices and both animations; tweenPackageOut slides the
 * package off and back before resetChoices, and playCloseAnimation ends with reload, which
 * finishes the game after half a second.
 */
package com.obmebex.lms.zhstory.popup.christmas.gift;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.popup.christmas.gift.entity.ChristmasGiftEntity;

public class PopupChristmasGiftWorld extends BasePopupWorld {

    /**
     * Number of variants per gift part: the column count of variantEntities, with columns named by
     * base name, then suffix _b and _c.
     */
    public static final int NUM_GAMES = 3;

    /**
     * Order fixes each part's row index; entity and texture names are built by appending _select
     * or _display.
     */
    public static final String[] CHOICE_NAMES = {"paper", "ribbon", "card", "bow"};
    /**
     * Entries 0 and 1 are removed when the opening animation ends and restored before the closing
     * one; entries 2 onward are cleared in init.
     */
    public static final String[] BACKGROUND_SLOT_NAMES = {"bg", "desk", "bow_select", "card_select", "paper_select", "ribbon_select"};
    public static final String[] SELECT_SLOT_NAMES = {"paper_dispaly", "ribbon_display", "card_display", "bow_dispaly"};
    public static final String[] ATTACHMENT_NAMES = {"paper_dispaly", "paper_display_b", "paper_display_c", "ribbon_display",
            "ribbon_display_b", "ribbon_display_c", "card_display", "card_display_b", "card_display_c",
            "bow_dispaly", "bow_display_b", "bow_display_c"};

    /**
     * Indexes rows of variantEntities; playCloseAnimation reads row selectedChoice - 1, so it
     * needs a value from 1 to CHOICE_NAMES.length there.
     */
    public int selectedChoice; // 当前选中第几项
    public int selectedVariant; // 当前选中第几个变种
    public SpriteEntity sceneEntity;
    public SpriteEntity deskEntity;
    public SpriteEntity boxEntity;

    public SpineAnimationEntity packageAnimation;
    public ChristmasGiftEntity[] choiceEntities;
    /**
     * Indexed [part][variant]; filled in init, one entity per texture pair.
     */
    public ChristmasGiftEntity[][] variantEntities;

    /**
     * Only allocates the arrays; their elements stay null until init runs.
     */
    public PopupChristmasGiftWorld(JadeAsset asset) {
        super(asset);
        choiceEntities = new ChristmasGiftEntity[CHOICE_NAMES.length];
        variantEntities = new ChristmasGiftEntity[CHOICE_NAMES.length][NUM_GAMES];
    }

    /**
     * Instead of restarting, disables the world and asks the game to finish after a 0.5 second
     * timer.
     */
    @Override
    public void reload() {
        this.disable();
        System.out.println("************finish***************");
        schedule(new Timer.Task() {

            @Override
            public void run() {
                game.finish();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();

        playSharedAudio("correct");
        playSharedAudio("incorrect");
        playSharedAudio("put");
        playSharedAudio("tap");

        selectedChoice = 0;
        selectedVariant = 0;

        sceneEntity = (SpriteEntity) getEntity("scene");
        sceneEntity.setVisibility(1);

        deskEntity = (SpriteEntity) getEntity("desk");
        deskEntity.setVisibility(1);

        boxEntity = (SpriteEntity) getEntity("box");
        boxEntity.setVisibility(1);

        packageAnimation = (SpineAnimationEntity) getEntity("game_packagegifts");

        // Starts at 2 so the bg and desk attachments stay until the opening animation ends.
        for (int i = 2; i < BACKGROUND_SLOT_NAMES.length; i++) {
            packageAnimation.setAttachment(BACKGROUND_SLOT_NAMES[i], null);
        }

        for (int i = 0; i < SELECT_SLOT_NAMES.length; i++) {
            packageAnimation.setAttachment(SELECT_SLOT_NAMES[i], null);
        }

        for (int i = 0; i < CHOICE_NAMES.length; i++) {
            String selectName = CHOICE_NAMES[i] + "_select";
            String displayName = CHOICE_NAMES[i] + "_display";

            SpriteEntity entity = (SpriteEntity) getEntity(selectName);
            choiceEntities[i] = new ChristmasGiftEntity(entity);
            choiceEntities[i].setVisibility(1);

            // The display sprite becomes the choice's tag, and its stored position lets
            // resetChoices put it back later.
            Entity tag = ((SpriteEntity) getEntity(displayName));
            tag.setVisibility(1);
            choiceEntities[i].setTag(tag);
            choiceEntities[i].setTagPosition(new Vector2(getContentOffsetX() + 246, getContentOffsetY() + 400));
        }

        for (int i = 0; i < CHOICE_NAMES.length; i++) {
            for (int j = 0; j < NUM_GAMES; j++) {
                String selectName = new String();
                String displayName = new String();
                // Column 0 uses the base names; other columns add a letter from 'a' + j, so part
                // 1, column 2 gives ribbon_select_c and ribbon_display_c.
                if (j == 0) {
                    selectName = CHOICE_NAMES[i] + "_select";
                    displayName = CHOICE_NAMES[i] + "_display";
                } else {
                    selectName = CHOICE_NAMES[i] + "_select" + "_" + (char) ((int) 'a' + j);
                    displayName = CHOICE_NAMES[i] + "_display" + "_" + (char) ((int) 'a' + j);
                }

                TextureRegion selectTexture = asset.getTextureRegion(asset.getGameFolder() + "/static.txt", selectName);
                SpriteEntity selectEntity = new SpriteEntity(selectTexture);
                variantEntities[i][j] = new ChristmasGiftEntity(selectEntity);
                variantEntities[i][j].setSlotAndAttachment(i, j);

                // Copies the choice centre so shifting pos does not alter the vector from
                // getCenter; a centre x of 650 places the three variants at 450, 650 and 850.
                Vector2 pos = choiceEntities[i].getEntity().getCenter().cpy();
                pos.x = pos.x - 200 + j * 200; // 200 apart
                variantEntities[i][j].setCenter(pos);
                variantEntities[i][j].setOriginPosition(pos);

                addEntity(variantEntities[i][j]);

                TextureRegion displayTexture = asset.getTextureRegion(asset.getGameFolder() + "/static.txt", displayName);
                Entity displayEntity = new SpriteEntity(displayTexture);
                // Every display tag starts at the same content-relative point as the choice tags.
                displayEntity.setLocation(getContentOffsetX() + 246, getContentOffsetY() + 400); // 坐标
                variantEntities[i][j].setTag(displayEntity);
                variantEntities[i][j].setVisibility(1);
                variantEntities[i][j].setZOrder(j); // 调整图层
            }
        }

        updateUserInfo();
    }

    /**
     * Shows the static scene again, restores the bg and desk attachments using attachment names
     * equal to the slot names, and shows the row before selectedChoice; when the non-looping
     * closed animation completes, reload ends the popup.
     */
    public void playCloseAnimation() {
        sceneEntity.setVisibility(1);
        deskEntity = (SpriteEntity) getEntity("desk");
        deskEntity.setVisibility(1);
        boxEntity = (SpriteEntity) getEntity("box");
        boxEntity.setVisibility(1);
        for (int i = 0; i < 2; i++) {
            packageAnimation.setAttachment(BACKGROUND_SLOT_NAMES[i], BACKGROUND_SLOT_NAMES[i]);
        }
        for (int i = 0; i < variantEntities[selectedChoice - 1].length; i++) {
            variantEntities[selectedChoice - 1][i].setVisibility(1);
        }

        packageAnimation.setAnimation("closed", false);
        packageAnimation.play();
        packageAnimation.setCompleteListener(new AnimationCompleteListener() {

            @Override
            public void onComplete(AnimationEntity entity) {
                reload();
            }
        });
    }

    /**
     * Swaps each part's select and display textures to the selectedVariant suffix ('a' +
     * selectedVariant, so 0 gives _a and 1 gives _b), sets the centre from syncToEntity and
     * returns the tag to its stored position.
     */
    public void resetChoices() {
        for (int i = 0; i < choiceEntities.length; i++) {
            String selectName = CHOICE_NAMES[i] + "_select" + "_" + (char) ((int) 'a' + selectedVariant);
            String displayName = CHOICE_NAMES[i] + "_display" + "_" + (char) ((int) 'a' + selectedVariant);
            TextureRegion selectTexture = asset.getTextureRegion(asset.getGameFolder() + "/static.txt", selectName);
            TextureRegion displayTexture = asset.getTextureRegion(asset.getGameFolder() + "/static.txt", displayName);
            choiceEntities[i].getEntity().setRegion(selectTexture);
            choiceEntities[i].setCenter(choiceEntities[i].syncToEntity());

            SpriteEntity tag = (SpriteEntity) choiceEntities[i].getTag();
            tag.setRegion(displayTexture);
            tag.setPosition(choiceEntities[i].getTagPosition());
            tag.setVisibility(1);
        }

        // Then empties the package's select slots, resets selectedChoice to row 0, hides that row
        // and the package, and replays the voice clip markReady plays.
        for (int i = 0; i < SELECT_SLOT_NAMES.length; i++) {
            packageAnimation.setAttachment(SELECT_SLOT_NAMES[i], null);
        }

        selectedChoice = 0;

        for (int i = 0; i < variantEntities[selectedChoice].length; i++) {
            variantEntities[selectedChoice][i].setVisibility(0);
        }
        packageAnimation.setVisibility(0);

        playVoiceClip("s11_p2_e2");
    }

    /**
     * Both tweens aim 800 units left of the current x over 0.5 seconds; the box tween repeats
     * once, so its callback, which by the tween engine's default fires on completion, runs after
     * about 1 second and moves the package back 800 before resetChoices.
     */
    public void tweenPackageOut() {
        Tween.to(packageAnimation, 200, 0.5f).target(packageAnimation.getX() - 800).start(getTweenManager());
        Tween.to(boxEntity, 200, 0.5f).target(boxEntity.getX() - 800).repeat(1, 0).start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                packageAnimation.setX(packageAnimation.getX() + 800);
                packageAnimation.setVisibility(1);
                resetChoices();
            }
        });
    }

    /**
     * Plays the start animation once; on completion it hides the current variant row, drops the bg
     * and desk attachments, hides the scene, desk and box sprites, and removes its own listener so
     * it runs only for this playback.
     */
    public void playOpenAnimation() {
        packageAnimation.setAnimation("start", false);
        packageAnimation.play();
        packageAnimation.setCompleteListener(new AnimationCompleteListener() {

            @Override
            public void onComplete(AnimationEntity entity) {
                for (int i = 0; i < variantEntities[selectedChoice].length; i++) {
                    variantEntities[selectedChoice][i].setVisibility(0);
                }
                for (int i = 0; i < 2; i++) {
                    packageAnimation.setAttachment(BACKGROUND_SLOT_NAMES[i], null);
                }
                sceneEntity.setVisibility(0);
                deskEntity = (SpriteEntity) getEntity("desk");
                deskEntity.setVisibility(0);
                boxEntity = (SpriteEntity) getEntity("box");
                boxEntity.setVisibility(0);
                packageAnimation.setCompleteListener(null);
            }
        });
    }

    @Override
    public void markReady() {
        this.enable();
        playOpenAnimation();
        playVoiceClip("s11_p2_e2");
    }

}
