package com.obmebex.lib.gdx.android.payment;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.video.VideoPlayer;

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

    private void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        }
    }
}
