/*
 * Runnable run by the retry timer; each run asks for the cdkey status again and passes a new
 * CheckRetryCallback for the reply.
 */
package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

class CheckRetryTask implements Runnable {

    final CdkeyCheckCallback callback;

    CheckRetryTask(CdkeyCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.api.fetchCdkeyStatus(callback.world.cdkey, new CheckRetryCallback(this));
    }
}
