/*
 * Forwards an audio callback to the splash world, which then marks its sound as finished; the
 * world registers this on the splash music.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import app.audio.AudioListener;
import app.audio.AudioTrack;

/**
 * 开屏语音监听
 */
public final class SplashSoundListener implements AudioListener {

    private final UiSplashWorld world;

    public SplashSoundListener(UiSplashWorld world) {
        this.world = world;
    }

    @Override
    public final void onStart(AudioTrack track) {
        world.onSoundFinished(track);
    }
}
