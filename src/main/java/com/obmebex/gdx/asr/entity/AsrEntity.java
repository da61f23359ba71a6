/*
 * Coordinates a speech-recognition exercise from a scene entity. Every visual and audio step goes
 * to a pair of AsrAnimation and AsrInstruction handlers, a MultipleAsrManager listens for a target
 * word, and the learner's recording can be played back. Steps chain through completion Runnables:
 * recognizeWord runs the instruction, then scheduleRecognition vibrates, shows the target and
 * starts listening after ASR_START_DELAY, and the manager's listener picks feedback, retry or
 * callbacks by asrMode. onUpdated polls the manager's input level each frame while it is
 * listening. Target entities are kept per word, and a null key holds the default set.
 */
package com.obmebex.gdx.asr.entity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.asr.AsrException;
import com.obmebex.gdx.asr.AsrTextUtils;
import com.obmebex.gdx.asr.RecognitionListener;
import com.obmebex.gdx.asr.RecognitionResult;
import com.obmebex.gdx.asr.RecognizedWord;
import com.obmebex.gdx.asr.config.AsrConfig;
import com.obmebex.gdx.asr.manager.MultiTryListener;
import com.obmebex.gdx.asr.manager.MultipleAsrManager;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.PlaceholderEntity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.ExceptionHandler;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.ManagedMusic;
import app.audio.ManagedMusicCreator;
import app.audio.ManagedMusicFactory;
import f.g.b.q.audio.PcmUtils;
import f.g.b.q.audio.WavWriter;
import app.plugin.AsrPlugin;
import app.plugin.ServiceLocator;

import java.io.IOException;
import java.util.HashMap;

/**
 * 语音识别实体。该实体为在场景中使用语音识别功能的核心共用实体，负责控制一切行为。
 *
 */
public class AsrEntity extends Entity implements ManagedMusicCreator {

	/**
	 * 静音分段长度 Unit: frame
	 */
	public static final int SEGMENT_LENGTH = 1000;

	/**
	 * 开始静音最大音量大小
	 */
	public static final float START_SILENCE_MAX_RMS = .075f;

	/**
	 * 结束静音最大音量大小
	 */
	public static final float END_SILENCE_MAX_RMS = 0.025f;

	/**
	 * 开始语音识别指令的时间延迟
	 */
	public static final float ASR_START_DELAY = 0.3f;

	/**
	 * 开始语音识别时手机震动时间
	 */
	public static final int ASR_VIBRATE_MILLION_SECONDS = 100;

	/**
	 * Maps each word to its target entities. The null key holds the default set that hasTarget and
	 * getTargets fall back on, and storing under the same key again replaces the earlier array.
	 */
	private HashMap<String, Entity[]> targetMap = new HashMap<String, Entity[]>();

	/**
	 * Set both handlers, through setAsrAnimation and addComponent, before init or any play method,
	 * since most methods call them without a null check.
	 */
	AsrAnimation asrAnimation;

	AsrInstruction asrInstruction;

	/**
	 * Receives the final result after the feedback in onResult. It also receives the made-up
	 * full-confidence result in startRecognition.
	 */
	RecognitionListener completeCallback;

	/**
	 * Receives the result of the last try when no retry action is left, after the recognized
	 * animation and playTarget.
	 */
	RecognitionListener tryOutCallback;

	/**
	 * ASR mode, 结果识别失败后：0：不在当前单词上继续尝试，等待下次命令； 1： 在当前单词上继续尝试识别。
	 */
	int asrMode = 0;

	/**
	 * pitch value of sound play
	 */
	float pitch = 1.0f;

	/**
	 * Real-time recognition sampling management
	 */
	MultipleAsrManager asrManager;

	/**
	 * 最新输入值
	 */
	private float lastInputLevel = 0;

	public AsrEntity() {
		super();

		asrManager = new MultipleAsrManager();
	}

	public RecognitionListener getTryOutCallback() {
		return tryOutCallback;
	}

	public float getPitch() {
		return pitch;
	}

	/**
	 * True while the manager is enabled; the playback thread in recognizeAudio also waits on this.
	 */
	public boolean isListening() {
		return asrManager.isEnabled();
	}

	public void setInputLevel(float level) {
		asrAnimation.setLevel(level);
		asrInstruction.setLevel(level);
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	/**
	 * Any target counts as present once a default set has been stored under the null key.
	 */
	public boolean hasTarget(String target) {
		return targetMap.containsKey(target) || targetMap.containsKey(null);
	}

	public void playTarget(String target) {
		asrAnimation.playTarget(target);
		asrInstruction.playTarget(target);
	}

	public void init() {
		asrAnimation.init();
		asrInstruction.init();
	}

	/**
	 * No listening happens here. After the retry and target animations it builds a result whose
	 * best and only alternative is the target text at confidence 1.0, reports it to
	 * completeCallback, then shows the target.
	 */
	public void startRecognition(final String target) {
		asrAnimation.playRetry(new Runnable() {

			@Override
			public void run() {
				asrAnimation.playTargetThen(target, new Runnable() {

					@Override
					public void run() {
						String text = AsrTextUtils.replaceUnderscores(target);
						RecognitionResult result = new RecognitionResult(new RecognizedWord(text, 1.0f), new RecognizedWord[]{new RecognizedWord(text, 1.0f)});
						if(completeCallback != null){
							completeCallback.onResult(result);
						}
						playTarget(target);
					}
				});
			}
		});
	}

	@Override
	public void onUpdated(float delta) {
		if (asrManager.isEnabled()) {
			float inputLevel = asrManager.getLevel();
			// NaN levels and repeated levels are skipped, so the handlers only see changes. Since
			// lastInputLevel starts at 0, a first level of exactly 0 is never forwarded.
			if (!Float.isNaN(inputLevel) && inputLevel != lastInputLevel) {
				setInputLevel(inputLevel);
				lastInputLevel = inputLevel;
			}
		}
	}

	public void setAsrMode(int mode) {
		this.asrMode = mode;
	}

	public AsrAnimation getAsrAnimation() {
		return asrAnimation;
	}

	public AsrInstruction getAsrInstruction() {
		return asrInstruction;
	}

	public int getAsrMode() {
		return asrMode;
	}

	public RecognitionListener getCompleteCallback() {
		return completeCallback;
	}

	public void setTryOutCallback(RecognitionListener tryOutCallback) {
		this.tryOutCallback = tryOutCallback;
	}

	public void playResult(String target, RecognitionResult result, Runnable onComplete) {
		asrAnimation.playResult(target, result, onComplete);
		asrInstruction.playResult(target, result, onComplete);
	}

	/**
	 * Falls back to the default set for an unknown word, and returns null when neither entry
	 * exists.
	 */
	public Entity[] getTargets(String target) {
		return targetMap.containsKey(target) ? targetMap.get(target) : targetMap.get(null);
	}

	private void scheduleRecognition(final String target, final int tries) {
		// The target cue is shown with the same 0.3 s delay that the scene waits before starting
		// the manager, so listening begins as the cue appears.
		Gdx.input.vibrate(ASR_VIBRATE_MILLION_SECONDS);
		playDelayed(target, ASR_START_DELAY);
		getScene().runAfter(new Runnable() {
			@Override
			public void run() {
				// tries is passed on unchanged; the listener below decides what follows each
				// result.
				asrManager.start(target, tries, new MultiTryListener() {

					@Override
					public void onResultWithRetry(final int turns, final RecognitionResult result, final Runnable retryAction) {
						// Mode 1 retries at once with no feedback; in mode 1 a missing retry
						// action means nothing is played or reported.
						if (asrMode == 1) {
							if (retryAction != null) {
								retryAction.run();
							}
						} else if (retryAction != null) {
							// Do not do the last trying out
							playResult(target, result, new Runnable() {
								@Override
								public void run() {
									// Replays the cue, and the retry starts ASR_START_DELAY after
									// it.
									playWithCallback(target, retryAction);
								}
							});
						} else {
							// No retry action is left here: the recognized animation plays, then
							// the target, and only then does tryOutCallback get the result.
							runAnimationThen(target, result, new Runnable() {
								@Override
								public void run() {
									playTarget(target);
									if (tryOutCallback != null) {
										tryOutCallback.onResult(result);
									}
								}
							});
						}
					}

					@Override
					public void onResult(int index, final RecognitionResult result) {
						// A final result first plays the instruction try-out and then the
						// animation try-out, and reports afterwards.
						playFeedback(target, result, new Runnable() {
							@Override
							public void run() {
								if (completeCallback != null) {
									completeCallback.onResult(result);
								}
								if (asrMode == 1) {
									// Mode 1 listens again on the same target with the same try
									// count, vibrating and showing the cue again.
									scheduleRecognition(target, tries);
								} else {
									playTarget(target);
								}
							}
						});
					}

					@Override
					public void onPartialResult(RecognitionResult result) {
						addModifier(result); // Show immediately
					}

					@Override
					public void onError(AsrException e) {
						showError(target, e);
					}
				});
			}
		}, ASR_START_DELAY);
	}

	public void setAsrAnimation(AsrAnimation asrAnimation) {
		this.asrAnimation = asrAnimation;
	}

	public void addComponent(AsrInstruction asrInstruction) {
		this.asrInstruction = asrInstruction;
	}

	/**
	 * Stores the entities as the default set under the null key.
	 */
	public void setTargets(Entity... targets) {
		setTargets(null, targets);
	}

	public void setTargets(String target, Entity... targets) {
		targetMap.put(target, targets);
	}

	/**
	 * The animation's retry step runs before the instruction, and onComplete runs only when the
	 * instruction finishes.
	 */
	public void runInstructionThen(final String target, final Runnable onComplete) {
		asrAnimation.playRetry(new Runnable() {
			@Override
			public void run() {
				asrInstruction.playInstructionThen(target, onComplete);
			}
		});
	}

	public void setTargetPositions(Vector2... targetPositions) {
		setTargetPositions(null, targetPositions);
	}

	/**
	 * The current animation is stopped first. onComplete goes to playRecognized, so it runs after
	 * both the instruction and the recognized animation.
	 */
	public void runAnimationThen(final String target, final RecognitionResult result, final Runnable onComplete) {
		asrAnimation.stopAnimation();
		asrInstruction.playTargetThen(target, new Runnable() {
			@Override
			public void run() {
				asrAnimation.playRecognized(target, result, onComplete);
			}
		});
	}

	public void setTargetPositions(String target, Vector2... targetPositions) {
		// Each position becomes a PlaceholderEntity at its x and y, so plain positions can be read
		// back through getTargets.
		Entity[] entities = new Entity[targetPositions.length];
		for (int i = 0; i < targetPositions.length; i++) {
			entities[i] = new PlaceholderEntity(targetPositions[i].x, targetPositions[i].y);
		}
		targetMap.put(target, entities);
	}

	public void setCompleteCallback(RecognitionListener callback) {
		completeCallback = callback;
	}

	public void setConfig(AsrConfig config) {
		this.asrManager.setConfig(config);
	}

	/**
	 * A new array is built, so the caller's targets keep their underscores; an empty array passes
	 * through as empty.
	 */
	public void startListening(String[] targets, AsrPlugin.SuccessListener onSuccess) {
		int len = targets.length;
		String[] simplifyTargets = new String[len];
		for (int i = 0; i < len; i++) {
			simplifyTargets[i] = AsrTextUtils.replaceUnderscores(targets[i]);
		}
		asrManager.startListening(simplifyTargets, onSuccess);
	}

	/**
	 * Starts one recognition round: the instruction plays first, and listening starts only after
	 * it completes.
	 */
	public void recognizeWord(final String target, final int tries) {
		runInstructionThen(target, new Runnable() {
			@Override
			public void run() {
				scheduleRecognition(target, tries);
			}
		});
	}

	/**
	 * The animation gets the delay, while the instruction shows the target at once.
	 */
	public void playDelayed(String target, float delay) {
		asrAnimation.playTargetDelayed(target, delay);
		asrInstruction.showTarget(target);
	}

	public void playWithCallback(final String target, final Runnable onComplete) {
		asrAnimation.playThen(new Runnable() {
			@Override
			public void run() {
				asrInstruction.playThen(target, new Runnable() {
					@Override
					public void run() {
						Gdx.input.vibrate(ASR_VIBRATE_MILLION_SECONDS);
						asrAnimation.playTargetDelayed(target, ASR_START_DELAY);
						if (onComplete != null) {
							// onComplete waits the same delay as the delayed cue, so a retry
							// starts as the cue shows; a null onComplete only shows the cue.
							getScene().runAfter(onComplete, ASR_START_DELAY);
						}
					}
				});
			}
		});
	}

	/**
	 * The instruction try-out runs to completion before the animation try-out, and only the
	 * animation try-out receives onComplete.
	 */
	public void playFeedback(final String target, final RecognitionResult result, final Runnable onComplete) {
		asrInstruction.playTryOut(target, result, new Runnable() {
			@Override
			public void run() {
				asrAnimation.playTryOut(target, result, onComplete);
			}
		});
	}

	public void showError(String target, AsrException e) {
		asrAnimation.showError(target, e);
		asrInstruction.showError(target, e);
	}

	public void addModifier(RecognitionResult result) {
		asrAnimation.showResult(result);
		asrInstruction.showResult(result);
	}

	/**
	 * This entity draws nothing itself; all visuals come from the handlers.
	 */
	@Override
	public void draw(Batch batch) {

	}

	/**
	 * Plays the learner's recording, then calls asrAnimation.playAudio; with no readable recording
	 * it plays the instruction instead.
	 */
	public void recognizeAudio(final String target, final boolean disableReplay, final Runnable onComplete) {

		byte[] soundData = null;
		{
			// Trim silence
			if (ServiceLocator.asrPlugin.getRecordingPath() != null) {
				FileHandle file = Gdx.files.absolute(ServiceLocator.asrPlugin.getRecordingPath());
				if (file.exists()) {
					// Only .wav and .pcm names are read. Any other file, or no recording path,
					// leaves soundData null and leads to the fallback at the end.
					if (file.name().endsWith(".wav")) {
						soundData = WavWriter.readWavData(file);
					} else if (file.name().endsWith(".pcm")) {
						soundData = file.readBytes();
					}
				}
			}

			if (soundData != null) {
				soundData = PcmUtils.normalizePeak(soundData, 1.0f);
				soundData = PcmUtils.trimSilence(soundData, SEGMENT_LENGTH, START_SILENCE_MAX_RMS, END_SILENCE_MAX_RMS);
			}
		}

		if (soundData != null) {
			// The samples are held in a final array so the playback thread below can read them.
			final short[] finalSamples = PcmUtils.toShorts(soundData);

			// Outside iOS the samples stream through an AudioDevice on a new thread. On iOS they
			// are written to a wav file and played as managed music.
			if (Gdx.app.getType() != Application.ApplicationType.iOS) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// pass sound to Speaker
						float ttsVolume = ServiceLocator.audioRecorder.getVolume();
						// Scales the recorder volume v by sqrt(1/v), with v taken as at least 0.1
						// and the result capped at 1. For example, v = 0.25 gives 2 × 0.25 = 0.5,
						// and v = 0.04 gives about 3.16 × 0.04 ≈ 0.13.
						float ttsVolumeFix = (float) Math.sqrt(1 / Math.max(ttsVolume, 0.1f));
						ServiceLocator.audioRecorder.setVolume(Math.min(ttsVolumeFix * ttsVolume, 1f));

						// The sample rate follows pitch: pitch 1.0 plays at 16000 Hz and 1.25 at
						// 20000 Hz; the device is mono.
						AudioDevice speaker = Gdx.audio.newAudioDevice((int) (pitch * 16000), true);
						speaker.setVolume(1);

						int srcPos = 0;
						JadeWorld world = (JadeWorld) getScene();
						// Stops early when the scene is null or disposed; the check runs before
						// every chunk.
						while (srcPos < finalSamples.length && world != null && !world.isDisposed()) {

							if (world.isMusicPlaying() || isListening()) {
								// Wait until speaking or listening finished
								try {
									// Polls every 16 ms. An interrupt ends playback, but dispose,
									// the volume restore and playAudio still run.
									Thread.sleep(16);
								} catch (InterruptedException ignored) {
									break;
								}
								continue;
							}

							// Writes at most SEGMENT_LENGTH samples per pass, so 2500 samples go
							// out as 1000, 1000 and 500, and a pause can start between chunks.
							int nextPos = Math.min(srcPos + SEGMENT_LENGTH, finalSamples.length);
							speaker.writeSamples(finalSamples, srcPos, nextPos - srcPos);
							srcPos = nextPos;
						}
						speaker.dispose();

						// Restore volume
						ServiceLocator.audioRecorder.setVolume(ttsVolume);

						// playAudio is posted back to the application thread instead of being
						// called from this worker thread.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								asrAnimation.playAudio(target, disableReplay, onComplete);
							}
						});
					}
				}).start();
			} else {
				// On iOS, build into wav first
				try {
					FileHandle plainPcmFile = Gdx.files.absolute(ServiceLocator.asrPlugin.getRecordingPath());
					final FileHandle wavFile = plainPcmFile.sibling(plainPcmFile.nameWithoutExtension() + ".wav");
					// The trimmed bytes are written as 16000 Hz mono wav beside the recording,
					// with the same base name.
					WavWriter.writeWav(soundData, wavFile, 16000, 1);
					if (wavFile.exists()) {
						final ManagedMusic music = create(wavFile);
						music.addCompletionListener(new AudioListener() {
							@Override
							public void onStart(AudioTrack audioTrack) {
								// The wav is deleted and the music disposed in onStart, before
								// playAudio runs.
								wavFile.delete();
								music.dispose();
								asrAnimation.playAudio(target, disableReplay, onComplete);
							}

							@Override
							public void onStop(AudioTrack audioTrack) {
								ListenerHelper.dispatch(this, audioTrack);
							}

							@Override
							public void onComplete(AudioTrack audioTrack) {
								ListenerHelper.skip(this, audioTrack);
							}
						});
						music.play();
					}
				} catch (IOException e) {
					// On an IOException only a debug report is made, and neither playAudio nor
					// onComplete is reached.
					ExceptionHandler.reportThrowableDebug(e);
				}
			}

		} else {
			// Without sound data, onComplete goes to the animation's instruction step instead of
			// playAudio.
			asrAnimation.playInstructionThen(target, onComplete);
		}
	}

	@Override
	public ManagedMusic create(FileHandle fileHandle) {
		// Lets recognizeAudio build its music through the factory, with this entity as creator.
		return ManagedMusicFactory.create(this, fileHandle);
	}

}
