package host;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Host stand-in for OpenGL ES: a GL20 (and the GL10 the renderer callbacks get) that draws
 * nothing. It answers what libGDX asks so that textures, shaders, meshes and frame buffers can be
 * made: fresh names for gen/create calls, compiled and linked for status queries, a location for
 * every uniform and attribute, a complete frame buffer, no GL error; a texture it made and has
 * not deleted exists.
 */
public final class NoGL {

	private static final AtomicInteger names = new AtomicInteger(1);
	private static final Set<Integer> deletedTextures = ConcurrentHashMap.newKeySet();

	private NoGL() {
	}

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(NoGL.class.getClassLoader(), new Class<?>[]{GL20.class}, (p, m, a) -> answer(m, a));
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(NoGL.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> answer(m, a));
	}

	private static Object answer(Method m, Object[] a) {
		String n = m.getName();
		Class<?> r = m.getReturnType();
		switch (n) {
			case "glGetString":
				int what = (Integer) a[0];
				return what == GL20.GL_VERSION ? "OpenGL ES 2.0 host" : what == GL20.GL_EXTENSIONS ? "" : "host";
			case "glGenTexture": case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
			case "glCreateProgram": case "glCreateShader":
				return names.getAndIncrement();
			case "glGenTextures": case "glGenBuffers": case "glGenFramebuffers": case "glGenRenderbuffers":
				fill(a, names.getAndIncrement());
				return null;
			case "glGetShaderiv": case "glGetProgramiv":
				int pname = (Integer) a[1];
				((IntBuffer) a[2]).put(((IntBuffer) a[2]).position(),
						pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS || pname == GL20.GL_VALIDATE_STATUS ? 1 : 0);
				return null;
			// Only one value is written, at the buffer's position, even for queries that fill
			// several in GL.
			case "glGetIntegerv":
				int iname = (Integer) a[0];
				((IntBuffer) a[1]).put(((IntBuffer) a[1]).position(),
						iname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : iname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
				return null;
			case "glGetFloatv":
				((FloatBuffer) a[1]).put(((FloatBuffer) a[1]).position(), 0f);
				return null;
			case "glGetUniformLocation": case "glGetAttribLocation":
				// Every name gets a location from 0 to 63, so two names can share one, and a name
				// the shader lacks never gets -1 as it does in GL.
				return Math.abs(String.valueOf(a[1]).hashCode() % 64);
			case "glIsTexture":
				int texture = (Integer) a[0];
				// Textures, buffers, shaders and programs draw on one counter, so a buffer's name
				// also counts as a texture in this stub, unlike GL.
				return texture > 0 && texture < names.get() && !deletedTextures.contains(texture);
			case "glDeleteTexture":
				deletedTextures.add((Integer) a[0]);
				return null;
			case "glDeleteTextures":
				IntBuffer deleted = (IntBuffer) a[1];
				for (int i = deleted.position(); i < deleted.position() + (Integer) a[0]; i++) deletedTextures.add(deleted.get(i));
				return null;
			case "glCheckFramebufferStatus":
				return GL20.GL_FRAMEBUFFER_COMPLETE;
			case "glGetError":
				return GL20.GL_NO_ERROR;
			case "glGetShaderInfoLog": case "glGetProgramInfoLog":
				return "";
			case "glGetActiveUniform": case "glGetActiveAttrib":
				return "";
			case "hashCode":
				return 0;
			case "equals":
				return a[0] == null ? false : Proxy.isProxyClass(a[0].getClass());
			case "toString":
				return "NoGL";
			default:
				if (r == boolean.class) return Boolean.FALSE;
				if (r == int.class) return 0;
				if (r == long.class) return 0L;
				if (r == float.class) return 0f;
				return null;
		}
	}

	private static void fill(Object[] a, int name) {
		for (Object o : a) {
			if (o instanceof IntBuffer) {
				IntBuffer b = (IntBuffer) o;
				for (int i = b.position(); i < b.limit(); i++) b.put(i, names.getAndIncrement());
			} else if (o instanceof int[]) {
				int[] b = (int[]) o;
				for (int i = 0; i < b.length; i++) b[i] = names.getAndIncrement();
			}
		}
	}
}
