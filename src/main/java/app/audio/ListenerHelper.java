/*
 * Static helpers: dispatch forwards the track to the listener's onStart, and skip does nothing.
 */
package app.audio;

public final class ListenerHelper {

	public static void dispatch(AudioListener listener, AudioTrack track) {
		listener.onStart(track);
	}

	public static void skip(AudioListener listener, AudioTrack track) {
	}
}
