/*
 * Bridges the game's flag-store calls to the payment singleton. purchase installs a callback that
 * shows payment outcomes as toasts on the game activity's UI thread. setFlag and removeFlags each
 * request a login before querying products: setFlag records the product id, type and test mode,
 * then hands control to a PurchaseCallback, which decides whether to start paying, while
 * removeFlags reports afterwards whether the given products are already owned. Both login paths
 * report only when the callback from purchase is non-null, so purchase has to run first for any
 * outcome to be shown.
 */
package com.obmebex.lib.gdx.android.payment;

import android.app.Activity;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.event.object.ClearEvent;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.lib.gdx.android.GameMessages;
import com.obmebex.lib.gdx.android.GdxAndroidActivity;
import com.obmebex.lib.payment.AndroidResource;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.error.PaymentErrorMessage;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;

import app.async.combine.ResultCallback;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.base.BaseIapPlugin;
import app.source.DataSource;

import app.context.AppContext;

public class AndroidPaymentService extends BasePaymentService {

    /**
     * Sentinel message: onPaymentStart skips the toast when it receives exactly this text, as
     * removeFlags sends it when more than one product id is checked.
     */
    public static final String doNotShowMessage = "do_not_show_message";

    /**
     * Prefixes the price with a currency sign and a space, e.g. "6" becomes "¥ 6".
     */
    private String formatPrice(String price) {
        return "¥ " + price;
    }

    /**
     * Stores the text as the product id in the payment singleton; setFlag passes its product id
     * here.
     */
    private void setPaymentAppId(String message) {
        PaymentManager.getInstance().setProductId(message);
    }

    /**
     * Stores the text as the product type in the payment singleton; setFlag passes its action
     * here.
     */
    private void setCallbackAction(String message) {
        PaymentManager.getInstance().setProductType(message);
    }

    /**
     * Sets the app id and channel from the two strings and replaces the singleton's callback,
     * through which every later start and result report in this package goes.
     */
    @Override
    public void purchase(String wechatAppId, String googleAppKey, DataSource paymentTypeDataSource) {
        PaymentManager.getInstance().setAppId(wechatAppId);
        PaymentManager.getInstance().setChannel(googleAppKey);
        PaymentManager.getInstance().setCallback(new PaymentManager.PayCallback() {

            @Override
            public void onPaymentStart(final Activity activity, final PaymentErrorMessage errorMessage) {
                // Without a running game application there is no activity to toast on, so the
                // callback does nothing, not even the game refresh below.
                Application application = Gdx.app;
                if (application == null) {
                    return;
                }
                // Uses the game's own activity for the toast; this is separate from the activity
                // argument, which may be another screen.
                final Activity androidActivity = ((GdxAndroidApplication) application).getActivity();
                String msg;
                // A null or empty message falls back to the localized already-paid resource text,
                // e.g. PaymentErrorMessage(0, "") shows that resource string.
                if (errorMessage.getMessage() != null && !errorMessage.getMessage().equals("")) {
                    msg = errorMessage.getMessage();
                } else {
                    msg = AppContext.getContext().getResources().getString(AndroidResource.string.already_pay_for_product);
                }

                // Toasts are skipped while the game activity is finishing, and the sentinel text
                // suppresses them entirely; showing is posted to the UI thread, where Android
                // toasts must be created.
                if (!androidActivity.isFinishing()) {
                    if (!msg.equals(doNotShowMessage)) {
                        final String text = msg;
                        androidActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
                // Closes a passed-in activity that is still running, with a fade transition; an
                // activity of type GdxAndroidActivity is left open.
                if (activity != null) {
                    if (!activity.isFinishing() && !(activity instanceof GdxAndroidActivity)) {
                        activity.finish();
                        activity.overridePendingTransition(AndroidResource.anim.activity_fade_in, AndroidResource.anim.activity_fade_out);
                    }
                }
                // Asks the current game, if one exists, to refresh after every start report,
                // whether or not a toast was shown.
                if (GameLauncher.getInstance() != null && GameLauncher.getInstance().getCurrentGame() != null) {
                    GameLauncher.getInstance().getCurrentGame().refresh();
                }
            }

            @Override
            public void onPaymentResult(PaymentErrorMessage errorMessage) {
                Application application = Gdx.app;
                if (application == null) {
                    return;
                }
                final Activity androidActivity = ((GdxAndroidApplication) application).getActivity();
                // Result messages are shown briefly and without the empty-text fallback or
                // sentinel check used in onPaymentStart.
                if (!androidActivity.isFinishing()) {
                    androidActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AppContext.getContext(), errorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts a purchase. It records the product id, type and test mode, and sets the order id from
     * the config entry under the key "wechat.app.id", which is null unless putConfig stored it. It
     * then marks the user token as "payment" and requests login; PurchaseCallback continues from
     * there.
     */
    @Override
    public void setFlag(String productId, String action, boolean testEnabled) {
        setPaymentAppId(productId);
        setCallbackAction(action);
        setVerifyEnabled(testEnabled);
        PaymentManager.getInstance().setOrderId(getConfig(wechatAppId));
        PaymentUserManager.getInstance().setUserToken("payment");
        PaymentUserManager.getInstance().requestLogin(((GdxAndroidApplication) Gdx.app).getActivity(), new PurchaseCallback(this, productId, action));
    }

    @Override
    public void removeFlags(final String... productId) {
        // Restores purchases with the "restore" token; the outcome is reported through the payment
        // callback rather than returned.
        PaymentUserManager.getInstance().setUserToken("restore");
        PaymentUserManager.getInstance().requestLogin(((GdxAndroidApplication) Gdx.app).getActivity(), new PaymentUserManager.LoginCallback() {
            @Override
            public void onLoginRequired(final Activity activity) {
                // The loading text is hidden first on both query outcomes, before anything is
                // reported.
                showLoading(GameMessages.getInstance().getString(Integer.valueOf(13001)));
                Services.analytics.queryProducts(new ResultCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        hideLoading();
                        if (PaymentManager.getInstance().getCallback() != null) {
                            PaymentManager.getInstance().getCallback().onPaymentResult(new PaymentErrorMessage(1, throwable.getMessage()));
                        }
                        ServiceLocator.propertyBag.dispatch(new ClearEvent(throwable));
                    }

                    @Override
                    public void onSuccess() {
                        hideLoading();
                        if (PaymentManager.getInstance().getCallback() != null) {
                            // With more than one id, the start is reported with the sentinel, so
                            // no toast appears. With zero or one id, the message is chosen by
                            // whether any purchased product matches the ids.
                            if (productId.length > 1){
                                PaymentManager.getInstance().getCallback().onPaymentStart(activity, new PaymentErrorMessage(0, doNotShowMessage));
                            } else {
                                if (((BaseIapPlugin) Services.analytics).getPurchasedProductsByModules(productId).length > 0){
                                    PaymentManager.getInstance().getCallback().onPaymentStart(activity, new PaymentErrorMessage(0, GameMessages.getInstance().getString(Integer.valueOf(13002))));
                                } else {
                                    PaymentManager.getInstance().getCallback().onPaymentStart(activity, new PaymentErrorMessage(0, GameMessages.getInstance().getString(Integer.valueOf(13004))));
                                }
                            }
                        }
                        ServiceLocator.propertyBag.dispatch(new ClearEvent());
                    }
                });
            }

            // A failed login is ignored; no loading text has been shown yet, so there is nothing
            // to undo.
            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The flag becomes the payment singleton's test mode.
     */
    private void setVerifyEnabled(boolean testEnabled) {
        PaymentManager.getInstance().setTestMode(testEnabled);
    }
}
