/*
 * Holds a status and a failure type and turns them into a localized text on demand. getMessage
 * takes the application context and looks up the string id that getMessageId picks. A success
 * ignores the type. A failure whose type is 0, TYPE_OTHER or unlisted gets the generic
 * login_error_other text.
 */
package com.obmebex.lib.payment.error;

import android.content.Context;

import com.obmebex.lib.payment.AndroidResource;

import app.context.AppContext;

/**
 * Outcome of a login: status 0 is a successful login, status 1 a failed one whose type says why.
 * The message is the matching login text of the payment resources.
 */
public class LoginErrorMessage {

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    /**
     * Failure types, in the order of the login_error texts.
     */
    public static final int TYPE_USER_CANCEL = 1;
    public static final int TYPE_INVALID_ACCOUNT = 2;
    public static final int TYPE_DEVICE_LIMIT = 3;
    public static final int TYPE_SMS = 4;
    public static final int TYPE_NETWORK = 5;
    public static final int TYPE_OTHER = 6;
    public static final int TYPE_DEVICE_LIMIT_NAMIBOX = 7;

    private final int status;
    private final int type;

    /**
     * Type 0 matches no failure type, so a FAILURE built this way gets the generic text.
     */
    public LoginErrorMessage(int status) {
        this(status, 0);
    }

    public LoginErrorMessage(int status, int type) {
        this.status = status;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the text for this outcome, or null before the application context is set
     */
    public String getMessage() {
        Context context = AppContext.getContext();
        // The string is looked up at every call, in the context's current configuration, so
        // nothing is cached.
        return context == null ? null : context.getString(getMessageId());
    }

    private int getMessageId() {
        // Any status other than SUCCESS counts as a failure, including values other than FAILURE.
        if (status == SUCCESS) {
            return AndroidResource.string.login_success;
        }
        switch (type) {
            case TYPE_USER_CANCEL:
                return AndroidResource.string.login_error_user_cancel;
            case TYPE_INVALID_ACCOUNT:
                return AndroidResource.string.login_error_invalid_account;
            case TYPE_DEVICE_LIMIT:
                return AndroidResource.string.login_error_device_limit;
            case TYPE_SMS:
                return AndroidResource.string.login_error_sms;
            case TYPE_NETWORK:
                return AndroidResource.string.login_error_network;
            case TYPE_DEVICE_LIMIT_NAMIBOX:
                return AndroidResource.string.login_error_device_limit_namibox;
            // Covers TYPE_OTHER as well as 0 and any unlisted value, e.g. type 9.
            default:
                return AndroidResource.string.login_error_other;
        }
    }
}
