package host;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow) for GLSurfaceView: setRenderer keeps the renderer and starts
 * no GL thread; render requests and queued events wait for the host, which calls the renderer
 * frame by frame on the main thread ({@link Host}).
 */
@Implements(GLSurfaceView.class)
public class ShadowRendererSurfaceView extends ShadowHostSurfaceView {

	private GLSurfaceView.Renderer renderer;
	private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
	private final List<Runnable> queuedEvents = new ArrayList<Runnable>();
	private boolean renderRequested;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		// A second call replaces the renderer in this stub; GLSurfaceView throws
		// IllegalStateException once its GL thread exists.
		this.renderer = renderer;
	}

	@Implementation
	protected void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}

	@Implementation
	protected int getRenderMode() {
		return renderMode;
	}

	@Implementation
	protected void requestRender() {
		renderRequested = true;
	}

	@Implementation
	protected void queueEvent(Runnable r) {
		synchronized (queuedEvents) {
			queuedEvents.add(r);
		}
	}

	/**
	 * These do nothing in this stub, while GLSurfaceView pauses and resumes its GL thread.
	 */
	@Implementation
	protected void onPause() {
	}

	@Implementation
	protected void onResume() {
	}

	@Override
	@Implementation
	protected void onAttachedToWindow() {
	}

	@Override
	@Implementation
	protected void onDetachedFromWindow() {
	}

	public GLSurfaceView.Renderer getRenderer() {
		return renderer;
	}

	/** Whether the next frame is due: always when rendering continuously, else once per request. */
	public boolean takeFrameDue() {
		boolean due = renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY || renderRequested;
		renderRequested = false;
		return due;
	}

	/** Runs the events queued for the GL thread, on the caller's thread. */
	public void runQueuedEvents() {
		List<Runnable> events;
		synchronized (queuedEvents) {
			events = new ArrayList<Runnable>(queuedEvents);
			queuedEvents.clear();
		}
		for (Runnable r : events) {
			r.run();
		}
	}
}
