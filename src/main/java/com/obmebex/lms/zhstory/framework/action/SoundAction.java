/*
 * Plays a sound in one of two ways. It either passes the sound's name to the world's story cue
 * player and completes at once, or plays an AudioClip and completes from a listener attached
 * afterwards. The constructor decides which: only the three-argument name constructor sets
 * playByNameOnly, and the others take or look up an AudioClip.
 */
package com.obmebex.lms.zhstory.framework.action;

import app.audio.AudioClip;
import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.ManagedMusic;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * 播放简单语音的行动
 */
public class SoundAction extends Action {
	
	private BaseStoryWorld world;

	private String soundName;

	/**
	 * When true, update() calls world.playStoryCue and never uses sound, which stays null in this
	 * mode.
	 */
	private boolean playByNameOnly;

	final static String TYPE_NAME = "sound action";

	private AudioClip sound;

	@SuppressWarnings("unused")
	private void reset() {

	}

	public SoundAction(BaseStoryWorld world, AudioClip sound) {
		this(sound);
		this.tracer = world.getStepListener();
		this.world = world;
	}

	public SoundAction(AudioClip sound) {
		this.sound = sound;
	}

	public SoundAction(BaseStoryWorld world, String soundName) {
		// Looks up the clip through the world's asset store and delegates, so sound, tracer and
		// world are all set.
		this(world, world.getAsset().findAudioClip(soundName));

		this.soundName = soundName;
		this.world = world;
	}

	/**
	 * Does not set tracer, so logStart() records nothing for name-only sounds.
	 */
	public SoundAction(BaseStoryWorld world, String name, boolean shouldPlayByNameOnly) {
		this.playByNameOnly = shouldPlayByNameOnly;
		this.soundName = name;
		this.world = world;
	}
	

	@Override
	public void logStart() {
		logName = TYPE_NAME;
		super.logStart();
	}
	
	@Override
	public void update() {
		super.update();

		logStart();

		if (playByNameOnly) {
			world.playStoryCue(soundName);
			complete();
			return;
		}

		sound.play();
		((ManagedMusic) sound).addCompletionListener(new AudioListener() {
			@Override
			public void onStart(AudioTrack music) {
				// Completion comes from onStart, not onComplete, and logEnd() runs only on this
				// path.
				logEnd();
				complete();
			}

			@Override
			public void onStop(AudioTrack music) {
				ListenerHelper.dispatch(this, music);
			}

			@Override
			public void onComplete(AudioTrack music) {
				ListenerHelper.skip(this, music);
			}
		});

	}

	@Override
	public void initTypeName() {
		this.typeName = TYPE_NAME;
	}

	/**
	 * @return the sound
	 */
	public AudioClip getSound() {
		return sound;
	}

}
