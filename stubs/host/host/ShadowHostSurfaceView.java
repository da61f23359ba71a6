package host;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host stand-in (Robolectric shadow) for SurfaceView: as on a device, the holder's surface becomes
 * valid when the view is attached to its window, and the holder's callbacks then hear
 * surfaceCreated and surfaceChanged (Robolectric's own holder has no surface at all). A
 * MediaPlayer can so be given the holder as its display.
 */
@Implements(SurfaceView.class)
public class ShadowHostSurfaceView extends ShadowSurfaceView {

	private final HostSurfaceHolder holder = new HostSurfaceHolder();

	@Override
	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Override
	public FakeSurfaceHolder getFakeSurfaceHolder() {
		return holder;
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
		holder.surface = new Surface(new SurfaceTexture(0));
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
		// surfaceChanged comes once, at attach, with format 0 and the view's size at that moment,
		// which is 0 by 0 before layout; a device reports the real surface's format and size.
		holder.emitSurfaceChanged(0, realView.getWidth(), realView.getHeight());
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceDestroyed(holder);
		}
		if (holder.surface != null) holder.surface.release();
		holder.surface = null;
	}

	/** The holder: no surface until the view is attached. */
	static class HostSurfaceHolder extends FakeSurfaceHolder {

		Surface surface;
		private Surface none;

		@Override
		public Surface getSurface() {
			if (surface != null) return surface;
			if (none == null) none = new Surface();
			return none;
		}
	}
}
