/*
 * Handles taps on the wings animation, holding the prompt and the entry it shows. A tap schedules
 * OpenMarketTask on the prompt's world 0.33 s later instead of opening the store immediately.
 */
package com.obmebex.lib.gdx.core.market;

import app.touch.game.gesture.TapDetector;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;

class WingsAnimationListener extends TapDetector {
    final MarketData data;
    final MarketPrompt marketPrompt;

    WingsAnimationListener(MarketPrompt marketPrompt, MarketData data) {
        this.marketPrompt = marketPrompt;
        this.data = data;
    }

    @Override
    public void onTap(Entity entity) {
        this.marketPrompt.world.runLater(new OpenMarketTask(this), 0.33f);
    }
}
