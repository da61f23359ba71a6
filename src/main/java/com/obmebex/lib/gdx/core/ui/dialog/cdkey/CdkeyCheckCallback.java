/*
 * Handles the first cdkey status reply. On error code 0 it schedules CheckRetryTask through
 * runEvery with 30 and 5 and stores the timer in world.checkTask. On failure, or on any other
 * code, polling never starts.
 */
package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

import com.obmebex.lib.gdx.core.data.web.StringResponse;

import app.async.AsyncCallback;
import app.network.api.CdkeyApi;

class CdkeyCheckCallback extends AsyncCallback<StringResponse> {

    final UiDialogCdkeyWorld world;
    final CdkeyApi api;

    CdkeyCheckCallback(UiDialogCdkeyWorld world, CdkeyApi api) {
        this.world = world;
        this.api = api;
    }

    @Override
    public void handleFailure(Throwable t) {
        // 检测失败时不再继续检测
    }

    @Override
    public void handleSuccess(StringResponse result) {
        if (result.errorCode == 0) {
            // 开启定时重试检测
            world.checkTask = world.runEvery(new CheckRetryTask(this), 30, 5);
        }
    }
}
