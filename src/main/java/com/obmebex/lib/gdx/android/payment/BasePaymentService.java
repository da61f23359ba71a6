/*
 * Holds string configuration for payment services in a per-instance map and routes loading
 * indicators to the shared theme manager. AndroidPaymentService reads the wechat.app.id entry back
 * as its order id.
 */
package com.obmebex.lib.gdx.android.payment;

import app.plugin.FlagStore;
import app.plugin.ServiceLocator;
import app.source.DataSource;

import java.util.HashMap;

public abstract class BasePaymentService implements FlagStore {

    public static final String paymentAppId = "payment.app.id";
    public static final String callbackAction = "callback.action";
    public static final String wechatAppId = "wechat.app.id";
    public static final String googleAppKey = "google.app.key";
    public static final String verifyUrl = "verify.url";

    /**
     * A later put with the same key overwrites the earlier value; getConfig returns null for a key
     * never put.
     */
    private HashMap<String, String> configs = new HashMap<>();

    public void putConfig(String key, String value) {
        configs.put(key, value);
    }

    /**
     * Does nothing here; AndroidPaymentService overrides it to install the payment callback.
     */
    public void purchase(String wechatAppId, String googleAppKey, DataSource paymentTypeDataSource) {

    }

    protected void showLoading(String message) {
        ServiceLocator.themeManager.showLoading(message);
    }

    public String getConfig(String key) {
        return configs.get(key);
    }

    protected void hideLoading() {
        ServiceLocator.themeManager.hideLoading();
    }
}
