/*
 * Keeps a status, an error code and an optional text, and the public constructors each set at most
 * one of code or text. getMessage picks the text at each call. A given text always wins, and a
 * success returns its text as is, possibly null. A failure without text maps its code through
 * MESSAGE_IDS, and out-of-range codes go to the generic payment_error_other text.
 */
package com.obmebex.lib.payment.error;

import android.content.Context;

import com.obmebex.lib.payment.AndroidResource;

import app.context.AppContext;

/**
 * Outcome of a payment step: status 0 is success, status 1 a failure. A failure carries either its
 * own text or an error code that names one of the payment_error texts. A success without text has
 * no message, so the receiver shows its own.
 */
public class PaymentErrorMessage {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    /**
     * Error codes, in the order of the payment_error texts.
     */
    public static final int ERROR_SERVER_VALIDATION = 1;
    public static final int ERROR_PRODUCT_UNAVAILABLE = 2;
    public static final int ERROR_USER_CANCEL_PAYMENT = 3;
    public static final int ERROR_NOT_AUTHORIZED = 4;
    public static final int ERROR_SERVICE_UNAVAILABLE = 5;
    public static final int ERROR_BAN = 6;
    public static final int ERROR_PAYMENT = 7;
    public static final int ERROR_PARAMETER = 8;
    public static final int ERROR_INVALID_WECHAT_ACCOUNT = 9;
    public static final int ERROR_OTHER = 10;
    public static final int ERROR_NETWORK = 11;

    /**
     * Index i holds the text for error code i+1, so this order must follow the ERROR_ constants,
     * and a new code needs its entry at the matching position.
     */
    private static final int[] MESSAGE_IDS = {
            AndroidResource.string.payment_error_server_validation,
            AndroidResource.string.payment_error_product_unavailable,
            AndroidResource.string.payment_error_user_cancel_payment,
            AndroidResource.string.payment_error_not_authorized,
            AndroidResource.string.payment_error_service_unavailable,
            AndroidResource.string.payment_error_ban,
            AndroidResource.string.payment_error_payment,
            AndroidResource.string.payment_error_parameter,
            AndroidResource.string.payment_error_invalid_wechat_account,
            AndroidResource.string.payment_error_other,
            AndroidResource.string.payment_error_network,
    };

    private final int status;
    private final int errorCode;
    private final String message;

    public PaymentErrorMessage(int status) {
        // Code 0 is out of range for MESSAGE_IDS, so a failure built this way reads as the generic
        // text.
        this(status, 0, null);
    }

    public PaymentErrorMessage(int status, String message) {
        this(status, 0, message);
    }

    public PaymentErrorMessage(int status, int errorCode) {
        this(status, errorCode, null);
    }

    private PaymentErrorMessage(int status, int errorCode, String message) {
        this.status = status;
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * @return the given text; else for a failure the text of its error code; else null
     */
    public String getMessage() {
        // A success without text returns null here even when an error code was given.
        if (message != null || status == SUCCESS) {
            return message;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        // Codes start at 1: code 3 reads MESSAGE_IDS[2], the user-cancel text. Code 0, code 12 or
        // a negative code falls back to payment_error_other.
        int id = errorCode >= 1 && errorCode <= MESSAGE_IDS.length ? MESSAGE_IDS[errorCode - 1] : AndroidResource.string.payment_error_other;
        return context.getString(id);
    }
}
