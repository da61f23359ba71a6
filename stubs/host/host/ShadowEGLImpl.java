package host;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in (Robolectric shadow) for Android's EGL, whose calls are native: a display that
 * initialises and offers one OpenGL ES 2.0 configuration, so that libGDX's AndroidGraphics finds
 * GL ES 2.0 (checkGL20) and builds its view; there is no GL context.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
public class ShadowEGLImpl {

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected long _eglGetDisplay(Object nativeDisplay) {
		return 1;
	}

	@Implementation
	protected boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
		if (majorMinor != null && majorMinor.length >= 2) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		return true;
	}

	@Implementation
	protected boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
		numConfig[0] = 1;
		return true;
	}

	@Implementation
	protected boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		return false;
	}

	@Implementation
	protected boolean eglTerminate(EGLDisplay display) {
		return true;
	}

	@Implementation
	protected int eglGetError() {
		return EGL10.EGL_SUCCESS;
	}

	@Implementation
	protected long _eglGetCurrentContext() {
		return 0;
	}

	@Implementation
	protected long _eglGetCurrentDisplay() {
		return 0;
	}

	@Implementation
	protected long _eglGetCurrentSurface(int readdraw) {
		return 0;
	}
}
