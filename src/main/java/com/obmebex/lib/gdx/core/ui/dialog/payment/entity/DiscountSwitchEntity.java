/*
 * A tappable two-state sprite that starts enabled and shows the off texture. Each tap swaps the
 * texture, flips the flag, then calls the subclass hook onToggled. It caches the payment world
 * from the shared payment game instance at construction.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentWorld;

import app.touch.game.gesture.TapDetector;

public abstract class DiscountSwitchEntity extends SpriteEntity {

    private UiDialogPaymentWorld world;
    private boolean isEnable;

    /**
     * Enabled pairs with animOffTexture and disabled with animOnTexutre.
     */
    public DiscountSwitchEntity(TextureRegion animOnTexutre, TextureRegion animOffTexture) {
        super(animOffTexture);
        // The world is read at construction, so the payment game's world must exist before this
        // entity is created.
        world = UiDialogPaymentGame.getInstance().getWorld();
        isEnable = true;

        addTouchListener(new TapDetector() {

            @Override
            public void onTap(Entity e) {
                
                if (isEnable) {
                    // isEnable = true -> off
                    setRegion(animOnTexutre);
                    isEnable = false;
                }
                else {
                    // isEnable = false -> on
                    setRegion(animOffTexture);
                    isEnable = true;
                }
                
                // onToggled runs after the flag flips, so isEnabled already returns the new state
                // inside it.
                onToggled();
            }
        });
    }

    public boolean isEnabled() {
        return isEnable;
    }

    public abstract void onToggled();
}
