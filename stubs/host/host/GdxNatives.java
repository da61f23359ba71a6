/*
 * Loads desktop libGDX natives once and switches off Android's native loading.
 */
package host;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SharedLibraryLoader;

/**
 * Host stand-in for the Android natives of libGDX: the JVM loads libGDX's desktop natives
 * (gdx-platform, gdx-freetype-platform, gdx-box2d-platform natives-desktop; Linux x86-64 and
 * arm64), and the Android backend's own loading is switched off.
 */
public final class GdxNatives {

	private static boolean loaded;

	private GdxNatives() {
	}

	public static synchronized void load() {
		GdxNativesLoader.disableNativesLoading = true;
		if (loaded) return;
		SharedLibraryLoader loader = new SharedLibraryLoader();
		loader.load("gdx");
		loader.load("gdx-freetype");
		loader.load("gdx-box2d");
		loaded = true;
	}
}
