/*
 * Callback carrying a track index, an event type and an event name.
 */
package app.action.spine;

public interface TrackListener {

	void onEvent(int trackIndex, String type, String event);
}
