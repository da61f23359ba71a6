package host;

import android.widget.VideoView;

import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow) for VideoView, a SurfaceView: with {@link ShadowHostSurfaceView}
 * in force, a VideoView needs a shadow of the same family (Robolectric's own ShadowVideoView is
 * not one, and a VideoView could then not be made). VideoView's own code runs; its surface is the
 * host's. Name it in @Config beside ShadowHostSurfaceView where a VideoView is made (the app's video
 * dialogs).
 */
@Implements(VideoView.class)
public class ShadowHostVideoView extends ShadowHostSurfaceView {
}
