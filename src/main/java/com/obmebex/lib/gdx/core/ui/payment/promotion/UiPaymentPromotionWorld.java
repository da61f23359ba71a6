/*
 * Drives the payment promotion screen. The button starts hidden at scale zero and disabled. When
 * the world is ready, the title, text and button slide in together. The button then grows to full
 * size, and only after that does it accept taps. A tap passes this game's first argument to the
 * caution dialog and shows it.
 */
package com.obmebex.lib.gdx.core.ui.payment.promotion;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.lib.gdx.core.ui.dialog.caution.UiDialogCautionGame;

import app.touch.game.gesture.TapDetector;

public class UiPaymentPromotionWorld extends JadeWorld<UiPaymentPromotionGame, UiPaymentPromotionAsset> {

    private SpriteEntity button;


    public UiPaymentPromotionWorld(UiPaymentPromotionAsset asset) {
        super(asset);
    }


    @Override
    public void init() {
        super.init();

        // The cast expects the "btn" entity in the loaded layout to be a sprite; the same entity
        // is tweened again in markReady.
        button = (SpriteEntity) getEntity("btn");
        button.setScale(0);
        button.disable();
        button.addComponent(new ScaleTweenHandler(0.9f, 0.2f).withDisableDuration(0.5f));
        button.addTapListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                // Reads index 0 of this game's arguments, so the screen relies on at least one
                // argument having been set before a tap.
                UiDialogCautionGame.getInstance().setArguments(new String[]{game.getArguments()[0]});
                UiDialogCautionGame.getInstance().show();
            }
        });
    }

    @Override
    public void markReady() {
        // Enables the world itself; the button stays disabled until both tweens below have
        // finished.
        enable();

        // Groups the three entities so a single tween moves them as one block.
        Entity entity = new EntitySet(getEntity("title"), getEntity("word"), getEntity("btn"));
        // Tween.from starts the group at minus its height and animates it back to its current
        // value over 0.2 seconds.
        Tween.from(entity, 201, 0.2f)
                .target(-entity.getHeight())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // Runs only after the slide-in completes: the button scales from 0 to 1
                        // over 0.2 seconds, and only that second callback enables it, so a tap
                        // cannot land mid-animation.
                        Tween.to(button, 303, 0.2f)
                                .target(1)
                                .setCallback(new TweenCallback() {
                                    @Override
                                    public void onEvent(int type, BaseTween<?> source) {
                                        button.enable();
                                    }
                                })
                                .start(getTweenManager());
                    }
                })
                .start(getTweenManager());
    }
}
