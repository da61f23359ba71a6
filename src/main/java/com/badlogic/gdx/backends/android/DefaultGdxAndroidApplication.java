/*
 * Android application host that plugs in its own audio and input, tracks a paused flag, and adds
 * extra work to the activity lifecycle. resume points the Gdx statics back at this app, resumes
 * input, graphics and audio, syncs purchases and asks for audio focus. pause flags the app, makes
 * sure rendering runs during the pause steps, pauses input and graphics, and gives that focus
 * back. A permission list and a callback are set from outside, and onActivityResult checks them
 * when the settings screen returns. syncIAP calls refreshIAP, which reloads the current game only
 * when the purchase count has grown.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.lib.analytics.AnalyticsManager;

import app.async.combine.ResultCallback;
import app.async.combine.TaskJoiner;
import app.async.combine.TaskSource;
import app.plugin.PermissionPlugin.PermissionCallback;
import app.plugin.Services;
import app.plugin.ServiceLocator;
import app.plugin.base.BaseIapPlugin;

import java.util.Arrays;
import java.util.List;

/**
 * 默认应用程序. 功能: <br/>
 * <ul>
 * <li>Fix in {@link #pause()} to make sure the app is rendered when returnning from it.</li>
 * <li>Enable {@link GdxAndroidAudio}.</li>
 * <li>Enable {@link ModifiedAndroidInput}.</li>
 * </ul>
 */
public class DefaultGdxAndroidApplication extends ModifiedAndroidApplication implements GdxAndroidApplication {

    /** 检查 App 设置权限 Request Code **/
    public static int REQUEST_CODE_APP_PERMISSION_SETTINGS = 0x3EBD;

    /**
     * Stays null until setRequestPermissions is called, so getRequestPermissions and the settings
     * check in onActivityResult need it set first; the callback below may stay null, and each use
     * checks it.
     */
    private List<String> requestPermissions;
    private PermissionCallback requestPermissionCallback;

    // 是否暂停
    private boolean isPaused;

    /** The audio focus asked for in resume (API 26 and up), given up in pause. */
    private AudioFocusRequest audioFocusRequest;

    public DefaultGdxAndroidApplication(Activity activity) {
        super(activity);
    }

    @Override
    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        return new GdxAndroidAudio(context, config);
    }

    @Override
    public AndroidInput createInput(Application gdxApp, Context context, Object view, AndroidApplicationConfiguration config) {
        return new ModifiedAndroidInput(gdxApp, context, graphics.view, config);
    }

    @Override
    public void dispose() {
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public PermissionCallback getRequestPermissionCallback() {
        return requestPermissionCallback;
    }

    @Override
    public String[] getRequestPermissions() {
        return requestPermissions.toArray(new String[0]);
    }

    @Override
    public boolean isPaused() {
        return this.isPaused;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Holding the list's monitor keeps this loop in step with any other code that locks the
        // same list.
        synchronized (androidEventListeners) {
            for (int i = 0; i < androidEventListeners.size; i++) {
                AndroidEventListener listener = androidEventListeners.get(i);
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        // 比对用户是否允许了请求的权限
        if (requestCode == REQUEST_CODE_APP_PERMISSION_SETTINGS) {

            // Only for the settings request code: the callback gets granted only if every
            // permission in the stored list is now held, and denied otherwise; nothing is called
            // when no callback is set.
            if (pub.devrel.easypermissions.EasyPermissions.hasPermissions(this.activity, this.getRequestPermissions())) {
                if (requestPermissionCallback != null) {
                    requestPermissionCallback.onPermissionsGranted();
                }
            } else {
                if (requestPermissionCallback != null) {
                    requestPermissionCallback.onPermissionsDenied();
                }
            }

        }

    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        boolean keyboardAvailable = false;
        // Any other value of hardKeyboardHidden, including undefined, leaves the keyboard reported
        // as unavailable.
        if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            keyboardAvailable = true;
        }
        input.setKeyboardAvailable(keyboardAvailable);
    }

    /** Refresh the latest IAP information to app **/
    private void refreshIAP() {
        // Does nothing once the activity is gone or finishing, since this runs from the sync
        // callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (ServiceLocator.gameState != null) {
            if (ServiceLocator.gameState.getCurrentGame() != null) {
                // Any throwable from reload is caught and dropped, so the sync callback that calls
                // this never fails from it.
                try {
                    ServiceLocator.gameState.getCurrentGame().reload();
                } catch (Throwable t) {
                    ;
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Immersive mode and the status-bar setting are applied again on every focus change,
        // because the system can reset them while the window is unfocused.
        useImmersiveMode(this.useImmersiveMode);
        hideStatusBar(this.hideStatusBar);

        if (hasFocus) {
            // 1 means focus is held; resume reads this to decide whether audio may restart at once
            // or must wait for this method.
            this.wasFocusChanged = 1;
            if (this.isWaitingForAudio) {
                this.audio.resume();
                this.isWaitingForAudio = false;
            }
        } else {
            this.wasFocusChanged = 0;
        }
    }

    @Override
    public void pause() {
        // 设置成暂停.
        isPaused = true;

        // Saved so that the forced continuous rendering below can be undone once the pause steps
        // have run.
        boolean isContinuous = graphics.isContinuousRendering();
        boolean enforceContinuous = graphics.enforceContinuousRendering;

        // finishes or pauses the rendering we have to make sure we render at least
        // once after this state so that input event queues are cleared and
        // handled. We do so by simply setting continuous rendering to true,
        // and notifying the rendering thread.

        graphics.enforceContinuousRendering = true;
        graphics.setContinuousRendering(true);
        graphics.pause();
        this.input.onPause();
        // When the activity is finishing, cached GL resources are cleared and graphics is
        // destroyed in this pause, not kept for a later resume.
        if (this.activity.isFinishing()) {
            graphics.clearManagedCaches();
            graphics.destroy();
        }

        // Put back the rendering settings saved before the pause steps.
        graphics.enforceContinuousRendering = enforceContinuous;
        graphics.setContinuousRendering(isContinuous);
        this.graphics.onPauseGLSurfaceView();

        // Analytics is told of the pause; then the focus request kept from resume is given up,
        // which stays null below API 26, where nothing is abandoned.
        AnalyticsManager.getInstance().onPause(activity);

        // 放弃音频焦点
        if (audioFocusRequest != null) {
            ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    @Override
    public void resume() {
        // 清除暂停.
        isPaused = false;

        // The global Gdx fields are set to this app's modules, so code run after resume uses them
        // even if they were reassigned meanwhile.
        Gdx.app = this;
        Gdx.input = getInput();
        Gdx.audio = getAudio();
        Gdx.files = getFiles();
        Gdx.graphics = getGraphics();
        Gdx.net = getNet();

        this.input.onResume();
        if (this.graphics != null) {
            this.graphics.onResumeGLSurfaceView();
        }
        // The first resume skips graphics.resume(), as the surface has only just been set up;
        // later resumes restore it.
        if (this.graphics == null || this.firstResume) {
            this.firstResume = false;
        } else {
            this.graphics.resume();
        }

        // Audio restarts now only when wasFocusChanged is 1 or -1; otherwise isWaitingForAudio
        // stays true and onWindowFocusChanged(true) restarts it later.
        this.isWaitingForAudio = true;
        if (this.wasFocusChanged == 1 || this.wasFocusChanged == -1) {
            this.audio.resume();
            this.isWaitingForAudio = false;
        }

        syncIAP();

        AnalyticsManager.getInstance().onResume(activity);

        // 请求音频焦点
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // From API 26 an AudioFocusRequest is built and kept in the field so that pause can
        // abandon it; older versions use the stream-based call with a no-op listener and store
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            audioManager.requestAudioFocus(
                    audioFocusRequest = new AudioFocusRequest.Builder(
                            AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(attributes)
                            .build());
        } else {
            audioManager.requestAudioFocus(
                    focusChange -> {},
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }


    }

    @Override
    public void setFiles(AndroidFiles files) {
        this.files = files;
        // Also set on Gdx.files, so code that reads the global gets the new handle set at once.
        Gdx.files = files;
    }

    @Override
    public void setRequestPermissionCallback(PermissionCallback callback) {
        this.requestPermissionCallback = callback;
    }

    @Override
    public void setRequestPermissions(String... permissions) {
        // The list is a fixed-size view over the given array; getRequestPermissions copies it back
        // out into a new array.
        this.requestPermissions = Arrays.asList(permissions);
    }

    /** Sync IAP information **/
    private void syncIAP() {
        // Count taken before the sync and captured for the success check: 2 before and 3 after
        // calls refreshIAP, while 2 and 2 skips it.
        final int previousPurchaseSize = ((BaseIapPlugin) Services.analytics).getPurchasedProducts().length;

        TaskSource[] sources;
        // The cache service joins the sync only when it is enabled; analytics is a source in both
        // cases.
        if (Services.cacheService.isEnabled()) {
            sources = new TaskSource[]{Services.analytics, Services.cacheService};
        } else {
            sources = new TaskSource[]{Services.analytics};
        }

        // Sources are joined with a retry count of 3; on failure a toast appears only when the
        // message equals that fixed text, posted to the UI thread because a Toast must be shown
        // there.
        TaskJoiner.whenAllWithRetries(new ResultCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (throwable.getMessage() != null && throwable.getMessage().equals("用户不存在")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "用户不存在", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                // If nothing new purchased, skip game reload.
                if (((BaseIapPlugin) Services.analytics).getPurchasedProducts().length > previousPurchaseSize) {
                    refreshIAP();
                }
            }

        }, 3, sources);
    }
}
