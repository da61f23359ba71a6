/*
 * Handles each retry reply. Error code -2 shows the success animation and cancels the timer, a
 * failure cancels it, and any other code leaves it running. It reaches checkTask through
 * task.callback.world, which CdkeyCheckCallback sets before any retry runs.
 */
package com.obmebex.lib.gdx.core.ui.dialog.cdkey;

import com.obmebex.lib.gdx.core.data.web.StringResponse;

import app.async.AsyncCallback;

class CheckRetryCallback extends AsyncCallback<StringResponse> {

    final CheckRetryTask task;

    CheckRetryCallback(CheckRetryTask task) {
        this.task = task;
    }

    @Override
    public void handleFailure(Throwable t) {
        // 检测失败，取消任务
        if (task.callback.world.checkTask.isActive()) {
            task.callback.world.checkTask.cancel();
        }
    }

    @Override
    public void handleSuccess(StringResponse result) {
        if (result.errorCode == -2) {
            task.callback.world.showSuccess();

            // 取消任务
            if (task.callback.world.checkTask.isActive()) {
                task.callback.world.checkTask.cancel();
            }
        }
    }
}
