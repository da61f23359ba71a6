/*
 * Hosts the QR payment screen by setting the activity_payment_qr layout, and reports each
 * lifecycle step (create, pause, resume, back, destroy) to Services.eventLogger under
 * DisplayConfig.appName. Every report is skipped when no event logger is registered, so the screen
 * still works without logging.
 */
package com.obmebex.lib.payment.view.qr;

import android.os.Bundle;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.payment.R;

import app.log.ImmersiveActivity;
import app.plugin.Services;

/**
 * 电视版相关页面
 */

public class MitvPaymentQrActivity extends ImmersiveActivity {

    public static final String TAG = "MitvPaymentQrActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_qr);
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-qr-create");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-qr-pause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-qr-resume");
        }
    }

    @Override
    public void onBackPressed() {
        // Base back handling runs first and the back event is logged after it returns, the same
        // order the other lifecycle hooks use.
        super.onBackPressed();
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-qr-back");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-qr-destroy");
        }
    }
}
