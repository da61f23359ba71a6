/*
 * Animation listener for the cover fade-in: when the animation ends it sets the cover view to GONE
 * and then runs the optional callback, so the callback sees the cover already hidden. Start and
 * repeat events do nothing.
 */
package com.obmebex.lib.gdx.android.video;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {

    final VideoHost host;
    final View cover;
    final Runnable callback;

    FadeInListener(VideoHost host, View cover, Runnable callback) {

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
