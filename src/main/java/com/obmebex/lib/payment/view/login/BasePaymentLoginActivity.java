/*
 * Records each lifecycle step of the login screen (create, pause, resume, back, destroy) as a
 * named event through the shared event logger, when one is installed. On resume it first asks the
 * cache service whether a user is logged in. If one is, the screen closes itself through
 * onBackPressed instead of logging a resume, so returning to it after a successful login dismisses
 * it.
 */
package com.obmebex.lib.payment.view.login;

import android.os.Bundle;

import app.plugin.Services;
import app.log.ImmersiveActivity;

import com.obmebex.gdx.config.DisplayConfig;

public class BasePaymentLoginActivity extends ImmersiveActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The logger is optional, so every event call is guarded and the activity still works when
        // none is set.
        if (Services.eventLogger != null) {
            Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-back");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Services.eventLogger != null) {
            Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-create");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Services.eventLogger != null) {
            Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-destroy");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Services.eventLogger != null) {
            Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-pause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // cacheService is used without a null check, so it must be set before this activity
        // resumes.
        if (Services.cacheService.isLoggedIn()) {
            onBackPressed();
        } else {
            if (Services.eventLogger != null) {
                Services.eventLogger.logEntries(DisplayConfig.appName, "activity-login-resume");
            }
        }
    }
}
