/*
 * Every call to create throws UnsupportedOperationException, whatever arguments it receives.
 */
package app.plugin;

import com.obmebex.gdx.video.VideoPlayer;

public final class VideoFactory {

    public static VideoPlayer create(final VideoController controller, Object video, int style, Runnable callback) {
        throw new UnsupportedOperationException();
    }
}
