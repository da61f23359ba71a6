package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Host stand-in for Android's EGLContext, ahead of android-all on the test class path. On the
 * JVM, Robolectric leaves javax.* to the system class loader, where Android's EGL (native) cannot
 * load; this one hands out an EGL10 with one display that initialises and offers one OpenGL ES
 * 2.0 configuration, so that libGDX's AndroidGraphics finds GL ES 2.0 (checkGL20) and builds its
 * view. There is no GL context: the host renders with a GL that draws nothing.
 */
public abstract class EGLContext {

	private static final EGL EGL_INSTANCE = createEgl();

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();

	private static EGL createEgl() {
		final EGLDisplay display = new EGLDisplay() {
		};
		return (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
			switch (method.getName()) {
				case "eglGetDisplay":
				case "eglGetCurrentDisplay":
					return display;
				case "eglInitialize":
					int[] version = (int[]) args[1];
					if (version != null && version.length >= 2) {
						version[0] = 1;
						version[1] = 4;
					}
					return true;
				// One matching configuration is reported, but the configs array is left as passed,
				// so its entries stay null; Android's fills them.
				case "eglChooseConfig":
					((int[]) args[4])[0] = 1;
					return true;
				case "eglGetConfigAttrib":
					return false;
				case "eglGetError":
					return EGL10.EGL_SUCCESS;
				case "eglGetCurrentContext":
					return EGL10.EGL_NO_CONTEXT;
				case "eglGetCurrentSurface":
					return EGL10.EGL_NO_SURFACE;
				case "eglQueryString":
					return "";
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				case "toString":
					return "host EGL";
				default:
					// Creating a context or surface gives null here, not a real object or
					// EGL_NO_CONTEXT or EGL_NO_SURFACE.
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			}
		});
	}
}
