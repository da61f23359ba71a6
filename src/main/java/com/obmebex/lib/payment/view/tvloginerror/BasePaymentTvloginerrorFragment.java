/*
 * Builds the TV login error view. The title depends on whether the payment user token is
 * "restore", a back button appears only for three build ids, and the first detail line is replaced
 * for one of them. The protected helpers forward alert and progress calls to the host only when it
 * is an ImmersiveActivity that is still attached and not finishing.
 */
package com.obmebex.lib.payment.view.tvloginerror;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.util.TouchScaleListener;

import app.log.ImmersiveActivity;

public class BasePaymentTvloginerrorFragment extends Fragment {

    private View rootView;

    protected void showMessage(String message) {
        // Calls that fail the check are dropped without any feedback to the caller.
        if(isActivityAlive() && getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).showAlert(message);
        }
    }

    protected void showWarning(String warning) {
        if(isActivityAlive() && getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).showProgress(warning);
        }
    }

    protected void dismissActivity() {
        if(isActivityAlive() && getActivity() instanceof ImmersiveActivity) {
            ((ImmersiveActivity) getActivity()).dismissProgress();
        }
    }

    /**
     * All three must hold: a host exists, it is not finishing, and this fragment is added to it.
     */
    protected boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_login_tv_error, container, false);
        TextView titleView = (TextView) rootView.findViewById(R.id.tvlogin_error_title);
        // Any token other than "restore" selects the binding-failure title.
        if (PaymentUserManager.getInstance().getUserToken().equals("restore")){
            titleView.setText("很抱歉，登录失败");
        }else {
            titleView.setText("很抱歉，绑定失败");
        }
        ImageView back = (ImageView) rootView.findViewById(R.id.tv_login_error_back);
        if (DisplayConfig.buildId.equals("BASP") || DisplayConfig.buildId.equals("TMSP") || DisplayConfig.buildId.equals("XISP")){
            back.setVisibility(View.VISIBLE);
            back.setOnTouchListener(new TouchScaleListener(back, new Runnable() {
                @Override
                public void run() {
                    // The host can be gone by the time the touch fires, hence the null check.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            }));
        }
        TextView errorDetail1 = (TextView) rootView.findViewById(R.id.error_detail1);
        // Other builds keep the detail text defined in the layout.
        if (DisplayConfig.buildId.equals("BASP")){
            errorDetail1.setText("您的账号绑定设备已达到3台的上限");
        }
        return rootView;
    }
}
