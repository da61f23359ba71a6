/*
 * Phone-number login screen: the user enters a number, requests an SMS code and submits it, and
 * the code is checked locally against PaymentUserManager before verifyAndLogin is called. An SMS
 * broadcast receiver and an SMS content observer are registered in onCreate and removed in
 * onDestroy. Both watch incoming messages and fill in the code box when parseSmsCode finds a code
 * that PaymentUserManager accepts. After a send, SmsCountDownTimer locks the send button, and
 * countingDown, remainingMillis and pauseTime carry its state across onPause and onResume.
 * Progress and error display go to the host activity when it is an ImmersiveActivity.
 */
package com.obmebex.lib.payment.view.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.plugin.Services;
import app.log.ImmersiveActivity;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.log.LogField;
import com.obmebex.lib.payment.AndroidResource;
import com.obmebex.lib.payment.PaymentManager.PayListener;
import com.obmebex.lib.payment.error.LoginErrorMessage;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;

/**
 * 登录界面
 */
public class BasePaymentLoginFragment extends Fragment {

    static final String TAG = "BasePaymentLoginFragmen";
    public static final int TICK_INTERVAL_MS = 1000;
    /**
     * The lock period after a send is 60000 ms, ticking every TICK_INTERVAL_MS, so the button
     * label counts down once per second.
     */
    public static final int COUNTDOWN_MS = 60 * 1000;
    public static final boolean DEBUG_MODE = false;

    /**
     * Titles and URLs are parallel arrays: index i of one pairs with index i of the other.
     */
    private static final String[] PROTOCOL_TITLES = new String[]{"用户协议", "隐私政策"};
    private static final String[] PROTOCOL_URLS = new String[]{
            "https://www.app-site.example/mobile-view/terms/app.html",
            "https://www.app-site.example/mobile-view/privacy/android.html",
    };

    private View rootView;
    private EditText phoneNumberEdit;
    private EditText smsCodeEdit;
    private Button smsCodeButton;
    private Button registerButton;
    private ImageView backButton;
    private TextView errorHint;
    private TextView protocolText;
    private CheckBox protocolCheckBox;

    /**
     * Milliseconds left as of the last tick; onResume subtracts the paused duration from it to
     * restart the timer.
     */
    private long remainingMillis = 0;
    /**
     * Wall-clock time of the last onPause taken while counting down.
     */
    private long pauseTime = 0;
    /**
     * Set true by the first tick and false by onFinish; while it is true, edits to the phone
     * number do not re-enable the send button.
     */
    private boolean countingDown = false;

    /**
     * The number the last code was requested for; a submit is rejected if the field no longer
     * matches it.
     */
    private String sentPhoneNumber;
    private SmsCountDownTimer countDownTimer;

    private BroadcastReceiver smsReceiver;
    private ContentObserver smsObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag applies to the whole activity window, not just this fragment, and nothing here
        // clears it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        smsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the first PDU is decoded, so a code in a later part of a multipart SMS is
                // not seen.
                String body = readSmsBody(intent);
                String code = parseSmsCode(body);
                // A parsed code is filled in only if PaymentUserManager confirms it matches, so
                // unrelated messages that happen to parse are ignored; focus then moves to the
                // register button so one press submits.
                if (code != null && PaymentUserManager.getInstance().isVerifyCodeMatch(code)) {
                    smsCodeEdit.setText(code);
                    registerButton.setFocusable(true);
                    registerButton.setFocusableInTouchMode(true);
                    registerButton.requestFocus();
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority puts this receiver ahead of lower-priority receivers of the same
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(smsReceiver, filter);

        // Second path to the code: it rescans changed rows of the SMS provider. The Handler binds
        // to the looper of the thread running onCreate, so onChange runs there.
        smsObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                // Permission is checked again on every change, because it can be revoked after
                // registration.
                if (!hasSmsPermission()) return;

                Cursor cursor = null;
                try {
                    // A failed query is swallowed and handled like a null cursor.
                    cursor = getActivity().getContentResolver().query(uri,
                            null, null, null, null);
                } catch (Throwable ignored) {
                }
                if (cursor == null) {
                    return;
                }
                if (!cursor.moveToFirst()) {
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                    }
                    return;
                }
                do {
                    String body = null;
                    // The body is found by column name, taking the first column called body or
                    // message_body; a row with neither gives null, which parseSmsCode rejects.
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String columnName = cursor.getColumnName(i);
                        if (columnName != null
                                && (columnName.equals("body") || columnName.equals("message_body"))) {
                            body = cursor.getString(i);
                            break;
                        }
                    }
                    String code = parseSmsCode(body);
                    if (code != null && PaymentUserManager.getInstance().isVerifyCodeMatch(code)) {
                        smsCodeEdit.setText(code);
                        registerButton.setFocusable(true);
                        registerButton.setFocusableInTouchMode(true);
                        registerButton.requestFocus();
                        // Stops at the first matching row; the cursor is still closed below.
                        break;
                    }
                } while (cursor.moveToNext());

                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        };
        // The observer is registered only if READ_SMS is already granted at creation, and granting
        // it later does not register it.
        if (hasSmsPermission()) {
            try {
                getActivity().getContentResolver().registerContentObserver(
                        Uri.parse("content://sms/"), true, smsObserver);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AndroidResource.layout.fragment_payment_login, container, false);

        phoneNumberEdit = rootView.findViewById(AndroidResource.id.txt_phone_number);
        smsCodeEdit = rootView.findViewById(AndroidResource.id.txt_sms_code);
        smsCodeButton = rootView.findViewById(AndroidResource.id.btn_sms_code);
        registerButton = rootView.findViewById(AndroidResource.id.btn_register);
        backButton = rootView.findViewById(AndroidResource.id.btn_back);
        errorHint = rootView.findViewById(AndroidResource.id.error_hint);
        protocolText = rootView.findViewById(AndroidResource.id.protocol_txt);
        protocolCheckBox = rootView.findViewById(AndroidResource.id.protocol_checkbox);

        // These two views are hidden here and never shown, and submit does not read the checkbox.
        protocolText.setVisibility(View.GONE);
        protocolCheckBox.setVisibility(View.GONE);

        // Must run after the views are bound, since it writes the number field and sets the send
        // button's state.
        fillPhoneNumber();

        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // During a countdown the button stays locked even if the number changes; otherwise
                // resetSmsButton enables it only for a number that passes isPhoneNumber.
                if (!countingDown) {
                    resetSmsButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the code clears an earlier error message.
                errorHint.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        smsCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking the button at once stops repeated taps from sending twice before the
                // countdown starts.
                disableSmsButton();

                String phone = phoneNumberEdit.getText().toString();
                smsCodeButton.setText(AndroidResource.string.sending_sms_code);
                sentPhoneNumber = phone;
                PaymentUserManager.getInstance().sendSmsCode(sentPhoneNumber, BasePaymentLoginFragment.this);
                smsCodeEdit.requestFocus();
                if (Services.eventLogger != null) {
                    Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-sms-send",
                            new LogField("phone_number", phone));
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneNumberEdit.getText().toString();
                String code = smsCodeEdit.getText().toString();

                // This local shadows the errorHint field, so the field is reached below through
                // BasePaymentLoginFragment.this.
                String errorHint = null;

                // Checks run in order and the first failure sets the message: number format, code
                // format, number unchanged since sending, then code match. For example, sending to
                // one number and then editing the field fails the third check even with a correct
                // code.
                if (!PaymentUserManager.isPhoneNumber(phone)) {
                    errorHint = getString(AndroidResource.string.register_phone_number_error);
                } else if (!PaymentUserManager.isCodeValid(code)) {
                    errorHint = getString(AndroidResource.string.login_error_sms);
                } else if (!phone.equals(sentPhoneNumber)) {
                    errorHint = getString(AndroidResource.string.phone_number_not_consistent);
                } else if (!PaymentUserManager.getInstance().isVerifyCodeMatch(code)) {
                    errorHint = getString(AndroidResource.string.login_error_sms);
                }

                if (errorHint == null) {
                    if (Services.eventLogger != null) {
                        Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-sms-verify-success",
                                new LogField("phone_number", phone));
                    }
                    loginWithPhone(phone);
                } else {
                    if (Services.eventLogger != null) {
                        Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-sms-verify-failure",
                                new LogField("phone_number", phone));
                    }
                    BasePaymentLoginFragment.this.errorHint.setText(errorHint);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        getActivity().unregisterReceiver(smsReceiver);

        getActivity().getContentResolver().unregisterContentObserver(smsObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled while paused and the pause time recorded; countingDown stays true
        // so onResume knows a countdown was interrupted.
        if (countingDown) {
            countDownTimer.cancel();
            pauseTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countingDown) {
            // Remaining time is the time left at the last tick minus the time spent paused. With
            // 42000 ms left and a 10000 ms pause, a new 32000 ms timer runs; after a 50000 ms
            // pause the result is negative and the button is reset instead.
            long remainingTimeMillis = remainingMillis - (System.currentTimeMillis() - pauseTime);
            if (remainingTimeMillis > 0) {
                countDownTimer = new SmsCountDownTimer(remainingTimeMillis, TICK_INTERVAL_MS);
                countDownTimer.start();
            } else {
                resetSmsButton();
            }
        }
    }

    /**
     * Returns the text between the first occurrence of the keyword and the next full-width comma,
     * but only for a body that contains both the fixed subject string and the keyword. For
     * example, the keyword followed by 123456 and a full-width comma gives 123456. It returns null
     * for null input, a missing subject or keyword, or no comma after the keyword; spaces are not
     * trimmed.
     */
    private String parseSmsCode(String body) {
        String subject = "阳阳魔法学校";
        String keyword= "验证码";
        if (body != null && body.contains(subject) && body.contains(keyword)) {
            int i = body.indexOf(keyword);
            int start = i + keyword.length();
            int end = body.indexOf("，", start);
            if (end != -1) return body.substring(start, end);
        }
        return null;
    }

    /**
     * Locked look: not clickable, disabled and a grey background; enableSmsButton reverses each
     * step.
     */
    private void disableSmsButton() {
        smsCodeButton.setClickable(false);
        smsCodeButton.setEnabled(false);
        smsCodeButton.setBackgroundResource(AndroidResource.drawable.rect_grey);
    }

    private void enableSmsButton() {
        smsCodeButton.setClickable(true);
        smsCodeButton.setEnabled(true);
        smsCodeButton.setBackgroundResource(AndroidResource.drawable.btn_smscode_active);
    }

    /**
     * Requires READ_SMS under both ContextCompat and the activity's calling-or-self check, and is
     * false when the fragment is not attached to an activity.
     */
    private boolean hasSmsPermission() {
        return getActivity() != null
                && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                && getActivity().checkCallingOrSelfPermission(
                Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Pre-fills the number from the SIM's line-1 number when READ_PHONE_STATE is granted, dropping
     * a leading +86, so +86 followed by 11 digits leaves the 11 digits.
     */
    private void fillPhoneNumber() {

        String phoneNumber = null;
        try {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                    && tm != null) {
                phoneNumber = tm.getLine1Number();
            }
        } catch (Throwable t) {
            if (GameConfig.debug) {
                Log.e(TAG, "Fail to retrieve device phone number");
            }
        }

        if (phoneNumber != null && phoneNumber.length() > 0) {
            if (phoneNumber.startsWith("+86")) {
                phoneNumber = phoneNumber.substring(3);
            }
            phoneNumberEdit.setText(phoneNumber);
            // Any non-empty SIM number enables the button, without the isPhoneNumber check that
            // resetSmsButton applies.
            enableSmsButton();
        } else {
            disableSmsButton();
        }
    }

    /**
     * Restores the idle label and clears remainingMillis; countingDown is left to the callers.
     */
    private void resetSmsButton() {
        smsCodeButton.setText(AndroidResource.string.get_sms_code);
        remainingMillis = 0;
        if (PaymentUserManager.isPhoneNumber(phoneNumberEdit.getText().toString())) {
            enableSmsButton();
        } else {
            disableSmsButton();
        }
    }

    /**
     * This helper and the other UI helpers below do nothing when the fragment is inactive, and act
     * only when the host is an ImmersiveActivity.
     */
    protected void notifyError(String errorMessage) {
        if (!isFragmentActive()) {
            return;
        }

        if (getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).showError(errorMessage);
        }
    }

    protected void hideProgress() {
        if (!isFragmentActive()) {
            return;
        }

        if (getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).hideProgress();
        }
    }

    /**
     * Starts a full 60-second lock; countingDown becomes true at the first tick, which
     * CountDownTimer delivers right after start.
     */
    public void startCountdown() {
        countDownTimer = new SmsCountDownTimer(COUNTDOWN_MS, TICK_INTERVAL_MS);
        countDownTimer.start();
        errorHint.setText("");
    }

    /**
     * Both callbacks log first and only then return if the fragment is inactive, so the result is
     * recorded even after the user has left the screen.
     */
    protected void loginWithPhone(final String phone) {
        showProgress(getString(AndroidResource.string.login_in_progress));

        PaymentUserManager.getInstance().verifyAndLogin(phone, phone, "tel", new PayListener() {

            @Override
            public void onFailure(LoginErrorMessage loginErrorMessage) {
                if (Services.eventLogger != null) {
                    Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-phone-login-failure",
                            new LogField("phone_number", phone),
                            new LogField("error_code", loginErrorMessage.getType()),
                            new LogField("error_message", loginErrorMessage.getMessage()));
                }
                if (!isFragmentActive()) {
                    return;
                }
                hideProgress();
                Toast.makeText(getActivity(),loginErrorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                errorHint.setText(loginErrorMessage.getMessage());
            }

            @Override
            public void onSuccess(LoginErrorMessage loginErrorMessage) {
                if (Services.eventLogger != null) {
                    Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-phone-login-success",
                            new LogField("phone_number", phone));
                }
                if (!isFragmentActive()) {
                    return;
                }
                hideProgress();
                Toast.makeText(getActivity(), loginErrorMessage.getMessage(), Toast.LENGTH_SHORT).show();
                // After a successful login the manager's callback receives the activity, and then
                // the code box and error hint are cleared.
                PaymentUserManager.getInstance().getCallback().onLoginRequired(getActivity());
                clearSmsCode();
                errorHint.setText("");
            }
        });
    }

    /**
     * Active means attached to an activity that is not finishing; asynchronous callbacks check
     * this before touching views.
     */
    protected boolean isFragmentActive() {
        return getActivity() != null && !getActivity().isFinishing()
                && isAdded();
    }

    protected void showProgress(String message) {
        if (!isFragmentActive()) {
            return;
        }

        if (getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).showProgress(message);
        }
    }

    protected void onPostLogin() {
    }

    /**
     * Drives the send-button label, and each tick stores millisUntilFinished so a paused countdown
     * can resume from it.
     */
    private class SmsCountDownTimer extends CountDownTimer {

        private SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks that arrive after detachment are ignored, leaving countingDown and
            // remainingMillis at their last values.
            if (!isFragmentActive()) {
                return;
            }
            countingDown = true;
            disableSmsButton();
            smsCodeButton.setText(String.format(getString(AndroidResource.string.send_sms_code),
                    String.valueOf(millisUntilFinished / 1000)));
            remainingMillis = millisUntilFinished;
        }

        @Override
        public void onFinish() {
            // Clears the countdown flag and restores the idle button, which is re-enabled only for
            // a valid number.
            countingDown = false;
            resetSmsButton();
        }
    }

    /**
     * Returns the body of the first PDU of an SMS_RECEIVED intent, or null when the extras or PDUs
     * are missing or parsing throws.
     */
    private String readSmsBody(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object[] pus = (Object[]) bundle.get("pdus");
                if (pus != null && pus.length > 0) {
                    byte[] pu = (byte[]) pus[0];
                    SmsMessage sms = SmsMessage.createFromPdu(pu);
                    if (sms != null) {
                        return sms.getMessageBody();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private void clearSmsCode() {
        smsCodeEdit.setText("");
    }

    /**
     * Reports a failed send: shows the message, unlocks the button through resetSmsButton, then
     * relabels the button as a retry.
     */
    public void showSmsError(String message) {
        if (!isFragmentActive()) {
            return;
        }
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        errorHint.setText(message);
        resetSmsButton();
        smsCodeButton.setText(AndroidResource.string.get_sms_code_again);
    }
}
