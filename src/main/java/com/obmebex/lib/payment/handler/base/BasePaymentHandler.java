/*
 * Shared base for payment handlers. Subclasses implement purchase, and startVerify polls the
 * account through Services.analytics until the product held in PaymentManager shows as bought.
 * Success logs an event, closes the progress dialog and calls the callback's onPaymentStart with
 * code 0; running out of attempts reports an error result instead. The progress dialog and retry
 * counter belong to the instance, so one handler should run one verification at a time.
 */
package com.obmebex.lib.payment.handler.base;

import android.app.Activity;

import app.async.combine.ResultCallback;
import app.log.DialogHelper;
import app.plugin.EventLogger;
import app.plugin.Services;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.payment.AndroidResource;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.error.PaymentErrorMessage;

import lib.platform.net.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePaymentHandler {
    /**
     * Caps the total number of verification attempts: with 10, the first call plus nine retries
     * run before giving up.
     */
    static final int MAX_RETRY_COUNT = 10;
    private int retryCount;
    protected DialogHelper progressDialog;
    protected Activity activity;

    public BasePaymentHandler(Activity activity) {
        this.activity = activity;
        progressDialog = new DialogHelper(this.activity);
    }

    public abstract void purchase();

    /**
     * Returns false when the cache service is not yet set, so login state is never read through a
     * null reference.
     */
    protected boolean isUserReady() {
        return (Services.cacheService != null && Services.cacheService.isLoggedIn());
    }

    public void showStartingDialog() {
        if (activity != null) {
            progressDialog.show(activity.getResources().getString(AndroidResource.string.starting_purchase));
        }
    }

    public void showVerifyingDialog() {
        if (activity != null) {
            progressDialog.show(activity.getResources().getString(AndroidResource.string.verifying_purchase));
        }
    }

    // Retries until the purchase shows up on the account or the retry limit is hit
    private void verifyPurchase(final Activity activity) {
        Services.analytics.refreshUserInfo(new ResultCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                // A failed refresh counts against the same budget as a refresh that does not yet
                // show the purchase.
                retryCount++;
                if (retryCount < MAX_RETRY_COUNT) {
                    verifyPurchase(activity);
                } else {
                    onVerifyFailed(1);
                }
            }

            @Override
            public void onSuccess() {
                String productId = PaymentManager.getInstance().getProductId();
                String productType = PaymentManager.getInstance().getProductType();
                if (Services.analytics.hasPurchased(productId, productType)) {
                    EventLogger eventLogger = Services.eventLogger;
                    if (eventLogger != null)
                        eventLogger.logEvent(DisplayConfig.appName, "activity-pay-verify-success");
                    dismissDialog();
                    if (PaymentManager.getInstance().getCallback() != null) {
                        PaymentManager.getInstance().getCallback().onPaymentStart(activity, new PaymentErrorMessage(0));
                    }
                } else {
                    retryCount++;
                    if (retryCount < MAX_RETRY_COUNT) {
                        verifyPurchase(activity);
                    } else {
                        // Error code 2 means the refresh worked but the purchase never appeared,
                        // whereas code 1 means every refresh itself failed.
                        onVerifyFailed(2);
                    }
                }
            }
        });
    }

    public void dismissDialog() {
        if (activity != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Values come straight from PaymentManager: module_id carries the product id, product_id
     * carries the product type, and use_coin is the test-mode flag as "true" or "false".
     */
    public Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", PaymentManager.getInstance().getAppId());
        params.put("module_id", PaymentManager.getInstance().getProductId());
        params.put("product_id", PaymentManager.getInstance().getProductType());
        params.put("channel", PaymentManager.getInstance().getChannel());
        params.put("use_coin", String.valueOf(PaymentManager.getInstance().isTestMode()));
        String deviceIp = NetworkHelper.getDeviceIp();
        params.put("device_ip", deviceIp);
        return params;
    }

    public void startVerify(final Activity activity) {
        showVerifyingDialog();
        // Resetting here gives each verification a full retry budget, even if this handler has
        // verified before.
        retryCount = 0;
        verifyPurchase(activity);
    }

    private void onVerifyFailed(int errorCode) {
        EventLogger eventLogger = Services.eventLogger;
        if (eventLogger != null)
            eventLogger.logEvent(DisplayConfig.appName, "activity-pay-verify-failure");
        dismissDialog();
        if (PaymentManager.getInstance().getCallback() != null) {
            PaymentManager.getInstance().getCallback().onPaymentResult(new PaymentErrorMessage(1, errorCode));
        }
    }
}
