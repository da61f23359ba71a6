/*
 * Runs a two-page FAQ dialog. init gathers base, title, pages, page dots, a next/prev button and a
 * close button into one EntitySet, and markReady slides that set in and fades in the backdrop. The
 * button's ACTION param decides whether a press moves forward or back. showPage keeps the visible
 * page, the button level and the lit dot in step with pageIndex. Close plays a click and calls
 * game.resetFlags after 0.2 s.
 */
package com.obmebex.lib.gdx.core.ui.dialog.faq;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.LevelListEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.touch.game.gesture.TapDetector;

public class UiDialogFaqWorld extends DialogWorld<UiDialogFaqGame, UiDialogFaqAsset> {

    /**
     * showPage indexes both the dots and the content pages with the same index, so this count and
     * the page count must agree.
     */
    private static final int DOT_COUNT = 2;

    private static final String ACTION_NEXT = "next";
    private static final String ACTION_PREV = "prev";

    private static final float PRESS_SCALE = 0.8f;
    private static final float ANIMATION_DURATION = 0.75f;

    private EntitySet entitySet;
    private EntityList<SpriteEntity> contents;
    
    private EntityList<LevelListEntity> dots;
    private LevelListEntity button;

    /**
     * Current page, 0 or 1 in normal use; showPage sets it before anything else.
     */
    private int pageIndex;

    public UiDialogFaqWorld(UiDialogFaqAsset asset) {
        super(asset);
    }

    /**
     * Wires the page button: it starts as "next" at level 1, and each press plays a click and
     * calls showPage one step forward or back by ACTION, so a press on page 0 goes to page 1 and a
     * press on page 1 goes back to page 0.
     */
    private void queueResetGame() {
        button = (LevelListEntity) getEntity2("button");
        button.setParam("ACTION", ACTION_NEXT);
        button.addTouchListener(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.2f));
        button.addTouchListener(new TouchHandler<SpriteEntity>() {
            @Override
            public void onPress(SpriteEntity e, int i, float v, float v1) {
                asset.getSound("click_1").play();
                if (e.getParam("ACTION").equals(ACTION_NEXT)) {
                    showPage(pageIndex + 1);
                } else {
                    showPage(pageIndex - 1);
                }
            }
        }.withDisableDuration(0.2f));
        button.setLevel(1);
        button.setParam("tv_default_entity", true);
        entitySet.addEntity(button);
    }

    private void setupCancel() {
        SpriteEntity cancel = (SpriteEntity) getEntity2("cancel");
        cancel.addTouchListener(new ScaleTweenHandler(0.9f, 0.2f).withDisableDuration(0.2f));
        cancel.addTouchListener(new TouchHandler() {
            @Override
            public void onPress(Entity entity, int i, float v, float v1) {
                asset.getSound("click_1").play();
            }
        });
        cancel.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                // The 0.2 s delay equals the length of the press-scale tween above.
                UiDialogFaqWorld.this.runDelayed(() -> game.resetFlags(), 0.2f);
            }
        }.withDisableDuration(0.2f));
        entitySet.addEntity(cancel);
    }

    private void setupContent() {
        contents = getEntityList("content", 1);
        for (SpriteEntity content : contents) { content.setVisible(false); }
        // Only the first page starts visible, which matches pageIndex 0.
        contents.first().setVisible(true);
        entitySet.addEntities(contents);
    }

    private void setupDots() {
        dots = new EntityList<>();
        for (int i = 0; i < DOT_COUNT; i++) {
            LevelListEntity dot = new LevelListEntity(asset.getAnimation("dot"));
            dot.setPosition(getEntity2("dot" + (i + 1)).getPosition());
            add(dot);
            dots.add(dot);
        }
        // Level 2 marks the lit dot; showPage lowers every dot to 1 and then raises the current
        // one.
        dots.first().setLevel(2);
        entitySet.addEntities(dots);
    }

    /**
     * Only indexes 0 and 1 change the button. Example: showPage(1) sets ACTION to "prev" and the
     * level to 2, shows the second page and lights the second dot.
     */
    private void showPage(int index) {
        pageIndex = index;
        if (index == 0) {
            button.setParam("ACTION", ACTION_NEXT);
            button.setLevel(1);
        }
        if (index == 1) {
            button.setParam("ACTION", ACTION_PREV);
            button.setLevel(2);
        }
        for (SpriteEntity content : contents) { content.setVisible(false); }
        contents.get(index).setVisible(true);
        for (LevelListEntity dot : dots) { dot.setLevel(1); }
        dots.get(index).setLevel(2);
    }

    @Override
    public void init() {
        super.init();

        // Reset so a reopened dialog starts on the first page.
        pageIndex = 0;

        // Everything is grouped into one set so that a single tween moves the whole dialog.
        entitySet = new EntitySet(getEntity2("base"), getEntity2("title"));
        setupContent();
        setupDots();
        queueResetGame();
        setupCancel();
    }

    @Override
    public void markReady() {
        // Input stays off until the slide-in tween's callback calls enable.
        super.markReady();

        // slide the dialog in, then fade in the background
        Tween.from(entitySet, 201, ANIMATION_DURATION)
                .target(-entitySet.getHeight())
                .setCallback((type, source) -> enable())
                .start(getTweenManager());

        // The backdrop alpha starts at 0 and rises to 0.8 over the same 0.75 s as the slide.
        setAlpha(0.0f);
        Tween.to(alpha, 2001, ANIMATION_DURATION)
                .target(0.8f)
                .start(getTweenManager());
    }
}
