package host;

import android.media.MediaPlayer;
import android.os.Handler;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Host stand-in (Robolectric shadow) for MediaPlayer that loops as a device does. Robolectric's
 * player, at the end of a looping clip, starts it again (which schedules the next end) and then,
 * after each playback event, schedules the next end once more: every loop doubles the ends
 * pending, so a looping background music soon floods the main looper and the host's frames stop.
 * Here a start first drops the ends still pending from the run before, so one end is pending per
 * run. Named in src/test/resources/robolectric.properties, so every test and the start command
 * have it.
 */
@Implements(MediaPlayer.class)
public class ShadowLoopingMediaPlayer extends ShadowMediaPlayer {

	private static final int MEDIA_EVENT = 1;

	@Override
	public void doStart() {
		Object pending = read("nextPlaybackEvent");
		if (pending != null) {
			((Handler) read("handler")).removeMessages(MEDIA_EVENT, pending);
		}
		super.doStart();
	}

	private Object read(String name) {
		try {
			Field field = ShadowMediaPlayer.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
