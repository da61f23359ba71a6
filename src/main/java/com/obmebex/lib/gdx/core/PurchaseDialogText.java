/*
 * Picks the six purchase dialog strings once, in a static initializer that runs when the class is
 * first initialized; later locale changes don't update them, though the public fields can be
 * reassigned.
 */
package com.obmebex.lib.gdx.core;

import f.g.b.locale.LanguageManager;

import java.util.Locale;

public class PurchaseDialogText {

    public static String fetchingMessage;
    public static String fetchFailedMessage;
    public static String storageFullMessage;
    public static String retryLabel;
    public static String cancelLabel;
    public static String confirmLabel;

    static {
        // An identity comparison: only the Locale.CHINESE instance itself selects Chinese, and any
        // other object, even an equal one, falls to English.
        if (LanguageManager.getTextLocale() == Locale.CHINESE) {
            fetchingMessage = "获取产品信息...";
            fetchFailedMessage = "无法获取产品信息，请检查网络后重试";
            storageFullMessage = "存储空间不够";
            retryLabel = "重试";
            cancelLabel = "取消";
            confirmLabel = "确认";
        } else {
            fetchingMessage = "Fetching product info";
            fetchFailedMessage = "Cannot retrieve product info";
            storageFullMessage = "Not enough space";
            retryLabel = "RETRY";
            cancelLabel = "Cancel";
            confirmLabel = "Confirm";
        }
    }

}
