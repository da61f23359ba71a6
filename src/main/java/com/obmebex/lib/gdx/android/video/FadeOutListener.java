/*
 * Animation listener for the cover fade-out: once the alpha animation ends, the cover is set to
 * GONE so it is neither drawn nor given layout space, then the optional callback runs. Start and
 * repeat events are ignored.
 */
package com.obmebex.lib.gdx.android.video;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

    final VideoHost host;
    final View cover;
    final Runnable callback;

    FadeOutListener(VideoHost host, View cover, Runnable callback) {

        this.host = host;
        this.cover = cover;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        cover.setVisibility(View.GONE);

        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
