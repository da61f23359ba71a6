/*
 * Plays one range of a shared ManagedMusic, from startPosition to endPosition, or to the end of
 * the track when endPosition is not greater than the start. play() restarts the music, seeks to
 * the start and registers a game-state condition action that calls reset() when the music stops
 * playing or passes the end point. reset() and stop() cancel that action and any fade, pause the
 * shared music, and notify the listener with onStart or onStop. All clips of one track share its
 * player, so playing one clip stops whatever the track was playing.
 */
package app.audio;

import f.g.b.a.condition.ConditionAction;
import f.g.b.a.timer.Timer2;
import app.plugin.ServiceLocator;

/**
 * 音乐片段
 */
public class MusicClip extends AbstractAudio implements AudioTrack {

	private ManagedMusic music;

	/** 开始播放的点 */
	private float startPosition;

	/** 结束点。-1 代表从开始点到音乐结束 */
	private float endPosition;

	private boolean playing;
	
	/**
	 * Set true by reset() when the range ends naturally and false by stop(); isReady() reports it.
	 */
	private boolean finished;

	private ConditionAction stopTask;

	private Timer2 fadeTween;

	private AudioListener listener;

	MusicClip(ManagedMusic music, float startPosition, float endPosition) {
		this.music = music;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
	}

	/**
	 * Natural end of the range: after cleanup it gives the listener onStart with the shared music,
	 * not this clip, as argument.
	 */
	private void reset() {
		
		playing = false;
		finished = true;
		
		if (fadeTween != null && fadeTween.isRunning()) {
			fadeTween.cancel();
		}
		fadeTween = null;

		if (stopTask != null && stopTask.isRunning()) {
			stopTask.cancel();
		}
		stopTask = null;

		music.pause();

		if (listener != null) {
			listener.onStart(music);
		}
	}

	@Override
	public void addCompletionListener(AudioListener listener) {
		this.listener = listener;
	}

	@Override
	public void removeCompletionListener(AudioListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isReady() {
		return finished;
	}

	@Override
	public AudioListener getPrimary() {
		return listener;
	}

	@Override
	public AudioListener getSecondary() {
		return null;
	}

	@Override
	public boolean isPlaying() {
		return playing;
	}

	/**
	 * True whenever the shared music is not playing, including after another clip or caller
	 * stopped it.
	 */
	public boolean isEnded() {
		return !music.isPlaying();
	}

	/**
	 * Restarts the shared music and seeks to the start. Clips with an explicit end stop when the
	 * music reaches that end or stops before it.
	 */
	@Override
	public void play() {

		playing = true;

		if (music.isPlaying()) {
			music.stop();
		}

		music.play();
		music.setPosition(startPosition);

		// 未设定结束点的片段在音乐停止后结束
		if (!(endPosition > startPosition)) {
			stopTask = ServiceLocator.gameState.addConditionAction(new ClipCondition(this), () -> {
				reset();											
			});
		} else {
			// Either condition ends the clip; for a clip of 10-12, reset() runs once the position
			// reaches 12 or the music stops earlier.
			stopTask = ServiceLocator.gameState.addConditionAction(new ClipCondition(this).or(() -> music.getPosition() >= endPosition), () -> {
				reset();
			});
		}

	}

	/**
	 * Acts only while playing; it pauses the shared music rather than stopping it and reports
	 * onStop with the music as argument.
	 */
	@Override
	public void stop() {
		
		if (!isPlaying()) {
			return;
		}
		
		playing = false;
		finished = false;

		if (fadeTween != null && fadeTween.isRunning()) {
			fadeTween.cancel();
		}
		fadeTween = null;

		if (stopTask != null && stopTask.isRunning()) {
			stopTask.cancel();
		}
		stopTask = null;

		music.pause();

		if (listener != null) {
			listener.onStop(music);
		}
		
	}

	@Override
	public boolean isDisposed() {
		return music.isDisposed();
	}

}
