/*
 * Holds the login state used by the payment flow as a lazily created singleton. sendSmsCode
 * requests a six-digit code from UserApi and keeps it in memory, so isVerifyCodeMatch can check
 * the user's input locally. verifyAndLogin logs the user in through Services.cacheService, first
 * logging out any different user who is logged in. requestLogin stores the LoginCallback that
 * later steps read through getCallback, and the static helpers validate phone numbers, codes and
 * input lengths.
 */
package com.obmebex.lib.payment.handler.user;

import android.app.Activity;
import android.text.TextUtils;

import app.network.api.UserApi;
import app.plugin.CacheStore;
import app.plugin.Services;

import com.obmebex.lib.payment.AndroidResource;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.async.AsyncCallback;
import com.obmebex.lib.payment.error.LoginErrorMessage;
import com.obmebex.lib.payment.view.login.BasePaymentLoginFragment;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import app.context.AppContext;

/**
 * 支付复用登录模块。
 */
public class PaymentUserManager {
    public static final String TAG = "PaymentUserManager";
    public final static int CODE_LENGTH = 6;
    public static final String PAYMENT_MODE = "payment";
    public static final String RESTORE_MODE = "restore";

    public static PaymentUserManager instance;
    private String userToken;
    private LoginCallback callback;
    private String verifyCode;

    /**
     * Callers must pass a non-null string; null throws a NullPointerException.
     */
    public static boolean isTooLong(String string) {
        return string.length() > 100;
    }

    /**
     * Accepts whatever Integer.parseInt accepts. For example, "-5" passes, while "12345678901"
     * fails because it exceeds the int range; null or an empty string also fails.
     */
    public static boolean isNumeric(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        // Requires exactly eleven digits beginning with 1, so a ten-digit string, a plus sign or a
        // country prefix all fail.
        return phoneNumber.matches("[1]\\d{10}");
    }


    public static PaymentUserManager getInstance() {
        if (instance == null) {
            instance = new PaymentUserManager();
        }
        return instance;
    }

    public String getUserToken() {
        return userToken;
    }

    public void sendSmsCode(String phoneNumber, final BasePaymentLoginFragment fragment) {
        // The value returned by the token request is treated as the code itself when it is six
        // digits; any other text is shown to the user as the error.
        Services.messageBus.getApi(UserApi.class).fetchUserToken(phoneNumber, new AsyncCallback<String>(fragment.getActivity()) {
            @Override
            public void handleResult(String result) {
                // Skips all work when the fragment is detached or its activity is closing, so a
                // late reply never touches a dead screen and leaves verifyCode unchanged.
                if (!fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                if (isCodeValid(result)) {
                    verifyCode = result;
                    fragment.startCountdown();
                } else {
                    verifyCode = null;
                    fragment.showSmsError(result);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                if (!fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                // Clearing the stored code means a code from an earlier request can no longer
                // match after a failed resend.
                verifyCode = null;
                // Shows the generic failure text when the device is online and the network error
                // text when it is offline.
                String errorMessage = AppContext.isNetworkConnected() ? fragment.getResources().getString(AndroidResource.string.get_sms_code_failure) : fragment.getResources().getString(AndroidResource.string.login_error_network);
                fragment.showSmsError(errorMessage);
            }
        });
    }

    public void setUserToken(String token) {
        userToken = token;
    }

    public String getAccountName() {
        return Services.cacheService.getCurrentUser().getAccountName();
    }

    public LoginCallback getCallback() {
        return callback;
    }

    public String getUserIdString() {
        return String.valueOf(Services.cacheService.getUserId());
    }

    public static boolean isCodeValid(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.matches("\\d{" + CODE_LENGTH + "}");
    }

    /**
     * Stays false until a valid code has been received, and also for a null input.
     */
    public boolean isVerifyCodeMatch(String input) {
        return verifyCode != null && verifyCode.equals(input);
    }

    public String getUserName() {
        return Services.cacheService.getCurrentUser().getProfile().getName();
    }

    // 手动登录
    public void requestLogin(final Activity activity, LoginCallback listener) {
        // Both branches keep the listener. When the user is already logged in, the listener is
        // told at once through onLoginRequired with a null activity; otherwise
        // PaymentManager.stopPay is given the activity.
        if (Services.cacheService.isLoggedIn()) {
            callback = listener;
            if (callback != null) {
                callback.onLoginRequired(null);
            }
        } else {
            callback = listener;
            PaymentManager.getInstance().stopPay(activity);
        }
    }

    // 验证登录
    public void verifyAndLogin(final String code, final String codeName, final String product, final PaymentManager.PayListener listener) {
        verifyAndLoginInternal(code, codeName, product, null, listener);
    }

    public interface LoginCallback {
        void onLoginRequired(Activity activity);

        void onFailure();
    }

    public void verifyAndLoginInternal(final String code, final String codeName, final String product, String via, final PaymentManager.PayListener listener) {
        // Error code 6 marks a missing code, which is checked before any login-state work.
        if (code == null) {
            if (listener != null) {
                listener.onFailure(new LoginErrorMessage(1, 6));
            }
            return;
        }
        if (Services.cacheService.isLoggedIn()) {
            // The code is compared with the current profile name; a match counts as already logged
            // in and succeeds without a login call.
            if (code.equals(PaymentUserManager.getInstance().getUserName())) {
                if (listener != null) {
                    listener.onSuccess(new LoginErrorMessage(0));
                }
            } else {
                // A different user is logged in: log out first, then retry the login
                Services.cacheService.logout(new CacheStore.LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        // The retry passes the same arguments and checks login state afresh.
                        verifyAndLoginInternal(code, codeName, product, via, listener);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        if (listener != null) {
                            listener.onFailure(new LoginErrorMessage(1, 1));
                        }
                    }
                });
            }
        } else {
            Services.cacheService.login(code, product, codeName, via, new CacheStore.UserCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    if (listener != null) {
                        listener.onSuccess(new LoginErrorMessage(0));
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (listener != null) {
                        // Only the exact message "device limit is reached" maps to code 3; every
                        // other failure, including a null message, maps to code 1.
                        if ("device limit is reached".equals(throwable.getMessage()))
                            listener.onFailure(new LoginErrorMessage(1, 3));
                        else
                            listener.onFailure(new LoginErrorMessage(1, 1));
                    }
                }
            });
        }
    }
}
