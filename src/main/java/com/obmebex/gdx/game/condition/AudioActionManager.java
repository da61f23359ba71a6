/*
 * Lets game code start, find and stop audio by name on top of ActionManager. Play methods build an
 * Audio or AudioGroup and add it here, find methods scan the current actions by type and return
 * the first match, and stop methods look up a match and then call stopAction. Most music entry
 * points stop the running group first. switchMusic and playMusicOnce instead append to an existing
 * group. Timers and condition actions join the same action list, which flattenActions empties in
 * one call.
 */
package com.obmebex.gdx.game.condition;

import com.obmebex.gdx.action.audio.Audio;
import com.obmebex.gdx.action.audio.AudioGroup;
import com.obmebex.gdx.condition.Condition;

import app.action.Action;
import app.action.ActionManager;
import f.g.b.a.condition.ConditionAction;
import app.game.base.action.timer.RepeatedTimer;
import app.audio.AudioClip;
import app.audio.AudioSource;
import app.audio.AudioTrack;
import app.audio.ManagedMusic;

import java.util.Iterator;
import java.util.List;

/**
 * Action manager for sound effects, music groups, timers and condition actions; lookups return the
 * first match in action order.
 */
public class AudioActionManager extends ActionManager {

	/**
	 * Protected, so only subclasses or classes in this package can create instances.
	 */
	protected AudioActionManager() {}

	@Override
	public void update(float delta) {
		super.update(delta);
	}

	/**
	 * 播放音效，指定名称和音量
	 *
	 * @param name      音效文件
	 * @param volume    音量
	 * @param isLooping 是否循环播放
	 */
	public Audio playSoundLooping(String name, float volume, boolean isLooping) {
		// The returned Audio has already been added to this manager.
		return (Audio) ((Audio) Audio.soundEffectNamed(name).setVolume(volume)).setLooping(isLooping).addTo(this);
	}

	/**
	 * 查找音效，指定名称
	 *
	 * @param name  音效文件
	 */
	public Audio findSoundEffect(String name) {
		// findActions gives every Audio whatever its state, and the loop skips entries until the
		// type is SoundEffect and getName2 equals name. A null name throws NullPointerException as
		// soon as a SoundEffect entry is reached.
		List<Audio> audios = this.findActions(Audio.class);
		Iterator iterator = audios.iterator();
		Audio audio;
		do {
			if (!iterator.hasNext()) {
				return null;
			}
			audio = (Audio) iterator.next();
		} while (audio.getType() != Audio.AudioType.SoundEffect || !name.equals(audio.getName2()));
		return audio;
	}

	/**
	 * Plays once, not looping, at the given volume; playSound is the same call at volume 1.
	 */
	public Audio playSoundWithVolume(String name, float volume) {
		return this.playSoundLooping(name, volume, false);
	}

	/**
	 * Loops the audio with the given name at medium priority.
	 */
	public Audio loopSoundEffect(String name) {
		// Medium priority is what findPlayingMusic searches for, so music looped here can be faded
		// with tweenMusicVolume.
		return (Audio) (createAudio(name).setPriority(Audio.mediumPriority)).loop();
	}

	/**
	 * Finds music with the given name
	 */
	public Audio findMusic(String name) {
		// Same scan as findSoundEffect but for the Music type, so a sound effect and a music entry
		// can share a name.
		List<Audio> audios = this.findActions(Audio.class);
		Iterator iterator = audios.iterator();
		Audio audio;
		do {
			if (!iterator.hasNext()) {
				return null;
			}
			audio = (Audio) iterator.next();
		} while (audio.getType() != Audio.AudioType.Music || !name.equals(audio.getName2()));
		return audio;
	}

	/**
	 * Plays music with the given name
	 */
	public AudioGroup playMusic(String name) {
		// Any running music group is stopped first, so only one group plays at a time.
		stopMusicAction();
		return (AudioGroup) (Audio.voice(name)).addTo(this);
	}

	public AudioGroup playMusicTrack(String name, AudioTrack... sources) {
		stopMusicAction();
		return (AudioGroup) ((AudioGroup) Audio.voiceWithSources(name, sources)).addTo(this);
	}

	public AudioGroup switchMusic(String name, AudioTrack... sources) {
		// An existing group gets the new track appended and keeps playing; a new group is started
		// only when none exists.
		AudioGroup audio = this.findMusicAction();

		if (audio != null) {
			audio.add(Audio.voiceWithSources(name, sources));
			return audio;
		}

		return playMusicTrack(name, sources);
	}

	/**
	 * Plays an arbitrary series of music tracks.
	 * 播放由各个声音片段(TrackSource)组合而成的音效组(AudioGroup)
	 */
	public AudioGroup playMusicSequence(AudioTrack... sources) {
		stopMusicAction();
		return (AudioGroup) (Audio.voicesFrom(sources)).addTo(this);
	}

	/**
	 * Appends the track to the current music group, or plays it if there is none.
	 */
	public AudioGroup playMusicOnce(AudioTrack source) {
		AudioGroup audio = findMusicAction();

		if (audio != null) {
			// The track is wrapped with voicesFrom and appended. Whether the group is still
			// running is not checked, so a stopped group found here gets the track too.
			audio.add(Audio.voicesFrom(source));
			return audio;
		}

		return playMusicSequence(source);
	}

	/**
	 * Plays the named music tracks as one group.
	 */
	public AudioGroup playMusicQueue(String... names) {
		// Names are resolved by Audio.voicesNamed. An empty list still stops the current group
		// first.
		stopMusicAction();
		return (AudioGroup) (Audio.voicesNamed(names)).addTo(this);
	}

	/**
	 * Plays the track, then runs onCompletion.
	 */
	@Deprecated
	public AudioGroup playMusicSequenceThen(AudioTrack source, Runnable onCompletion) {
		stopMusicAction();
		return (AudioGroup) ((AudioGroup) (Audio.voicesFrom(source)).thenRun(onCompletion)).addTo(this);
	}

	/**
	 * Gets all the Action in <code>actions</code>, and select the AudioGroup one.
	 */
	public AudioGroup findMusicAction() {
		// Returns the first AudioGroup among all actions, whether running or not.
		Iterator iterator = this.getActions().iterator();

		Action action;

		do {
			if (!iterator.hasNext()) {
				return null;
			}

			action = (Action) iterator.next();
		} while (!(action instanceof AudioGroup));

		return (AudioGroup) action;
	}

	/**
	 * Passes repeat count 0 and interval 0, so only the start delay is chosen by the caller.
	 */
	public RepeatedTimer runAfter(Runnable runnable, float seconds) {
		return this.runRepeated(runnable, seconds, 0.0F, 0);
	}

	/**
	 * -1 is the one negative count runRepeated keeps as given.
	 */
	public RepeatedTimer runEvery(Runnable runnable, float startAfter, float repeatInterval) {
		return this.runRepeated(runnable, startAfter, repeatInterval, -1);
	}

	public RepeatedTimer runRepeated(Runnable runnable, float startAfter, float repeatInterval, int totalRuns) {
		// Any negative count other than -1 is clamped to 0. Example: -5 gives 0; -1 is kept and,
		// as in runEvery, means repeat without end.
		int actualTotalRuns = totalRuns < 0 && totalRuns != -1 ? 0 : totalRuns;
		RepeatedTimer timer = (RepeatedTimer) RepeatedTimer.fromRunnable(runnable).setDelay(startAfter).setRepeat(actualTotalRuns, repeatInterval);
		this.addAction(timer);
		return timer;
	}

	/**
	 * 停止计时器
	 *
	 * @param timer
	 */
	public void stopTimer(RepeatedTimer timer) {
		this.stopAction(timer);
	}

	// 条件为true时执行runnable
	public ConditionAction runWhen(Condition cond, Runnable runnable) {
		// Creates the ConditionAction, adds it and returns it, so the caller can later remove it
		// with stopConditionAction.
		return this.addConditionAction(cond, runnable);
	}

	public void runWhenDone(Runnable runnable) {
		// The runnable fires once no music group remains.
		this.runWhen(new AudioMusicCondition(this), runnable);
	}

	public ConditionAction addConditionAction(Condition condition, Runnable onTrue) {
		return this.startConditionAction(ConditionAction.create(condition, onTrue));
	}

	public ConditionAction startConditionAction(ConditionAction action) {
		this.addAction(action);
		return action;
	}

	/**
	 * Alias of startConditionAction. Neither checks whether the action was already added.
	 */
	public ConditionAction runConditionAction(ConditionAction action) {
		return this.startConditionAction(action);
	}

	public void stopConditionAction(ConditionAction action) {
		this.stopAction(action);
	}

	public Audio playSound(String soundEffectName) {
		return this.playSoundLooping(soundEffectName, 1.0F, false);
	}

	/**
	 * Plays an audio file
	 */
	public Audio playAudioFile(AudioClip audioFile) {
		return (Audio) Audio.soundEffect(audioFile).addTo(this);
	}

	/**
	 * The AudioSource picks the concrete clip for the current game, and that clip is then played
	 * as a sound effect.
	 */
	public Audio playSoundFromSet(AudioSource audio) {
		return this.playAudioFile(audio.getAudio(this.getGame()));
	}

	public Audio loopSound(AudioClip audioFile) {
		// Marked medium priority so findPlayingMusic and the fade methods can find this sound.
		return (Audio) ((Audio) this.playEffect(audioFile)).setPriority(Audio.mediumPriority).loop();
	}

	public Audio playEffect(AudioClip audioFile) {
		// Audio created here has the Music type, so it is found by findMusic and not by
		// findSoundEffect.
		return (Audio) Audio.music(audioFile).addTo(this);
	}

	/**
	 * Returns the first music whose priority is medium.
	 */
	public Audio findPlayingMusic() {
		// Only medium priority counts. loopSound and loopSoundEffect set that priority here; the
		// other play methods leave priority to the Audio defaults.
		List<Audio> audios = this.findActions(Audio.class);
		Iterator iterator = audios.iterator();
		Audio audio;
		do {
			if (!iterator.hasNext()) {
				return null;
			}
			audio = (Audio) iterator.next();
		} while (audio.getType() != Audio.AudioType.Music || audio.getPriority() != Audio.mediumPriority);
		return audio;
	}

	/**
	 * Returns null when no matching music exists or its clip is not ManagedMusic, so callers must
	 * check before chaining. The tween is handed getBaseAudio, which is this manager.
	 */
	public Action tweenMusicVolume(float volume, float seconds) {
		Audio currentAudio = this.findPlayingMusic();

		if (currentAudio != null) {
			AudioClip audible = currentAudio.getAudible();
			// Only ManagedMusic supports volume tweening; any other clip returns null without
			// changing the volume.
			if (audible instanceof ManagedMusic) {
				return ((ManagedMusic) audible).tweenVolume(volume, seconds, this.getBaseAudio());
			}
		}

		return null;
	}

	/**
	 * Same as tweenMusicVolume with a target of 0, so it can also return null.
	 */
	public Action fadeOutMusic(float seconds) {
		return this.tweenMusicVolume(0.0F, seconds);
	}

	public Action fadeInMusic(float seconds) {
		// 1.0 is full volume, regardless of the volume the music had before it was faded out.
		return this.tweenMusicVolume(1.0F, seconds);
	}

	/**
	 * Does a music action exist?
	 */
	public boolean isMusicPlaying() {
		// A music group that exists but is no longer running still counts as playing.
		return findMusicAction() != null;
	}

	/**
	 * Evaluates !isMusicPlaying()
	 */
	public boolean isMusicStopped() {
		return !isMusicPlaying();
	}

	public void flattenActions() {
		// Removes every action, including timers and condition actions, not just audio.
		super.clear();
	}

	/**
	 * Stops only the first music with this name; a second one with the same name is left alone.
	 */
	public void stopMusic(String musicName) {
		Audio toStop = this.findMusic(musicName);
		if (toStop != null) {
			this.stopAction(toStop);
		}
	}

	/**
	 * As in stopMusic, only the first SoundEffect with this name is stopped.
	 */
	public void stopSoundEffect(String soundEffectName) {
		Audio toStop = this.findSoundEffect(soundEffectName);
		if (toStop != null) {
			this.stopAction(toStop);
		}
	}

	/**
	 * Only medium priority music is targeted, as found by findPlayingMusic.
	 */
	public void stopCurrentMusic() {
		Audio current = this.findPlayingMusic();
		if (current != null) {
			this.stopAction(current);
		}
	}

	/**
	 * 停止当前action
	 */
	public void stopMusicAction() {
		// Only the first AudioGroup is checked. If that group is not running, a later running
		// group is left alone as well.
		AudioGroup group = findMusicAction();

		// A group that is no longer running is left in place, so findMusicAction can still return
		// it.
		if (group != null && group.isRunning()) {
			this.stopAction(group);
		}
	}

	/*
	 * 从资源包中取得音频；若为ManagedMusic则创建其原生对象
	 */
	public void playTrack(String musicId) {
		// getWorld() and getAsset() are not null-checked, so both must be set up before this call.
		AudioClip audio = this.getWorld().getAsset().getAudioClip(musicId);

		// Only ManagedMusic is prepared here; the clip is not added to this manager or played.
		if (audio instanceof ManagedMusic) {
			((ManagedMusic) audio).createNative();
		}

	}

	/**
	 * Music type with default priority, added but not looped; loopSoundEffect builds on it.
	 */
	public Audio createAudio(String musicId) {
		return (Audio) Audio.musicNamed(musicId).addTo(this);
	}

	/**
	 * Both return this. tweenMusicVolume passes getBaseAudio to the tween, so a subclass
	 * overriding it changes the manager handed to tweenVolume.
	 */
	public ActionManager getBaseController() {
		return this;
	}

	public ActionManager getBaseAudio() {
		return this;
	}

}
