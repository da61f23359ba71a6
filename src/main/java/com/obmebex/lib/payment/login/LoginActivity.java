/*
 * Hosts the login screen, logs each lifecycle step to the event logger when one is set, and closes
 * itself on resume once the user is logged in or a login failure has been flagged. Results of
 * activities it starts go out to every registered listener. A callback passed to the
 * three-argument startActivityForResult becomes a one-shot listener, keyed by request code, that
 * removes itself after its first matching result.
 */
package com.obmebex.lib.payment.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.log.ActivityResultListener;
import app.log.ActivityResultStarter;
import app.log.ImmersiveActivity;
import app.log.OnActivityResultListener;
import app.plugin.EventLogger;
import app.plugin.Services;

import com.obmebex.gdx.config.DisplayConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginActivity extends ImmersiveActivity implements ActivityResultStarter {

    /**
     * Copy-on-write, so a listener may remove itself (as the one-shot wrappers do) while
     * onActivityResult is looping; the loop walks a snapshot.
     */
    private List<OnActivityResultListener> resultListeners = new CopyOnWriteArrayList<OnActivityResultListener>();
    /**
     * Set by markLoginFailed before an error page opens, so that coming back to this screen
     * triggers the close in onResume.
     */
    private boolean loginFailed;

    public void removeResultListener(OnActivityResultListener listener) {
        this.resultListeners.remove(listener);
    }

    public void markLoginFailed(){
        loginFailed=true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every registered listener sees every result; each listener filters by request code
        // itself.
        for (OnActivityResultListener l : resultListeners) {
            l.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        EventLogger el = Services.eventLogger;
        if (el != null) el.logEvent(DisplayConfig.appId, "activity-login-back");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventLogger el = Services.eventLogger;
        if (el != null) el.logEvent(DisplayConfig.appId, "activity-login-create");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventLogger el = Services.eventLogger;
        if (el != null) el.logEvent(DisplayConfig.appId, "activity-login-destroy");
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventLogger el = Services.eventLogger;
        if (el != null) el.logEvent(DisplayConfig.appId, "activity-login-pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaving through onBackPressed also logs the back event, so a resume that closes the
        // screen logs "activity-login-back" instead of the resume event.
        if (Services.cacheService.isLoggedIn()||loginFailed) {
            onBackPressed();
        } else {
            EventLogger el = Services.eventLogger;
            if (el != null) el.logEvent(DisplayConfig.appId, "activity-login-resume");
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

    }

    public void addResultListener(OnActivityResultListener listener) {
        this.resultListeners.add(listener);
    }

    @Override
    public void startActivityForResult(Intent intent, final int requestCode, final ActivityResultListener callback) {
        if (callback != null) {
            this.resultListeners.add(new OnActivityResultListener() {
                @Override
                public void onActivityResult(int requestCodeResult, int resultCodeResult, @Nullable Intent data) {
                    // Results for other request codes are ignored, and the wrapper stays
                    // registered until its own code arrives.
                    if (requestCode == requestCodeResult) {
                        callback.onResult(resultCodeResult, data);
                        // Removing inside the dispatch loop is allowed by the copy-on-write list.
                        LoginActivity.this.resultListeners.remove(this);
                    }
                }
            });
        }
        // The wrapper is registered before the activity starts, so no result can arrive before it
        // is listening.
        super.startActivityForResult(intent, requestCode);
    }
}
