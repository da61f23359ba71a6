/*
 * Hosts the TV login or binding error screen: it sets its layout and logs each lifecycle step to
 * Services.eventLogger when one is registered. On resume it checks the cache service. If the
 * service is available, the activity calls onBackPressed itself instead of logging a resume.
 */
package com.obmebex.lib.payment.view.tvloginerror;

import android.os.Bundle;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.lib.payment.R;

import app.log.ImmersiveActivity;
import app.plugin.Services;

public class BasePaymentTvloginerrorActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_login_tv_error);
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-login-error-create");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-login-error-pause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(Services.cacheService.isAvailable()){
            // Leaving through onBackPressed runs the base back handling and logs the back event.
            // So a resume while the cache service is available produces a back event, not a resume
            // event.
            onBackPressed();
        }else {
            if (Services.eventLogger != null) {
                Services.eventLogger.logEvent(DisplayConfig.appName, "activity-login-error-resume");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-login-error-back");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(Services.eventLogger != null) {
            Services.eventLogger.logEvent(DisplayConfig.appName, "activity-login-error-destroy");
        }
    }
}
