/*
 * Wraps one music file and its optional region-label file, creating a NativeMusic on demand when
 * play() runs. play() builds or reuses the player and calls registerListeners, which starts it and
 * installs a state callback that leads to finish(). stop(), finish(), dispose() and sleep() tear
 * the player down, and detachNative either disposes it (streamable) or only stops it for reuse.
 * pause/resume and pin/unpin share the paused and pinned flags, and sleep/awake free the player
 * and rebuild it at the saved position. The label regions are cut into MusicClip ranges that all
 * replay this same track.
 */
package app.audio;

import app.action.Action;
import app.action.ActionManager;
import app.action.Pausable;
import app.action.TweenAction;
import f.g.b.a.condition.ConditionAction;
import f.g.b.a.timer.Timer2;
import app.file.FileUtils;
import app.plugin.ServiceLocator;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;
import com.obmebex.gdx.config.AndroidConfig;
import com.obmebex.gdx.config.AndroidConfig.AudioEngineType;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.AssetPaths;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理对 Android 和 HTML5 的支持
 */
public class ManagedMusic extends AbstractAudio<ManagedMusic> implements AudioTrack, Disposable, Pausable {

	private static final String logTag = ManagedMusic.class.getSimpleName();

	private static final boolean debugFlag = false;

	/** 该点之前被认为是尚未播放 */
	private static final float playedThreshold = 0.1f;

	private NativeMusic nativeMusic;

	private FileHandle musicFile;

	private FileHandle infoFile;

	/**
	 * Set by play(); cleared by stop(), finish() and dispose(). awake() restarts playback only
	 * while it is still set, and the posted state callback skips finish() once it is cleared.
	 */
	private Boolean playing = false;

	/**
	 * Set by pause(), cleared by resume() and awake(); unpin() leaves the native player paused
	 * while it is set.
	 */
	private boolean paused = false;

	/**
	 * Set by pin(), cleared by unpin() and awake(); while set, resume() returns without resuming
	 * the native player.
	 */
	private boolean pinned = false;

	/**
	 * Chosen per platform in the constructor; detachNative disposes the native player when true
	 * and only stops it when false.
	 */
	private boolean streamable;

	/**
	 * True only after finish() ends a non-looping track; play(), stop() and dispose() clear it,
	 * and isReady() reports it.
	 */
	private boolean finished = false;

	/**
	 * Captured by sleep() only when the player was playing; awake() seeks to it after restarting
	 * if it is greater than zero.
	 */
	private float savedPosition;

	/**
	 * Once set by dispose(), play() logs an error and returns without building a player.
	 */
	private Boolean disposed = false;

	/**
	 * Primary listener set by addCompletionListener; it gets onComplete when playback starts,
	 * onStart from finish() and onStop from stop().
	 */
	private AudioListener listener;

	/**
	 * Secondary listener, stored by removeCompletionListener and notified right after the primary
	 * one at each event.
	 */
	private AudioListener secondaryListener;

	/**
	 * Fired from registerListeners, either at once or through world condition actions.
	 */
	private SingleEventListener onReady;

	/**
	 * Regions parsed from the label file; stays null when there is no label file, which the clip
	 * methods check.
	 */
	private RegionList musicInfo;

	ManagedMusic(FileHandle file) {

		// Given a label file, the music is its sibling with the same base name and the MP3
		// extension; given any other file, the label is the sibling with the label extension, kept
		// only if it exists.
		if (file.name().endsWith(AssetPaths.LABEL_EXTENSION)) {
			this.musicFile = file.parent().child(AssetPaths.replaceExtension(file.name(), AssetPaths.MP3_EXTENSION));
			this.infoFile = file;
		} else {
			this.musicFile = file;
			this.infoFile = file.parent().child(AssetPaths.replaceExtension(file.name(), AssetPaths.LABEL_EXTENSION));
			if (!this.infoFile.exists())
				this.infoFile = null;
		}

		// streamable is false on WebGL, Desktop and Android with the Oboe engine, and true on
		// other Android engines and other platforms.
		if (Gdx.app.getType() == ApplicationType.WebGL) {
			this.streamable = false;
		} else if (Gdx.app.getType() == ApplicationType.Android) {
			if (AndroidConfig.audioEngine == AudioEngineType.Oboe)
				this.streamable = false;
			else
				this.streamable = true;
		} else if (Gdx.app.getType() == ApplicationType.Desktop) {
			this.streamable = false;
		} else {
			this.streamable = true;
		}

		if (this.musicFile != null) {
			this.name = this.musicFile.path();
		}

		if (this.infoFile != null) {
			this.musicInfo = new RegionList(this.infoFile);
		}

	}

	/**
	 * Disposes the player at most once and always drops the reference, so the next play() or
	 * createNative() builds a fresh one.
	 */
	private void disposeNative() {

		if (nativeMusic != null) {
			if (!nativeMusic.isDisposed()) {
				nativeMusic.dispose();
			}
			nativeMusic = null;
		}

	}

	private void stopNative() {

		if (nativeMusic != null) {
			nativeMusic.stop();
		}

	}

	/**
	 * Installs the state callback, applies looping and volume, starts playback, and then gives
	 * both listeners onComplete. On Desktop the callback calls finish() directly. Elsewhere it
	 * posts finish() to the application thread and runs it only if the track is still playing and
	 * not paused, so a state change arriving after stop() or pause() does not end the track.
	 */
	private void registerListeners() {

		NativeMusic.NativeMusicListener nativeMusicListener = new NativeMusic.NativeMusicListener() {

			@Override
			public void onStateChanged(NativeMusic nativeMusic) {

				if (Gdx.app.getType() == ApplicationType.Desktop) {
					finish();
				} else {
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							if (playing && !paused) {
								finish();
							}
						}
					});
					
				}

			};

		};

		nativeMusic.setListener(nativeMusicListener);
		nativeMusic.setLooping(looping);
		nativeMusic.play(volume);

		if (listener != null) {
			listener.onComplete(this);
		}

		if (secondaryListener != null) {
			secondaryListener.onComplete(this);
		}

		// Unless fullscreen and native audio are both set, onReady is deferred: one condition
		// action on the current world calls onReady on PlayingCondition, and a second, on
		// ReadyCondition, stops the first. With no current game or world, onReady is not fired on
		// this path.
		if (!DisplayConfig.fullscreen || !AppConfig.nativeAudio) {
			if (onReady != null && ServiceLocator.gameState.getCurrentGame() != null
					&& ServiceLocator.gameState.getCurrentGame().getWorld() != null) {
				final ConditionAction notify = ServiceLocator.gameState.getCurrentGame().getWorld()
						.addConditionAction(new PlayingCondition(this), () -> {
							onReady.onEvent(this);
						});
				final JadeWorld world = ServiceLocator.gameState.getCurrentGame().getWorld();
				world.addConditionAction(new ReadyCondition(this), () -> {
					world.stopConditionAction(notify);
				});
			}
		} else {
			if (onReady != null) {
				onReady.onEvent(this);
			}
			// Invokes the state callback by hand, so on Desktop finish() runs at once and, for a
			// non-looping track, detaches the player.
			nativeMusicListener.onStateChanged(nativeMusic);
		}

	}

	/**
	 * Streamable players are released; others are stopped and kept, so the next play() reuses
	 * them.
	 */
	private void detachNative() {

		if (streamable) {
			disposeNative();
		} else {
			stopNative();
		}

	}

	public SingleEventListener getOnReady() {
		return onReady;
	}

	public boolean hasMusicInfo() {
		return musicInfo != null;
	}

	public boolean isStreamable() {
		return streamable;
	}

	public synchronized boolean isPinned() {
		return pinned;
	}

	/**
	 * 测试播放位置是否已超过起播阈值
	 * 
	 * @return {@code true}如果它已确定开始播放
	 */
	public boolean isStarted() {

		if (nativeMusic != null) {
			return nativeMusic.getPosition() >= playedThreshold;
		} else {
			return false;
		}

	}

	public boolean isUnloaded() {
		return nativeMusic == null;
	}

	public void setStreamable(boolean streamable) {
		if (Gdx.app.getType() == ApplicationType.WebGL) {
			// 确保在 browser 中运行时一直保持在 false
		} else {
			this.streamable = streamable;
		}
	}

	/**
	 * For each region whose name starts with $, adds the background range from the previous end up
	 * to that region's start, then sequence[0]; the tail from the last end to the track's end
	 * closes the sequence. For example, regions $a 10-12 and $b 20-25 give 0-10, sequence[0],
	 * 12-20, sequence[0], then 25 to the end. Needs music info, and at least one element in
	 * sequence when any $ region exists.
	 */
	public MusicSequence createSequence(AudioTrack... sequence) {

		MusicSequence result = new MusicSequence();

		// 所有背景音乐片段的起始点
		float musicPosition = 0;

		List<Region> clipInfos = this.musicInfo.getRegions();
		for (Region clipInfo : clipInfos) {
			if (clipInfo.getName().startsWith("$")) {

				// 下一个片段的起始点
				float fragmentStart = clipInfo.getStart();

				MusicClip musicFragment = this.createRangeClip(musicPosition, fragmentStart);

				result.addComponent(musicFragment);
				result.addComponent(sequence[0]);

				musicPosition = clipInfo.getEnd();
			}
		}
		result.addComponent(this.createClip(musicPosition));
		
		return result;
	}

	public MusicClip createRangeClip(float startTime, float endTime) {
		return new MusicClip(this, startTime, endTime);
	}

	/**
	 * WebGL and Android TV jump to the target once duration has passed. Android and iOS run a
	 * repeating timer delayed by 0.16 s that interpolates linearly, so going from 1.0 to 0.0 over
	 * 2 s gives 0.5 at 1 s elapsed; a second timer sets the exact target at duration, cancels the
	 * first and is the one returned. Other platforms use a Tween engine action.
	 */
	public Action tweenVolume(float targetVolume, float duration, ActionManager actionManager) {

		if (Gdx.app.getType() == ApplicationType.WebGL) {

			return Timer2.call(() -> {
				setVolume(targetVolume);	
			}).delay(duration).start(actionManager);
			
		} 
		else if ((Gdx.app.getType() == ApplicationType.Android && GameSetup.launchType == LaunchType.TV)) {
			
			return Timer2.call(() -> {
				setVolume(targetVolume);
			}).delay(duration).start(actionManager);
			
		}
		else if (Gdx.app.getType() == ApplicationType.Android || Gdx.app.getType() == ApplicationType.iOS) {

			// 当前音量。
			final float originVolume = getVolume();

			final Timer2 volumeAnimation = Timer2.repeat((timer) -> {
				setVolume(originVolume + (targetVolume - originVolume) * (timer.getElapsedTime() / duration));
			}).delay(0.16f).start(actionManager);
			return Timer2.call(() -> {
				setVolume(targetVolume);
				volumeAnimation.cancel();
			}).delay(duration).start(actionManager);

		} 
		else {
			return new TweenAction(aurelienribon.tweenengine.Tween.to(this, 3, duration).target(targetVolume)).addTo(actionManager);
		}

	}

	public MusicClip createClipFromInfo(Region clipInfo) {
		return new MusicClip(this, clipInfo.getStart(), clipInfo.getEnd());
	}

	/**
	 * Replaces the primary listener; passing null clears it, as dispose() does.
	 */
	@Override
	public void addCompletionListener(AudioListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the argument as the secondary listener; dispose() passes null here to clear it.
	 */
	@Override
	public void removeCompletionListener(AudioListener listener) {
		synchronized (this) {
			this.secondaryListener = listener;
		}
	}

	public void setOnReady(SingleEventListener onReady) {
		this.onReady = onReady;
	}

	@Override
	public synchronized boolean isReady() {
		return finished;
	}

	public MusicClip createClip(float startPosition) {
		return new MusicClip(this, startPosition, -1);
	}

	/**
	 * Returns the first region, in list order, that contains the position, or null when none does
	 * or there is no label file.
	 */
	public Region findClipInfo(float position) {

		if (musicInfo == null) {
			return null;
		}

		List<Region> regions = musicInfo.getRegions();
		for (Region region : regions) {
			if (region.contains(position)) {
				return region;
			}
		}

		return null;

	}

	/**
	 * Rebuilds the full clip list on every call; an index past the end is reported and answered
	 * with a clip from 0 to the end of the track.
	 */
	public MusicClip getClip(int index) {

		MusicClip[] clips = getClips();
		if (index < clips.length) {
			return clips[index];
		}

		ExceptionHandler.reportUncaught(new AppRuntimeException("Clip index is invalid"));
		return createClip(0);

	}

	/**
	 * Clears the flags and both listeners, and removes the native callback before disposing the
	 * player; with playing already false, any posted state callback also skips finish().
	 */
	@Override
	public synchronized void dispose() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music dispose, path:" + name);
		}

		playing = false;
		finished = false;
		disposed = true;

		if (nativeMusic != null) {
			nativeMusic.setListener(null);
		}

		addCompletionListener(null);
		removeCompletionListener(null);

		disposeNative();

	}

	/**
	 * Pauses a playing native player without setting paused, so the pin can be told apart from a
	 * user pause; resume() does nothing while pinned.
	 */
	public synchronized void pin() {

		pinned = true;

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music pin, path:" + name);
		}

		if (nativeMusic != null && nativeMusic.isPlaying()) {
			try {
				if (GameConfig.logging) {
					Gdx.app.log(logTag, "native music pin, path:" + name);
				}
				nativeMusic.pause();
			} catch (Exception e) {
				ExceptionHandler.reportThrowableDebug(e);
			}
		}

	}

	@Override
	public AudioListener getPrimary() {
		return listener;
	}

	/**
	 * Builds the player without starting it; a later play() reuses it instead of constructing
	 * another.
	 */
	public synchronized void createNative() {
		if (nativeMusic == null) {
			nativeMusic = new NativeMusic(musicFile);
			nativeMusic.create();
		}
	}

	public float getPosition() {

		if (nativeMusic != null) {
			return nativeMusic.getPosition();
		} else {
			return 0;
		}

	}

	@Override
	public AudioListener getSecondary() {
		synchronized (this) {
			return this.secondaryListener;
		}
	}

	/**
	 * Frees the native player but keeps playing set, so awake() knows to restart it.
	 */
	public synchronized void sleep() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music sleep, path:" + name);
		}

		if (nativeMusic != null) {

			if (GameConfig.logging) {
				Gdx.app.log(logTag, "native music sleep, path:" + name);
			}

			if (nativeMusic.isPlaying()) {
				// 取得快照
				savedPosition = nativeMusic.getPosition();
			}

			disposeNative();

		}

	}

	@Override
	public synchronized boolean isPaused() {
		return paused;
	}

	@Override
	public synchronized boolean isPlaying() {
		return playing;
	}

	/**
	 * Because playing is still set, play() first runs stop(), which notifies listeners with onStop
	 * and clears playing, then builds a new player and starts it; the seek to the saved position
	 * happens only after that.
	 */
	public synchronized void awake() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music awake, path:" + name);
		}

		if (playing) {

			if (GameConfig.logging) {
				Gdx.app.log(logTag, "native music awake, path:" + name);
			}

			paused = false;
			pinned = false;
			play();

			if (savedPosition > 0) {
				nativeMusic.setPosition(savedPosition);
			}

		}

	}

	/**
	 * Same walk as createSequence, but each $ region becomes its own clip between the background
	 * ranges, giving 2n+1 clips for n $ regions. For example, $a 10-12 gives 0-10, 10-12 and 12 to
	 * the end. Other regions are ignored; without music info it reports the absence and returns an
	 * empty array.
	 */
	public MusicClip[] getClips() {

		if (musicInfo == null) {
			ExceptionHandler.reportUncaught(new AppRuntimeException("Music info does not exist"));
			return new MusicClip[0];
		}

		List<MusicClip> result = new ArrayList<MusicClip>();

		// 所有音乐片段的起始点
		float musicPosition = 0;

		List<Region> clipInfos = this.musicInfo.getRegions();
		for (Region clipInfo : clipInfos) {
			if (clipInfo.getName().startsWith("$")) {

				// 下一个片段的起始点
				float fragmentStart = clipInfo.getStart();

				MusicClip musicBackground = this.createRangeClip(musicPosition, fragmentStart);
				result.add(musicBackground);

				MusicClip musicFragment = this.createRangeClip(fragmentStart, clipInfo.getEnd());
				result.add(musicFragment);

				musicPosition = clipInfo.getEnd();
			}
		}

		result.add(this.createClip(musicPosition));

		return result.toArray(new MusicClip[0]);

	}

	/**
	 * After clearing the pin, resumes a paused player, or runs finish() if the native track
	 * completed while pinned; a user pause keeps it paused.
	 */
	public synchronized void unpin() {

		pinned = false;

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music unpin, path:" + name);
		}

		if (paused || pinned) {
			return;
		}

		if (nativeMusic != null) {
			if (nativeMusic.isPaused()) {
				if (GameConfig.logging) {
					Gdx.app.log(logTag, "native music unpin, path:" + name);
				}
				nativeMusic.resume();
			} else if (nativeMusic.isCompleted()) {
				finish();
			}
		}

	}

	public boolean isCached() {

		return FileUtils.exists(musicFile);

	}

	@Override
	public synchronized void pause() {

		paused = true;

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music pause, path:" + name);
		}

		if (nativeMusic != null && nativeMusic.isPlaying()) {

			try {

				if (GameConfig.logging) {
					Gdx.app.log(logTag, "native music pause, path:" + name);
				}

				nativeMusic.pause();

			} catch (Exception e) {
				ExceptionHandler.reportThrowableDebug(e);
			}

		}

	}

	/**
	 * Returns early without an audio context or after dispose; a track that is already playing is
	 * stopped first, so listeners see onStop before the restart.
	 */
	@Override
	public synchronized void play() {

		if (Gdx.audio == null) {
			if (GameConfig.errorLogging) {
				Gdx.app.error(logTag, "audio context is not available");
			}
			return;
		}

		if (disposed) {
			if (GameConfig.errorLogging) {
				Gdx.app.error(logTag, "music is already disposed");
			}
			return;
		}

		if (DisplayConfig.fullscreen) {
			Gdx.app.log(logTag, "music play, path:" + name + ", volume: " + volume);
		}

		if (isPlaying()) {

			stop();

		}

		playing = true;
		finished = false;

		if (nativeMusic == null) {
			if (DisplayConfig.fullscreen) {
				Gdx.app.log(logTag, "native music construct, path:" + name);
			}
			nativeMusic = new NativeMusic(musicFile);
			nativeMusic.create();
		} else {
			if (DisplayConfig.fullscreen) {
				Gdx.app.log(logTag, "native music reuse, path:" + name);
			}
		}

		registerListeners();

	}

	@Override
	public synchronized void resume() {

		paused = false;

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music resume, path:" + name);
		}

		if (paused || pinned) {
			return;
		}

		if (nativeMusic != null) {
			if (nativeMusic.isPaused()) {
				if (GameConfig.logging) {
					Gdx.app.log(logTag, "native music resume, path:" + name);
				}
				nativeMusic.resume();
			} else if (nativeMusic.isCompleted()) {
				finish();
			}
		}

	}

	/**
	 * Pushes the flag to the native player only when it differs from the player's current setting.
	 */
	@Override
	public void setLooping(boolean looping) {

		super.setLooping(looping);

		if (nativeMusic != null && nativeMusic.isLooping() != looping) {
			nativeMusic.setLooping(looping);
		}

	}

	/**
	 * Ignored while no native player exists.
	 */
	public void setPosition(float position) {

		if (nativeMusic != null) {
			nativeMusic.setPosition(position);
		}

	}

	@Override
	public void setVolume(float volume) {

		super.setVolume(volume);

		if (nativeMusic != null) {
			nativeMusic.setVolume(volume);
		}

	}

	/**
	 * Acts only while playing: it detaches the player before notifying both listeners with onStop.
	 */
	@Override
	public synchronized void stop() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music stop, path:" + name);
		}

		if (!isPlaying()) {
			return;
		}

		playing = false;
		finished = false;

		detachNative();

		if (listener != null) {
			listener.onStop(this);
		}
		if (secondaryListener != null) {
			secondaryListener.onStop(this);
		}

	}

	/**
	 * Looping tracks ignore end callbacks. A non-looping track detaches its player, sets finished
	 * and reports the end to both listeners through onStart.
	 */
	protected synchronized void finish() {

		if (GameConfig.logging) {
			Gdx.app.log(logTag, "music finish, path:" + name);
		}

		if (nativeMusic != null && !nativeMusic.isLooping()) {

			detachNative();

			playing = false;
			finished = true;

			if (listener != null) {
				listener.onStart(this);
			}
			if (secondaryListener != null) {
				secondaryListener.onStart(this);
			}

		}

	}

	@Override
	public synchronized boolean isDisposed() {
		return disposed;
	}

	@Override
	public String toString() {
		return name;
	}

	public FileHandle getFile() {
		return musicFile;
	}

	/**
	 * Returns null when there is no label file.
	 */
	public List<Region> getClipInfos() {
		if (musicInfo != null) {
			return musicInfo.getRegions();
		}
		return null;
	}

	protected NativeMusic getNativeMusic() {
		return nativeMusic;
	}

}
