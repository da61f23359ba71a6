/*
 * Sets up the caution dialog. The frame and cancel sprites are grouped in an EntitySet so that one
 * effect moves them together, and tapping cancel calls game.resetFlags. markReady enables the
 * world and runs a BounceEffect on the group between its laid-out position and a y of minus its
 * height, over DURATION seconds.
 */
package com.obmebex.lib.gdx.core.ui.dialog.caution;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.touch.game.gesture.TapDetector;
import app.tween.effect.BounceEffect;

public class UiDialogCautionWorld extends DialogWorld<UiDialogCautionGame, UiDialogCautionAsset> {

    private static final float DURATION = 0.75f; // 效果时长

    private EntitySet entitySet;

    public UiDialogCautionWorld(UiDialogCautionAsset data) {
        super(data);
    }

    @Override
    public void init() {
        super.init();
        entitySet = new EntitySet();
        // Each cast fails at runtime if the named entity is not a SpriteEntity.
        Entity frame = (SpriteEntity) getEntity("frame");
        entitySet.addEntity(frame);
        Entity cancel = (SpriteEntity) getEntity("cancel");
        cancel.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.2f));
        cancel.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                game.resetFlags();
            }
        });
        entitySet.addEntity(cancel);
    }

    @Override
    public void markReady() {
        this.enable();
        // Positions are read from the group as laid out in init, so init must run before
        // markReady.
        new BounceEffect(entitySet)
                .setEndPosition(entitySet.getX(), -entitySet.getHeight())
                .setStartPosition(entitySet.getX(), entitySet.getY())
                .setDuration(DURATION)
                .start();
    }
}
