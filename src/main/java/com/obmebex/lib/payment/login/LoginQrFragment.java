/*
 * Runs QR-code login. It fetches a login key and draws a QR code that encodes the key with app and
 * device details. It then polls the login state about once a second until the server returns a
 * hint, which PaymentUserManager uses to finish login. qrPending, paused and pollCount gate the
 * poll chain: an error or failed login sets qrPending and stops it, a pause suspends it and
 * onResume restarts it, and too many polls show an expired or no-network message over a blank
 * code. Tapping the code in that error state fetches a fresh key and starts again.
 */
package com.obmebex.lib.payment.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.gdx.core.data.web.StringResponse;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.async.AsyncCallback;
import com.obmebex.lib.payment.PaymentManager.PayListener;
import com.obmebex.lib.payment.error.LoginErrorMessage;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.util.ChannelChecks;
import com.obmebex.lib.payment.util.QrCodes;
import com.obmebex.lib.payment.util.TouchScaleListener;
import com.obmebex.lib.payment.view.tvloginerror.BasePaymentTvloginerrorActivity;

import app.network.api.ServiceApi;
import app.plugin.Services;
import app.log.ImmersiveActivity;
import app.context.AppContext;

public abstract class LoginQrFragment extends Fragment {

    /**
     * Delay between one poll's response or failure and the next poll.
     */
    public static final int pollIntervalMs = 1000;

    /**
     * Upper bound on polls for one key; with the 1000 ms delay plus request time, the code is
     * shown as expired after roughly five minutes or more.
     */
    public static final int maxPollCount = 300;

    /**
     * Past this many polls a lost connection ends polling in the network-error state; before that,
     * offline polls just retry.
     */
    public static final int maxAuthPollCount = 30;

    /**
     * Normal state: the guide text is visible only when action is "payment".
     */
    public static final int stateGuide = 100;

    /**
     * Expired-code state, reached after maxPollCount polls; hides the guide.
     */
    public static final int stateHidden = 101;

    /**
     * No-network state; entering it hides the guide and shows a toast.
     */
    public static final int stateNetworkError = 102;

    private View rootView;

    private PaymentUserManager loginHandler;

    private TextView errorTitleView;

    private TextView guideView;

    private TextView errorHintView;

    private TextView errorActionView;

    private Handler handler;

    private ImageView qrCodeView;

    /**
     * Mirrors onPause/onResume; a poll that runs while this is true stops and sets pollCutByPause.
     */
    private boolean paused = false;

    /**
     * True when a poll chain ended because the fragment was paused; onResume restarts it.
     */
    private boolean pollCutByPause = false;

    /**
     * True while no valid code is displayed: at start, after an error, or after a failed login.
     * pollLoginStatus returns at once while it is set, which also ends any chain already in
     * flight.
     */
    private boolean qrPending = true;

    /**
     * Taken from the manager's user token. "restore" selects the login wording and anything else
     * the bind-before-purchase wording; it is also appended to the QR payload.
     */
    private String action;

    /**
     * Key from the last successful fetch; each poll sends it to the login-state endpoint.
     */
    private String loginKey;

    /**
     * Reset to zero each time a new code is shown, then counted once per poll attempt.
     */
    private int pollCount = 0;

    /**
     * Starts at 0, which matches no state, so the first applyState always takes effect.
     */
    private int currentState;

    /**
     * Flags the host LoginActivity first so that, when the user returns from the error page, its
     * onResume closes the login screen.
     */
    private void openErrorPage() {
        if (getActivity() != null && getActivity() instanceof LoginActivity) {
            ((LoginActivity) getActivity()).markLoginFailed();
        }
        startActivity(new Intent(getActivity(), BasePaymentTvloginerrorActivity.class));
    }


    public LoginQrFragment() {
        // Shared manager instance; its user token picks the screen wording and the login call goes
        // through it.
        this.loginHandler = PaymentUserManager.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the current thread's looper; it schedules the delayed poll
        // retries.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_login_tv, container, false);

        // Read before the view setup because the layout branch below and the QR payload both
        // depend on it.
        action = loginHandler.getUserToken();
        guideView = (TextView) rootView.findViewById(R.id.txt_tvlogin_guide);

        // qrCode invalid hint
        errorTitleView = (TextView) rootView.findViewById(R.id.txt_qrCode_invalid);
        errorHintView = (TextView) rootView.findViewById(R.id.txt_qrCode_invalid2);
        errorActionView = (TextView) rootView.findViewById(R.id.txt_qrCode_invalid3);
        qrCodeView = (ImageView) rootView.findViewById(R.id.qrCode);
        qrCodeView.setFocusable(true);

        TextView loginTitle = (TextView) rootView.findViewById(R.id.tvlogin_title);
        TextView loginTitle2 = (TextView) rootView.findViewById(R.id.tvlogin_title2);
        TextView loginSubtitle1 = (TextView) rootView.findViewById(R.id.tvlogin_subtitle1);
        TextView loginSubtitle2 = (TextView) rootView.findViewById(R.id.tvlogin_subtitle2);

        if (action.equals("restore")) {
            loginTitle.setText("您正在使用手机号码登录");
            loginTitle2.setText(getAppTitle());
            loginSubtitle1.setVisibility(View.GONE);
            loginSubtitle2.setVisibility(View.GONE);
            guideView.setVisibility(View.INVISIBLE);
        } else {
            loginTitle.setText("购买前请先绑定手机号码");
            loginTitle2.setVisibility(View.GONE);
            loginSubtitle1.setText("请绑定手机号码，否则删除重装课程或更换设备，将导致购买记录丢失。");
            loginSubtitle2.setText(getBindHint());
        }

        ImageView icWeChat = (ImageView) rootView.findViewById(R.id.tvlogin_ic_wechat);
        icWeChat.setVisibility(View.GONE);
        TextView txtWeChat = (TextView) rootView.findViewById(R.id.tvlogin_txt_wechat);
        // A channel value of "TMSP" selects a different scan label.
        if (DisplayConfig.channel.equals("TMSP")) {
            txtWeChat.setText("扫码登录");
        } else {
            txtWeChat.setText("支付宝/微信扫码登录");
        }
        // 触屏设备显示返回按钮
        ImageView ivBack = (ImageView) rootView.findViewById(R.id.tv_login_back);
        if (ChannelChecks.isTouchDevice()) {
            ivBack.setVisibility(View.VISIBLE);
            // The button forwards to the host activity's back handling, which on LoginActivity
            // also logs the back event.
            ivBack.setOnTouchListener(new TouchScaleListener(ivBack, new Runnable() {
                @Override
                public void run() {
                    if (LoginQrFragment.this.getActivity() != null) {
                        LoginQrFragment.this.getActivity().onBackPressed();
                    }
                }
            }));
        }
        // Every newly created view starts a key fetch; drawing the code and polling follow from
        // its callback.
        this.requestLoginKey();

        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Only a chain that a pause cut short is restarted, so a plain resume never starts a
        // second chain alongside a running one; a user who logged in meanwhile gets no more polls.
        if (pollCutByPause && !Services.cacheService.isLoggedIn()) {
            pollCutByPause = false;
            pollLoginStatus();
        }
    }

    private void showQrCode(String loginKey) {
        // DisplayConfig.dev selects the environment path segment of the QR payload.
        String env = DisplayConfig.dev ? "dev" : "prod";
        final String url = "https://www.qrlogin.example/mobile-login/"
                + env + "/index.html?identifier=" + loginKey + "&app_id=" +
                DisplayConfig.appId + "&device_type=" + this.getDeviceType() + "&device_id="
                + this.getDeviceId() + "&action=" + action;
        final View contactDetailView = rootView.findViewById(R.id.tvlogin_contact_detail);
        // Posted so the view has been laid out and its height is known; the code is square, with
        // its height used for both sides.
        contactDetailView.post(new Runnable() {
            @Override
            public void run() {
                int contactDetailWidth = contactDetailView.getHeight();

                int contactDetailHeight = contactDetailWidth;
                Bitmap qrCode = QrCodes.createQrCode(
                        url,
                        contactDetailWidth, contactDetailHeight);
                if (qrCode != null) {
                    qrCodeView.setImageBitmap(qrCode);
                }
                qrCodeView.setOnClickListener(null);
                errorTitleView.setVisibility(View.INVISIBLE);
                errorHintView.setVisibility(View.INVISIBLE);
                errorActionView.setVisibility(View.INVISIBLE);
                applyState(stateGuide);
                // Clearing qrPending and resetting pollCount only once the new code is drawn opens
                // the gate for a fresh chain of up to maxPollCount polls.
                qrPending = false;
                pollCount = 0;
                pollLoginStatus();
            }
        });
    }

    private String getDeviceId() {
        // The Android ID identifies the device in the QR payload; this needs an attached activity.
        return android.provider.Settings.Secure
                .getString(getActivity().getContentResolver(), "android_id"); //获取androidId
    }

    private String getDeviceType() {
        // Brand and model joined by a slash, for the device_type parameter.
        return Build.BRAND + "/" + Build.MODEL;
    }

    private String getBindHint() {
        if (DisplayConfig.appId.equals("aienglish")) {
            return "绑定后，已购课程可在手机、平板、电视、智能音箱各终端通用。";
        }
        return "绑定后，已购课程可在手机、平板、电视各终端通用。";
    }

    private void requestLoginKey() {
        // Called both when the view is first created and from the refresh click in the error
        // state.
        Services.messageBus.getService(ServiceApi.class).fetchLoginKey(new AsyncCallback<StringResponse>(getActivity()) {
            @Override
            public void handleResult(StringResponse result) {
                // A null result or a non-zero error code is shown as a network error with a
                // refresh action.
                if (result != null && result.errorCode == 0) {
                    loginKey = result.string;
                    // The code is drawn only if an activity is still attached; otherwise the key
                    // is stored but nothing is shown.
                    if (LoginQrFragment.this.getActivity() != null) {
                        LoginQrFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showQrCode(loginKey);
                            }
                        });
                    }
                } else if (isActive()) {
                    // A null result or a non-zero error code reaches here; isActive also requires
                    // that the activity is not finishing.
                    LoginQrFragment.this.getActivity().runOnUiThread(() -> showError(stateNetworkError));
                }
            }

            @Override
            public void handleError(Throwable error) {
                if (isActive()) {
                    LoginQrFragment.this.getActivity().runOnUiThread(() -> showError(stateNetworkError));
                }

            }
        });
    }

    /**
     * Drawn in place of an expired or unreachable code so the old one can no longer be scanned.
     */
    private void showBlankQrCode() {
        final View contactDetailView = rootView.findViewById(R.id.tvlogin_contact_detail);
        contactDetailView.post(new Runnable() {
            @Override
            public void run() {
                int contactDetailWidth = contactDetailView.getHeight();
                int contactDetailHeight = contactDetailWidth;
                // Every pixel is white; a 200-pixel-high view fills 40,000 ints before they are
                // copied into an ARGB_8888 bitmap.
                int[] data = new int[contactDetailWidth * contactDetailHeight];
                for (int y = 0; y < contactDetailHeight; y++) {
                    for (int x = 0; x < contactDetailWidth; x++) {
                        data[y * contactDetailHeight + x] = Color.WHITE;
                    }
                }

                Bitmap result = Bitmap.createBitmap(contactDetailWidth,
                        contactDetailHeight, Bitmap.Config.ARGB_8888);
                result.setPixels(data, 0, contactDetailWidth, 0, 0,
                        contactDetailWidth, contactDetailHeight);
                qrCodeView.setImageBitmap(result);
            }
        });
    }

    private void pollLoginStatus() {
        // The pause check comes first so the cut is recorded and onResume can restart the chain.
        if (paused) {
            pollCutByPause = true;
            return;
        }

        // showError and failed logins set qrPending, so delayed polls left over from an old chain
        // end here.
        if (qrPending) {
            return;
        }

        if (loginKey == null) {
            return;
        }

        // Example: on the 31st poll with no network the chain ends in the network-error state;
        // while online it continues until the 301st poll, which shows the expired state.
        pollCount += 1;
        if (pollCount > maxAuthPollCount && !AppContext.isNetworkConnected()) {
            showError(stateNetworkError);
            return;
        }
        if (pollCount > maxPollCount) {
            showError(stateHidden);
            return;
        }

        System.currentTimeMillis();
        Services.messageBus.getService(ServiceApi.class).fetchLoginState(loginKey, new AsyncCallback<StringResponse>(getActivity()) {
            @Override
            public void handleResult(StringResponse result) {

                // A successful response ends the chain and passes its string to startLogin;
                // anything else, including a null result or a non-zero error code, retries after
                // pollIntervalMs.
                if (result != null && result.errorCode == 0) {
                    startLogin(result.string);
                } else {
                    handler.postDelayed(() -> pollLoginStatus(), pollIntervalMs);
                }
            }

            @Override
            public void handleError(Throwable error) {
                // Request failures retry the same way, so only the poll-count limits end a chain
                // that keeps failing.
                handler.postDelayed(() -> pollLoginStatus(), pollIntervalMs);
            }
        });

    }

    /**
     * Used by the async callbacks before they touch views or the host activity.
     */
    protected boolean isActive() {
        // 检查activity未结束，且Fragment当前已关联到Activity
        return getActivity() != null
                && !getActivity().isFinishing()
                && isAdded();
    }

    protected void startLogin(String loginHint) {

        showProgress(getActivity().getResources().getString(R.string.login_in_progress));
        // The hint is passed as both of the first two arguments, with the "tel" type.
        loginHandler.verifyAndLogin(loginHint, loginHint, "tel", new PayListener() {
            @Override
            public void onFailure(LoginErrorMessage msg) {
                dismissProgress();
                if (!isActive()) {
                    return;
                }
                // Keeps any poll chain stopped after the failed attempt.
                qrPending = true;
                // Error type 3 opens the dedicated error page, after which the login screen closes
                // on return; every other failure shows the network-error state with its refresh
                // click.
                if (msg.getType() == 3) {
                    openErrorPage();
                } else {
                    showError(stateNetworkError);
                }
            }

            @Override
            public void onSuccess(LoginErrorMessage msg) {
                if (!isActive()) {
                    return;
                }
                Toast.makeText(getActivity(), msg.getMessage(), Toast.LENGTH_SHORT).show();
                dismissProgress();
                // Hands control back through the manager's callback, passing the host activity.
                PaymentUserManager.getInstance().getCallback().onLoginRequired(getActivity());
            }

        });
    }

    protected void showActivityMessage(String message) {
        // Hosts that are not ImmersiveActivity get no message; the same holds for the progress
        // helpers below.
        if (isActive() && getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).showMessage(message);
        }
    }

    protected void showProgress(String message) {
        if (isActive() && getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).showProgress(message);
        }
    }

    protected void dismissProgress() {
        if (isActive() && getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).dismissProgress();
        }
    }

    private void applyState(int state) {
        // Repeated calls with the current state do nothing, so the no-network toast appears only
        // on entering that state, not on every repeated error.
        if (currentState == state) {
            return;
        }
        currentState = state;
        switch (state) {
            case stateGuide:
                if (action.equals("payment")) {
                    guideView.setVisibility(View.VISIBLE);
                } else {
                    guideView.setVisibility(View.INVISIBLE);
                }
                break;
            case stateHidden:
                guideView.setVisibility(View.INVISIBLE);
                break;
            case stateNetworkError:
                guideView.setVisibility(View.INVISIBLE);
                Toast.makeText(getActivity(), "无网络连接，请检查您的网络设置后重试", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showError(int state) {
        // Stops polling first, then blanks the code. Any state other than stateNetworkError gets
        // the expired wording, which differs between touch and remote-control devices.
        qrPending = true;
        showBlankQrCode();
        applyState(state);

        errorTitleView.setVisibility(View.VISIBLE);
        errorHintView.setVisibility(View.VISIBLE);
        errorActionView.setVisibility(View.VISIBLE);
        if (state == stateNetworkError) {
            errorTitleView.setText("无网络连接");
            errorHintView.setText("请检查您的网络");
            errorActionView.setText("刷新后重试");
        } else {
            errorTitleView.setText("二维码已过期");
            if (ChannelChecks.isTouchDevice()) {
                errorHintView.setText("请点击刷新");
                errorActionView.setText("");
            } else {
                errorHintView.setText("请点击遥控器");
                errorActionView.setText("确认键刷新");
            }
        }

        // The QR view becomes the refresh button; showQrCode clears this listener when a new code
        // appears.
        qrCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLoginKey();
            }
        });
    }

    private String getAppTitle() {
        String appName = DisplayConfig.appId;
        if (appName.equals("aienglish")) {
            return "阳阳英语总动员";
        } else if (appName.equals("aichinese")) {
            return "阳阳识字绘本";
        } else if (appName.equals("ccjump")) {
            return "阳阳跳一跳";
        } else if (appName.equals("assessment")) {
            return "阳阳幼升小练习";
        } else {
            // App ids not listed here get an empty title.
            return "";
        }
    }
}
