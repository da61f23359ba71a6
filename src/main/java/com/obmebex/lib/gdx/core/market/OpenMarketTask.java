/*
 * Deferred action that WingsAnimationListener schedules after a tap; it opens the store for the
 * entry the tap listener holds.
 */
package com.obmebex.lib.gdx.core.market;

class OpenMarketTask implements Runnable {
    final WingsAnimationListener listener;

    OpenMarketTask(WingsAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.marketPrompt.openMarket(this.listener.data);
    }
}
