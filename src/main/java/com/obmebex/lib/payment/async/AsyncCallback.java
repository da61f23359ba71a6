/*
 * Adapts OrderCallback to the UI thread. onSuccess and onFailure each hand their argument to
 * handleResult or handleError through the Activity's runOnUiThread, so subclasses can update views
 * directly.
 */
package com.obmebex.lib.payment.async;

import android.app.Activity;

import app.network.callback.OrderCallback;

/**
 * 用于支付中的异步请求，以便在回调中更新界面
 */
public abstract class AsyncCallback<T> implements OrderCallback<T> {

    private Activity activity;

    public AsyncCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Declared final so that subclasses cannot bypass the switch to the UI thread. They override
     * handleError instead.
     */
    @Override
    public final void onFailure(final Throwable throwable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AsyncCallback.this.handleError(throwable);
            }
        });
    }

    @Override
    public final void onSuccess(final T result) {
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise posts it
        // to run there later.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AsyncCallback.this.handleResult(result);
            }
        });
    }

    public abstract void handleResult(T result);

    public abstract void handleError(Throwable throwable);
}
