/*
 * Adapts a Runnable to MediaPlayer.OnPreparedListener, running the callback, when one was given,
 * once the player reports it is prepared.
 */
package com.obmebex.lib.gdx.android.video;

import android.media.MediaPlayer;

class PreparedRunnableListener implements MediaPlayer.OnPreparedListener {

    final VideoDialog owner;
    final Runnable onPreparedCallback;

    PreparedRunnableListener(VideoDialog owner, Runnable onPreparedCallback) {
        this.owner = owner;
        this.onPreparedCallback = onPreparedCallback;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (onPreparedCallback != null) {
            onPreparedCallback.run();
        }
    }

}
