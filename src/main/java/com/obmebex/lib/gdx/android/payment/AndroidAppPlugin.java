/*
 * Turns the game's app-level requests into log lines or Android intents. Sound, volume, event and
 * text requests only go to the libGDX log. Store, app-launch and link requests build an Intent and
 * hand it to start. Every Android path first finds the current activity through getActivity, which
 * gives null when Gdx.app is not the Android backend, and then the request is dropped. playVideo
 * never plays anything, so callers must accept a null player.
 */
package com.obmebex.lib.gdx.android.payment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.obmebex.gdx.video.VideoPlayer;
import com.obmebex.lib.android.activity.WebViewActivity;

import java.util.Map;

import app.plugin.VideoController;

/**
 * App-level requests of the game to the Android side (ServiceLocator.videoController). Sounds and
 * videos are played by the game's own players, so those requests are logged only.
 */
public class AndroidAppPlugin implements VideoController {

    private static final String TAG = "AndroidAppPlugin";

    @Override
    public void playSound(String path, int volume) {
        log("play sound, path:" + path + ", volume:" + volume);
    }

    @Override
    public void stopSound(String path, int volume) {
        log("stop sound, path:" + path);
    }

    @Override
    public void setVolume(String tag, int volume) {
        log("set volume, tag:" + tag + ", volume:" + volume);
    }

    @Override
    public void trackEvent(String detail, String... source) {
        log("event:" + detail);
    }

    @Override
    public void showText(String title, String content) {
        log(title + ": " + content);
    }

    /**
     * The callback runs synchronously on the caller's thread before null is returned, so code
     * waiting for the video's end carries on at once.
     */
    @Override
    public <T> VideoPlayer playVideo(T video, int style, Runnable callback) {
        log("play video:" + video);
        if (callback != null) {
            callback.run();
        }
        return null;
    }

    @Override
    public void reportEvent(String event, String detail, int duration, Map<String, Object> params) {
        log("event:" + event + ", detail:" + detail + ", duration:" + duration + ", params:" + params);
    }

    @Override
    public void openStore(String appId) {
        log("open store, app:" + appId);
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
    }

    @Override
    public void openStore(String appId, String storeId, String deeplink) {
        if (deeplink == null || deeplink.isEmpty()) {
            openStore(appId);
            return;
        }
        log("open store, app:" + appId + ", store id:" + storeId + ", deeplink:" + deeplink);
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)));
    }

    @Override
    public void launchApp(String packageName, int flags) {
        Activity activity = getActivity();
        // getLaunchIntentForPackage gives null for a package that is not installed or has no
        // launcher activity, and that case lands in the branch below.
        Intent intent = activity != null ? activity.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) {
            log("app can't be launched, package:" + packageName);
            return;
        }
        log("launch app, package:" + packageName);
        // addFlags ORs the given flags onto those the launch intent already carries rather than
        // replacing them.
        intent.addFlags(flags);
        start(intent);
    }

    @Override
    public void openLink(String title, String url) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        log("open link, title:" + title + ", url:" + url);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebViewActivity.TITLE_EXTRA, title);
        intent.putExtra(WebViewActivity.URL_EXTRA, url);
        start(intent);
    }

    private Activity getActivity() {
        return Gdx.app instanceof GdxAndroidApplication ? ((GdxAndroidApplication) Gdx.app).getActivity() : null;
    }

    private void start(Intent intent) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log("no activity for " + intent);
        }
    }

    /**
     * Guards against calls made before the libGDX application exists.
     */
    private void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        }
    }
}
