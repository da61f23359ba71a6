/*
 * A one-shot surface listener: on the first surfaceCreated it unregisters itself and then runs the
 * callback. Size changes and destruction are ignored.
 */
package com.obmebex.lib.gdx.android.video;

import android.view.SurfaceHolder;

/**
 * Runs the callback once, when the dialog's video surface is created, so that a MediaPlayer has a
 * holder to render into.
 */
class SurfaceCallback implements SurfaceHolder.Callback {

    final VideoDialog owner;
    final Runnable onCreatedCallback;

    SurfaceCallback(VideoDialog owner, Runnable onCreatedCallback) {
        this.owner = owner;
        this.onCreatedCallback = onCreatedCallback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Removed before the callback runs, so this listener fires at most once per holder, even
        // if the surface is destroyed and created again.
        holder.removeCallback(this);
        if (onCreatedCallback != null) {
            onCreatedCallback.run();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
