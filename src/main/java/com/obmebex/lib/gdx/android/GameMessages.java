/*
 * Maps integer message ids to display strings for two locales and shares one table. The constants
 * are the keys. The constructor builds a LocaleBundle for each locale, registers it with
 * putBundle, and then fills it with putString. Callers pass an id such as PURCHASE_FAILED to the
 * inherited LocaleTable lookup. Ids are grouped by their leading digits: 1xxx for buttons, 2xxx
 * for network, 10xxx for account, 11xxx to 13xxx for product, purchase and restore, 9xxx for
 * sharing and storage, and 15xxx for video.
 */
package com.obmebex.lib.gdx.android;

import f.g.b.locale.LocaleBundle;
import f.g.b.locale.LocaleTable;

import java.util.Locale;

public class GameMessages extends LocaleTable {

    /**
     * Both bundles key their strings by these numbers alone, and every constant here has a
     * distinct value, so each message gets its own slot.
     */
    public static final int OK = 1001;

    public static final int CONFIRM = 1002;

    public static final int CANCEL = 1003;

    public static final int NO_NETWORK = 2001;

    public static final int CHECK_NETWORK = 2002;

    public static final int NOT_LOGGED_IN = 10001;

    public static final int GOOGLE_ACCOUNT_SETUP = 10002;

    public static final int FETCHING_PRODUCT = 11001;

    public static final int PURCHASE_STARTING = 12001;

    public static final int PURCHASE_SUCCESS = 12002;

    public static final int PURCHASE_VALIDATION_FAILED = 12003;
    public static final int PRODUCT_NOT_READY = 12004;

    public static final int BILLING_UNAVAILABLE = 12005;

    public static final int NETWORK_NOT_CONNECTED = 12006;

    public static final int BILLING_SERVICE_FAILED = 12007;

    public static final int PURCHASE_CANCELED = 12008;

    public static final int PURCHASE_FAILED = 12009;

    public static final int RESTORE_STARTING = 13001;

    public static final int RESTORE_SUCCESS = 13002;

    public static final int RESTORE_FAILED = 13003;

    public static final int NO_PURCHASES = 13004;

    public static final int PARTIAL_PURCHASES = 13005;

    public static final int SHARE_IMAGE = 9001;

    public static final int STORAGE_PERMISSION_FAILED = 9002;

    public static final int VIDEO_BUFFERING = 15001;

    public static final int VIDEO_UNAVAILABLE = 15002;

    /**
     * Shared table, created lazily. It stays null until the first getInstance call.
     */
    private static GameMessages instance;

    /**
     * The first call builds the table and fills both bundles. Later calls return that same object,
     * so the strings are built on first use rather than when the class loads.
     */
    public static GameMessages getInstance() {
        if (instance == null) {
            instance = new GameMessages();
        }

        return instance;
    }

    /**
     * Each locale sits in its own block so the local name b can be reused. In each block the
     * bundle is registered with putBundle before any string is added to it.
     */
    public GameMessages() {
        {
            // The Chinese bundle defines a string for all 26 ids declared above.
            LocaleBundle b = new LocaleBundle(Locale.CHINESE);
            putBundle(Locale.CHINESE, b);

            b.putString(OK, "好");
            b.putString(CONFIRM, "确认");
            b.putString(CANCEL, "取消");
            b.putString(NO_NETWORK, "无法连接网络");
            b.putString(CHECK_NETWORK, "请检查网络设置后重试");

            b.putString(NOT_LOGGED_IN, "账户未登录");
            b.putString(GOOGLE_ACCOUNT_SETUP, "进入Google账户设置?");

            b.putString(FETCHING_PRODUCT, "获取产品信息...");
            b.putString(PURCHASE_STARTING, "正在启动购买...");
            b.putString(PURCHASE_SUCCESS, "支付成功");
            b.putString(PURCHASE_VALIDATION_FAILED, "支付验证失败");
            b.putString(NETWORK_NOT_CONNECTED, "网络未连接");
            b.putString(PRODUCT_NOT_READY, "由于苹果的规定,产品需在上线24小时之后才能开放内购,请稍后重试");
            b.putString(BILLING_UNAVAILABLE, "无法获取付费服务");
            b.putString(BILLING_SERVICE_FAILED, "获取付费服务失败，请确认帐号后重试");
            b.putString(PURCHASE_CANCELED, "购买已取消");
            b.putString(PURCHASE_FAILED, "支付失败");

            b.putString(RESTORE_STARTING, "正在恢复购买...");
            b.putString(RESTORE_SUCCESS, "成功恢复已购买内容");
            b.putString(RESTORE_FAILED, "恢复购买失败,请检查网络和帐号后重试");
            b.putString(NO_PURCHASES, "此账号还未购买任何课程");
            b.putString(PARTIAL_PURCHASES, "您已购买过部分课程，请重新选购其余课程或套装");

            b.putString(SHARE_IMAGE, "分享图片");
            b.putString(STORAGE_PERMISSION_FAILED, "无法获取存储权限");

            b.putString(VIDEO_BUFFERING, "开始视频缓冲...");
            b.putString(VIDEO_UNAVAILABLE, "视频暂时无法加载，请稍后再试");
        }

        {
            // The English bundle covers the ids from OK through RESTORE_FAILED, plus SHARE_IMAGE
            // and STORAGE_PERMISSION_FAILED. NO_PURCHASES, PARTIAL_PURCHASES and the two video ids
            // get no entry here, so what a lookup returns for them depends on how LocaleTable
            // treats a missing key.
            LocaleBundle b = new LocaleBundle(Locale.ENGLISH);
            putBundle(Locale.ENGLISH, b);

            b.putString(OK, "OK");
            // In English, CONFIRM uses the same text as OK, while the Chinese bundle gives the two
            // ids different words.
            b.putString(CONFIRM, "OK");
            b.putString(CANCEL, "Cancel");
            b.putString(NO_NETWORK, "Not Connected to Network");
            b.putString(CHECK_NETWORK, "Do you want to enter WiFi setup?");

            b.putString(NOT_LOGGED_IN, "Sign In");
            b.putString(GOOGLE_ACCOUNT_SETUP, "Set up Google account?");

            b.putString(FETCHING_PRODUCT, "Retrieving product info...");
            b.putString(PURCHASE_STARTING, "Starting purchase...");
            b.putString(PURCHASE_SUCCESS, "Purchase successful");
            b.putString(PURCHASE_VALIDATION_FAILED, "Purchase validation failed");
            b.putString(NETWORK_NOT_CONNECTED, "Network not connected");
            b.putString(PRODUCT_NOT_READY, "Product is not yet available for purchase. Please try again later. It will be ready within 24 hours.");
            b.putString(BILLING_UNAVAILABLE, "Purchase service is unavailable");
            b.putString(BILLING_SERVICE_FAILED, "Billing service is unavailable. Please verify your Google Play account and try again.");
            b.putString(PURCHASE_CANCELED, "Purchase canceled");
            b.putString(PURCHASE_FAILED, "Purchase failed");

            b.putString(RESTORE_STARTING, "Restoring purchase...");
            b.putString(RESTORE_SUCCESS, "Restore successful");
            b.putString(RESTORE_FAILED, "Restore failed, please check network and account settings");

            b.putString(SHARE_IMAGE, "Share Image");
            b.putString(STORAGE_PERMISSION_FAILED, "Fail to get storage permission");
        }
    }

}
