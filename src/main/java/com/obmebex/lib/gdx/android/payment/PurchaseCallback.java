/*
 * Continues a purchase after login. It sets the analytics user id, shows loading text and queries
 * products, then either reports through the payment callback that the product cannot or need not
 * be bought, or starts payment. Its fields hold the product id and product type passed from
 * AndroidPaymentService.setFlag, which serve as the two keys of every product lookup. Both query
 * outcomes hide the loading text first.
 */
package com.obmebex.lib.gdx.android.payment;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.event.object.ResetEvent;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.plugin.payment.ProductInfo;
import com.obmebex.lib.analytics.AnalyticsManager;
import com.obmebex.lib.gdx.android.GameMessages;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.error.PaymentErrorMessage;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;

import app.async.combine.ResultCallback;
import app.plugin.AnalyticsTracker;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.source.DataSource;

class PurchaseCallback implements PaymentUserManager.LoginCallback {
    final AndroidPaymentService paymentService;
    final String paymentAppId;
    final String callbackAction;

    PurchaseCallback(AndroidPaymentService paymentService, String paymentAppId, String callbackAction) {
        this.paymentService = paymentService;
        this.paymentAppId = paymentAppId;
        this.callbackAction = callbackAction;
    }

    @Override
    public void onLoginRequired(final Activity activity) {
        // The analytics user id is taken from the payment user manager before the product query
        // starts.
        AnalyticsManager.getInstance().setUserId(PaymentUserManager.getInstance().getUserIdString());
        paymentService.showLoading(GameMessages.getInstance().getString(Integer.valueOf(11001)));
        Services.analytics.queryProducts(new ResultCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                paymentService.hideLoading();
                if (PaymentManager.getInstance().getCallback() != null) {
                    PaymentManager.getInstance().getCallback().onPaymentResult(new PaymentErrorMessage(1, throwable.getMessage()));
                }
                // A query failure reaches the payment callback as code 1 and dispatches a
                // ResetEvent carrying the throwable.
                ServiceLocator.propertyBag.dispatch(new ResetEvent(throwable));
            }

            @Override
            public void onSuccess() {
                paymentService.hideLoading();

                DataSource textStore = ServiceLocator.textStore.get(paymentAppId);
                AnalyticsTracker analytics = Services.analytics;
                ProductInfo.V1_1 productInfo = analytics.getProductInfo(paymentAppId, callbackAction);
                // published stays true only when no product info is found. When info exists, it
                // ends true only if the action has children, is not updatable, and at least one
                // child is purchased. Example: children a and b with b purchased gives true; no
                // children, or an updatable action, gives false.
                boolean published = true;
                if (productInfo != null) {
                    if (textStore.listChildren(callbackAction).length > 0 && !textStore.isUpdatable(callbackAction)) {
                        String[] children = textStore.listChildren(callbackAction);
                        published = false;
                        for (String child : children) {
                            if (analytics.getProductInfo(paymentAppId, child).isPurchased()) {
                                published = true;
                            }
                        }
                    } else {
                        published = false;
                    }
                }
                // A true flag blocks the purchase: the start report gets message id 13005, and a
                // ResetEvent carries an AppRuntimeException with the same text.
                if (published) {
                    String message = GameMessages.getInstance().getString(Integer.valueOf(13005));
                    if (PaymentManager.getInstance().getCallback() != null) {
                        PaymentManager.getInstance().getCallback().onPaymentStart(activity, new PaymentErrorMessage(0, message));
                    }
                    ServiceLocator.propertyBag.dispatch(new ResetEvent(new AppRuntimeException(message)));
                    return;
                }
                // An already purchased product is reported with message id 13002 and a plain
                // ResetEvent, and payment does not start.
                if (analytics.isProductPurchased(paymentAppId, callbackAction)) {
                    String message = GameMessages.getInstance().getString(Integer.valueOf(13002));
                    if (PaymentManager.getInstance().getCallback() != null) {
                        PaymentManager.getInstance().getCallback().onPaymentStart(activity, new PaymentErrorMessage(0, message));
                    }
                    ServiceLocator.propertyBag.dispatch(new ResetEvent());
                    return;
                }
                // Falls back to the game's activity when login supplied none, since startPay needs
                // an activity.
                Activity androidActivity = activity;
                if (androidActivity == null) {
                    androidActivity = ((GdxAndroidApplication) Gdx.app).getActivity();
                }
                PaymentManager.getInstance().startPay(androidActivity);

            }
        });
    }

    /**
     * A login failure ends the flow silently; no loading text has been shown yet.
     */
    @Override
    public void onFailure() {
    }
}
