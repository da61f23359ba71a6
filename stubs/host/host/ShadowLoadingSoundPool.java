package host;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Host stand-in (Robolectric shadow) for SoundPool: as on a device, a sound loaded from an asset
 * (the app's sounds are assets) gets an id and, a moment later on the main looper, the pool's
 * load-complete listener hears that it is loaded (Robolectric's own pool loads no asset and tells
 * nobody). Named in src/test/resources/robolectric.properties, so every test and the start command
 * have it.
 */
@Implements(SoundPool.class)
public class ShadowLoadingSoundPool extends ShadowSoundPool {

	@RealObject
	private SoundPool pool;

	private SoundPool.OnLoadCompleteListener loadListener;

	@Override
	@Implementation
	protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
		super.setOnLoadCompleteListener(listener);
		loadListener = listener;
	}

	@Implementation
	protected int load(AssetFileDescriptor descriptor, int priority) {
		final int id = load("asset:" + descriptor, priority);
		final SoundPool.OnLoadCompleteListener listener = loadListener;
		if (listener != null) {
			// The listener is always told status 0, success, even for an asset that cannot be
			// read, where a device reports a nonzero status for a failed load.
			new Handler(Looper.getMainLooper()).post(() -> listener.onLoadComplete(pool, id, 0));
		}
		return id;
	}
}
