/*
 * Asset holder for the payment promotion screen that only passes its owning game up to the base
 * asset class.
 */
package com.obmebex.lib.gdx.core.ui.payment.promotion;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

public class UiPaymentPromotionAsset extends JadeAsset {

    public UiPaymentPromotionAsset(JadeGame<?, ?> game) {
        super(game);
    }
}
