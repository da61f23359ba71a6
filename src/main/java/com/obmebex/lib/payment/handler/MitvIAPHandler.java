/*
 * Entry point for the MITV purchase flow. start first checks through MitvPlatformChecker that the
 * device reports a platform. If it does and the user is logged in, it hands off to a new
 * MitvPaymentHandler, which runs the order and QR steps; a logged-out user only sees a short
 * toast. On an unsupported device it reports an error result to the PaymentManager callback
 * instead. stop opens the login screen on the UI thread.
 */
package com.obmebex.lib.payment.handler;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.plugin.Services;

import com.obmebex.lib.payment.IAPHandler;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.error.PaymentErrorMessage;
import com.obmebex.lib.payment.handler.mitv.MitvPaymentHandler;
import com.obmebex.lib.payment.view.login.MitvPaymentLoginActivity;

public class MitvIAPHandler implements IAPHandler {
    public final static String LOG_IN_MESSAGE = "您还未登录，请登录后付费";

    @Override
    public void start(final Activity activity) {
        if (MitvPlatformChecker.isPlatformAvailable(activity)) {
            runIfLoggedIn(activity, new Runnable() {
                @Override
                public void run() {
                    MitvPaymentHandler handler = new MitvPaymentHandler(activity);
                    handler.purchase();
                }
            });
        } else {
            // The callback is optional; with none registered, the unsupported-device case ends
            // silently.
            if (PaymentManager.getInstance().getCallback() != null) {
                PaymentManager.getInstance().getCallback().onPaymentResult(new PaymentErrorMessage(1, "当前设备型号暂不支持购买"));
            }
        }
    }

    @Override
    public void stop(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MitvPaymentLoginActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * When logged in, the runnable runs synchronously on the caller's thread; a null runnable is
     * allowed and does nothing.
     */
    protected void runIfLoggedIn(Activity activity, Runnable runnable) {
        if (Services.cacheService.isLoggedIn()) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            Toast.makeText(activity, LOG_IN_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }
}
