/*
 * Forwards only onStart to the wrapped SingleEventListener; onStop and onComplete are routed
 * through ListenerHelper with this adapter and the track.
 */
package app.audio;

/**
 * 将某个自定义的 SingleEventListener 转为 AudioListener
 */
public final class ListenerAdapter implements AudioListener {

	private final SingleEventListener delegate;

	public ListenerAdapter(SingleEventListener handler) {
		this.delegate = handler;
	}

	@Override
	public final void onStart(AudioTrack audio) {
		delegate.onEvent(audio);
	}

	@Override
	public void onStop(AudioTrack audio) {
		ListenerHelper.dispatch(this, audio);
	}

	@Override
	public void onComplete(AudioTrack audio) {
		ListenerHelper.skip(this, audio);
	}

}
