/*
 * Builds a shelf of picture cards over a Spine skeleton and plays out its ending. init groups
 * skeleton slots named like 1_a by their number and object-atlas regions named like 2right1 by
 * their leading number. For each slot group it puts a randomly drawn region into every slot and
 * adds a PopupScratch1Entity there. Those entities, kept in scratchEntities, and the shelf
 * animation are the shared state: isAllCorrect checks the entities, and playWinSequence flashes
 * the slots, drops the cards, plays the closing animations and exits. markReady must follow init,
 * since it plays the shelf assigned there.
 */
package com.obmebex.lms.zhstory.popup.scratch1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import app.action2.SequenceAction;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Slot;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.util.ShuffleBag;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.popup.scratch1.entity.PopupScratch1Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 刮刮卡
 */
public class PopupScratch1World extends BasePopupWorld {

    /**
     * A card counts for isAllCorrect only when its check value, the letter run of its region name,
     * equals this.
     */
    public static final String CHECK_VALUE_RIGHT = "right";

    /**
     * Int tag a right card must carry for isAllCorrect to pass.
     */
    public static final int STATUS_SELECTED = 2;

    /**
     * Slot names such as 3_b; the part before the underscore names the group.
     */
    private static final String SEQUENCE_PATTERN = "[1-9]+_[a-z]";
    /**
     * Region names such as 2right1: leading digits, a run of letters, trailing digits.
     */
    private static final String CELL_PATTERN = "[0-9]+[a-z]+[0-9]+";
    /**
     * Splitting a cell name on its letter run leaves the leading and trailing digits.
     */
    private static final String LETTERS_PATTERN = "[a-z]+";

    /**
     * Filled by init with one entry per placed card; read by isAllCorrect and the win sequence.
     */
    private List<PopupScratch1Entity> scratchEntities = new ArrayList<PopupScratch1Entity>();

    private SpineAnimationEntity shelfAnimation;

    public PopupScratch1World(JadeAsset iAsset) {
        super(iAsset);
    }

    /**
     * One atlas region taken apart: prefix is the leading number, index the letter run, suffix the
     * trailing number, regionName the full name.
     */
    private static class RegionKey {
        private String prefix, index, suffix, regionName;

        private RegionKey(String iPrefix, String iIndex, String iSuffix, String iName) {
            prefix = iPrefix;
            index = iIndex;
            suffix = iSuffix;
            regionName = iName;
        }
    }

    /**
     * Starts the item at visibility 0, scale 3 and z order 10, then tweens two of its properties
     * to 1 together over 0.2 seconds; called whenever the shelf animation fires an event in the
     * win sequence.
     */
    private void animateItem() {
        SpriteEntity item = (SpriteEntity) getEntity("item");
        item.setVisibility(0);
        item.setZOrder(10);
        item.setScale(3);

        Timeline.createParallel()
                .push(Tween.to(item, 303, 0.2f).target(1))
                .push(Tween.to(item, 400, 0.2f).target(1))
                .start(getBaseController());
    }

    @Override
    public void reload() {
        // Disables input first so nothing reacts during the half second before the game exits.
        disable();
        runAfter(new Runnable() {
            @Override
            public void run() {
                game.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();

        // 架子动画
        shelfAnimation = (SpineAnimationEntity) getEntity("greenshelf");
        // The item stays hidden until the win sequence.
        getEntity("item").setVisible(false);

        // 粗略读取所有游戏的SEQUENCE组装情况
        Map<String, List<String>> gameSequences = new HashMap<String, List<String>>();
        for (Slot e : shelfAnimation.getSkeleton().getSlots()) {
            String name = e.getData().getName();
            // Slots not matching SEQUENCE_PATTERN hold no cards. Example: 3_b is listed under key
            // 3.
            if (name.matches(SEQUENCE_PATTERN)) {
                String[] terms = name.split("_");
                if (!gameSequences.containsKey(terms[0])) {
                    gameSequences.put(terms[0], new ArrayList<String>());
                }
                gameSequences.get(terms[0]).add(name);
            }
        }

        // 加载object的atlas，并按照regionName前缀进行组合
        Set<String> allCells = new HashSet<String>();
        Map<String, List<RegionKey>> cellRegions = new HashMap<String, List<RegionKey>>();
        TextureAtlas atlas = asset.getTextureAtlas("object_atlas");
        for (TextureAtlas.AtlasRegion e : atlas.getRegions()) {
            String name = e.name;
            if (!name.matches(CELL_PATTERN)) {
                continue;
            }

            // Example: 2right1 splits into [2, 1], and the index is the text between them, right.
            // The name ends with the trailing digits, so lastIndexOf finds them at the end.
            String[] terms = name.split(LETTERS_PATTERN);
            String index = name.substring(terms[0].length(), name.lastIndexOf(terms[1]));
            // allCells gathers letter runs across every prefix, so it can hold indexes that a
            // given group has no regions for.
            allCells.add(index);
            if (!cellRegions.containsKey(terms[0])) {
                cellRegions.put(terms[0], new ArrayList<RegionKey>());
            }
            cellRegions.get(terms[0]).add(new RegionKey(terms[0], index, terms[1], name));
        }

        // 为每组插槽随机放置卡片
        for (Map.Entry<String, List<String>> cards : gameSequences.entrySet()) {
            String game = cards.getKey();
            List<String> rings = cards.getValue();
            // This is null when a slot group has no regions with the same prefix; that group is
            // then skipped.
            List<RegionKey> regionKeys = cellRegions.get(game);
            if (regionKeys == null) {
                continue;
            }
            // Within the group, regions are bagged by letter run, so each drawn index yields one
            // of its variants.
            Map<String, List<RegionKey>> indexRegions = new HashMap<String, List<RegionKey>>();
            Map<String, ShuffleBag<RegionKey>> regionBags = new HashMap<String, ShuffleBag<RegionKey>>();

            for (RegionKey regionKey : regionKeys) {
                if (!indexRegions.containsKey(regionKey.index)) {
                    indexRegions.put(regionKey.index, new ArrayList<RegionKey>());
                }
                indexRegions.get(regionKey.index).add(regionKey);
            }

            for (String num : indexRegions.keySet()) {
                List<RegionKey> entries = indexRegions.get(num);
                ShuffleBag<RegionKey> bag = new ShuffleBag<RegionKey>(entries);
                regionBags.put(num, bag);
            }

            int ringCount = rings.size();
            String[] cardIndexes = new String[ringCount];
            // One cell index is drawn per slot from every letter run found in the atlas.
            ShuffleBag<String> cellGeneratorChecker = new ShuffleBag<String>(allCells.toArray(new String[0]));
            for (int ringIndex = 0; ringIndex < ringCount; ringIndex++) {
                cardIndexes[ringIndex] = cellGeneratorChecker.next();
            }

            for (int i = 0; i < ringCount; i++) {
                String slotName = rings.get(i);
                String cardIndex = cardIndexes[i];
                ShuffleBag<RegionKey> cardBag = regionBags.get(cardIndex);
                // If the drawn index has no regions in this group, this falls back to the first
                // index, in HashSet order, whose bag here is non-empty. A slot with no usable bag
                // stays empty and gets no card entity.
                if (cardBag == null || cardBag.size() == 0) {
                    for (String ck : allCells) {
                        cardBag = regionBags.get(ck);
                        if (cardBag != null && cardBag.size() > 0) {
                            break;
                        }
                    }
                }

                if (cardBag == null || cardBag.size() == 0) {
                    continue;
                }

                RegionKey region = cardBag.next();
                TextureRegion cardImage = atlas.findRegion(region.regionName);
                // Puts the drawn image into the slot's attachment of the same name.
                shelfAnimation.setAttachmentRegion(slotName, slotName, cardImage, true);
                PopupScratch1Entity cardEntity = new PopupScratch1Entity();

                // The card entity sits at the shelf position plus the slot bone's world position
                // and takes the region's pixel size.
                float rx = shelfAnimation.getX() + shelfAnimation.findSlot(slotName).getBone().getWorldX();
                float ry = shelfAnimation.getY() + shelfAnimation.findSlot(slotName).getBone().getWorldY();
                float rw = cardImage.getRegionWidth();
                float rh = cardImage.getRegionHeight();
                cardEntity.setPosition(rx, ry);
                cardEntity.setSize(rw, rh);

                cardEntity.setWordSlotName(slotName);
                // Check value is the letter run, so a region like 2right1 produces a card that
                // isAllCorrect requires to be selected.
                cardEntity.setCheckValue(region.index);
                // Card type is the leading number; the win sequence uses it to name site images
                // such as 2grid_idle.
                cardEntity.setCardType(region.prefix);

                addEntity(cardEntity);
                scratchEntities.add(cardEntity);
                cardEntity.init();
            }
        }
    }

    /**
     * Steps run in order inside one SequenceAction, and each delay is sized to the timed work the
     * step before it starts.
     */
    public void playWinSequence() {
        SequenceAction action = new SequenceAction();
        action.addDelay(0.5f);
        // 全部设为idle状态
        action.addRunnableAlias(new Runnable() {
            @Override
            public void run() {
                for (final PopupScratch1Entity entity : scratchEntities) {
                    entity.setEnabled(false);
                    // Disables every card and sets its site slot, named site_ plus the card's slot
                    // name, to its type's idle image.
                    setSiteImage("site_" + entity.getWordSlotName(), "static_atlas", entity.getCardType() + "grid_idle");
                }
            }
        });
        action.addDelay(1);
        // 点亮
        action.addRunnableAlias(new Runnable() {
            @Override
            public void run() {
                getSound("game_win_flash").play();
                ShuffleBag<PopupScratch1Entity> bag = new ShuffleBag<PopupScratch1Entity>(scratchEntities);
                // Twenty rounds 0.1 s apart. Each round lights a count of cards from
                // Rand.nextInt(2, 5, true), drawn from a bag, and switches them back 0.1 s later.
                // The last switch-off comes at 19 * 0.1 + 0.1 = 2.0 s, inside the 2.1 s delay that
                // follows.
                for (int i = 0; i < 20; i++) {
                    int clickCount = Rand.nextInt(2, 5, true);
                    for (int j = 0; j < clickCount; j++) {
                        final PopupScratch1Entity entity = bag.next();
                        runAfter(new Runnable() {
                            @Override
                            public void run() {
                                setSiteImage("site_" + entity.getWordSlotName(), "static_atlas", entity.getCardType() + "grid_light");
                            }
                        }, i * 0.1f);
                        runAfter(new Runnable() {
                            @Override
                            public void run() {
                                setSiteImage("site_" + entity.getWordSlotName(), "static_atlas", entity.getCardType() + "grid_idle");
                            }
                        }, i * 0.1f + 0.1f);
                    }
                }
            }
        });
        action.addDelay(2.1f);
        // 取下卡片并播放动画
        action.addRunnableAlias(new Runnable() {
            @Override
            public void run() {
                List<SpriteEntity> entities = new ArrayList<SpriteEntity>();

                for (PopupScratch1Entity entity : scratchEntities) {
                    com.esotericsoftware.spine.attachments.RegionAttachment attachment = (com.esotericsoftware.spine.attachments.RegionAttachment) shelfAnimation.getAttachment(entity.getWordSlotName());
                    // A card whose slot no longer holds an attachment is passed over.
                    if (attachment == null) {
                        continue;
                    }
                    TextureRegion region = attachment.getRegion();
                    // The region is flipped vertically, detached from its slot and drawn as a free
                    // sprite whose corner is the card centre minus half its size.
                    region.flip(false, true);
                    shelfAnimation.setAttachment(entity.getWordSlotName(), null);

                    SpriteEntity droppedEntity = new SpriteEntity(region);
                    droppedEntity.setPosition(entity.getCenter().cpy().sub(entity.getWidth() / 2, entity.getHeight() / 2));
                    addEntity(droppedEntity);
                    entities.add(droppedEntity);
                }

                // After shuffling, each dropped card tweens three properties, to 720, 2 and 0,
                // over 1.2 s from its own random delay; the following 2.2 s wait covers the tween
                // plus that delay.
                ListUtils.shuffle(entities);
                for (SpriteEntity entity : entities) {
                    float delay = Rand.nextFloat(1);
                    Timeline.createParallel()
                            .push(Tween.to(entity, 100, 1.2f).target(720).ease(aurelienribon.tweenengine.easing.Linear.INOUT).delay(delay))
                            .push(Tween.to(entity, 303, 1.2f).target(2).ease(aurelienribon.tweenengine.easing.Linear.INOUT).delay(delay))
                            .push(Tween.to(entity, 400, 1.2f).target(0).ease(aurelienribon.tweenengine.easing.Linear.INOUT).delay(delay))
                            .start(getBaseController());
                }
            }
        });
        // 消失，退出
        action.addDelay(2.2f);
        // Plays word_change, then closedfield when it completes, then tweens the shelf on type 201
        // to its y minus 1200 in 0.2 s and exits the game when that tween ends. Each complete
        // listener installs the next one, and the last sets the listener to null so the chain
        // stops.
        action.addRunnableAlias(new Runnable() {
            @Override
            public void run() {
                getSound("game_win_slide").play();
                shelfAnimation.setAnimation("word_change", false);
                shelfAnimation.play();
                shelfAnimation.setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        getSound("game_disappear").play();
                        shelfAnimation.setAnimation("closedfield", false);
                        shelfAnimation.play();
                        shelfAnimation.setCompleteListener(new AnimationCompleteListener() {
                            @Override
                            public void onComplete(AnimationEntity entity) {
                                Tween.to(shelfAnimation, 201, 0.2f)
                                        .target(shelfAnimation.getY() - 1200)
                                        .start(getBaseController())
                                        .setCallback(new TweenCallback() {
                                            @Override
                                            public void onEvent(int i, BaseTween<?> baseTween) {
                                                game.exit();
                                            }
                                        });
                                shelfAnimation.setCompleteListener((AnimationCompleteListener) null);
                            }
                        });
                    }
                });
                // Any event from the shelf animation, whatever its name or value, shows the item
                // through animateItem.
                shelfAnimation.setEventListener(new AnimationEventListener() {
                    @Override
                    public void onEvent(AnimationEntity entity, String name, String value) {
                        animateItem();
                    }
                });
            }
        });
        addAction(action);
    }

    /**
     * Only cards whose check value is right are inspected, each needing int tag STATUS_SELECTED;
     * other cards never fail the test, and with no cards the result is true.
     */
    public boolean isAllCorrect() {
        for (PopupScratch1Entity entity : scratchEntities) {
            if (entity.getCheckValue().equals(CHECK_VALUE_RIGHT) && entity.getIntTag() != STATUS_SELECTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void markReady() {
        enable();
        getSound("game_appear").play();
        shelfAnimation.setAnimation("start", false);
        shelfAnimation.play();
        // Finishing the start animation does nothing through this listener.
        shelfAnimation.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {

            }
        });
    }

    /**
     * Looks up image in the named atlas, flips it vertically and sets it on the shelf slot named
     * site; findRegion gives null for a name missing from the atlas, and the flip call then
     * throws.
     */
    public void setSiteImage(String site, String library, String image) {
        TextureAtlas atlas = asset.getTextureAtlas(library);
        TextureAtlas.AtlasRegion region = atlas.findRegion(image);
        region.flip(false, true);
        shelfAnimation.setAttachmentRegion(site, region, true);
    }
}
